package com.dalvolia.opengl.scene;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something in the scene that moves, can be hit and is drawn. Bounds are y-up: top is the larger y.
 */
public interface Actor {
    void update();

    void getBounds(RectF bounds);

    void draw(GL10 gl);
}
