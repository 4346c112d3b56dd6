/*
 * Holds ordered int id tables, one array per sprite group, each read by index.
 */
package com.dalvolia.ttup.config;

/**
 * Arrays keep the order listed, so index i is not always base + i. PLANE_ICON_IDS ends with 228,
 * and SCORE_IDS is not in ascending order.
 */
public class ResourceIds {

    /**
     * Ten entries; index 0 is 227 and index 9 is 228.
     */
    public static final int[] PLANE_ICON_IDS = new int[] { 227, 229, 230, 231,
            232, 233, 234, 235, 236, 228 };

    /**
     * Five consecutive ids, 320 to 324.
     */
    public static final int[] FIREMAN_READY_IDS = new int[] { 320, 321, 322, 323,
            324 };

    /**
     * Eight consecutive ids, 312 to 319.
     */
    public static final int[] FIREMAN_FLY_IDS = new int[] { 312, 313, 314, 315,
            316, 317, 318, 319 };

    /**
     * Ten consecutive ids, 302 to 311.
     */
    public static final int[] PLANE_IDS = new int[] { 302, 303, 304, 305,
            306, 307, 308, 309, 310, 311 };

    /**
     * A single entry, so any index but 0 is out of range.
     */
    public static final int[] WATERMAN_FLY_IDS = new int[] { 81 };
    
    /**
     * The only table that is not final, so the whole array can be replaced at runtime.
     */
    public static int[] SCORE_IDS = new int[] { 329, 327, 328, 326 };
    
    /**
     * Twelve consecutive ids, 213 to 224.
     */
    public static final int[] STONEMAN_IDS = new int[] { 213, 214, 215, 216,
            217, 218, 219, 220, 221, 222, 223, 224 };
    
    /**
     * Nine consecutive ids, 237 to 245.
     */
    public static final int[] TANK_ICON_IDS = new int[] { 237, 238, 239, 240,
            241, 242, 243, 244, 245 };
    /**
     * Seven consecutive ids, 124 to 130.
     */
    public static final int[] BULLET_IDS = new int[] { 124, 125, 126,
            127, 128, 129, 130 };

    /**
     * Twelve consecutive ids, 280 to 291.
     */
    public static final int[] MACHINE_IDS = new int[] { 280, 281,
            282, 283, 284, 285, 286, 287, 288, 289, 290, 291 };

    /**
     * Nine consecutive ids, 369 to 377.
     */
    public static final int[] TANK_IDS = new int[] { 369, 370, 371,
            372, 373, 374, 375, 376, 377 };

    public static final int[] BALCONY_IDS = new int[] { 50 };

    /**
     * Twenty consecutive ids, 61 to 80.
     */
    public static final int[] WATERMAN_IDS = new int[] { 61, 62, 63, 64, 65,
        66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80 };
    
    public static final int[] SHELL_EMPTY_IDS = new int[] { 338 };
}
