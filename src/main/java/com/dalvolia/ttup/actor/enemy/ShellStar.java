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
 * Static enemy at one of two fixed x positions picked by the flip flag. It is world-anchored and
 * its visibility check always reports -1.
 */
public class ShellStar implements Enemy {

	// Game context.
	private GameWorld context;
	
	// The imagery.
	private Sprite sprite;
	
	// Position.
	private long y;
	/**
	 * y is a world coordinate and is only set by place.
	 */
	private float x;
	
	// Status.
	private boolean flipped;
	
	/**
	 * Constructor.
	 */
	public ShellStar(TextureTable game, GameWorld context) {
		this.context = context;
		
		// Load bitmaps.
		sprite = new Sprite(game, ResourceIds.SHELL_EMPTY_IDS);
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#getBounds(RectF)
	 */
	public void getBounds(RectF bounds) {
		
		bounds.left = x - sprite.getWidth() / 2.0F;
		bounds.right = x + sprite.getWidth() / 2.0F;
		bounds.top = y + sprite.getHeight();
		bounds.bottom = y;		
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#update()
	 */
	public void update() {
		
		// One animation frame per 50 time units.
		sprite.setFrame((int) context.getTime() / 50);
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getTop()
	 */
	public float getTop() {
		// The top is a fixed 15 above y rather than the sprite height; draw's culling uses the
		// same 15.
		return y + 15L;
	}	
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getHitSound()
	 */
	public ScoreType getHitSound() {
		return SoundEffects.SHELL_ON;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getStarType()
	 */
	public StarType getStarType() {
		return StarType.Shellstar;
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
		return y;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getScreenState()
	 */
	public int getScreenState() {
		return -1;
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
		float relativeY = LayoutConstants.screenHeight;
		relativeY += context.getScrollY();
		// Drawn only while y is between camera − 15 and camera + screen height. Example: camera
		// 1000 and height 480 give 985 to 1480.
		relativeY -= y;
		
		// Occlusion removal.
		if (relativeY < 0) {
			return;
		} else if (relativeY - 15 > LayoutConstants.screenHeight) {
			return;
		}
		
		// Compute y value for the sprite.
		relativeY = LayoutConstants.screenHeight - relativeY;
		
		gl.glPushMatrix();
		// The sprite is mirrored unless flipped.
		sprite.draw(gl, x, relativeY, !flipped);
		gl.glPopMatrix();
	}
	
	/**
	 * Place the enemy star at the specified location.
	 * @param y
	 */
	public void place(long y, boolean flipped) {
		
		this.flipped = flipped;
		this.y = y;
		
		// Compute x position based on the flip flag.
		if (this.flipped) {
			x = LayoutConstants.SHELL_STAR_FLIPPED_X;
		} else {
			x = LayoutConstants.SHELL_STAR_X;
		}
	}
}
