/*
 * Checks how GameProgress loads and advances levels through ProgressStore, and how Goals awards a
 * claim when a goal is met in play. GameProgress keeps its level data and claims in static fields
 * that each constructor reloads from the store, so the tests construct it again after changing the
 * store. autoAdvance() writes claims back and moves the level on only when both are held.
 */
package com.dalvolia.ttup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvolia.ttup.config.Achievement;
import com.dalvolia.ttup.config.GameProgress;
import com.dalvolia.ttup.world.Goals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    private final GameDriver driver = new GameDriver();
    private final MainActivity activity = driver.activity;

    @Test
    public void loadTakesTheStoredLevelAndClaimsAndLevelTenIsFinished() {
        // The values are stored before constructing GameProgress, which reads them once in its
        // constructor.
        ProgressStore.setLevel(activity, 3);
        ProgressStore.setRewardOneClaimed(activity, true);
        GameProgress progress = new GameProgress(activity);
        assertArrayEquals(new Achievement[] { Achievement.A_killDart, Achievement.A_notouchuntil900 },
                progress.getAchievements());
        // The static reward level is derived from the stored level 3; it is not the stored level
        // itself.
        assertEquals(13, GameProgress.rewardLevel);
        assertTrue(GameProgress.rewardOneClaimed && !GameProgress.rewardTwoClaimed && !GameProgress.finished);
        ProgressStore.setLevel(activity, 10);
        // Only the constructor refreshes the statics, so finished becomes true only after the
        // rebuild with level 10.
        new GameProgress(activity);
        assertTrue(GameProgress.finished);
    }

    @Test
    public void advancingKeepsOneClaimAndMovesOnOnlyWithBoth() {
        ProgressStore.setLevel(activity, 2);
        new GameProgress(activity);
        // Setting the static claim directly stands for the claim being earned in play.
        GameProgress.rewardTwoClaimed = true;
        GameProgress.autoAdvance(activity);
        // One claim is stored but the level stays 2.
        assertEquals(2, ProgressStore.getLevel(activity));
        assertTrue(ProgressStore.isRewardTwoClaimed(activity));
        new GameProgress(activity);
        GameProgress.rewardOneClaimed = true;
        GameProgress.autoAdvance(activity);
        assertEquals(3, ProgressStore.getLevel(activity));
        // Moving on to level 3 clears both stored claims for the new level.
        assertFalse(ProgressStore.isRewardOneClaimed(activity) || ProgressStore.isRewardTwoClaimed(activity));
        ProgressStore.setLevel(activity, 10);
        new GameProgress(activity);
        GameProgress.autoAdvance(activity);
        // Level 10 is finished, so advancing leaves it at 10.
        assertEquals(10, ProgressStore.getLevel(activity));
    }

    @Test
    public void aCountedGoalIsMetAtItsCountAndUntrackedKindsCountNothing() {
        driver.startGame();
        Goals goals = driver.world().getObjectGoals();
        // At the starting level tanks are tracked for five kills; four reports fall one short.
        for (int i = 0; i < 4; i++)
            goals.report(Goals.TANK);
        // Planes are not tracked at this level, so this report counts nothing.
        goals.report(Goals.PLANE);
        assertFalse(GameProgress.rewardOneClaimed || GameProgress.rewardTwoClaimed);
        goals.report(Goals.TANK);
        // The fifth tank report meets the goal, whose slot is the second claim.
        assertTrue(GameProgress.rewardTwoClaimed);
        // Meeting a goal also starts the tracker that shows it.
        assertTrue(driver.world().getAchievementTracker().isBusy());
    }

    @Test
    public void theNoTouchGoalIsMetWithoutTapsUntil900AndLostWithOne() {
        ProgressStore.setLevel(activity, 3);
        driver.startGame();
        // At level 3, climbing with no taps claims the no-tap goal once the distance passes 900.
        assertTrue(driver.runUntil(() -> GameProgress.rewardTwoClaimed, 300, false));
        assertTrue(driver.world().getDistance() > 900L);
        // Pausing and then picking restart starts a new game, which clears the claim.
        driver.tap(427.0F, 764.0F);
        driver.tap(240.0F, 380.0F);
        // The restart cleared the claim, so it is false again.
        assertFalse(GameProgress.rewardTwoClaimed);
        driver.tap(240.0F, 400.0F);
        // This tap has already spent the no-tap goal, so passing 1000 does not claim it.
        driver.runUntil(() -> driver.world().getDistance() > 1000L, 300, false);
        assertFalse(GameProgress.rewardTwoClaimed);
    }

    @Test
    public void theScoreGoalIsMetWhenTheDistanceReachesIt() {
        ProgressStore.setLevel(activity, 1);
        driver.startGame();
        driver.world().addScore(4000);
        // 4000 of added score plus 30 frames of climbing still fall short of level 1's score goal.
        driver.frames(30);
        assertFalse(GameProgress.rewardOneClaimed);
        driver.world().addScore(1000);
        // Another 1000 of score makes the distance reach the goal within 200 frames.
        assertTrue(driver.runUntil(() -> GameProgress.rewardOneClaimed, 200, false));
    }
}
