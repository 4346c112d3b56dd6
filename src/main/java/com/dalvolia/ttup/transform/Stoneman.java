/*
 * Runs the hero's stone transformation in phases keyed on hitCount and the time since onHit.
 * Before any hit the hero jumps along an arc between two side limits; just after a hit it freezes
 * for 50 time units, then climbs by scrolling the world, and after 6000 it respawns. start resets
 * the phase and onHit ends the jump and starts the timer.
 */
package com.dalvolia.ttup.transform;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Hero;
import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

public class Stoneman {
	private GameWorld world;
	private Hero renderer;
	private float posX;
	private float posY;
	private float leftX;
	private float rightX;
	private boolean splashing;
	private int hitCount;
	private Sprite stoneSprite;
	private long lastHitTime;

	public Stoneman(GameWorld parent, TextureTable table, Hero main) {
		world = parent;
		renderer = main;
		// Limits are inset by half the width of texture region 213 from each side and mirrored
		// around the screen width.
		leftX = LayoutConstants.leftEdge + table.getRegion(213).width / 2.0f;
		rightX = LayoutConstants.screenWidth - leftX;
		
		stoneSprite = new Sprite(table, ResourceIds.STONEMAN_IDS);
	}

	public void update() {
		float dy = world.getFrameDelta() * 0.45f;
		float elapse = world.getTime() - lastHitTime;
		if (hitCount == 0) {
			// render jump arc
			stoneSprite.setFrame((int)(world.getTime()/LayoutConstants.FRAME_DURATION));
			renderer.moveAlongArc(LayoutConstants.stoneJumpSpeed, leftX, rightX, 40.0f, 0.4f,
					stoneSprite);
			posX = renderer.getPosX();
			posY = renderer.getPosY();
		} else if (elapse < 50.0f) {
			// short stop right after the hit
			if (splashing) {
				world.playSound(SoundEffects.TRANS_STONEMAN_STOP);
				splashing = false;
			}
			return;
		} else if (elapse < 6000.0f) {
			// climb at constant speed
			posY = world.getScrollY() + dy + LayoutConstants.groundY;
			world.scrollUp(dy);
		} else {
			renderer.respawn();
			return;
		}
		int index = (int)(world.getTime()/LayoutConstants.FRAME_DURATION);
		// The run sound fires on frame indices that are multiples of 9, only after the stop pause
		// and until 500 units before the climb ends.
		if(index % 9 == 0&& (elapse + 500.0f) < 6000.0f && elapse > 50.0f) {
			world.playSound(SoundEffects.TRANS_STONEMAN_RUN);
		}
			
		stoneSprite.setFrame(index);
		renderer.setSprite(stoneSprite);
		
		draw();
	}

	/**
	 * The position and facing arguments are unused; during the jump the arc on the hero supplies
	 * the position.
	 */
	public void start(boolean facingRight, float x, float y) {
		renderer.setState(HeroState.TransStoneman);
		splashing = true;
		hitCount = 0;
		world.playSound(SoundEffects.TRANS_STONEMAN);
	}

	public void draw() {
		renderer.setPosX(posX);
		renderer.setPosY(posY);
	}

	public void onHit() {
		hitCount++;
		lastHitTime = world.getTime();
	}

}
