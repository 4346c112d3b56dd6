package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Wall obstacle at a world height on one wall. Once it comes into view its thorns stretch out from
 * the base toward the middle over STRETCH_TIME, and the hit box grows with them.
 */
public class DangerObstacle implements Enemy {

	// Time the thorns take to stretch out fully.
	private static final float STRETCH_TIME = 300.0F;

	// Game context.
	private GameWorld context;

	// The base on the wall and its thorns.
	private Texture base;
	private Texture thorns;

	// Position: x is the middle of the base, y its lower edge in the world.
	private float x;
	private long y;

	// Status: flipped obstacles stand on the left wall.
	private boolean flipped;
	private boolean stretching;

	// Part of the thorns stretched out, 0 to 1.
	private float stretch;

	/**
	 * Constructor.
	 */
	public DangerObstacle(TextureTable game, GameWorld context) {
		this.context = context;

		// Load bitmaps.
		base = context.getImageLoader().loadTexture(game, 296);
		thorns = context.getImageLoader().loadTexture(game, 297);
	}

	/**
	 * Place the obstacle at the specified height.
	 * @param y
	 */
	public void place(long y, boolean flipped) {
		this.y = y;
		this.flipped = flipped;
		if (flipped) {
			x = LayoutConstants.sideMargin + base.getWidth() / 2.0F;
		} else {
			x = LayoutConstants.screenWidth - LayoutConstants.sideMargin - base.getWidth() / 2.0F;
		}
		stretching = false;
		stretch = 0.0F;
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#update()
	 */
	public void update() {
		if (!stretching) {
			// The thorns start out once the base shows at the top of the view.
			if (context.getScrollY() + LayoutConstants.screenHeight > y) {
				stretching = true;
				context.playSound(SoundEffects.CI_STRETCH);
			}
		} else if (stretch < 1.0F) {
			stretch = Math.min(1.0F, stretch + context.getFrameDelta() / STRETCH_TIME);
		}
	}

	/**
	 * The base and the stretched part of the thorns; top is the larger y.
	 */
	public void getBounds(RectF bounds) {
		float reach = thorns.getWidth() * stretch;
		if (flipped) {
			bounds.left = x - base.getWidth() / 2.0F;
			bounds.right = x + base.getWidth() / 2.0F + reach;
		} else {
			bounds.left = x - base.getWidth() / 2.0F - reach;
			bounds.right = x + base.getWidth() / 2.0F;
		}
		bounds.top = y + base.getHeight();
		bounds.bottom = y;
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#draw(GL10)
	 */
	public void draw(GL10 gl) {

		// Compute relative y coordinate.
		float relativeY = y - context.getScrollY();

		// Occlusion removal.
		if (relativeY < -base.getHeight() || relativeY > LayoutConstants.screenHeight) {
			return;
		}

		gl.glPushMatrix();
		gl.glTranslatef(x, relativeY, 0.0F);
		// Drawn for the left wall, mirrored on the right one.
		if (!flipped) {
			gl.glScalef(-1.0F, 1.0F, 1.0F);
		}
		gl.glTranslatef(-base.getWidth() / 2.0F, 0.0F, 0.0F);
		base.draw(gl);
		gl.glTranslatef(base.getWidth(), (base.getHeight() - thorns.getHeight()) / 2.0F, 0.0F);
		thorns.draw(gl, 0.0F, 0.0F, thorns.getWidth() * stretch, thorns.getHeight());
		gl.glPopMatrix();
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getTop()
	 */
	public float getTop() {
		return y + base.getHeight();
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getHitSound()
	 */
	public ScoreType getHitSound() {
		return SoundEffects.HIT_DART;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getStarType()
	 */
	public StarType getStarType() {
		return StarType.Dartstar;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getScoreValue()
	 */
	public int getScoreValue() {
		return 200;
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
		return y + base.getHeight() / 2.0F;
	}

	/**
	 * Like ShellStar, it stays until it is below the view.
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
}
