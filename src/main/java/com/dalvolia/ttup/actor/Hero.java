/*
 * Drives the player character as a small state machine: climbing a wall at one of two x positions,
 * jumping across in an arc, falling, or handing control to the world during a transformation.
 * update dispatches on state. tryJump starts a jump, moveInArc carries it, and land ends it when
 * the far wall is reached. Vertical position and world scroll move by the same amounts, so the
 * hero keeps its place on screen. Jump, land and fall all compute from motionStartTime and the
 * start values recorded with it. draw applies the flash, lets a held-by-star effect replace normal
 * drawing, and then draws the shell on top.
 */
package com.dalvolia.ttup.actor;

import android.graphics.RectF;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.opengl.Texture;
import com.dalvolia.opengl.scene.SceneNode;
import com.dalvolia.ttup.MainActivity;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.enemy.DangerObstacle;
import com.dalvolia.ttup.actor.enemy.MammalStar;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.config.SpriteAssets;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class Hero implements SceneNode {
    private GameWorld world;
    private float hitInsetLeft;
    private float jumpInsetTop;
    private Texture shell;
    private Sprite effectSprite;
    private int frameDuration;
    private long lastScaleTime;
    private float leftX;
    private float scale;
    private boolean flashing;
    private float rotation;
    private long motionStartTime;
    private float jumpStartX;
    private float rightX;
    private Sprite jumpSprite;
    private float hitInsetTop;
    private int[] segmentSprite;
    private float hitInsetBottom;
    private Sprite[] segmentSprites;
    private float effectOffsetY;
    private float effectOffsetX;
    private int[] segmentTime;
    private boolean[] segmentFacing;
    private float midX;
    private boolean skipNextDraw;
    private float jumpMaxX;
    private float posY;
    private Texture shellLight;
    private float jumpMinX;
    private boolean scaleGrowing;
    private long scaleIntervalMs;
    private boolean facingRight;
    private Texture effectTexture;
    private int stepCount;
    private float[][] segmentPos;
    private Sprite climbSprite;
    private Sprite fallSprite;
    private int rowCount;
    private float jumpStartY;
    private Sprite activeSprite;
    private float jumpStartOffset;
    private float flashSpeed;
    private float flashAlpha;
    private float flashDuration;
    private int fallFrame;
    private int fallTick;
    private float fallAccel;
    private boolean withShell;
    private int segmentCount;
    private int[] segmentOffsets;
    private boolean jumpScored;
    private float flashStartTime;
    private int maxSegments;
    private Sprite currentSprite;
    private float[] segmentAlpha;
    private float posX;
    private HeroState state = HeroState.Climb;

    public Hero(TextureTable textures, GameWorld world) {
        frameDuration = 30;
        this.world = world;
        leftX = LayoutConstants.climbLeftX;
        rightX = LayoutConstants.climbRightX;
        midX = LayoutConstants.centerX;
        posX = leftX;
        posY = LayoutConstants.heroBaseY + world.getScrollY();
        climbSprite = new Sprite(textures, SpriteAssets.climbFrames);
        fallSprite = new Sprite(textures, SpriteAssets.fallFrames);
        jumpSprite = new Sprite(textures, SpriteAssets.jumpFrames);
        shell = world.getImageLoader().loadTexture(textures, 337);
        shellLight = world.getImageLoader().loadTexture(textures, 339);
        effectSprite = new Sprite(textures, SpriteAssets.jetFireFrames);
        effectTexture = world.getImageLoader().loadTexture(textures, 325);
        effectOffsetY = -0.16203703F * effectSprite.getHeight();
        effectOffsetX = 0.020833334F * effectSprite.getWidth() + effectTexture.getWidth() / 2.0F;
        posY = LayoutConstants.heroBaseY + world.getScrollY();
        flashing = false;
        flashAlpha = 0.0F;
        fallFrame = 0;
        fallTick = 0;
        scaleIntervalMs = 30L;
        // The hit insets are fixed fractions of the sprite sizes, for example 5/53 of the climb
        // width on each side. fillBounds uses them to shrink the box.
        hitInsetLeft = climbSprite.getWidth() * 5.0F / 53.0F;
        hitInsetBottom = climbSprite.getHeight() * 10.0F / 77.0F;
        hitInsetTop = climbSprite.getHeight() * 17.0F / 77.0F;
        jumpInsetTop = jumpSprite.getHeight() * 5.0F / 39.0F;
        jumpMinX = LayoutConstants.originX + 0.09375F * LayoutConstants.screenWidth;
        jumpMaxX = LayoutConstants.screenWidth - jumpMinX;
        // Four trail rows read history slots 0, 5, 10 and 15 of a 16-slot history, with alphas
        // 0.2, 0.5, 0.8 and 1.0. Slot 15 is the newest, so older samples are fainter.
        segmentCount = 4;
        maxSegments = 16;
        segmentOffsets = new int[segmentCount];
        for (int i = 0; i < segmentCount; i++)
            segmentOffsets[i] = i * 5;
        segmentAlpha = new float[segmentCount];
        float alpha = 0.2F;
        for (int i = 0; i < segmentCount - 1; i++) {
            segmentAlpha[i] = alpha;
            alpha += 0.3F;
        }
        segmentAlpha[segmentCount - 1] = 1.0F;
        segmentPos = new float[maxSegments][2];
        for (int i = 0; i < segmentCount; i++) {
            segmentPos[i][1] = (segmentPos[i][0] = 0.0F);
        }
        segmentFacing = new boolean[maxSegments];
        segmentTime = new int[maxSegments];
        segmentSprite = new int[maxSegments];
        // Each history slot stores an index into this pair, given by the sprite argument of
        // addTrailSegment.
        segmentSprites = new Sprite[2];
        segmentSprites[0] = new Sprite(textures, ResourceIds.WATERMAN_FLY_IDS);
        segmentSprites[1] = new Sprite(textures, ResourceIds.WATERMAN_IDS);
        currentSprite = climbSprite;
    }

    /**
     * Moves up by frameDelta times climbSpeed and scrolls the world by the same amount. For
     * example, a delta of 16 at 0.4 moves 6.4 units. posX snaps to the wall on whichever side of
     * midX the hero is.
     */
    private void climbStep(float climbSpeed, float fromX, float toX, Sprite sprite) {
        float moveDist = world.getFrameDelta() * climbSpeed;
        posY += moveDist;
        world.scrollUp(moveDist);
        if (posX < midX) posX = fromX;
        else            posX = toX;
        currentSprite = sprite;
    }

    /**
     * Only with the shell and not held. Once per scaleIntervalMs, scale steps 0.015 between 0.4
     * and 0.6, about 14 steps per sweep, and rotation gains 10 degrees.
     */
    private void drawShell(float bottomY, GL10 gl) {
        if (world.isHeld() || !withShell) return;
        long elapsed = world.getTime() - lastScaleTime;
        if (elapsed > scaleIntervalMs) {
            if (scaleGrowing) {
                if (scale + 0.015F > 0.6F) {
                    scale = 0.6F;
                    scaleGrowing = !scaleGrowing;
                } else {
                    scale += 0.015F;
                }
            } else if (scale - 0.015F < 0.4F) {
                scale = 0.4F;
                scaleGrowing = !scaleGrowing;
            } else {
                scale -= 0.015F;
            }
            rotation += 10.0F;
            rotation %= 360.0F;
            lastScaleTime = world.getTime();
        }
        // shellBottom plus half the scaled shell height equals bottomY plus half the sprite
        // height. This puts the shell's centre on the hero sprite's centre at every scale.
        float shellBottom = bottomY - (shell.getHeight() * scale / 2.0F - currentSprite.getHeight() / 2.0F);
        gl.glPushMatrix();
        gl.glTranslatef(posX, shell.getHeight() * scale / 2.0F + shellBottom, 0.0F);
        gl.glScalef(scale, scale, 1.0F);
        gl.glRotatef(rotation, 0.0F, 0.0F, 1.0F);
        // Moving back by half the size after the scale and rotation makes the texture turn about
        // its own centre; the light is drawn at the same place without rotation.
        gl.glTranslatef(-shell.getWidth() / 2.0F, -shell.getHeight() / 2.0F, 0.0F);
        shell.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(posX, shellBottom + shell.getHeight() * scale / 2.0F, 0.0F);
        gl.glScalef(scale, scale, 1.0F);
        gl.glTranslatef(-shell.getWidth() / 2.0F, -shell.getHeight() / 2.0F, 0.0F);
        shellLight.draw(gl);
        gl.glPopMatrix();
    }

    /**
     * Moves posX toward the wall given by facingRight. On reaching or passing that wall it clamps
     * posX there and calls land(), skipping the rest of the arc step.
     */
    private void moveInArc(float jumpSpeed, float fromX, float toX, float maxRise, float riseSpeed, Sprite sprite) {
        float moveDist = world.getFrameDelta() * jumpSpeed;
        if (facingRight) {
            posX += moveDist;
            if (posX > toX) {
                posX = toX;
                land();
                return;
            }
        } else {
            posX -= moveDist;
            if (posX < fromX) {
                posX = fromX;
                land();
                return;
            }
        }
        // Position across the jump normalised to [-1, 1], giving a parabolic rise
        float t = (posX - (fromX + toX) / 2.0F) * 2.0F / (toX - fromX);
        float arcY = (1.0F - t * t) * maxRise;
        float riseDist = world.getFrameDelta() * riseSpeed;
        // The baseline rises at riseSpeed per time unit, the same rate as the scroll below, so
        // on screen only the arc moves.
        float baselineRise = (world.getTime() - motionStartTime) * riseSpeed;
        posY = arcY + jumpStartY + baselineRise;
        world.scrollUp(riseDist);
        currentSprite = sprite;
    }

    /**
     * Returns true only when it has drawn the hero itself, and draw then skips the normal sprite
     * and the shell. skipNextDraw suppresses the effect for just one call. While the hero is held,
     * the holder's star class picks the look: MammalStar draws the effect sprite, the hero, then
     * the effect texture over it; DangerObstacle draws the trail. Any other class falls through to
     * normal drawing.
     */
    private boolean drawEffect(GL10 gl) {
        if (skipNextDraw) {
            skipNextDraw = false;
            return false;
        }
        if (!world.isHeld()) return false;
        Class<?> enemyClass = world.getHolder().getStarClass();
        if (enemyClass.equals(MammalStar.class)) {
            float baseY = posY - world.getScrollY() - currentSprite.getHeight() / 2.0F;
            effectSprite.setFrame((int) (world.getTime() / LayoutConstants.FRAME_DURATION));
            gl.glPushMatrix();
            gl.glTranslatef(posX - effectOffsetX, effectOffsetY + baseY, 0.0F);
            effectSprite.draw(gl);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(posX - currentSprite.getWidth() / 2.0F, baseY, 0.0F);
            currentSprite.draw(gl);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(posX - effectOffsetX, baseY + effectOffsetY, 0.0F);
            effectTexture.draw(gl);
            gl.glPopMatrix();
            return true;
        }
        if (enemyClass.equals(DangerObstacle.class)) {
            // Draws the newest rowCount rows. For example, rowCount 2 gives i = 2 and 3, which
            // read slots 10 and 15 at alphas 0.8 and 1.0.
            for (int i = segmentCount - rowCount; i < segmentCount; i++) {
                int offset = segmentOffsets[i];
                gl.glPushMatrix();
                activeSprite = segmentSprites[segmentSprite[offset]];
                // All four colour channels take the alpha. The colour is reset to opaque white
                // afterwards so later draws are not tinted.
                gl.glColor4f(segmentAlpha[i], segmentAlpha[i], segmentAlpha[i], segmentAlpha[i]);
                activeSprite.setFrame(segmentTime[offset]);
                activeSprite.draw(gl, segmentPos[offset][0], segmentPos[offset][1], !segmentFacing[offset]);
                gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl.glPopMatrix();
            }
            return true;
        }
        return false;
    }

    /**
     * After 1000 ms from startFalling, it only reports to the world and stops moving. Otherwise
     * posY drops 0.2 per time unit while the world scrolls down half as far, so the hero slides
     * down the screen. Sideways drift runs only while the fall animation plays.
     */
    private void updateFall() {
        long elapsed = world.getTime() - motionStartTime;
        if (elapsed > 1000L) {
            world.onFallFinished();
            return;
        }
        float fallSpeed = 0.2F;
        float fallDist = world.getFrameDelta() * fallSpeed;
        posY -= fallDist;
        world.scrollDown(fallDist / 2.0F);
        if (elapsed < SpriteAssets.fallFrames.length * LayoutConstants.FRAME_DURATION) {
            // fallAccel is chosen so the drift equals half the distance between the walls when the
            // animation ends. At t = T: (W − 0.8T)/T² · T²/2 + 0.4T = W/2.
            float drift = elapsed * (fallAccel * elapsed) / 2.0F + 0.4F * elapsed;
            if (facingRight) posX = drift + jumpStartX;
            else             posX = jumpStartX - drift;
        }
        fallSprite.setFrame(fallFrame);
        currentSprite = fallSprite;
        // fallTick catches up with the time-based tick by at most one per update, and fallFrame
        // stops at the last frame.
        if (fallTick < world.getTime() / LayoutConstants.FRAME_DURATION) {
            fallTick++;
            if (fallFrame < SpriteAssets.fallFrames.length - 1)
                fallFrame++;
        }
    }

    @Override
    public void update() {
        // Any state not listed, such as Dispear, leaves the hero unchanged for the frame.
        switch (state) {
            case Climb: {
                climbSprite.setFrame((int) (world.getTime() / frameDuration));
                // Climb speed 0.4 equals the jump's riseSpeed and land()'s rate, so the
                // vertical pace is unchanged across a jump.
                climbStep(0.4F, leftX, rightX, climbSprite);
                break;
            }
            case Jump: {
                jumpSprite.setFrame((int) (world.getTime() / frameDuration));
                // A jump rises 40 units above its baseline at mid-crossing.
                moveInArc(LayoutConstants.jumpSpeed, leftX, rightX, 40.0F, 0.4F, jumpSprite);
                break;
            }
            case TransStoneman:
            case TransWaterman:
            case TransFireman:
                world.updateTransform();
                break;
            case Falldown:
                updateFall();
                break;
            default:
                break;
        }
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void moveAlongArc(float jumpSpeed, float fromX, float toX, float maxRise, float riseSpeed, Sprite sprite) {
        moveInArc(jumpSpeed, fromX, toX, maxRise, riseSpeed, sprite);
    }

    /**
     * Resets the trail to one visible row and seeds the newest slot. Older slots keep their
     * earlier values until shifted out. stepCount restarts so that new rows appear after every
     * five additions.
     */
    public void startTrail(float x, float y, int frame) {
        stepCount = 0;
        rowCount = 1;
        segmentPos[maxSegments - 1][0] = x;
        segmentPos[maxSegments - 1][1] = y;
        segmentTime[maxSegments - 1] = frame;
        segmentFacing[maxSegments - 1] = facingRight;
    }

    /**
     * Ends the jump in progress when a transformation takes the hero over.
     */
    public void resetMotion() {
        jumpScored = false;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setSprite(Sprite sprite) {
        this.currentSprite = sprite;
    }

    public void setFacingRight(boolean facingRight) {
        this.facingRight = facingRight;
    }

    /**
     * y grows upward here, so top is the larger value. The box uses posY without subtracting the
     * scroll. Climb boxes are trimmed on all sides in both facings, jump boxes only at the top,
     * and other states use the whole sprite.
     */
    @Override
    public void fillBounds(RectF rect) {
        if (getState() == HeroState.Climb && facingRight) {
            rect.left = (posX - currentSprite.getWidth() / 2.0F + hitInsetLeft);
            rect.right = (posX + currentSprite.getWidth() / 2.0F - hitInsetLeft);
            rect.top = (posY + currentSprite.getHeight() / 2.0F - hitInsetTop);
            rect.bottom = (posY - currentSprite.getHeight() / 2.0F + hitInsetBottom);
        } else if (getState() == HeroState.Climb && !facingRight) {
            rect.left = (posX - currentSprite.getWidth() / 2.0F + hitInsetLeft);
            rect.right = (posX + currentSprite.getWidth() / 2.0F - hitInsetLeft);
            rect.top = (posY + currentSprite.getHeight() / 2.0F - hitInsetTop);
            rect.bottom = (posY - currentSprite.getHeight() / 2.0F + hitInsetBottom);
        } else if (getState() == HeroState.Jump) {
            rect.left = (posX - currentSprite.getWidth() / 2.0F);
            rect.right = (posX + currentSprite.getWidth() / 2.0F);
            rect.top = (posY + currentSprite.getHeight() / 2.0F - jumpInsetTop);
            rect.bottom = (posY - currentSprite.getHeight() / 2.0F);
        } else {
            rect.left = (posX - currentSprite.getWidth() / 2.0F);
            rect.right = (posX + currentSprite.getWidth() / 2.0F);
            rect.top = (posY + currentSprite.getHeight() / 2.0F);
            rect.bottom = (posY - currentSprite.getHeight() / 2.0F);
        }
    }

    public void setState(HeroState state) {
        this.state = state;
    }

    /**
     * updateFlash runs once per draw, so flash speed is per drawn frame. The hero is drawn at
     * screen y (posY minus scroll), flipped when facing left, and the shell follows so it appears
     * on top.
     */
    @Override
    public void draw(GL10 gl) {
        updateFlash();
        if (drawEffect(gl)) return;
        float bottomY = posY - world.getScrollY() - currentSprite.getHeight() / 2.0F;
        gl.glPushMatrix();
        if (flashing) {
            gl.glColor4f(flashAlpha, flashAlpha, flashAlpha, flashAlpha);
            currentSprite.draw(gl, posX, bottomY, !facingRight);
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        } else {
            currentSprite.draw(gl, posX, bottomY, !facingRight);
        }
        gl.glPopMatrix();
        drawShell(bottomY, gl);
    }

    /**
     * Stops any power, starts a slow flash of 0.045 per draw for about 1111 ms, returns to Climb,
     * and then calls the world's respawn begin and end in that order.
     */
    public void respawn() {
        stopPower();
        flashStartTime = world.getTime();
        flashing = true;
        flashSpeed = 0.045F;
        flashDuration = 1111.1111F;
        state = HeroState.Climb;
        world.beginRespawn();
        world.endRespawn();
    }

    /**
     * Shifts the history one slot toward index 0, dropping the oldest entry, and writes the new
     * sample into the last slot with a frame index taken from world time. For example, after
     * startTrail the fifth call shows a second row, and the fifteenth shows all four.
     */
    public void addTrailSegment(float x, float y, int sprite) {
        // Every 5 segments another trail row becomes visible, up to segmentCount rows
        if (rowCount != segmentCount) {
            if (stepCount + 1 == 5) {
                stepCount = 0;
                rowCount++;
            } else stepCount++;
        }
        for (int i = 0; i < maxSegments - 1; i++) {
            segmentPos[i][0] = segmentPos[i + 1][0];
            segmentPos[i][1] = segmentPos[i + 1][1];
            segmentFacing[i] = segmentFacing[i + 1];
            segmentTime[i] = segmentTime[i + 1];
            segmentSprite[i] = segmentSprite[i + 1];
        }
        segmentPos[maxSegments - 1][0] = x;
        segmentPos[maxSegments - 1][1] = y;
        segmentFacing[maxSegments - 1] = facingRight;
        segmentTime[maxSegments - 1] = (int) (world.getTime() / LayoutConstants.FRAME_DURATION);
        segmentSprite[maxSegments - 1] = sprite;
    }

    /**
     * Power-up types 0, 1 and 2 stop the stone, water and fire powers. Other types, or no active
     * power, do nothing.
     */
    public void stopPower() {
        if (!world.getPowerUp().isActive()) return;
        switch (world.getPowerUp().getType()) {
            case 0:
                world.getStonePower().stop();
                break;
            case 1:
                world.getWaterPower().stop();
                break;
            case 2:
                world.getFirePower().stop();
                break;
            default:
                break;
        }
    }

    public void skipNextDraw() {
        skipNextDraw = true;
    }

    public HeroState getState() {
        return state;
    }

    /**
     * Returns true only when a jump starts from Climb. The recorded start y, x, time and scroll
     * let moveInArc and land work from elapsed time. A call during a jump, once the hero is within
     * the margin near the wall it heads to, sets jumpScored. land then skips the landing sound and
     * calls checkGameOver.
     */
    public boolean tryJump() {
        if (state == HeroState.Jump) {
            if ((posX < jumpMinX && !facingRight) ||
                (posX > jumpMaxX && facingRight)) {
                if (!jumpScored) {
                    jumpScored = true;
                }
            }
            return false;
        }
        if (state != HeroState.Climb) {
            return false;
        }
        if (state == HeroState.Climb) {
            state = HeroState.Jump;
        }
        facingRight = !facingRight;
        jumpStartY = posY;
        jumpStartX = posX;
        motionStartTime = world.getTime();
        jumpStartOffset = world.getScrollY();
        return true;
    }

    /**
     * Facing is set toward the centre, so the sideways drift in updateFall carries the hero
     * inward. fallTick starts at the current tick, so frames advance from now.
     */
    public void startFalling() {
        flashing = false;
        world.playSound(SoundEffects.DIE);
        if (posX < midX) facingRight = true;
        else            facingRight = false;
        state = HeroState.Falldown;
        jumpStartY = posY;
        jumpStartX = posX;
        motionStartTime = world.getTime();
        fallAccel = rightX - leftX - 0.8F * SpriteAssets.fallFrames.length * LayoutConstants.FRAME_DURATION;
        fallAccel /= SpriteAssets.fallFrames.length * LayoutConstants.FRAME_DURATION
                * (SpriteAssets.fallFrames.length * LayoutConstants.FRAME_DURATION);
        fallTick = (int) (world.getTime() / LayoutConstants.FRAME_DURATION);
    }

    /**
     * Whatever the state, any power is stopped. posY and the scroll are then recomputed at 0.4 per
     * time unit since motionStartTime, the climb rate, as if the hero had climbed the whole time.
     * For example, 500 ms after the jump started, posY is 200 above jumpStartY. checkGameOver runs
     * only when back in Climb after a scored jump.
     */
    public void land() {
        switch (state) {
            case Jump:
                state = HeroState.Climb;
                if (!jumpScored)
                    world.playSound(SoundEffects.LAND);
                break;
            case TransStoneman:
                world.onStonemanLanded();
                break;
            default:
                break;
        }
        stopPower();
        float climbDist = (world.getTime() - motionStartTime) * 0.4F;
        posY = jumpStartY + climbDist;
        world.setScrollY(climbDist + jumpStartOffset);
        if (state == HeroState.Climb && jumpScored) {
            ((MainActivity) world.getContext()).checkGameOver();
            jumpScored = false;
        }
    }

    /**
     * The pulse starts at the largest scale, 0.6, shrinking, with no rotation and its timer
     * starting now.
     */
    public void takeShell() {
        withShell = true;
        lastScaleTime = world.getTime();
        scale = 0.6F;
        rotation = 0.0F;
        scaleGrowing = false;
        world.playSound(SoundEffects.SHELL_ON);
    }

    /**
     * Follows the loss of the shell with a 500 ms flash.
     */
    public void loseShell() {
        world.playSound(SoundEffects.SHELL_OFF);
        withShell = false;
        flashing = true;
        flashStartTime = world.getTime();
        flashSpeed = 0.1F;
        flashDuration = 500.0F;
    }

    public boolean hasShell() {
        return withShell;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public boolean isFacingRight() {
        return facingRight;
    }

    /**
     * Alpha rises by flashSpeed on each call, capped at 1, until flashDuration ms after
     * flashStartTime; then the flash ends and alpha returns to 0. For example, loseShell's 0.1
     * reaches full alpha after 10 calls.
     */
    public void updateFlash() {
        if (flashing) {
            if (world.getTime() - flashStartTime < flashDuration) {
                if (flashAlpha + flashSpeed > 1.0F)
                    flashAlpha = 1.0F;
                else
                    flashAlpha += flashSpeed;
            } else {
                flashing = false;
                flashAlpha = 0.0F;
            }
        }
    }
}
