package com.dalvolia.opengl.scene;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

/**
 * A part of the scene that is updated and drawn; fillBounds gives its y-up bounds.
 */
public interface SceneNode {
    void update();

    void fillBounds(RectF rect);

    void draw(GL10 gl);
}
