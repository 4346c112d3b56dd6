/*
 * Draws a fading score label above a point for up to 1200 ms after show. The sprite is static, so
 * every popup draws with the sprite made by the latest constructor call, and draw sets its frame
 * on each call. finished tells the owner the popup can be dropped.
 */
package com.dalvolia.ttup.actor;

import android.graphics.RectF;

import com.dalvolia.opengl.Sprite;
import com.dalvolia.opengl.scene.SceneNode;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class ScorePopup implements SceneNode {
    private static Sprite scoreSprite;
    private GameWorld world;
    private float popupX;
    private float popupY;
    private int scoreValue;
    private boolean finished;
    private float alpha;
    private float fadeStep;
    private float elapsed;
    private float startTime;

    public ScorePopup(GameWorld world, TextureTable textures) {
        this.world = world;
        scoreSprite = new Sprite(textures, ResourceIds.SCORE_IDS);
        finished = false;
    }

    @Override
    public void update() {
    }

    public void show(float x, float y, int score) {
        popupX = x;
        popupY = y;
        scoreValue = score;
        startTime = world.getTime();
        finished = false;
        alpha = 1.0F;
        fadeStep = 0.04F;
    }

    @Override
    public void fillBounds(RectF rect) {
    }

    @Override
    public void draw(GL10 gl) {
        // A score of -1 marks the popup finished without drawing anything.
        if (scoreValue == -1)
            finished = true;
        if (finished)
            return;
        elapsed = world.getTime() - startTime;
        if (elapsed > 1200.0F) {
            finished = true;
            return;
        }
        // Alpha falls 0.04 per draw and is clamped at 0, so the label is invisible after 25 draws
        // even before the 1200 ms run out.
        if (alpha - fadeStep < 0.0F) alpha = 0.0F;
        else                    alpha -= fadeStep;
        int spriteFrame = 0;
        // Values 50, 100, 200 and 300 map to frames 0, 3, 1 and 2; any other value shows frame 0.
        switch (scoreValue) {
            case 50:
                spriteFrame = 0;
                break;
            case 100:
                spriteFrame = 3;
                break;
            case 200:
                spriteFrame = 1;
                break;
            case 300:
                spriteFrame = 2;
                break;
        }
        scoreSprite.setFrame(spriteFrame);
        gl.glPushMatrix();
        gl.glColor4f(alpha, alpha, alpha, alpha);
        // The label is centred on popupX with its top edge 10 units above popupY.
        gl.glTranslatef(popupX - scoreSprite.getWidth() / 2.0F, popupY + 10.0F - scoreSprite.getHeight(), 0.0F);
        scoreSprite.draw(gl);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPopMatrix();
    }

    public boolean isFinished() {
        return finished;
    }
}
