/*
 * Draws one texture tileCount times in a row from the current origin, each copy one tile width
 * right of the last; a count of 0 or less draws nothing.
 */
package com.dalvolia.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * One image repeated in a row.
 */
public class ParticleSet {
    private final Texture tile;
    private int tileCount = 1;

    public ParticleSet(TextureRegistry table, int id) {
        tile = table.getTexture(id);
    }

    public float getTileWidth() {
        return tile.getWidth();
    }

    public float getTileHeight() {
        return tile.getHeight();
    }

    public void setTileCount(int count) {
        tileCount = count;
    }

    public void draw(GL10 gl) {
        // The pushed matrix takes back the shifts made by the loop.
        gl.glPushMatrix();
        for (int i = 0; i < tileCount; i++) {
            tile.draw(gl);
            gl.glTranslatef(tile.getWidth(), 0.0F, 0.0F);
        }
        gl.glPopMatrix();
    }
}
