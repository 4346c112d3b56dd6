package com.dalvolia.audio;

/**
 * A sound: a pooled one plays through a SoundPool at its rate, the unpooled one is looping music
 * played through a MediaPlayer.
 */
public class ScoreType {
    public final int rawId;
    public final boolean pooled;
    public final float rate;
    /**
     * The SoundPool's id once the sound is loaded.
     */
    public int soundId;

    public ScoreType(int rawId, boolean pooled, float rate) {
        this.rawId = rawId;
        this.pooled = pooled;
        this.rate = rate;
    }
}
