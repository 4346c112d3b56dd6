package com.dalvolia.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animation frames; sizes are those of the current frame.
 */
public class Sprite {
    private final Texture[] frames;
    private int frame;

    public Sprite(TextureRegistry table, int[] ids) {
        frames = new Texture[ids.length];
        for (int i = 0; i < ids.length; i++)
            frames[i] = table.getTexture(ids[i]);
    }

    /**
     * Wraps modulo the frame count, so a running clock can be passed.
     */
    public void setFrame(int index) {
        frame = index % frames.length;
    }

    public float getWidth() {
        return frames[frame].getWidth();
    }

    public float getHeight() {
        return frames[frame].getHeight();
    }

    public void draw(GL10 gl) {
        frames[frame].draw(gl);
    }

    /**
     * Draws the frame with the middle of its lower edge at centerX, bottomY, mirrored left to right
     * when asked.
     */
    public void draw(GL10 gl, float centerX, float bottomY, boolean mirrored) {
        frames[frame].draw(gl, centerX, bottomY, mirrored);
    }
}
