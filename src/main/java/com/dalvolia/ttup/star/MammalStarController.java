/*
 * Binds StarType.Mammalstar and MammalStar.class to a Fireman behavior over the game's player.
 * start hands the behavior the player's current facing and position, then resets the player's
 * motion; update is forwarded on each call.
 */
package com.dalvolia.ttup.star;

import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.actor.enemy.MammalStar;
import com.dalvolia.ttup.transform.Fireman;
import com.dalvolia.ttup.world.GameWorld;

public class MammalStarController extends BaseStarController {

	private GameWorld game;
	private Fireman behavior;

	public MammalStarController(GameWorld game, TextureTable textures) {
		this.game = game;
		// Created once here, so repeated start calls reuse the same Fireman.
		behavior = new Fireman(game, textures, game.getPlayer());
	}

	@Override
	public void start() {
		behavior.start(game.getPlayer().isFacingRight(), game.getPlayer().getPosX(), game.getPlayer().getPosY());
		// Ends the hero's jump once start has taken its facing and position.
		game.getPlayer().resetMotion();
	}

	@Override
	public Class getStarClass() {
		return MammalStar.class;
	}

	@Override
	public StarType getType() {
		return StarType.Mammalstar;
	}
	
	@Override
	public void update() {
		behavior.update();
	}

}
