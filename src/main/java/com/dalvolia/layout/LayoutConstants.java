package com.dalvolia.layout;

/**
 * The fixed 480 x 800 layout. x runs right from the left screen edge and y up from its bottom; the
 * walls stand at sideMargin and screenWidth - sideMargin. Speeds are per millisecond.
 */
public class LayoutConstants {
    public static final float screenWidth = 480.0F;
    public static final float screenHeight = 800.0F;
    public static final float sideMargin = 40.0F;
    public static final float originX = sideMargin;
    public static final float leftEdge = sideMargin;
    public static final float centerX = screenWidth / 2.0F;
    // The climbing hero's centre, half its 53 wide sprite off a wall.
    public static final float climbLeftX = sideMargin + 26.0F;
    public static final float climbRightX = screenWidth - climbLeftX;
    // Screen height of the climbing hero's centre.
    public static final float heroBaseY = 200.0F;
    public static final float groundY = heroBaseY;
    public static final float jumpSpeed = 0.8F;
    public static final float stoneJumpSpeed = 0.5F;
    // Waterman's jump pose (bluemanfly) is 82 high, its pause pose (blueman) 80 x 100.
    public static final float watermanWidth = 80.0F;
    public static final float watermanFlyHeight = 82.0F;
    public static final float watermanPauseHeight = 100.0F;
    // The plane flies in at flightHeight above the view's lower edge; the band is 440 high.
    public static final float flightHeight = 600.0F;
    public static final float flightBase = 160.0F;
    public static final float entryLeftX = -sideMargin;
    public static final float entryRightX = screenWidth + sideMargin;
    // Fireman's waypoints, in screen coordinates.
    public static final float fireCenterX = centerX;
    public static final float pathXMin = 80.0F;
    public static final float pathXMax = 200.0F;
    public static final float pathYMin = 300.0F;
    public static final float pathYMax = 600.0F;
    public static final float pathBXMin = 200.0F;
    public static final float pathBXMax = 280.0F;
    public static final float pathBYMin = 450.0F;
    public static final float pathBYMax = 650.0F;
    public static final float pathDXMin = 80.0F;
    public static final float pathDXMax = 200.0F;
    public static final float pathDYMin = 250.0F;
    public static final float pathDYMax = 400.0F;
    // The wall machine's animation ends this far above the view's lower edge, at the hero's height.
    public static final float TRIGGER_DISTANCE = heroBaseY;
    public static final float SHELL_STAR_X = 320.0F;
    public static final float SHELL_STAR_FLIPPED_X = 160.0F;
    public static final long FRAME_DURATION = 50L;
    // Set once on the GL thread: the texture size limit is under 2048.
    public static boolean wideBackground = false;
}
