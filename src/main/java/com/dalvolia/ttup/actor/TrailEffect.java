/*
 * Animates a texture along a straight line for a set duration after a delay, switching between
 * start, middle and end frame sets. launch resets the motion and lets a StarType fill the frames
 * through setFrames. draw advances progress by the frame delta, or by the slow-motion delta when
 * slow motion is on, and then moves, picks a frame and draws. isFinished reports the end and
 * clears progress.
 */
package com.dalvolia.ttup.actor;

import android.graphics.RectF;

import com.dalvolia.opengl.Texture;
import com.dalvolia.opengl.scene.SceneNode;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class TrailEffect implements SceneNode {
    private float startLine;
    private int[] startFrames = new int[3];
    private float posX;
    private float startX;
    private float velocityY;
    private float startY;
    private float progress;
    private int[] endFrames = new int[3];
    private float posY;
    private float duration;
    private int[] midFrames = new int[1];
    private float velocityX;
    private TextureTable textures;
    private GameWorld gameClock;
    private boolean finished;
    private Texture sprite;
    private float elapsed;
    private int frameCode;

    public TrailEffect(GameWorld gameClock, TextureTable textures) {
        this.textures = textures;
        this.gameClock = gameClock;
    }

    private void updateProgress() {
        if (gameClock.isSlowMotion())
            elapsed = gameClock.getSlowFrameDelta();
        else
            elapsed = gameClock.getFrameDelta();
    }

    @Override
    public void update() {
    }

    public void launch(float startX, float startY, float startLine, float duration,
                       float velocityX, float velocityY, StarType starType) {
        this.posX = startX;
        this.startX = startX;
        this.posY = startY;
        this.startY = startY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.startLine = startLine;
        this.duration = duration;
        progress = 0.0F;
        finished = false;
        if (starType != null)
            starType.apply(this);
    }

    @Override
    public void fillBounds(RectF rect) {
    }

    @Override
    public void draw(GL10 gl) {
        // A frameCode of -1 finishes the effect at the next draw without drawing.
        if (frameCode == -1) {
            finished = true;
            return;
        }
        updateProgress();
        progress += elapsed;
        // Motion uses local time progress − startLine. For example, with startLine 100, progress
        // 150 and velocityX 0.5, posX is startX + 25.
        if (startLine < progress) {
            if (progress - startLine < duration) {
                posX = startX + velocityX * (progress - startLine);
                posY = startY + velocityY * (progress - startLine);
                // The first 80 units use startFrames, the last 100 use endFrames, and the rest use
                // midFrames. With a duration under 180 the start set wins the overlap because it
                // is checked first. Frames cycle every 30 ms of world time, modulo the set's
                // length.
                if (progress - startLine < 80.0F) {
                    int idx = (int) (gameClock.getTime() / 30L % startFrames.length);
                    sprite = gameClock.getImageLoader().loadTexture(textures, startFrames[idx]);
                } else if (progress - startLine > duration - 100.0F) {
                    int idx = (int) (gameClock.getTime() / 30L % endFrames.length);
                    sprite = gameClock.getImageLoader().loadTexture(textures, endFrames[idx]);
                } else {
                    int idx = (int) (gameClock.getTime() / 30L % midFrames.length);
                    sprite = gameClock.getImageLoader().loadTexture(textures, midFrames[idx]);
                }
                if (sprite != null) {
                    gl.glPushMatrix();
                    gl.glTranslatef(posX - sprite.getWidth() / 2.0F, posY - sprite.getHeight() / 2.0F, 0.0F);
                    sprite.draw(gl);
                    gl.glPopMatrix();
                }
            } else {
                finished = true;
            }
        }
    }

    public void setFrames(int[] startFrames, int[] endFrames, int[] midFrames) {
        this.startFrames = startFrames;
        this.endFrames = endFrames;
        this.midFrames = midFrames;
    }

    public boolean isFinished() {
        // Clears progress whenever it reports true, as well as when launch runs.
        if (finished)
            progress = 0.0F;
        return finished;
    }
}
