/*
 * Lists the phases the game can be in, each pairing a numeric id with a text label.
 */
package com.dalvolia.ttup.state;

public enum GameState {
	cover(0,"cover"),
	game(1, "game"), 
	help(2, "help"),
	loading(3, "loading"),
	gameover(4, "gameover"),
	gamestop(5, "gamestop");
	
	public int id;
	public String label;
	GameState(int id, String label) {
		this.id = id;
		this.label = label;
	}
}
