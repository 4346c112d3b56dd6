/*
 * Pairs StarType.Birdstar and BirdStar.class with a Stoneman behavior built around the game's
 * player. start hands the behavior the player's current facing and x, y, while update and onHit
 * forward to it directly; the hit counter comes from BaseStarController.
 */
package com.dalvolia.ttup.star;

import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.actor.enemy.BirdStar;
import com.dalvolia.ttup.transform.Stoneman;
import com.dalvolia.ttup.world.GameWorld;

/**
 * Drives a Stoneman behavior for StarType.Birdstar; its star class is BirdStar.
 */
public class BirdStarController extends BaseStarController {

	private GameWorld game;
	private Stoneman behavior;

	public BirdStarController(GameWorld game, TextureTable textures) {
		this.game = game;
		// Built once per controller, but start still reads facing and position fresh from game on
		// every call.
		behavior = new Stoneman(game, textures, game.getPlayer());
	}

	@Override
	public void start() {
		behavior.start(game.getPlayer().isFacingRight(), game.getPlayer().getPosX(), game.getPlayer().getPosY());
	}

	@Override
	public Class getStarClass() {
		return BirdStar.class;
	}

	@Override
	public StarType getType() {
		return StarType.Birdstar;
	}
	
	@Override
	public void update() {
		behavior.update();
	}

	public void onHit() {
		behavior.onHit();
		
	}

}
