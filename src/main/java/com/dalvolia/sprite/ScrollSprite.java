package com.dalvolia.sprite;

import com.dalvolia.opengl.Texture;
import com.dalvolia.texture.SpriteInfo;

import javax.microedition.khronos.opengles.GL10;

/**
 * A tall sprite of which a viewport is shown. Its position y counts down from the top of the
 * screen, like the viewport's rows count down from the top of the sheet.
 */
public class ScrollSprite {
    private final SpriteInfo info;
    private float y;
    private float viewX;
    private float viewY;
    private float viewWidth;
    private float viewHeight;

    public ScrollSprite(SpriteInfo info) {
        this.info = info;
    }

    /**
     * Chooses the part of the sheet drawn: viewWidth x viewHeight from column x and row y. It is
     * drawn at column x of the screen, its lower edge on the screen's.
     */
    public void setViewport(float x, float y, float width, float height) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * The sprite scrolls up and down only, so dx is not kept.
     */
    public void move(float dx, float dy) {
        y += dy;
    }

    public float getBottom() {
        return y + info.height;
    }

    public void draw(GL10 gl, Texture texture) {
        // In the sprite's y-up terms the viewport starts this far above its lower edge.
        float fromBottom = info.height - viewY - viewHeight;
        gl.glPushMatrix();
        gl.glTranslatef(0.0F, -fromBottom, 0.0F);
        texture.draw(gl, info, viewX, fromBottom, viewWidth, viewHeight);
        gl.glPopMatrix();
    }
}
