/*
 * Counts reported kinds of game events against per-level goals and reports each met goal to
 * GameProgress. The level setup picks kinds with the watch and track methods, which record a
 * reward slot and a needed count; report() then raises the kind's count and hands the slot to
 * award() at the moment the count reaches that number. All three arrays are indexed by the kind
 * constants 0 to 13, so any other kind throws ArrayIndexOutOfBoundsException. A separate touched
 * flag, cleared by resetTouchState() and set by noteTouch(), backs isActive() for goals that need
 * the player not to tap.
 */
package com.dalvolia.ttup.world;

import com.dalvolia.ttup.config.GameProgress;

import java.util.Arrays;

/**
 * The level's goals that count things done in a game. Each tracked kind awards its reward slot (0
 * or 1) once reported the needed number of times; kinds that are not tracked count nothing.
 */
public class Goals {
    public static final int TANK = 0;
    public static final int PLANE = 1;
    public static final int DART = 2;
    public static final int OBSTACLE = 3;
    public static final int SHELL = 4;
    public static final int ICE_AVATAR = 5;
    public static final int STONE_AVATAR = 6;
    public static final int FIRE_AVATAR = 7;
    public static final int ARM = 8;
    public static final int ARM_PERFECT = 9;
    public static final int BODY = 10;
    public static final int BODY_PERFECT = 11;
    public static final int HEAD = 12;
    public static final int LASER = 13;

    private final GameProgress progress;
    /**
     * Reward slot per kind; -1, set in the constructor, marks a kind as untracked, and report()
     * ignores it.
     */
    private final int[] slots = new int[14];
    /**
     * Count a tracked kind must reach; a value of 0 or less is never met, because the first report
     * already makes the count 1.
     */
    private final int[] needed = new int[14];
    /**
     * Reports seen per tracked kind; untracked kinds stay at 0 because the slot check
     * short-circuits before the increment.
     */
    private final int[] counts = new int[14];
    private boolean touched;

    public Goals(GameProgress progress) {
        this.progress = progress;
        Arrays.fill(slots, -1);
    }

    /**
     * Tracking a kind again replaces its slot and target but keeps any count already made.
     */
    private void track(int kind, int slot, int count) {
        slots[kind] = slot;
        needed[kind] = count;
    }

    /**
     * Counts one of kind; the count that meets the goal awards it.
     */
    public void report(int kind) {
        // The test is equality, not "at least", so the goal is awarded once. For example, with
        // needed 5 the fifth report awards and the sixth and later reports go past 5 without
        // awarding again.
        if (slots[kind] >= 0 && ++counts[kind] == needed[kind])
            award(slots[kind]);
    }

    public void award(int slot) {
        progress.triggerAchievement(slot);
    }

    public void resetTouchState() {
        touched = false;
    }

    public void noteTouch() {
        touched = true;
    }

    /**
     * True while there has been no tap since resetTouchState().
     */
    public boolean isActive() {
        return !touched;
    }

    public void watchIceAvatar(int slot) {
        track(ICE_AVATAR, slot, 1);
    }

    public void watchStoneAvatar(int slot) {
        track(STONE_AVATAR, slot, 1);
    }

    public void watchFireAvatar(int slot) {
        track(FIRE_AVATAR, slot, 1);
    }

    public void trackTankKills(int slot, int count) {
        track(TANK, slot, count);
    }

    public void trackPlaneKills(int slot, int count) {
        track(PLANE, slot, count);
    }

    public void trackDartKills(int slot, int count) {
        track(DART, slot, count);
    }

    public void trackShellsEarned(int slot, int count) {
        track(SHELL, slot, count);
    }

    public void trackObstacleDestroys(int slot, int count) {
        track(OBSTACLE, slot, count);
    }

    public void trackArmKill(int slot) {
        track(ARM, slot, 1);
    }

    public void trackArmPKill(int slot) {
        track(ARM_PERFECT, slot, 1);
    }

    public void trackBodyKill(int slot) {
        track(BODY, slot, 1);
    }

    public void trackBodyPKill(int slot) {
        track(BODY_PERFECT, slot, 1);
    }

    public void trackHeadKill(int slot) {
        track(HEAD, slot, 1);
    }

    public void trackLaserKill(int slot) {
        track(LASER, slot, 1);
    }
}
