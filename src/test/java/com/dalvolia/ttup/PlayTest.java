/*
 * Exercises a running game end to end through GameDriver: the fixture taps Play before each test,
 * then tests place enemies, tap and run frames, and check the hero's state, the scroll, the score,
 * the sounds and the drawn images. Frame-bounded runUntil calls keep any test that never reaches
 * its condition from looping forever.
 */
package com.dalvolia.ttup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Vibrator;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.actor.enemy.BadGuyStar;
import com.dalvolia.ttup.actor.enemy.BadguyStar;
import com.dalvolia.ttup.actor.enemy.BirdStar;
import com.dalvolia.ttup.actor.enemy.DangerObstacle;
import com.dalvolia.ttup.actor.enemy.MammalStar;
import com.dalvolia.ttup.actor.enemy.MammalStar2;
import com.dalvolia.ttup.actor.enemy.ShellStar;
import com.dalvolia.ttup.actor.enemy.SpikeTrap;
import com.dalvolia.ttup.state.GameState;
import com.dalvolia.ttup.world.GameWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final GameDriver driver = new GameDriver();

    @Before
    public void play() {
        driver.startGame();
    }

    /**
     * A wall obstacle on the given side, as high as the hero will be after climbing rise.
     */
    private DangerObstacle obstacle(boolean left, float rise) {
        DangerObstacle obstacle = new DangerObstacle(driver.activity.getTextures(), driver.world());
        // The wall is placed at the hero's current height plus rise, truncated to long, so it is
        // met after the hero climbs about rise units.
        obstacle.place((long) (driver.hero().getPosY() + rise), left);
        driver.world().addActor(obstacle);
        return obstacle;
    }

    @Test
    public void theHeroClimbsWithTheViewAndTheSceneShowsIt() {
        GameWorld world = driver.world();
        driver.frames(30);
        assertEquals(GameState.game, driver.activity.getState());
        assertTrue(world.getScrollY() > 100.0F);
        // The view scrolls with the hero, so the hero stays within 10 of heroBaseY above the
        // view's bottom edge.
        assertEquals(LayoutConstants.heroBaseY, driver.hero().getPosY() - world.getScrollY(), 10.0F);
        // With no score gained, distance is just the scroll height truncated.
        assertEquals((long) world.getScrollY(), world.getDistance());
        assertTrue(driver.drawn().containsAll(Arrays.asList("background.jpg", "background1.png",
                "banner1.png", "scoreboard.png", "scores_game.png", "pause_default.png")));
    }

    @Test
    public void aTapJumpsToTheOtherWallAndLands() {
        driver.tap(240.0F, 400.0F);
        assertEquals(HeroState.Jump, driver.hero().getState());
        assertTrue(driver.played(R.raw.jump));
        // The jump must land within 60 frames, and the hero lands exactly on the right climbing
        // line.
        assertTrue(driver.runUntil(() -> driver.hero().getState() == HeroState.Climb, 60, false));
        assertEquals(LayoutConstants.climbRightX, driver.hero().getPosX(), 0.0F);
        assertTrue(driver.played(R.raw.land));
    }

    @Test
    public void everyKindOfEnemyAppearsInTurnAndLeavesBelowTheView() {
        GameWorld world = driver.world();
        List<Class<?>> seen = new ArrayList<Class<?>>();
        Set<String> drawn = new HashSet<String>();
        driver.runUntil(() -> {
            for (Enemy enemy : world.getEnemies()) {
                if (!seen.contains(enemy.getClass()))
                    seen.add(enemy.getClass());
                // Screen state 1 means above the view (see the screen-state test), so every listed
                // enemy must lie inside the view and not below its bottom edge.
                assertTrue(enemy.getTop() >= world.getScrollY() && enemy.getScreenState() != 1);
            }
            drawn.addAll(driver.drawn());
            // Passing true makes the hero jump each time it climbs, so the run keeps going until
            // the last kind, MammalStar2, has appeared.
            return seen.contains(MammalStar2.class);
        }, 2000, true);
        // Classes are kept in order of first appearance, so this pins the spawn order as well as
        // the set of kinds.
        assertEquals(Arrays.asList(BadguyStar.class, MammalStar.class, ShellStar.class, DangerObstacle.class,
                BirdStar.class, SpikeTrap.class, BadGuyStar.class, MammalStar2.class), seen);
        assertTrue(drawn.containsAll(Arrays.asList("machine01.png", "shell_empty.png", "obstaclebase.png",
                "bosshead_tanklight.png", "clothesline.png", "bossbody_ice1.png")));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // Some vibration happened during the run.
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0L);
    }

    @Test
    public void jumpingIntoAnEnemyDestroysItWithItsScoreAndStar() {
        // The wall is on the right, so the jump toward the right wall runs into it about 150
        // above.
        DangerObstacle obstacle = obstacle(false, 150.0F);
        driver.tap(240.0F, 400.0F);
        assertTrue(driver.runUntil(() -> !driver.world().getEnemies().contains(obstacle), 40, false));
        // One more frame draws the score and star images left by the destroyed wall.
        driver.frame(16L);
        assertTrue(driver.played(R.raw.hit_dart));
        assertTrue(driver.drawn().containsAll(Arrays.asList("score200.png", "dart_star1.png")));
        // Distance minus scroll is the score gained, here the 200 that the wall is worth, within
        // 10.
        assertEquals(200L, driver.world().getDistance() - (long) driver.world().getScrollY(), 10.0F);
    }

    @Test
    public void aTouchWhileClimbingCostsTheShellThenTheFallEndsTheGame() {
        driver.hero().takeShell();
        // With no tap the hero keeps climbing on its wall, so a left wall 60 above is hit while
        // climbing and costs the shell.
        obstacle(true, 60.0F);
        assertTrue(driver.runUntil(() -> !driver.hero().hasShell(), 30, false));
        assertTrue(driver.played(R.raw.shell_off));
        assertEquals(HeroState.Climb, driver.hero().getState());
        // A second wall hit, now without a shell, makes the hero fall.
        obstacle(true, 200.0F);
        assertTrue(driver.runUntil(() -> driver.hero().getState() == HeroState.Falldown, 60, false));
        assertTrue(driver.played(R.raw.die));
        assertTrue(driver.runUntil(() -> driver.activity.getState() == GameState.gameover, 80, false));
        // The game-over screen is drawn only on the frame after the state changes.
        driver.frame(16L);
        assertTrue(driver.drawn().containsAll(Arrays.asList("gameover_bg.png", "scores_current.png")));
    }

    @Test
    public void aSpikeTrapPlaysItsFramesOnceAndHoldsTheLast() {
        GameWorld world = driver.world();
        // createEffect puts the trap 700 above the view's bottom edge, so it scrolls into view
        // within the 100-frame budget.
        world.addActor(world.getFactory().createEffect(world.getScrollY() + 700.0F, world.getRandom()));
        assertTrue(driver.runUntil(() -> driver.drawn().contains("lineappearlight19.png"), 100, false));
        // Ten frames after the last image the animation still shows it and has not gone back to
        // the first, so it does not loop.
        driver.frames(10);
        assertTrue(driver.drawn().contains("lineappearlight19.png"));
        assertFalse(driver.drawn().contains("lineappearlight01.png"));
    }

    @Test
    public void enemiesTellWhetherTheyAreBelowInOrAboveTheView() {
        TextureTable textures = driver.activity.getTextures();
        GameWorld world = driver.world();
        BadGuyStar ice = new BadGuyStar(textures, world);
        BadguyStar machine = new BadguyStar(textures, world);
        BirdStar tank = new BirdStar(textures, world);
        MammalStar2 dart = new MammalStar2(textures, world);
        // Relative to the view's bottom edge these heights are below, inside and above the view,
        // so screen states -1, 0 and 1 are expected, which is i - 1.
        float[] rise = { -1000.0F, 400.0F, 2000.0F };
        for (int i = 0; i < rise.length; i++) {
            float y = world.getScrollY() + rise[i];
            ice.spawn(y, true);
            machine.place((long) y, true);
            tank.launch(y, LayoutConstants.centerX);
            dart.reset(LayoutConstants.centerX, rise[i], 0.0F, 0.0F, 0.0F);
            for (Enemy enemy : new Enemy[] { ice, machine, tank, dart })
                assertEquals(enemy.getClass().getSimpleName(), i - 1, enemy.getScreenState());
        }
    }

    @Test
    public void boundsTouchOnlyWhenTheyShareAreaWithTopAboveBottom() {
        // Bounds are y-up: top 100 is above bottom 0.
        RectF hero = new RectF(0.0F, 100.0F, 50.0F, 0.0F);
        assertTrue(GameWorld.overlaps(hero, new RectF(40.0F, 150.0F, 90.0F, 90.0F)));
        // The same pair of boxes fails RectF.intersects, which expects top below bottom, so
        // overlaps() is used instead.
        assertFalse(RectF.intersects(hero, new RectF(40.0F, 150.0F, 90.0F, 90.0F)));
        // Sharing only the edge x = 50 is not an overlap.
        assertFalse(GameWorld.overlaps(hero, new RectF(50.0F, 100.0F, 90.0F, 0.0F)));
        assertFalse(GameWorld.overlaps(hero, new RectF(0.0F, 200.0F, 50.0F, 100.0F)));
        // An empty box at a corner of the hero does not overlap it.
        assertFalse(GameWorld.overlaps(hero, new RectF(0.0F, 0.0F, 0.0F, 0.0F)));
    }
}
