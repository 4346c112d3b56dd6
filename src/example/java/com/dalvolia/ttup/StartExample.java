/*
 * Drives MainActivity under Robolectric one GameDriver frame at a time and prints only what
 * changed. Each tap is a press and a release, each followed by a frame. report compares the
 * activity's state and world with what the fields kept from the previous call, so each screen,
 * hero change, enemy kind's arrival and removal, and banner is printed once. run goes through
 * cover, help, music, pause, a game held in runUntil until every goal is met, the fall, then retry
 * and menu.
 */
package com.dalvolia.ttup;

import android.view.MotionEvent;

import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.actor.enemy.MammalStar2;
import com.dalvolia.ttup.config.GameProgress;
import com.dalvolia.ttup.state.GameState;
import com.dalvolia.ttup.world.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: runs MainActivity as a device would, handing frames to its renderer and taps to it,
 * and prints each screen it shows with the images drawn there, and what happens in the games.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final GameDriver driver = new GameDriver();
    private GameState shown;
    private HeroState heroState;
    /**
     * The world's enemies as of the previous report; one missing from the world now has been
     * removed since then, and one not in it has just appeared.
     */
    private final List<Enemy> enemies = new ArrayList<Enemy>();
    /**
     * Keys are "new " or "hit " plus the class; add answers false on a repeat, so each kind is
     * printed once per event, and run waits for 14 keys.
     */
    private final Set<String> reported = new HashSet<String>();
    private final Set<String> banners = new HashSet<String>();
    private final Set<HeroState> transformations = new HashSet<HeroState>();

    /**
     * One frame, then what it showed: a new screen is reported with the images of its first
     * frame, and in a game the hero's transformations and falls, each enemy kind's first
     * appearance and destruction, and the achievement banners.
     */
    private void frame() {
        driver.frame(16L);
        report();
    }

    private void report() {
        GameState state = driver.activity.getState();
        if (state != shown) {
            shown = state;
            // The state can change during a frame that drew the old screen, so one more frame is
            // drawn before the new screen's images are printed.
            driver.frame(16L);
            System.out.println(state + ": " + driver.drawn());
        }
        GameWorld world = driver.world();
        if (world == null || state != GameState.game)
            return;
        HeroState now = world.getPlayer().getState();
        if (world.isHeld())
            transformations.add(now);
        // Entering Jump, and landing from Jump into Climb, are ordinary hops and are not printed;
        // Jump to any state but Climb prints.
        if (now != heroState && now != HeroState.Jump && (now != HeroState.Climb || heroState != HeroState.Jump))
            System.out.println("  hero " + now + (world.isHeld() ? " after three " + world.getHolder().getType()
                    + " stars" : "") + ": " + driver.drawn());
        heroState = now;
        for (Enemy enemy : world.getEnemies()) {
            if (!enemies.contains(enemy) && reported.add("new " + enemy.getClass()))
                System.out.println("  appears " + enemy.getClass().getSimpleName() + ": " + driver.drawn());
        }
        for (Enemy enemy : enemies) {
            // A removed enemy counts as destroyed only if its top was not below the world's scroll
            // y, it could be hit and it was worth points.
            if (!world.getEnemies().contains(enemy) && enemy.getTop() >= world.getScrollY() && enemy.isCollidable()
                    && enemy.getScoreValue() > 0 && reported.add("hit " + enemy.getClass()))
                System.out.println("  destroyed " + enemy.getClass().getSimpleName() + ", scores "
                        + enemy.getScoreValue() + ": " + driver.drawn());
        }
        // The snapshot is replaced only after both comparisons, which need the previous one.
        enemies.clear();
        enemies.addAll(world.getEnemies());
        for (String image : driver.drawn()) {
            if (image.startsWith("a_") && banners.add(image))
                System.out.println("  achievement banner " + image);
        }
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    private void tap(String button, float x, float y) {
        System.out.println("tap " + button);
        // Down and up each need a frame, as MainActivity handles queued input at the start of the
        // next frame; both use the same point, so the release lands on the pressed button and
        // clicks it.
        driver.touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        driver.touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private void back() {
        System.out.println("Back");
        driver.activity.onBackPressed();
        frame();
    }

    @Test
    public void run() {
        driver.frame(16L);
        shown = driver.activity.getState();
        System.out.println(shown + ": " + driver.drawn());
        frames(3);
        tap("Help", 240.0F, 278.0F);
        tap("anywhere", 240.0F, 100.0F);
        tap("music", 433.0F, 63.0F);
        frame();
        System.out.println("  music " + (driver.drawn().contains("music_b.png") ? "off" : "on"));
        tap("music", 433.0F, 63.0F);
        tap("Play", 240.0F, 358.0F);
        tap("pause", 427.0F, 764.0F);
        tap("play", 127.0F, 380.0F);
        // Keep jumping until every kind was met and destroyed, the three transformations ran and
        // level 0's goals are met.
        driver.runUntil(() -> {
            report();
            return reported.size() >= 14 && transformations.size() == 3 && GameProgress.rewardOneClaimed
                    && GameProgress.rewardTwoClaimed && heroState == HeroState.Climb;
        }, 15000, true);
        System.out.println("climbing without taps until the hero falls");
        while (driver.activity.getState() == GameState.game)
            frame();
        frames(80);
        System.out.println("  score " + driver.world().getDistance() + ", level-up sound "
                + driver.played(R.raw.levelup) + ", saved level " + ProgressStore.getLevel(driver.activity));
        tap("retry", 149.0F, 259.0F);
        back();
        tap("retry", 240.0F, 380.0F);
        tap("pause", 427.0F, 764.0F);
        tap("menu", 353.0F, 380.0F);
        back();
    }
}
