package com.dalvolia.ttup.actor;

/**
 * The kinds of star a destroyed enemy sends flying; each carries the id of its <name>_star image,
 * followed by <name>_star1..3.
 */
public enum StarType {
    Badguystar(46),
    Birdstar(57),
    Dartstar(146),
    Mammalstar(292),
    Shellstar(340);

    private final int starId;

    StarType(int starId) {
        this.starId = starId;
    }

    /**
     * Start and end frames are <name>_star1..3, the middle frame <name>_star.
     */
    public void apply(TrailEffect effect) {
        int[] ends = new int[] { starId + 1, starId + 2, starId + 3 };
        effect.setFrames(ends, ends, new int[] { starId });
    }
}
