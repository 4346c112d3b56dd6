package com.dalvolia.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * A number drawn from a digit strip: cell d of the strip shows the digit d.
 */
public class DigitSprite {
    private final Texture strip;
    private final float cellWidth;
    private int[] digits = new int[0];
    private int count;

    public DigitSprite(TextureRegistry table, int id, int cells) {
        strip = table.getTexture(id);
        cellWidth = strip.getWidth() / cells;
    }

    /**
     * The first count entries of digits are drawn, left to right.
     */
    public void setDigits(int[] digits, int count) {
        this.digits = digits;
        this.count = count;
    }

    public void draw(GL10 gl) {
        for (int i = 0; i < count; i++) {
            float cell = digits[i] * cellWidth;
            gl.glPushMatrix();
            gl.glTranslatef(i * cellWidth - cell, 0.0F, 0.0F);
            strip.draw(gl, cell, 0.0F, cellWidth, strip.getHeight());
            gl.glPopMatrix();
        }
    }
}
