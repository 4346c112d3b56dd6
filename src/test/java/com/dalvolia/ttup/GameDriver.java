package com.dalvolia.ttup;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.stub.RecordingGL;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.world.GameWorld;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for MainActivity under Robolectric: the GL thread's calls to the renderer
 * with the recording GL10, the clock between frames, and taps as MotionEvents.
 */
public class GameDriver {
    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    public final MainActivity activity = controller.get();
    public final RecordingGL gl = new RecordingGL();

    public GameDriver() {
        activity.onSurfaceCreated(gl.gl, null);
        activity.onSurfaceChanged(gl.gl, 480, 800);
    }

    public void frame(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        gl.drawn.clear();
        activity.onDrawFrame(gl.gl);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame(16L);
    }

    /**
     * The files of the images drawn in the last frame, in drawing order.
     */
    public Set<String> drawn() {
        Set<String> files = new LinkedHashSet<String>();
        TextureTable textures = activity.getTextures();
        for (int name : gl.drawn) {
            for (int id = 0; id < textures.size(); id++) {
                if (textures.getTexture(id).id == name)
                    files.add(textures.getRegion(id).file);
            }
        }
        return files;
    }

    /**
     * Presses and releases at x, y of the layout (y up), a frame apart.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame(16L);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(16L);
    }

    public void touch(int action, float x, float y) {
        activity.onTouchEvent(MotionEvent.obtain(0L, 0L, action, x, LayoutConstants.screenHeight - y, 0));
    }

    public GameWorld world() {
        return activity.getWorld();
    }

    public Hero hero() {
        return world().getPlayer();
    }

    /**
     * Loading, the cover, then a tap on Play.
     */
    public void startGame() {
        frames(2);
        tap(240.0F, 358.0F);
    }

    public boolean played(int rawId) {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "sounds")).wasResourcePlayed(rawId);
    }

    /**
     * Runs frames until done, at most max; a jumping hero is tapped whenever it climbs. False when
     * max ran out first.
     */
    public boolean runUntil(BooleanSupplier done, int max, boolean jumping) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            if (jumping && hero().getState() == HeroState.Climb) {
                touch(MotionEvent.ACTION_DOWN, 240.0F, 400.0F);
                touch(MotionEvent.ACTION_UP, 240.0F, 400.0F);
            }
            frame(16L);
        }
        return done.getAsBoolean();
    }

    /**
     * Destroys count new enemies of a kind as the hero's jumps into them would.
     */
    public void destroy(int count, BiFunction<TextureTable, GameWorld, Enemy> kind) {
        for (int i = 0; i < count; i++) {
            Enemy enemy = kind.apply(activity.getTextures(), world());
            world().addActor(enemy);
            world().removeEnemy(enemy, true);
        }
    }
}
