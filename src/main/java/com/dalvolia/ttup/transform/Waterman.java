/*
 * Runs the hero's water transformation as alternating jumps and pauses counted by bounceCount:
 * even counts jump toward a side limit, reaching it makes the count odd, odd counts slide for 1200
 * time units and then flip direction, and reaching maxBounces respawns the hero. Both phases
 * scroll the world up each frame, and update moves an effects trail after the hero.
 */
package com.dalvolia.ttup.transform;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

public class Waterman {
	private GameWorld world;
	private Hero renderer;
	private float posX;
	private float posY;

	private float leftLimit;
	private float rightLimit;
	private boolean firstFrame;
	private float initialSpeed;
	private boolean atEdge;
	private int bounceCount;
	private int poseIndex;
	private long pauseStart;
	private int maxBounces;
	private float speed;
	private long lastBounceTime;
	private boolean movingRight;

	public Waterman(GameWorld parent, TextureTable table, Hero main) {
		world = parent;
		renderer = main;
		leftLimit = LayoutConstants.leftEdge + LayoutConstants.watermanWidth / 2.0f;
		rightLimit = LayoutConstants.screenWidth - leftLimit;
	}

	/**
	 * Height is a parabola over time since the last bounce, groundY + v*t - 0.00012*t*t/2, in
	 * screen space; x moves 0.15 per frame-delta unit. Reaching a limit sets atEdge and bumps
	 * bounceCount into a pause.
	 */
	private void jumpArc(float v) {
		float dy = world.getFrameDelta() * 0.9f;
		float dx = world.getFrameDelta() * 0.15f;
		float elapse = world.getTime() - lastBounceTime;
		float y = LayoutConstants.groundY;
		if (movingRight) {
			if (posX + dx > rightLimit) {
				posX = rightLimit;
				y = LayoutConstants.groundY;
				atEdge = true;
				bounceCount++;
			} else {
				posX += dx;
				y = LayoutConstants.groundY + v * elapse - elapse
						* (0.00012f * elapse) / 2;
				poseIndex = 0;
			}
		} else {
			if (posX - dx < leftLimit) {
				posX = leftLimit;
				y = LayoutConstants.groundY;
				atEdge = true;
				bounceCount++;
			} else {
				posX -= dx;
				y = LayoutConstants.groundY + v * elapse - elapse
						* (0.00012f * elapse) / 2;
				poseIndex = 0;
			}
		}
		// Jumps rise 0.9 per frame-delta unit with the scroll, faster than the 0.5 used while
		// paused.
		posY = y + world.getScrollY() + dy;
		world.scrollUp(dy);
	}

	private void updatePause() {
		float dy = world.getFrameDelta() * 0.5f;
		if (world.getTime() - pauseStart < 1200) {
			posY = world.getScrollY() + dy + LayoutConstants.groundY;
			world.scrollUp(dy);
			poseIndex = 1;
		} else {
			pauseStart = 0;
			// Direction flips only if another jump follows; the count advances either way and
			// lastBounceTime restarts the parabola clock.
			if (bounceCount + 1 < maxBounces) {
				movingRight = !movingRight;
				renderer.setFacingRight(movingRight);
			}
			bounceCount++;
			lastBounceTime = world.getTime();
		}
	}

	public void update() {

		if (bounceCount == 0) {
			jumpArc(initialSpeed);
		} else if (bounceCount < maxBounces && bounceCount % 2 == 0) {
			if (atEdge) {
				world.playSound(SoundEffects.TRANS_WATERMAN_JUMP);
				atEdge = false;
				world.getEffects().burst();
			}
			jumpArc(speed);
		} else if (bounceCount < maxBounces && bounceCount % 2 == 1) {
			// slide at the edge before jumping back
			if (pauseStart == 0) {
				world.playSound(SoundEffects.TRANS_WATERMAN_SLIP);
				pauseStart = world.getTime();
			}
			updatePause();
		} else {
			renderer.respawn();
			return;
		}
		draw();

		float yOffset;
		if(poseIndex == 0)
			yOffset = LayoutConstants.watermanFlyHeight/2.0f;
		else
			yOffset = LayoutConstants.watermanPauseHeight/2.0f;
		if (firstFrame) {
			world.getEffects().startTrail(posX, posY - world.getScrollY() - yOffset, poseIndex);
			firstFrame = false;
		} else {
			world.getEffects().moveTrail(posX, posY - world.getScrollY() - yOffset, poseIndex);
		}
	}

	public void start(boolean right, float x, float y) {
		world.playSound(SoundEffects.TRANS_WATERMAN);
		movingRight = right;
		renderer.setState(HeroState.TransWaterman);
		bounceCount = 0;
		pauseStart = 0;
		atEdge = true;
		maxBounces = 5 + 2 * world.getRandom().nextInt(1);
		lastBounceTime = world.getTime();
		posX = x;
		posY = y;
		firstFrame = true;
		if (movingRight)
			initialSpeed = (rightLimit - x)
					* 0.00012f / 0.15f / 2;
		else
			initialSpeed = (x - leftLimit)
					* 0.00012f / 0.15f / 2;
		speed = (rightLimit - leftLimit)
				* 0.00012f / 0.15f / 2;
	}

	public void draw() {
		renderer.setPosX(posX);
		renderer.setPosY(posY);
	}
}
