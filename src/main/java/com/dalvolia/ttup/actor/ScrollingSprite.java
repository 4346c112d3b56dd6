/*
 * Draws an animated sprite that scrolls with the world while the world's scroller flag is set, and
 * clears the flag once the sprite has passed off the bottom. scrollOffset fixes where it sits
 * relative to the scroll.
 */
package com.dalvolia.ttup.actor;

import android.graphics.RectF;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.opengl.scene.SceneNode;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.config.SpriteAssets;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class ScrollingSprite implements SceneNode {
    private GameWorld world;
    private Sprite sprite;
    private float scrollOffset;
    private float spriteX;

    public ScrollingSprite(TextureTable textures, GameWorld world) {
        this.world = world;
        sprite = new Sprite(textures, SpriteAssets.scrollFrames);
        spriteX = LayoutConstants.originX;
    }

    @Override
    public void update() {
    }

    public void setScrollOffset(float offset) {
        scrollOffset = offset;
    }

    @Override
    public void fillBounds(RectF rect) {
    }

    @Override
    public void draw(GL10 gl) {
        // The frame advances every 100 ms of world time even while hidden.
        sprite.setFrame((int) (world.getTime() / 100L));
        if (!world.isScrollerVisible()) return;
        // For example, with a screen height of 800 and an offset of 1000, a scroll of 100 gives
        // screenY −100, so nothing is drawn. A scroll of 300 gives 100, drawn at glY 700.
        float screenY = world.getScrollY() + LayoutConstants.screenHeight - scrollOffset;
        if (screenY < 0.0F || screenY > LayoutConstants.screenHeight + sprite.getHeight()) {
            if (screenY > LayoutConstants.screenHeight + sprite.getHeight())
                world.setScrollerVisible(false);
            return;
        }
        float glY = LayoutConstants.screenHeight - screenY;
        gl.glPushMatrix();
        gl.glTranslatef(spriteX, glY, 0.0F);
        sprite.draw(gl);
        gl.glPopMatrix();
    }
}
