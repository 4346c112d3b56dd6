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
 * World-anchored enemy on one side of the screen. Once the camera comes within triggerDistance
 * below it, it plays the transition frames once and holds the last one.
 */
public class BadguyStar implements Enemy {
	
	// Game context.
	private GameWorld context;
	
	// The bitmap.
	private Sprite sprite;
	
	// The lower bound to trigger the animation daemon.
	private float triggerDistance;
	
	// Position.
	private float x;
	private long y;
	
	// Tail offset.
	private float tailOffset;
	
	// Horizontal bounds.
	private float startX, endX;
	
	// The top edge of the sky.
	private float topEdge;
	
	// The right edge of the sky.
	private float rightEdge;

	// Sprite height.
	private float height;
	
	// Status.
	private boolean flipped;
	private boolean triggered;
	
	// Animation control.
	private int frameIndex;
	private int startStep;
	
	/**
	 * Constructor.
	 * @param game
	 */
	public BadguyStar(TextureTable game, GameWorld context) {

		// Load the image.
		sprite = new Sprite(game, ResourceIds.MACHINE_IDS);

		// The transition distance before actual animation.
		triggerDistance = LayoutConstants.TRIGGER_DISTANCE + ResourceIds.MACHINE_IDS.length * LayoutConstants.FRAME_DURATION * 0.4F;
		
		this.context = context;
		
		// Retrieve boundaries.
		rightEdge = LayoutConstants.screenWidth;
		topEdge = LayoutConstants.screenHeight;
		
		// Figure out the horizontal span.
		startX = LayoutConstants.sideMargin + sprite.getWidth() / 2.0F - 0.23529412F * sprite.getWidth();
		// startX and endX are mirror images about the screen centre.
		endX = rightEdge - startX;
		
		// Compute the bounds.
		height = sprite.getHeight();
		// This width is cut from the hit box on one side; which side follows flipped.
		tailOffset = 0.3493976F * sprite.getWidth();
	}
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor#getBounds(RectF)
	 */
	public void getBounds(RectF bounds) {

		if (flipped) {
			bounds.left = x - sprite.getWidth() / 2.0F;
			bounds.right = x + sprite.getWidth() / 2.0F - tailOffset;
		} else {
			bounds.left = x - sprite.getWidth() / 2.0F + tailOffset;
			bounds.right = x + sprite.getWidth() / 2.0F;
		}
		bounds.top = y + sprite.getHeight();
		bounds.bottom = y;
	}	
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor#update()
	 */
	public void update() {

		// Once the last frame is reached, update does nothing more and the sprite stays on that
		// frame.
		if (frameIndex != ResourceIds.MACHINE_IDS.length - 1) {

			if (!triggered) {
				// Triggers once the camera rises past y − triggerDistance; until then frame 0 is
				// shown.
				if (context.getScrollY() > y - triggerDistance) {
					triggered = true;
					startStep = (int) (context.getTime() / LayoutConstants.FRAME_DURATION);
				}
				
				sprite.setFrame(0);
			} else {
				// At most one frame per update, one per 50-unit step since the trigger; frameIndex
				// never passes the last frame.
				if (startStep < (int) (context.getTime() / LayoutConstants.FRAME_DURATION)) {
					if (frameIndex < ResourceIds.MACHINE_IDS.length - 1) {
						startStep++;
						frameIndex++;
					}
				}
				sprite.setFrame(frameIndex);
			}
		}
	}
	
	/**
	 * Place the enemy star at the specified location.
	 * @param y
	 */
	public void place(long y, boolean flipped) {
		
		// Update parameters.
		this.y = y;
		this.flipped = flipped;
		
		// Compute x position based on the flip flag.
		if (this.flipped) {
			// Flipped stars sit on the left at startX, others on the right at endX.
			x = startX;
		} else {
			x = endX;
		}
		
		// Reset status.
		triggered = false;
		frameIndex = 0;
		startStep = 0;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getTop()
	 */
	public float getTop() {
		return y + height;
	}			
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getHitSound()
	 */
	public ScoreType getHitSound() {
		return SoundEffects.HIT_BADGUY;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getStarType()
	 */
	public StarType getStarType() {
		return StarType.Badguystar;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getScoreValue()
	 */
	public int getScoreValue() {
		return 300;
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
		return y + sprite.getHeight() / 2.0F;
	}
	
	/**
	 * Test the visibility of this enemy star.
	 */
	public int getScreenState() {
		
		// Boundary check.
		if ((x - sprite.getWidth() / 2.0F) < rightEdge && (x + sprite.getWidth() / 2.0F) > 0
				// Fall check.
				&& (y + sprite.getHeight()) > context.getScrollY() && y < (context.getScrollY() + topEdge)) {
			return 0;
		}
		
		return (y >= (context.getScrollY() + topEdge)) ? 1 : -1;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#isCollidable()
	 */
	public boolean isCollidable() {
		return true;
	}	

	/**
	 * @see com.dalvolia.opengl.scene.Actor#draw(GL10)
	 */
	public void draw(GL10 gl) {
		
		// Compute relative y coordinate.
		float relativeY = topEdge;
		relativeY += context.getScrollY();
		// Drawn only while y is between camera − height and camera + screen height.
		relativeY -= y;
		
		// Occlusion removal.
		if (relativeY < 0) {
			return;
		} else if (relativeY - height > topEdge) {
			return;
		}
		
		// Compute y value for the sprite.
		relativeY = topEdge - relativeY;

		// Render the sprite.
		gl.glPushMatrix();
		sprite.draw(gl, x, relativeY, !flipped);
		gl.glPopMatrix();
	}	
}
