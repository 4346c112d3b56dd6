package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;
import com.dalvolia.layout.LayoutConstants;

import javax.microedition.khronos.opengles.GL10;

/**
 * Enemy that waits startDelay time units, then flies in a straight line at constant velocity. It
 * removes itself once it is past the side edges or below bottomY. Positions are screen-relative;
 * getBounds and getTop add the camera.
 */
public class MammalStar2 implements Enemy {

	// Game context.
	private GameWorld context;
	
	// The wing.
	private Sprite sprite;
	
	// The bounds for the bitmap.
	private float minX, maxX, bottomY;
	
	// Position.
	private float x, y;
	
	// Velocity.
	private float velocityX, velocityY;
	
	// Flight control.
	private boolean released;
	
	// Counter for releasing.
	private float startDelay;
	private float elapsed;
	
	/**
	 * Constructor.
	 * @param game
	 */
	public MammalStar2(TextureTable game, GameWorld context) {
		
		this.context = context;
		
		// Load the wing bitmap.
		sprite = new Sprite(game, ResourceIds.BULLET_IDS);
		
		// Set out-of-screen bounds.
		minX = -sprite.getWidth() / 2.0F;
		// Removal limits lie half a sprite beyond each side edge, so the sprite is fully off
		// screen before removal.
		maxX = LayoutConstants.screenWidth + sprite.getWidth() / 2.0F;
		bottomY = -sprite.getHeight();
	}
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor#update()
	 */
	public void update() {
		
		if (!released) {
			// Update the counter.
			elapsed += context.getFrameDelta();
			
			// Should it be released immediately?
			if (!(elapsed > startDelay)) {
				return;
			}
			
			// Raise the flag.
			released = true;
			
			// Play a sound.
			context.playSound(SoundEffects.BOSS_BODY_BULLET);
		}
		
		// Update positions.
		x += velocityX * context.getFrameDelta();
		// Velocity is per time unit. Example: vx 0.35 and a time step of 16 move it 5.6 units.
		y += velocityY * context.getFrameDelta();
		
		// Out of boundary and thus retired.
		if (x < minX || x > maxX) {
			context.removeEnemy(this, false);
		} else if (y < bottomY) {
			context.removeEnemy(this, false);
		}
	}
	
	/**
	 * Reset dynamic parameters for re-use.
	 * @param x
	 * @param y
	 * @param vx
	 * @param vy
	 * @param delay
	 */
	public void reset(float x, float y, float vx, float vy, float delay) {
		
		this.x = x;
		this.y = y;
		this.velocityX = vx;
		this.velocityY = vy;
		// The release delay, in the same units as the time step.
		this.startDelay = delay;
		this.released = false;
		this.elapsed = 0;
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#getBounds(RectF)
	 */
	public void getBounds(RectF bounds) {
	
		// Enforce bounds.
		bounds.left = x - sprite.getWidth() / 2.0F;
		bounds.right = x + sprite.getWidth() / 2.0F;
		// The camera is added to move the screen-relative position into world coordinates for
		// collision.
		bounds.bottom = y + context.getScrollY();
		bounds.top = bounds.bottom + sprite.getHeight();
	}
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor#draw(GL10)
	 */
	public void draw(GL10 gl) {

		if (released) {
			gl.glPushMatrix();
			// The frame comes from global time, so every instance animates in step.
			sprite.setFrame((int) (context.getTime() / LayoutConstants.FRAME_DURATION));
			// minX is minus half the sprite width, so this translates to the sprite's left edge.
			gl.glTranslatef(x + minX, y, 0.0F);
			sprite.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getTop()
	 */
	public float getTop() {
		return context.getScrollY() + y - bottomY;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getHitSound()
	 */
	public ScoreType getHitSound() {
		return SoundEffects.HIT_BIRD;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getStarType()
	 */
	public StarType getStarType() {
		return StarType.Mammalstar;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getScoreValue()
	 */
	public int getScoreValue() {
		return 50;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getX()
	 */
	public float getX() {
		return x;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getY()
	 */
	public float getY() {
		return context.getScrollY() - bottomY / 2.0F + y;
	}
	
	/**
	 * Test if this instance is in-scene.
	 */
	public int getScreenState() {
		
		// Boundary check.
		if ((x - sprite.getWidth() / 2.0F) < LayoutConstants.screenWidth && (x + sprite.getWidth() / 2.0F) > 0
				// Fall check.
				&& (y + sprite.getHeight()) > 0 && y < LayoutConstants.screenHeight) {
			return 0;
		}
		
		return (y >= LayoutConstants.screenHeight) ? 1 : -1;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#isCollidable()
	 */
	public boolean isCollidable() {
		return false;
	}
}
