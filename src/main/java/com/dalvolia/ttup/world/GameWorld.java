/*
 * Runs one game session: update() advances a capped clock, spawns enemies as the view rises, moves
 * the hero and enemies, resolves collisions and drops finished actors, and draw() paints
 * everything back to front. removeEnemy is where a destroyed enemy scores, shows a popup, flies
 * its star to the score corner and counts toward its controller. Three counted hits while no
 * controller holds make that controller the holder and activate the matching power. beginRespawn
 * releases the holder and endRespawn starts the score burst. The inner Effects and Factory classes
 * give actors access to the hero, the sparkle and the textures.
 */
package com.dalvolia.ttup.world;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.os.Vibrator;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.ImageLoader;
import com.dalvolia.ttup.MainActivity;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.DistanceCounter;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.actor.ItemSlider;
import com.dalvolia.ttup.actor.ScoreBurst;
import com.dalvolia.ttup.actor.ScorePopup;
import com.dalvolia.ttup.actor.ScrollingSprite;
import com.dalvolia.ttup.actor.TrailEffect;
import com.dalvolia.ttup.actor.enemy.BadGuyStar;
import com.dalvolia.ttup.actor.enemy.BadguyStar;
import com.dalvolia.ttup.actor.enemy.BirdStar;
import com.dalvolia.ttup.actor.enemy.CounterDisplay;
import com.dalvolia.ttup.actor.enemy.DangerObstacle;
import com.dalvolia.ttup.actor.enemy.MammalStar;
import com.dalvolia.ttup.actor.enemy.MammalStar2;
import com.dalvolia.ttup.actor.enemy.ScrollOffset;
import com.dalvolia.ttup.actor.enemy.ShellStar;
import com.dalvolia.ttup.actor.enemy.Sparkle;
import com.dalvolia.ttup.actor.enemy.SpikeTrap;
import com.dalvolia.ttup.actor.enemy.StarLauncher;
import com.dalvolia.ttup.config.GameProgress;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.star.BirdStarController;
import com.dalvolia.ttup.star.DartStarController;
import com.dalvolia.ttup.star.MammalStarController;
import com.dalvolia.ttup.star.StarController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * One game: its clock, the scroll, the hero, the enemies and effects, the goals and the powers.
 * World y grows upward as the hero climbs; getScrollY() is the world y of the view's lower edge.
 */
public class GameWorld implements ScrollOffset {
    /**
     * Caps a single frame's step, so a long stall such as a 250 ms gap advances the game by only
     * 100 ms.
     */
    private static final long MAX_FRAME_DELTA = 100L;
    // Climbed height between two enemies, the first one screen up; the kinds come in the order of
    // spawn().
    private static final float SPAWN_SPACING = 300.0F;
    /**
     * Spawn kinds 0 to 5 each add an enemy; kind 6 falls to the default case and fires a launcher
     * burst instead.
     */
    private static final int KINDS = 7;
    private static final float PLANE_SPEED = 0.1F;
    private static final float BANNER_Y = 500.0F;
    // A destroyed enemy's star flies this long into the score at the lower left.
    private static final float STAR_FLIGHT = 600.0F;
    /**
     * HUD_X and HUD_Y are the screen point where destroyed enemies' stars land.
     */
    private static final float HUD_X = 77.0F;
    private static final float HUD_Y = 28.0F;
    private static final int[] BURST_FRAMES = new int[] { 82, 83, 84, 85, 86, 87, 88, 89 };
    // Goals reported when each controller's transformation starts, in controller order.
    private static final int[] AVATAR_GOALS = new int[] { Goals.STONE_AVATAR, Goals.ICE_AVATAR, Goals.FIRE_AVATAR };

    /**
     * lastFrame is the uptime of the previous update, and time is the sum of every frameDelta, so
     * paused time is excluded.
     */
    private final MainActivity activity;
    private final TextureTable textures;
    private final Random random = new Random();
    private long lastFrame;
    private long time;
    private long frameDelta;
    private boolean paused;
    /**
     * Set by onFallFinished; from then on update() only runs the clock.
     */
    private boolean over;
    private float scrollY;
    /**
     * The highest scrollY reached; because update() takes the maximum, scrolling back down never
     * lowers the distance.
     */
    private float climbed;
    private long points;
    private boolean scrollerVisible = true;
    // Slow motion and speed scaling: nothing turns them on.
    private boolean slowMotion;
    private boolean speedScaled;

    private final Hero hero;
    /**
     * Updates and collisions go through snapshots of this list, because they can add or remove
     * enemies while it is being walked.
     */
    private final List<Enemy> enemies = new ArrayList<Enemy>();
    private final List<ScorePopup> popups = new ArrayList<ScorePopup>();
    private final List<TrailEffect> stars = new ArrayList<TrailEffect>();
    private final CounterDisplay background;
    private final ScrollingSprite banner;
    private final DistanceCounter counter;
    private final ItemSlider slider;
    private final ScoreBurst scoreBurst;
    private final Sparkle sparkle;
    /**
     * Set by Effects.burst; draw() paints the sparkle only once this is true.
     */
    private boolean sparkleShown;
    private final StarLauncher launcher;
    private final Goals goals;
    private final Effects effects = new Effects();
    private final Factory factory = new Factory();
    private final Feedback feedback;
    private final Settings settings = new Settings();
    // Stone, water and fire: the powers of the controllers in the same order.
    private final PowerUp[] powers = new PowerUp[] { new PowerUp(0), new PowerUp(1), new PowerUp(2) };
    /**
     * The power chosen by the last transformation; it starts as stone but stays inactive until
     * start() is called.
     */
    private PowerUp powerUp = powers[0];
    private final BirdStarController birdController;
    private final StarController[] controllers;
    /**
     * The controller whose transformation is in progress, or null; no new transformation starts
     * while it is set.
     */
    private StarController holder;
    /**
     * Counts every destroyed enemy since the holder was set; endRespawn uses at most 2 of them.
     */
    private int destroyedWhileHeld;
    /**
     * The first spawn happens when scrollY reaches one screen height; with a height of 800,
     * nextSpawnY is 1600 and the view's top reaches it at scrollY 800.
     */
    private float nextSpawnY = 2.0F * LayoutConstants.screenHeight;
    private int spawnCount;
    /**
     * Reused by each collide() call, so no rectangles are allocated per frame.
     */
    private final RectF heroBounds = new RectF();
    private final RectF enemyBounds = new RectF();

    public GameWorld(MainActivity activity, TextureTable textures, GameProgress progress) {
        this.activity = activity;
        this.textures = textures;
        // Starting from the construction time keeps the first frame's delta small instead of
        // measuring from boot.
        lastFrame = SystemClock.uptimeMillis();
        goals = new Goals(progress);
        feedback = new Feedback(activity);
        hero = new Hero(textures, this);
        birdController = new BirdStarController(this, textures);
        controllers = new StarController[] { birdController, new DartStarController(this, textures),
                new MammalStarController(this, textures) };
        background = new CounterDisplay(this, textures);
        banner = new ScrollingSprite(textures, this);
        banner.setScrollOffset(BANNER_Y);
        counter = new DistanceCounter(textures, this);
        slider = new ItemSlider(textures, activity, this);
        scoreBurst = new ScoreBurst(textures, this);
        sparkle = new Sparkle(textures, this);
        launcher = new StarLauncher(this);
        // From the middle of the top edge, down to either side.
        launcher.configure(LayoutConstants.centerX, LayoutConstants.screenHeight, (float) Math.PI * 1.25F,
                (float) Math.PI * 1.75F, 20.0F);
    }

    /**
     * Advances the clock by the real time since the last frame, at most MAX_FRAME_DELTA; while
     * paused the clock stands. Once the fall has ended only the clock runs.
     */
    public void update() {
        long now = SystemClock.uptimeMillis();
        // Example: 130 ms since the last frame gives 100, and any gap gives 0 while paused, so
        // actors that read getFrameDelta stand still.
        frameDelta = paused ? 0L : Math.min(now - lastFrame, MAX_FRAME_DELTA);
        // Updated even while paused, so resuming does not produce one large step.
        lastFrame = now;
        time += frameDelta;
        if (paused || over)
            return;
        // A while loop, because one big scroll can pass several spawn heights; each spawn() adds
        // 300, so the loop ends. With the top edge at 2300 and nextSpawnY at 1600, enemies spawn
        // at 1600, 1900 and 2200, and nextSpawnY becomes 2500.
        while (scrollY + LayoutConstants.screenHeight >= nextSpawnY)
            spawn();
        hero.update();
        for (Enemy enemy : enemies.toArray(new Enemy[0]))
            enemy.update();
        // Runs after the hero and enemy updates, so the bounds reflect this frame's positions.
        collide();
        for (Enemy enemy : enemies.toArray(new Enemy[0])) {
            // DangerObstacle reports screen state -1, so only the second test, its top falling
            // below the view, removes it.
            if (enemy.getScreenState() == 1 || enemy.getTop() < scrollY)
                enemies.remove(enemy);
        }
        for (Iterator<ScorePopup> it = popups.iterator(); it.hasNext();) {
            if (it.next().isFinished())
                it.remove();
        }
        for (Iterator<TrailEffect> it = stars.iterator(); it.hasNext();) {
            if (it.next().isFinished())
                it.remove();
        }
        counter.update();
        // Read after the actor updates, so it records this frame's scroll.
        climbed = Math.max(climbed, scrollY);
    }

    /**
     * The next kind of the cycle appears at the top edge of the view, on a random side.
     */
    private void spawn() {
        // The enemy's world y is nextSpawnY truncated to a whole number.
        long y = (long) nextSpawnY;
        boolean side = random.nextBoolean();
        // The kinds cycle in order; for example, spawnCount 9 gives 9 % 7 = 2, a ShellStar.
        switch (spawnCount++ % KINDS) {
            case 0: {
                BadguyStar machine = new BadguyStar(textures, this);
                machine.place(y, side);
                addActor(machine);
                break;
            }
            case 1: {
                MammalStar plane = new MammalStar(textures, this);
                plane.launch(y, side, PLANE_SPEED);
                addActor(plane);
                break;
            }
            case 2: {
                ShellStar shell = new ShellStar(textures, this);
                shell.place(y, side);
                addActor(shell);
                break;
            }
            case 3: {
                DangerObstacle obstacle = new DangerObstacle(textures, this);
                obstacle.place(y, side);
                addActor(obstacle);
                break;
            }
            case 4: {
                BirdStar tank = new BirdStar(textures, this);
                // Instead of standing at a wall, this one starts 90 units left or right of the
                // centre line.
                tank.launch(y, LayoutConstants.centerX + (side ? -90.0F : 90.0F));
                addActor(tank);
                break;
            }
            case 5: {
                BadGuyStar ice = new BadGuyStar(textures, this);
                ice.spawn(y, side);
                addActor(ice);
                break;
            }
            default:
                launcher.launchBurst();
                break;
        }
        // Advances for every kind, including the launcher burst that adds no enemy.
        nextSpawnY += SPAWN_SPACING;
    }

    /**
     * Bounds are y-up, so they overlap when each starts below the other's end on both axes.
     */
    public static boolean overlaps(RectF a, RectF b) {
        // The inequalities are strict, so boxes that only touch do not overlap; for example, a.top
        // 100 against b.bottom 100 is no hit. It expects top to be greater than bottom, as in
        // DangerObstacle.getBounds.
        return a.left < b.right && b.left < a.right && a.bottom < b.top && b.bottom < a.top;
    }

    /**
     * A jumping or powered hero destroys what it touches. A climbing hero touched loses its shell
     * or falls, unless it is flashing.
     */
    private void collide() {
        HeroState state = hero.getState();
        // An active power makes any hero state attacking, not only a jump.
        boolean attacking = state == HeroState.Jump || powerUp.isActive();
        // A hero that is neither attacking nor climbing, such as a falling one, touches nothing.
        if (!attacking && state != HeroState.Climb)
            return;
        hero.fillBounds(heroBounds);
        for (Enemy enemy : enemies.toArray(new Enemy[0])) {
            if (!enemy.isCollidable())
                continue;
            enemy.getBounds(enemyBounds);
            if (!overlaps(heroBounds, enemyBounds))
                continue;
            if (attacking) {
                // The loop goes on afterwards, so one jump can destroy several overlapping
                // enemies.
                removeEnemy(enemy, true);
            } else {
                // A flashing hero ends the whole check for this frame, so enemies later in the
                // list are not tested.
                if (hero.isFlashing())
                    return;
                if (hero.hasShell())
                    hero.loseShell();
                else
                    hero.startFalling();
                // Stops after the first hit, so one frame costs at most one shell or one fall.
                return;
            }
        }
    }

    public void addActor(Enemy enemy) {
        enemies.add(enemy);
    }

    /**
     * Takes the enemy out of the game; a destroyed one scores, sends its star flying, counts
     * toward the transformation of its star type and toward the goals.
     */
    public void removeEnemy(Enemy enemy, boolean destroyed) {
        // Scores only if the enemy was still in the list and destroyed, so a second call for the
        // same enemy does nothing; with destroyed false the enemy just leaves.
        if (!enemies.remove(enemy) || !destroyed)
            return;
        playSound(enemy.getHitSound());
        addScore(enemy.getScoreValue());
        // Converts world y to screen y, because the popup and the star work in screen coordinates.
        float screenY = enemy.getY() - scrollY;
        ScorePopup popup = new ScorePopup(this, textures);
        popup.show(enemy.getX(), screenY, enemy.getScoreValue());
        popups.add(popup);
        TrailEffect star = new TrailEffect(this, textures);
        // Each velocity is the distance to the score corner divided by the flight time; an enemy
        // at x 377 gets vx = (77 - 377) / 600 = -0.5, so it arrives after 600 units.
        star.launch(enemy.getX(), screenY, 0.0F, STAR_FLIGHT, (HUD_X - enemy.getX()) / STAR_FLIGHT,
                (HUD_Y - screenY) / STAR_FLIGHT, enemy.getStarType());
        stars.add(star);
        if (holder != null)
            destroyedWhileHeld++;
        // Every controller of the matching type counts the hit, even while another holds. The
        // check is >= 3, so a count that kept growing during a hold starts a transformation on the
        // first matching hit after the release.
        for (StarController controller : controllers) {
            if (controller.getType() != enemy.getStarType())
                continue;
            controller.incrementHitCount();
            if (controller.getHitCount() >= 3 && holder == null)
                startTransformation(controller);
        }
        // The first matching class wins; other enemy classes report no goal.
        if (enemy instanceof BirdStar) {
            goals.report(Goals.TANK);
        } else if (enemy instanceof MammalStar) {
            goals.report(Goals.PLANE);
        } else if (enemy instanceof MammalStar2) {
            goals.report(Goals.DART);
        } else if (enemy instanceof DangerObstacle) {
            goals.report(Goals.OBSTACLE);
        } else if (enemy instanceof ShellStar) {
            // Destroying a shell gives the hero the shell that collide() later spends instead of a
            // fall.
            hero.takeShell();
            goals.report(Goals.SHELL);
        }
    }

    private void startTransformation(StarController controller) {
        // The holder is set before start(), so isHeld() is already true while the controller
        // starts.
        holder = controller;
        destroyedWhileHeld = 0;
        controller.start();
        // Relies on powers and AVATAR_GOALS being in the same order as controllers, so the index
        // picks the matching power and goal.
        for (int i = 0; i < controllers.length; i++) {
            if (controllers[i] == controller) {
                powerUp = powers[i];
                goals.report(AVATAR_GOALS[i]);
            }
        }
        // From here on collide() treats the hero as attacking.
        powerUp.start();
        hero.skipNextDraw();
    }

    /**
     * Later draws cover earlier ones: background, banner, enemies, hero, flying stars, popups,
     * sparkle, counter, then the slider and burst while they run.
     */
    public void draw(GL10 gl) {
        background.draw(gl);
        banner.draw(gl);
        for (Enemy enemy : enemies)
            enemy.draw(gl);
        hero.draw(gl);
        for (TrailEffect star : stars)
            star.draw(gl);
        for (ScorePopup popup : popups)
            popup.draw(gl);
        if (sparkleShown)
            sparkle.draw(gl);
        counter.draw(gl);
        if (slider.isBusy())
            slider.draw(gl);
        if (scoreBurst.isActive())
            scoreBurst.draw(gl);
    }

    /**
     * A tap: the hero jumps if it can, and the touch is noted for the no-touch goal.
     */
    public void tap() {
        // Noted before the jump attempt, so even a tap that cannot jump counts as a touch.
        goals.noteTouch();
        if (hero.tryJump())
            playSound(SoundEffects.JUMP);
    }

    public void updateTransform() {
        if (holder != null)
            holder.update();
    }

    public void onStonemanLanded() {
        birdController.onHit();
    }

    public void beginRespawn() {
        // Must be called only while a transformation holds, since it dereferences holder. It
        // resets that controller's count so the next transformation needs three fresh hits.
        holder.resetHitCount();
        holder = null;
    }

    public void endRespawn() {
        // The count passed in is capped at 2, so five destroyed enemies pass 2; it is reset only
        // when the next transformation starts.
        scoreBurst.start(hero.getPosX(), hero.getPosY(), powerUp.getType(), Math.min(destroyedWhileHeld, 2));
    }

    public void onFallFinished() {
        // Set before the activity is told, so isOver() already reports true during that call.
        over = true;
        activity.checkGameOver();
    }

    public boolean isOver() {
        return over;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void playSound(ScoreType sound) {
        activity.playSound(sound);
    }

    public void addScore(int score) {
        // Points feed getDistance together with the climbed height.
        points += score;
    }

    /**
     * The highest climbed height plus the points scored.
     */
    public long getDistance() {
        // Example: climbed 1234.7 and points 400 give 1234 + 400 = 1634.
        return (long) climbed + points;
    }

    public long getTime() {
        return time;
    }

    public long getFrameDelta() {
        return frameDelta;
    }

    public boolean isSlowMotion() {
        return slowMotion;
    }

    public long getSlowFrameDelta() {
        // Integer halving rounds down: a 33 ms frame gives 16.
        return frameDelta / 2L;
    }

    public boolean isSpeedScaled() {
        return speedScaled;
    }

    public float getScaledDelta() {
        // Returns frameDelta unscaled, whatever isSpeedScaled reports.
        return frameDelta;
    }

    public float getScrollY() {
        return scrollY;
    }

    public void setScrollY(float scrollY) {
        // The scroll changes only through these setters; climbed follows only upward movement,
        // since update() keeps the maximum.
        this.scrollY = scrollY;
    }

    public void scrollUp(float distance) {
        scrollY += distance;
    }

    public void scrollDown(float distance) {
        scrollY -= distance;
    }

    @Override
    public float getOffsetX() {
        return 0.0F;
    }

    @Override
    public float getOffsetY() {
        // Adding this to a world y gives its screen y; world 1000 at scroll 800 lands at 200.
        return -scrollY;
    }

    public boolean isScrollerVisible() {
        return scrollerVisible;
    }

    public void setScrollerVisible(boolean visible) {
        scrollerVisible = visible;
    }

    public Activity getContext() {
        return activity;
    }

    public ImageLoader getImageLoader() {
        return activity.getImageLoader();
    }

    public Random getRandom() {
        return random;
    }

    public Hero getPlayer() {
        return hero;
    }

    public List<Enemy> getEnemies() {
        // The live list, so whatever a caller adds or removes changes the game.
        return enemies;
    }

    public Goals getObjectGoals() {
        return goals;
    }

    public DistanceCounter getScoreGoals() {
        return counter;
    }

    public ItemSlider getAchievementTracker() {
        return slider;
    }

    public boolean isHeld() {
        return holder != null;
    }

    public StarController getHolder() {
        return holder;
    }

    public PowerUp getPowerUp() {
        // The last chosen power, which can be inactive; before any transformation it is stone.
        return powerUp;
    }

    public PowerUp getStonePower() {
        return powers[0];
    }

    public PowerUp getWaterPower() {
        return powers[1];
    }

    public PowerUp getFirePower() {
        return powers[2];
    }

    public Effects getEffects() {
        return effects;
    }

    public Factory getFactory() {
        return factory;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * The power of a transformation: type 0 stone, 1 water, 2 fire.
     */
    public static class PowerUp {
        private final int type;
        /**
         * Starts false; collide() reads it to let a powered hero destroy enemies.
         */
        private boolean active;

        PowerUp(int type) {
            this.type = type;
        }

        public void start() {
            active = true;
        }

        public void stop() {
            active = false;
        }

        public boolean isActive() {
            return active;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The sparkle around the hero and Waterman's trail.
     */
    public class Effects {
        public void burst() {
            float x = hero.getPosX();
            float y = hero.getPosY();
            // Places the sparkle in a 120 by 120 box centred on the hero's current position.
            sparkle.configure(BURST_FRAMES, 6, x - 60.0F, x + 60.0F, y - 60.0F, y + 60.0F, GameWorld.this);
            sparkleShown = true;
        }

        public void startTrail(float x, float y, int frame) {
            hero.startTrail(x, y, frame);
        }

        public void moveTrail(float x, float y, int frame) {
            hero.addTrailSegment(x, y, frame);
        }
    }

    /**
     * Makes the actors that other actors bring into the game.
     */
    public class Factory {
        /**
         * Creates and places the trap but does not add it to the enemy list; the caller must pass
         * it to addActor.
         */
        public SpikeTrap createEffect(float y, Random random) {
            SpikeTrap trap = new SpikeTrap(textures, GameWorld.this);
            trap.spawn(y, random);
            return trap;
        }

        /**
         * Like createEffect, it returns the star without adding it to the game.
         */
        public MammalStar2 createMammalStar(float x, float y, float vx, float vy, float delay) {
            MammalStar2 star = new MammalStar2(textures, GameWorld.this);
            star.reset(x, y, vx, vy, delay);
            return star;
        }
    }

    /**
     * A short vibration.
     */
    public static class Feedback {
        private final Vibrator vibrator;

        Feedback(Context context) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        public void trigger() {
            // Vibrates for 40 ms each time it is called.
            vibrator.vibrate(40L);
        }
    }

    /**
     * Fast mode: nothing turns it on.
     */
    public static class Settings {
        private boolean fastMode;

        public boolean isFastMode() {
            return fastMode;
        }
    }
}
