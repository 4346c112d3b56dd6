/*
 * Keeps the player's level, two reward-claim flags and the sound switch in the private preferences
 * file "progress". Every getter reads the file afresh, and every setter commits at once.
 */
package com.dalvolia.ttup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved level, the claims of its two rewards and the sound setting.
 */
public class ProgressStore {
    private static final String LEVEL = "level";
    private static final String REWARD_ONE = "rewardOne";
    private static final String REWARD_TWO = "rewardTwo";
    private static final String SOUND = "sound";

    /**
     * Looks the file up on every call, so the class's static methods keep no state of their own.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        // commit() writes synchronously, so the value is stored before the call returns; setLevel
        // does the same.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getLevel(Context context) {
        // A level that was never saved reads as 0.
        return prefs(context).getInt(LEVEL, 0);
    }

    public static void setLevel(Context context, int level) {
        prefs(context).edit().putInt(LEVEL, level).commit();
    }

    public static boolean isRewardOneClaimed(Context context) {
        // A reward counts as unclaimed (false) until it is set; the second reward works the same
        // way.
        return prefs(context).getBoolean(REWARD_ONE, false);
    }

    public static void setRewardOneClaimed(Context context, boolean claimed) {
        put(context, REWARD_ONE, claimed);
    }

    public static boolean isRewardTwoClaimed(Context context) {
        return prefs(context).getBoolean(REWARD_TWO, false);
    }

    public static void setRewardTwoClaimed(Context context, boolean claimed) {
        put(context, REWARD_TWO, claimed);
    }

    public static boolean isSoundOn(Context context) {
        // Sound counts as on when it was never set.
        return prefs(context).getBoolean(SOUND, true);
    }

    public static void setSoundOn(Context context, boolean on) {
        put(context, SOUND, on);
    }
}
