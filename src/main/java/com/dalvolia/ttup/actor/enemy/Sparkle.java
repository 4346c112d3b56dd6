package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.opengl.Sprite;
import com.dalvolia.opengl.scene.Actor;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Particle effect of up to MAX_PATICLE_COUNT copies of one sprite scattered in a rectangle. Each
 * particle waits a random delay, plays the sprite frames once, then respawns at a new random spot.
 */
public class Sparkle implements Actor {
	
	// Maximum particle count.
	private static final int MAX_PATICLE_COUNT = 10;
	
	// The texture data carrier.
	private TextureTable game;
	
	// Sprite to animate.
	private Sprite sprite;
	
	// Game context.
	private GameWorld context;
	
	// Alpha control.
	private float alpha;
	
	// Number of particles.
	private float count;
	
	// Dimensions of the effect spawn area.
	private float minX, minY, maxX, maxY;
	
	// Original dimensions of the effect spawn area.
	private float originMinX, originMinY, originMaxX, originMaxY;
	
	// Duration of the particle.
	private float duration;
	
	// Scroll style.
	private ScrollOffset scroll;
	
	// Particle holder.
	private float[][] positions = new float[MAX_PATICLE_COUNT][2];
	/**
	 * Parallel per-particle arrays, all indexed by slot; every one must stay MAX_PATICLE_COUNT
	 * long.
	 */
	private boolean[] active = new boolean[MAX_PATICLE_COUNT];
	private int[] frames = new int[MAX_PATICLE_COUNT];
	private float[] delays = new float[MAX_PATICLE_COUNT];
	private float[] elapsed = new float[MAX_PATICLE_COUNT];
	private boolean[] started = new boolean[MAX_PATICLE_COUNT];
	private float[] scales = new float[MAX_PATICLE_COUNT];
	
	// Sprite frame count.
	private int frameCount;
	
	/**
	 * Constructor.
	 * @param game
	 */
	public Sparkle(TextureTable game, GameWorld context) {
		this.context = context;
		this.game = game;
	}
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor
	 */
	public void getBounds(RectF bounds) {
		
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor
	 */
	public void update() {
		
	}

	/**
	 * Offset the bounds.
	 * @param offsetX
	 * @param offsetY
	 */
	private void offsetBounds(float offsetX, float offsetY) {
		
		minX = originMinX + offsetX;
		maxX = originMaxX + offsetX;
		maxY = originMaxY + offsetY;
		minY = originMinY + offsetY;
	}
	
	/**
	 * Initialize a particle.
	 * @param index
	 */
	private void initParticle(int index) {
		
		// Only a free slot is respawned, so a particle keeps its spot, delay and scale until its
		// last frame has been set.
		if (!active[index]) {
			positions[index][0] = minX + (context.getRandom().nextFloat() * (maxX - minX));
			positions[index][1] = minY + (context.getRandom().nextFloat() * (maxY - minY));
			active[index] = true;
			frames[index] = 0;
			// Wait before the animation is random in [0, 3/4 of duration). With 8 frames, duration
			// is 240, so the wait is up to 180 time units.
			delays[index] = context.getRandom().nextFloat() * duration * 3 / 4;
			elapsed[index] = 0.0F;
			started[index] = false;
			// Scale falls in [0.6, 1.5).
			scales[index] = 0.6F + (0.9F * context.getRandom().nextFloat());
		}
	}
	
	/**
	 * Draw a particle.
	 * @param index
	 * @param gl
	 * @param offsetX
	 * @param offsetY
	 */
	private void drawParticle(int index, GL10 gl, float offsetX, float offsetY) {
		
		float frameDelta = context.getFrameDelta();
		float positionX = positions[index][0] + offsetX;
		float positionY = positions[index][1] + offsetY;

		if (!started[index]) {
			elapsed[index] += frameDelta;
			// Nothing is drawn while the wait runs. The sound plays once, on the draw where the
			// wait expires, and not while alpha is zero.
			if (elapsed[index] > delays[index]) {
				started[index] = true;
				if (alpha != 0.0F) {
					context.playSound(SoundEffects.BOMB_BANG);
				}
			} else {
				return;
			}
		}
		
		sprite.setFrame(frames[index]);
		// Frames advance one per draw call, not per time. After the last frame is set the slot
		// frees and respawns on the next draw.
		if (frames[index] == frameCount - 1) {
			active[index] = false;
		}
		frames[index]++;

		gl.glPushMatrix();
		gl.glTranslatef(positionX, positionY, 0.0F);
		gl.glScalef(scales[index], scales[index], 1.0F);
		gl.glTranslatef(-sprite.getWidth() / 2.0F, -sprite.getHeight() / 2.0F, 0.0F);
		// Alpha goes into every colour channel. The colour is reset to opaque white afterwards so
		// later draws are not tinted.
		gl.glColor4f(alpha, alpha, alpha, alpha);
		sprite.draw(gl);
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		gl.glPopMatrix();
	}

	/**
	 * Alpha control.
	 * @param alpha
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	/**
	 * @see com.dalvolia.opengl.scene.Actor
	 */
	public void draw(GL10 gl) {
		
		float offsetX = scroll.getOffsetX();
		float offsetY = scroll.getOffsetY();
		
		// count must not exceed MAX_PATICLE_COUNT or the particle arrays overflow.
		for (int i = 0; i < count; i++) {
			initParticle(i);
			drawParticle(i, gl, offsetX, offsetY);
		}
		
		// Bounds move after drawing, so particles respawned on the next draw use this draw's
		// scroll offset.
		offsetBounds(offsetX, offsetY);
	}
	
	/**
	 * Configure the particle system.
	 * @param sprites
	 * @param count
	 * @param minX
	 * @param minY
	 * @param maxX
	 * @param maxY
	 */
	public void configure(int[] sprites, int count, float minX, float maxX, float minY, float maxY, ScrollOffset scroll) {
		
		this.scroll = scroll;
		
		// Clearing every slot makes all particles respawn on the next draw.
		for (int i = 0; i < active.length; i++) {
			active[i] = false;
		}
		
		this.sprite = new Sprite(game, sprites);
		this.count = count;
		this.frameCount = sprites.length;
		// Base wait is 30 time units per sprite frame.
		this.duration = frameCount * 30;
		
		// If the area is wider than the sprite, it shrinks by half a sprite on each side so sprite
		// centres keep the sprite inside; otherwise the raw bounds are kept.
		if (sprite.getWidth() + minX < maxX) {
			this.minX = minX + sprite.getWidth() / 2.0F;
			this.maxX = maxX - sprite.getWidth() / 2.0F;
		} else {
			this.minX = minX;
			this.maxX = maxX;
		}

		if (sprite.getHeight() + minY < maxY) {
			this.minY = minY + sprite.getHeight() / 2.0F;
			this.maxY = maxY - sprite.getHeight() / 2.0F;
		} else {
			this.minY = minY;
			this.maxY = maxY;
		}

		this.maxY = maxY;
		this.minY = minY;
		
		this.originMinX = this.minX;
		this.originMaxX = this.maxX;
		this.originMaxY = this.maxY;
		this.originMinY = minY;
		this.alpha = 1.0F;
	}
}
