/*
 * Drives the hero's fire transformation. start resets state and picks four random waypoints;
 * update then runs each frame as a state machine: a ready animation while flying to A, flights to
 * B, C and D, then a run to the nearer side edge at ground level before the hero respawns.
 * moveTowards steps in screen coordinates and advances the state after idling at a target. Every
 * frame the scene also scrolls up, and draw copies the position onto the shared Hero.
 */
package com.dalvolia.ttup.transform;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.config.Metrics;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

public class Fireman {
	private float posX;
	private float posY;
	private boolean facingRight;
	private int elapsedTicks;
	private int frameIndex;
	private Sprite loopSprite;
	private Sprite burstSprite;
	private float leftEdgeX;
	private float rightEdgeX;
	private float midX;
	private float baseY;
	/**
	 * Current leg: 0 to 3 are waypoints A to D and 4 is the edge run; 5 is reached only inside
	 * moveTowards and ends the transformation.
	 */
	private int state;
	private float pathAX;
	private float pathAY;
	private float pathBX;
	private float pathBY;
	private float pathCX;
	private float pathCY;
	private float pathDX;
	private float pathDY;
	private float timer;
	private boolean finished;

	private GameWorld world;
	private Hero renderer;
	private float speed;
	/**
	 * Re-armed on every state advance so updateFlying plays the fly sound once at the start of
	 * each leg.
	 */
	private boolean playSound;

	public Fireman(GameWorld parent, TextureTable table, Hero main) {
		world = parent;
		renderer = main;

		loopSprite = new Sprite(table, ResourceIds.FIREMAN_FLY_IDS);
		burstSprite = new Sprite(table, ResourceIds.FIREMAN_READY_IDS);
		
		leftEdgeX = Metrics.insetLeftX;
		rightEdgeX = Metrics.insetRightX;
		midX = LayoutConstants.fireCenterX;
		baseY = LayoutConstants.groundY;
	}

	/**
	 * Moves one step of length v toward the target in screen space (posY minus scroll), with v
	 * between 1 and about 1.67 times frameDelta*speed. The step is split along the direction: with
	 * x1=3, y1=4 and v=10, dx=6 and dy=8. Within 1 unit, or when a step would pass the target on
	 * either axis, the position snaps onto it.
	 */
	private void moveTowards(float ax, float ay) {

		float v = world.getFrameDelta() * speed * (1.0f + world.getRandom().nextFloat() / 1.5f);

		float y = posY - world.getScrollY();

		float x1 = Math.abs(ax - posX);
		float y1 = Math.abs(ay - y);
		float r = (float) Math.sqrt(x1 * x1 + y1 * y1);

		float dx;
		float dy;
		if (r < 1) {
			posX = ax;
			y = ay;
			dx = 0;
			dy = 0;
		} else {

			// Clamping both distances keeps the ratio from dividing by zero on purely horizontal
			// or vertical paths.
			if (x1 < 1e-3f)
				x1 = 1e-3f;
			if (y1 < 1e-3f)
				y1 = 1e-3f;
			float ratio = v * x1 / (float) Math.sqrt(x1 * x1 + y1 * y1);
			dx = ratio;
			dy = ratio / x1 * y1;
		}
		
		float au = world.getFrameDelta();

		if (posX < ax && y < ay) {
			if (posX + dx > ax || y + dy > ay) {
				posX = ax;
				y = ay;
			}else {
				posX += dx ;
				y+=dy ;
			}
		} else if (posX < ax && y > ay) {
			if (posX + dx > ax || y - dy < ay) {
				posX = ax;
				y = ay;
			}else {
				posX += dx;
				y -=dy ;
			}
		}else if (posX > ax && y < ay) {
			if (posX - dx < ax || y + dy > ay) {
				posX = ax;
				y = ay;
			}else {
				posX -= dx;
				y+= dy;
			}
		}else if (posX > ax && y > ay) {
			if (posX - dx < ax || y - dy < ay) {
				posX = ax;
				y = ay;
			}else {
				posX -= dx;
				y-=dy;
			}
		}else {
			// target reached: wait a moment, then advance to the next state
			if (state < 5) {
				timer+=au;
				// After the summed frame deltas at the target pass 400, the leg advances, re-arms
				// the fly sound and fires a burst effect; the state stops at 5.
				if (timer > 400) {
					state++;
					playSound = true;
					world.getEffects().burst();
					timer = 0;
				}
			}
		}

		// Re-adding the current scroll stores posY as a world coordinate again, which is what
		// update and draw expect.
		posY = y + world.getScrollY();
	}

	private void updateFlying(float ax, float ay) {
		if (playSound) {
			world.playSound(SoundEffects.TRANS_FIREMAN_FLY);
			playSound = false;
		}
		loopSprite.setFrame((int) (world.getTime() / 30.0f));
		renderer.setSprite(loopSprite);
		moveTowards(ax, ay);
	}

	private void updateAnimation() {
		// elapsedTicks counts 100-unit time steps and is seeded in start; each call adds at most
		// one ready frame, and after the last one finished switches rendering to the looping fly
		// sprite.
		if (elapsedTicks < (int) (world.getTime() / 100)) {
			elapsedTicks++;
			if (frameIndex < ResourceIds.FIREMAN_READY_IDS.length - 1) 
				frameIndex++;
			else
				finished = true;
		}
		if (!finished) {
			burstSprite.setFrame(frameIndex);
			renderer.setSprite(burstSprite);
		}else {
			loopSprite.setFrame((int) (world.getTime() / 30.0f));
			renderer.setSprite(loopSprite);
		}
	}

	public void update() {
		float dy;
		switch (state) {
		case 0:
			updateAnimation();
			moveTowards(pathAX, pathAY);
			break;
		case 1:
			updateFlying(pathBX, pathBY);
			break;
		case 2:
			updateFlying(pathCX, pathCY);
			break;
		case 3:
			updateFlying(pathDX, pathDY);
			break;
		case 4:
			if (posX < midX)
				moveTowards(leftEdgeX, baseY);
			else
				moveTowards(rightEdgeX, baseY);
			// moveTowards may have just advanced the state to 5; returning after respawn skips
			// this frame's scroll and draw.
			if (state == 5) {
				renderer.respawn();
				return;
			}
			break;
		}
		// Hero and scroll rise by the same amount, so the hero keeps its screen position while the
		// scene climbs.
		dy = world.getFrameDelta() * 0.6f;
		posY += dy;
		world.scrollUp(dy);
		draw();
	}

	public void start(boolean right, float x, float y) {
		facingRight = right;
		float offset = 0;
		if (world.getSettings().isFastMode()) {
			speed = 0.154f;
			offset = 33.333336f;
		}else {
			speed = 0.140f;
		}
		
		posX = x;
		posY = y;
		world.playSound(SoundEffects.TRANS_FIREMAN);
		renderer.setState(HeroState.TransFireman);
		state = 0;
		// Seeding with the current time makes the ready animation start at frame 0 instead of
		// catching up.
		elapsedTicks = (int) (world.getTime() / 100);
		frameIndex = 0;
		playSound = true;
		finished = false;
		// The hero faces the screen centre whatever the right argument says.
		if (posX < midX) {
			facingRight = true;
			renderer.setFacingRight(facingRight);
		}else {
			facingRight = false;
			renderer.setFacingRight(facingRight);
		}

		timer = 0;
		pathAX = LayoutConstants.pathXMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathXMax - LayoutConstants.pathXMin));
		pathAY = LayoutConstants.pathYMin +offset
				+ world.getRandom().nextInt((int) (LayoutConstants.pathYMax - LayoutConstants.pathYMin - offset));
		
		pathCX = LayoutConstants.pathXMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathXMax - LayoutConstants.pathXMin));
		pathCY = LayoutConstants.pathYMin + offset
				+ world.getRandom().nextInt((int) (LayoutConstants.pathYMax - LayoutConstants.pathYMin - offset));
		
		pathBX = LayoutConstants.pathBXMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathBXMax - LayoutConstants.pathBXMin));
		pathBY = LayoutConstants.pathBYMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathBYMax - LayoutConstants.pathBYMin));

		pathDX = LayoutConstants.pathDXMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathDXMax - LayoutConstants.pathDXMin));
		pathDY = LayoutConstants.pathDYMin
				+ world.getRandom().nextInt((int) (LayoutConstants.pathDYMax - LayoutConstants.pathDYMin));

		// mirror the waypoints depending on the starting side
		if (posX < midX) {
			pathAX = LayoutConstants.screenWidth - pathAX;
			pathDX = LayoutConstants.screenWidth - pathDX;
		} else {
			pathCX = LayoutConstants.screenWidth - pathCX;
		}

	}

	public void draw() {
		renderer.setPosX(posX);
		renderer.setPosY(posY);
	}
}
