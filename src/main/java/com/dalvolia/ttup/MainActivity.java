/*
 * The game's activity and the renderer of its GLSurfaceView. UI-thread callbacks (touches, Back,
 * onPause) only add action, x, y entries to input under its lock. Each onDrawFrame drains them
 * through handleInput, loads the image group the screen needs, then draws the current GameState,
 * updating the world in the three in-game screens. setState makes every screen change: it drops
 * the held button, pauses the world only on the pause screen, takes a fresh GameProgress on the
 * cover and starts or pauses the music. onSurfaceCreated must build the TextureTable before the
 * first frame uses it.
 */
package com.dalvolia.ttup;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.DigitSprite;
import com.dalvolia.opengl.ImageLoader;
import com.dalvolia.opengl.TextureInfo;
import com.dalvolia.ttup.actor.FlashEffect;
import com.dalvolia.ttup.config.Achievement;
import com.dalvolia.ttup.config.AdBannerManager;
import com.dalvolia.ttup.config.GameProgress;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.state.GameState;
import com.dalvolia.ttup.world.GameWorld;
import com.dalvolia.util.RingIndex;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's one activity and the renderer of its GLSurfaceView. Touches and Back are queued and
 * handled on the GL thread at the start of the next frame; each GameState is a screen.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer {
    /**
     * Negative so they cannot be taken for a MotionEvent action, whose values are not negative.
     */
    private static final int BACK = -1;
    private static final int PAUSE = -2;

    /**
     * A button: its image, the image shown while it is held, and its lower left corner.
     */
    private static class Button {
        final int image;
        final int pressedImage;
        final float x;
        final float y;

        Button(int image, int pressedImage, float x, float y) {
            this.image = image;
            this.pressedImage = pressedImage;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Positions are in layout coordinates, y up; each hit area is the width and height of the
     * button's image region.
     */
    private static final Button PLAY = new Button(7, 8, 147.0F, 330.0F);
    private static final Button HELP = new Button(3, 4, 147.0F, 250.0F);
    private static final Button MUSIC = new Button(18, 19, 400.0F, 20.0F);
    private static final Button PAUSE_GAME = new Button(300, 301, 380.0F, 736.0F);
    private static final Button RESUME = new Button(184, 185, 80.0F, 330.0F);
    private static final Button RESTART = new Button(186, 187, 193.0F, 330.0F);
    private static final Button MENU = new Button(182, 183, 306.0F, 330.0F);
    private static final Button RETRY = new Button(140, 141, 90.0F, 220.0F);
    private static final Button LEAVE = new Button(134, 135, 265.0F, 220.0F);

    private GLSurfaceView surface;
    private ImageLoader imageLoader;
    private TextureTable textures;
    private GameState state = GameState.loading;
    /**
     * Becomes true once the loading screen was drawn, so the slow upload of the game's images
     * waits for the next frame, when the loading image is already on screen.
     */
    private boolean loadingShown;
    private GameWorld world;
    private GameProgress progress;
    private FlashEffect flash;
    private DigitSprite scoreDigits;
    /**
     * Ten places hold any non-negative int.
     */
    private final int[] scoreBuffer = new int[10];
    private int scoreCount;
    /**
     * Shared by the UI thread, which adds, and the GL thread, which drains; every access holds its
     * lock.
     */
    private final List<float[]> input = new ArrayList<float[]>();
    /**
     * The button under the last press; it is drawn with its pressed image, and a release clicks it
     * only if still on it.
     */
    private Button pressed;
    /**
     * The layout size until onSurfaceChanged gives the real view size.
     */
    private float viewWidth = LayoutConstants.screenWidth;
    private float viewHeight = LayoutConstants.screenHeight;
    private SoundPool sounds;
    private MediaPlayer music;
    private boolean soundOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        surface = (GLSurfaceView) findViewById(R.id.surface);
        surface.setRenderer(this);
        imageLoader = new ImageLoader(this);
        soundOn = ProgressStore.isSoundOn(this);
        sounds = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        // Only pooled sounds go in the SoundPool; the id it returns is what playSound plays.
        for (ScoreType sound : SoundEffects.ALL_SOUNDS) {
            if (sound.pooled)
                sound.soundId = sounds.load(this, sound.rawId, 1);
        }
        // MediaPlayer.create answers null where the music cannot be played; the game goes on
        // without it.
        music = MediaPlayer.create(this, SoundEffects.BACKGROUND.rawId);
        if (music != null)
            music.setLooping(true);
        AdBannerManager.showAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        surface.onResume();
        updateMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surface.onPause();
        // Queued, not set, because state belongs to the GL thread; a running game is thus on the
        // pause screen when frames resume.
        queue(PAUSE, 0.0F, 0.0F);
        // Paused whatever soundOn is; updateMusic in onResume starts it again only on the cover or
        // in a game.
        if (music != null && music.isPlaying())
            music.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sounds.release();
        if (music != null)
            music.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        queue(event.getActionMasked(), event.getX(), event.getY());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app from the cover; elsewhere it is handled on the GL thread like a
        // touch.
        if (state == GameState.cover)
            finish();
        else
            queue(BACK, 0.0F, 0.0F);
    }

    private void queue(int action, float x, float y) {
        synchronized (input) {
            // The action is kept as a float and cast back in handleInput, which is exact for these
            // small codes.
            input.add(new float[] { action, x, y });
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public TextureTable getTextures() {
        return textures;
    }

    public GameState getState() {
        return state;
    }

    public GameWorld getWorld() {
        return world;
    }

    public void playSound(ScoreType sound) {
        if (soundOn && sound.pooled)
            sounds.play(sound.soundId, 1.0F, 1.0F, 1, 0, sound.rate);
    }

    private void updateMusic() {
        if (music == null)
            return;
        // Music plays only on the cover and in a running game; the help, pause and game-over
        // screens silence it.
        if (soundOn && (state == GameState.cover || state == GameState.game)) {
            if (!music.isPlaying())
                music.start();
        } else if (music.isPlaying()) {
            music.pause();
        }
    }

    private void setState(GameState next) {
        state = next;
        pressed = null;
        // Only the pause screen pauses the world; on the game-over screen it keeps updating.
        if (world != null)
            world.setPaused(next == GameState.gamestop);
        if (next == GameState.cover)
            progress = new GameProgress(this);
        updateMusic();
    }

    private void newGame() {
        // Each game gets a new GameProgress and GameWorld; the progress is applied to the world
        // before the state switches to game, whose first frame updates it.
        progress = new GameProgress(this);
        world = new GameWorld(this, textures, progress);
        progress.applyProgress(world);
        setState(GameState.game);
    }

    /**
     * Shows the game-over screen once the world's fall has ended. A level whose two goals are both
     * claimed counts up through the FlashEffect; otherwise the claims are kept for the next game.
     */
    public void checkGameOver() {
        // Runs the game-over steps once per game, since after them the state is no longer game.
        if (world == null || !world.isOver() || state != GameState.game)
            return;
        setState(GameState.gameover);
        // The digits from index first to the end are moved to the front; for a distance of 1234
        // and first 6, scoreCount is 4 and the buffer starts 1, 2, 3, 4.
        int first = RingIndex.fillDigits((int) world.getDistance(), scoreBuffer);
        scoreCount = scoreBuffer.length - first;
        System.arraycopy(scoreBuffer, first, scoreBuffer, 0, scoreCount);
        scoreDigits.setDigits(scoreBuffer, scoreCount);
        flash.reset(150.0F, 420.0F, 1);
        if (!GameProgress.finished && GameProgress.rewardOneClaimed && GameProgress.rewardTwoClaimed)
            flash.start(world);
        else
            GameProgress.autoAdvance(this);
    }

    /**
     * A new array each call; loading and help have no buttons, so a press there never sets
     * pressed.
     */
    private Button[] buttons() {
        switch (state) {
            case cover:
                return new Button[] { PLAY, HELP, MUSIC };
            case game:
                return new Button[] { PAUSE_GAME };
            case gamestop:
                return new Button[] { RESUME, RESTART, MENU };
            case gameover:
                return new Button[] { RETRY, LEAVE };
            default:
                return new Button[0];
        }
    }

    private Button buttonAt(float x, float y) {
        for (Button button : buttons()) {
            TextureInfo region = textures.getRegion(button.image);
            // Edges count as inside.
            if (x >= button.x && x <= button.x + region.width && y >= button.y && y <= button.y + region.height)
                return button;
        }
        return null;
    }

    private void handleInput() {
        float[][] events;
        synchronized (input) {
            // Taken out and cleared under the lock, then handled without it, so the UI thread is
            // not held up while events run.
            events = input.toArray(new float[0][]);
            input.clear();
        }
        for (float[] event : events) {
            int action = (int) event[0];
            // View pixels to the layout, whose y runs up.
            float x = event[1] * LayoutConstants.screenWidth / viewWidth;
            float y = LayoutConstants.screenHeight - event[2] * LayoutConstants.screenHeight / viewHeight;
            if (action == PAUSE) {
                if (state == GameState.game)
                    setState(GameState.gamestop);
            } else if (action == BACK) {
                back();
            } else if (action == MotionEvent.ACTION_DOWN) {
                pressed = buttonAt(x, y);
                // A press off every button is the hero's tap in a game; on the help screen any
                // press returns to the cover.
                if (pressed == null && state == GameState.game)
                    world.tap();
                else if (state == GameState.help)
                    setState(GameState.cover);
            } else if (action == MotionEvent.ACTION_UP) {
                Button released = pressed;
                pressed = null;
                // Sliding off the button before lifting cancels the click.
                if (released != null && released == buttonAt(x, y))
                    click(released);
            }
        }
    }

    /**
     * Back toggles game and pause, and leaves help and game over for the cover; loading and cover
     * ignore it here.
     */
    private void back() {
        switch (state) {
            case game:
                setState(GameState.gamestop);
                break;
            case gamestop:
                setState(GameState.game);
                break;
            case help:
            case gameover:
                setState(GameState.cover);
                break;
            default:
                break;
        }
    }

    private void click(Button button) {
        // The click sound plays before the button acts, so turning sound off still clicks and
        // turning it on does not.
        playSound(SoundEffects.BTN_CLICK);
        if (button == PLAY || button == RESTART || button == RETRY) {
            newGame();
        } else if (button == HELP) {
            setState(GameState.help);
        } else if (button == MUSIC) {
            soundOn = !soundOn;
            ProgressStore.setSoundOn(this, soundOn);
            updateMusic();
        } else if (button == PAUSE_GAME) {
            setState(GameState.gamestop);
        } else if (button == RESUME) {
            setState(GameState.game);
        } else {
            // Only MENU and LEAVE reach here; both return to the cover.
            setState(GameState.cover);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Built once per activity; a new GL context keeps these objects and only needs the uploads
        // redone.
        if (textures == null) {
            int[] maxSize = new int[1];
            gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            LayoutConstants.wideBackground = maxSize[0] < 2048;
            textures = new TextureTable();
            flash = new FlashEffect(textures, this);
            scoreDigits = new DigitSprite(textures, 332, 10);
        }
        // Textures of an earlier context are gone, so every group is marked as not uploaded.
        imageLoader.forget();
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        // Uploaded bitmaps have premultiplied alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The 480 x 800 layout fills the whole viewport, stretched to its aspect, with y up.
        gl.glOrthof(0.0F, LayoutConstants.screenWidth, 0.0F, LayoutConstants.screenHeight, -1.0F, 1.0F);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        handleInput();
        // The first frame draws the loading screen; the next uploads the game's images and moves
        // to the cover.
        if (state == GameState.loading && loadingShown) {
            imageLoader.loadGroup(gl, textures, GameState.game.id);
            setState(GameState.cover);
        }
        // Groups 0 to 3 belong to the screens of those ids; the others show the game's images.
        imageLoader.loadGroup(gl, textures, state.id <= GameState.loading.id ? state.id : GameState.game.id);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        switch (state) {
            case loading:
                drawImage(gl, 383, 0.0F, 0.0F);
                loadingShown = true;
                break;
            case cover:
                drawImage(gl, 16, 0.0F, 0.0F);
                drawTaskBoard(gl);
                drawImage(gl, soundOn ? MUSIC.image : MUSIC.pressedImage, MUSIC.x, MUSIC.y);
                drawButton(gl, PLAY);
                drawButton(gl, HELP);
                break;
            case help:
                drawImage(gl, 382, 0.0F, 0.0F);
                break;
            case game:
                // The world is updated on the pause and game-over screens too; on the pause screen
                // setState has already called setPaused(true) on it.
                world.update();
                world.draw(gl);
                drawButton(gl, PAUSE_GAME);
                break;
            case gamestop:
                world.update();
                world.draw(gl);
                // With premultiplied blending this draws the overlay at half brightness and half
                // coverage; white is restored so later images are not tinted.
                gl.glColor4f(0.5F, 0.5F, 0.5F, 0.5F);
                drawImage(gl, 299, 0.0F, 0.0F);
                gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                drawImage(gl, 298, 54.5F, 227.0F);
                drawButton(gl, RESUME);
                drawButton(gl, RESTART);
                drawButton(gl, MENU);
                break;
            case gameover:
                world.update();
                world.draw(gl);
                drawImage(gl, 181, 54.5F, 178.0F);
                drawScore(gl);
                flash.draw(gl);
                drawButton(gl, RETRY);
                drawButton(gl, LEAVE);
                break;
        }
    }

    /**
     * The score's digits, centred; the strip has ten cells.
     */
    private void drawScore(GL10 gl) {
        gl.glPushMatrix();
        // Moves left by half the score's width, which is count times one tenth of the strip; a 300
        // wide strip and 4 digits give cells of 30 and a start at 180.
        gl.glTranslatef(LayoutConstants.centerX - scoreCount * textures.getRegion(332).width / 20.0F, 520.0F, 0.0F);
        scoreDigits.draw(gl);
        gl.glPopMatrix();
    }

    /**
     * The level's two achievements with a light each, lit when claimed; all done once finished.
     */
    private void drawTaskBoard(GL10 gl) {
        drawImage(gl, 2, 6.5F, 620.0F);
        if (GameProgress.finished) {
            drawImage(gl, 27, 60.0F, 658.0F);
            return;
        }
        Achievement[] achievements = progress.getAchievements();
        boolean[] claimed = new boolean[] { GameProgress.rewardOneClaimed, GameProgress.rewardTwoClaimed };
        for (int i = 0; i < achievements.length; i++) {
            // Rows step down 60 from 700; each light sits 21 above its row's image.
            float y = 700.0F - i * 60.0F;
            drawImage(gl, claimed[i] ? 1 : 0, 30.0F, y + 21.0F);
            drawImage(gl, achievements[i].getTextureId(), 50.0F, y);
        }
    }

    private void drawButton(GL10 gl, Button button) {
        drawImage(gl, pressed == button ? button.pressedImage : button.image, button.x, button.y);
    }

    /**
     * Puts the image's lower left corner at x, y; the matrix is restored after.
     */
    private void drawImage(GL10 gl, int id, float x, float y) {
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        textures.getTexture(id).draw(gl);
        gl.glPopMatrix();
    }
}
