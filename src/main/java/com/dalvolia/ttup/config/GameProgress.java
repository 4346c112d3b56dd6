/*
 * Tracks the player's level and the two achievement goals of that level, keeping the live state in
 * static fields shared by all instances. The constructor loads the stored level and claim flags
 * from ProgressStore. applyProgress then registers the still-open goals on a GameWorld, which
 * triggerAchievement needs because it queues through that world. autoAdvance writes claims back to
 * ProgressStore and, once both are stored as claimed, stores the next level. A stored level of 10
 * counts as finished, and both applyProgress and autoAdvance then do nothing.
 */
package com.dalvolia.ttup.config;

import android.app.Activity;

import com.dalvolia.ttup.ProgressStore;
import com.dalvolia.ttup.world.GameWorld;

public class GameProgress {

    public static int level = 0;
    /**
     * True only when the stored level is 10.
     */
    public static boolean finished = false;
    /**
     * Cleared by load and set by autoAdvance once the stored level has been advanced.
     */
    public static boolean saved = false;
    /**
     * Set by load to level + 10; level 3 gives 13.
     */
    public static int rewardLevel;
    public static boolean rewardOneClaimed;
    public static boolean rewardTwoClaimed;
    
    private Activity activity;
    private Achievement[] achievements;
    private GameWorld game;

    public GameProgress(Activity activity) {
        this.activity = activity;
        achievements = new Achievement[2];
        load(ProgressStore.isRewardOneClaimed(activity), ProgressStore.isRewardTwoClaimed(activity));
    }

    /**
     * Synchronized on the class, so calls run one at a time. Only the stored level changes here,
     * not the static level, so the new level takes effect at the next load. Stored claims are only
     * ever set to true here, except when the level advances.
     */
    public static synchronized void autoAdvance(Activity activity) {
        if (!finished) {
            if (rewardOneClaimed) {
                ProgressStore.setRewardOneClaimed(activity, true);
            }
            if (rewardTwoClaimed) {
                ProgressStore.setRewardTwoClaimed(activity, true);
            }
            // both goals of the level done: move on to the next level
            if (ProgressStore.isRewardOneClaimed(activity)
                    && ProgressStore.isRewardTwoClaimed(activity)) {
                // Example: level 4 with both claims stored writes level 5 and clears both stored
                // flags, so the new level starts with both goals open.
                ProgressStore.setLevel(activity, level + 1);
                ProgressStore.setRewardOneClaimed(activity, false);
                ProgressStore.setRewardTwoClaimed(activity, false);
                saved = true;
            }
        }
    }

    /**
     * order 0 marks the first claim and any other value the second. The index is level*2+order, so
     * level 2 with order 1 queues ORDER[5], A_desObsticle1. applyProgress must have run first,
     * since it sets game.
     */
    public void triggerAchievement(int order) {
        game.getAchievementTracker().queue(
                Achievement.ORDER[level * 2 + order]);
        if (order == 0) {
            rewardOneClaimed = true;
        } else {
            rewardTwoClaimed = true;
        }
    }

    // registers the goals of the current level that are still open
    public void applyProgress(GameWorld gameWorld) {
        // Kept even when finished, so triggerAchievement can still reach the world.
        game = gameWorld;
        if (!finished) {
            // In each case the first call passes slot 0 and the second slot 1, and a slot is
            // skipped once its claim flag is set.
            switch (level) {
            case 0:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().watchIceAvatar(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackTankKills(1, 5);
                }
                break;
            case 1:
                if (!rewardOneClaimed) {
                    game.getScoreGoals().scheduleBonus(5000L, 0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackShellsEarned(1, 1);
                }
                break;
            case 2:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().trackArmKill(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackObstacleDestroys(1, 3);
                }
                break;
            case 3:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().trackDartKills(0, 15);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().resetTouchState();
                    game.getScoreGoals().queueBonus(1);
                }
                break;
            case 4:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().trackBodyKill(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackShellsEarned(1, 5);
                }
                break;
            case 5:
                if (!rewardOneClaimed) {
                    game.getScoreGoals().scheduleBonus(20000L, 0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackArmPKill(1);
                }
                break;
            case 6:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().watchStoneAvatar(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackObstacleDestroys(1, 7);
                }
                break;
            case 7:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().trackBodyPKill(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackPlaneKills(1, 20);
                }
                break;
            case 8:
                if (!rewardOneClaimed) {
                    game.getObjectGoals().trackHeadKill(0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().trackLaserKill(1);
                }
                break;
            case 9:
                if (!rewardOneClaimed) {
                    game.getScoreGoals().scheduleBonus(99999L, 0);
                }
                if (!rewardTwoClaimed) {
                    game.getObjectGoals().watchFireAvatar(1);
                }
                break;
            // Levels outside 0 to 9 register nothing.
            default:
                break;
            }
        }
    }

    /**
     * The level is re-read from ProgressStore, but the claim flags come from the arguments. At
     * level 10 the claim flags and achievement slots keep their earlier values. Expects a stored
     * level from 0 to 10, since level 11 would index ORDER at 22, past its 20 entries.
     */
    public void load(boolean firstFinished, boolean secondFinished) {
        level = ProgressStore.getLevel(activity);
        saved = false;
        rewardLevel = level + 10;
        if (level == 10) {
            finished = true;
        } else {
            finished = false;
            achievements[0] = Achievement.ORDER[level * 2];
            achievements[1] = Achievement.ORDER[level * 2 + 1];

            rewardOneClaimed = firstFinished;
            rewardTwoClaimed = secondFinished;
        }
    }

    /**
     * Returns the live array, whose two slots hold the current level's achievements.
     */
    public Achievement[] getAchievements() {
        return achievements;
    }
}
