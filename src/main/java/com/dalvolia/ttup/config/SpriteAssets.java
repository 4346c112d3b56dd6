/*
 * Holds seven fixed arrays of texture ids, each a run of consecutive ascending numbers: 16 climb,
 * 4 jump, 5 fall, 15 jet-fire, 2 scroll, 4 boss-ice and 19 spike ids.
 */
package com.dalvolia.ttup.config;

/**
 * Frame ids of the hero, the banner and two enemies, in TextureTable order.
 */
public class SpriteAssets {

    /**
     * The arrays are public and shared, so writing to an element changes it for every reader.
     */
    public static final int[] climbFrames = new int[] { 353, 354, 355, 356, 357, 358, 359, 360,
            361, 362, 363, 364, 365, 366, 367, 368 };

    public static final int[] jumpFrames = new int[] { 349, 350, 351, 352 };

    public static final int[] fallFrames = new int[] { 344, 345, 346, 347, 348 };

    public static final int[] jetFireFrames = new int[] { 246, 247, 248, 249, 250, 251, 252, 253,
            254, 255, 256, 257, 258, 259, 260 };

    public static final int[] scrollFrames = new int[] { 55, 56 };

    public static final int[] bossBodyIceFrameIds = new int[] { 100, 101, 102, 103 };

    public static final int[] spikeFrameIds = new int[] { 261, 262, 263, 264, 265, 266, 267,
            268, 269, 270, 271, 272, 273, 274, 275, 276, 277, 278, 279 };
}
