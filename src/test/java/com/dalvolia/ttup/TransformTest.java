/*
 * Tests the hero's transformations: destroying three enemies of one kind while the hero is jumping
 * turns it into a form with its own power. The form lasts until the hero climbs again and an award
 * is shown. Each test starts a game and taps a jump in the fixture, then destroys enemies through
 * GameDriver and follows the state, powers, sounds and drawn images. untilRespawn gathers every
 * image drawn on the way so that short-lived ones can still be checked.
 */
package com.dalvolia.ttup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvolia.stub.RecordingGL;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.actor.ScoreBurst;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.actor.enemy.BadguyStar;
import com.dalvolia.ttup.actor.enemy.BirdStar;
import com.dalvolia.ttup.actor.enemy.DangerObstacle;
import com.dalvolia.ttup.actor.enemy.MammalStar;
import com.dalvolia.ttup.star.StarController;
import com.dalvolia.ttup.world.GameWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {
    private final GameDriver driver = new GameDriver();
    private GameWorld world;
    private Hero hero;
    private final Set<String> drawn = new HashSet<String>();

    @Before
    public void jump() {
        driver.startGame();
        driver.tap(240.0F, 400.0F);
        world = driver.world();
        hero = driver.hero();
    }

    /**
     * Frames until the hero climbs again and its award shows, keeping what they drew. Enemies met
     * on the way change the award, which the stone test fixes.
     */
    private void untilRespawn(int max) {
        assertTrue(driver.runUntil(() -> {
            drawn.addAll(driver.drawn());
            return hero.getState() == HeroState.Climb;
        }, max, false));
        driver.frames(60);
        drawn.addAll(driver.drawn());
    }

    @Test
    public void threeBirdStarsMakeStonemanWhoLandsClimbsAndRespawnsWithAnAward() {
        driver.destroy(2, BirdStar::new);
        // Two stars are not enough; the holder is set by the third.
        assertFalse(world.isHeld());
        driver.destroy(1, BirdStar::new);
        StarController holder = world.getHolder();
        assertEquals(StarType.Birdstar, holder.getType());
        assertEquals(HeroState.TransStoneman, hero.getState());
        assertTrue(world.getStonePower().isActive() && driver.played(R.raw.trans_stoneman));
        // Three machines are destroyed while the stone power is active.
        driver.destroy(3, BadguyStar::new);
        // The stone power ends before the form does; the hero is still Stoneman afterwards.
        assertTrue(driver.runUntil(() -> !world.getStonePower().isActive(), 60, false));
        assertEquals(HeroState.TransStoneman, hero.getState());
        untilRespawn(500);
        assertFalse(world.isHeld());
        // The respawn releases the holder and clears its hit count.
        assertEquals(0, holder.getHitCount());
        assertTrue(drawn.containsAll(Arrays.asList("greenman0001.png", "boss_perfect.png", "boss_3000.png")));
        // Three birds and three machines, then the award for stone with two or more destroyed.
        assertEquals(3 * 100 + 3 * 300 + 3000, world.getDistance() - (long) world.getScrollY(), 2.0F);
    }

    @Test
    public void threeObstaclesMakeWatermanWhoBouncesWithItsTrailUntilTheRespawn() {
        driver.destroy(3, DangerObstacle::new);
        assertEquals(HeroState.TransWaterman, hero.getState());
        assertTrue(driver.played(R.raw.trans_waterman));
        // Runs until Waterman's jump sound plays or the form has already ended.
        assertTrue(driver.runUntil(() -> hero.getState() != HeroState.TransWaterman
                || driver.played(R.raw.trans_waterman_jump), 600, false));
        assertTrue(world.getWaterPower().isActive());
        untilRespawn(600);
        assertFalse(world.getWaterPower().isActive() || world.isHeld());
        assertTrue(drawn.containsAll(Arrays.asList("bluemanfly.png", "blueman0001.png", "boow1.png")));
        // The award's value is not fixed here, so any boss score image counts.
        assertTrue(drawn.stream().anyMatch(image -> image.matches("boss_\\d+\\.png")));
    }

    @Test
    public void threePlanesMakeFiremanWhoFliesItsWaypointsUntilTheRespawn() {
        driver.destroy(3, MammalStar::new);
        assertEquals(HeroState.TransFireman, hero.getState());
        assertTrue(world.getFirePower().isActive() && driver.played(R.raw.trans_fireman));
        untilRespawn(1500);
        assertTrue(driver.played(R.raw.trans_fireman_fly));
        assertFalse(world.getFirePower().isActive() || world.isHeld());
        assertTrue(drawn.containsAll(Arrays.asList("redmanready001.png", "redmanfly001.png", "jetfire01.png",
                "redman_fire_light.png")));
        assertTrue(drawn.stream().anyMatch(image -> image.matches("boss_\\d+\\.png")));
    }

    @Test
    public void theAwardsSecondImageGrowsFromSmallOnceTheFirstHasShown() {
        List<Float> scales = new ArrayList<Float>();
        // Holds the scale from the last glScalef, which each draw call then records.
        float[] scale = { 1.0F };
        RecordingGL gl = new RecordingGL() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("glScalef"))
                    scale[0] = (Float) args[0];
                else if (method.getName().equals("glDrawArrays"))
                    scales.add(scale[0]);
                return super.invoke(proxy, method, args);
            }
        };
        ScoreBurst burst = new ScoreBurst(driver.activity.getTextures(), world);
        burst.start(0.0F, 0.0F, 0, 0);
        // Each pass that draws one image adds one scale and keeps the loop going; the first pass
        // that draws both images makes size exceed i + 1 and stops it.
        for (int i = 0; i < 100 && scales.size() <= i; i++)
            burst.draw(gl.gl);
        // The last draw of that pass is the second image, and it starts at 0.32 scale.
        assertEquals(0.32F, scales.get(scales.size() - 1), 0.001F);
    }

    @Test
    public void aThirdStarWhileAnotherTransformationRunsWaitsForTheNextStar() {
        driver.destroy(3, MammalStar::new);
        // Three walls during the Fireman form do not replace it.
        driver.destroy(3, DangerObstacle::new);
        assertEquals(HeroState.TransFireman, hero.getState());
        untilRespawn(1500);
        driver.tap(240.0F, 400.0F);
        // After the respawn a single wall completes the waiting three, so the hero becomes
        // Waterman.
        driver.destroy(1, DangerObstacle::new);
        assertEquals(HeroState.TransWaterman, hero.getState());
    }
}
