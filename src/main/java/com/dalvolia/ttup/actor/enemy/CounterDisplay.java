/*
 * An actor with no update or bounds that, on each draw, scrolls a ScrollBackground to the world
 * scroll truncated to an int and renders it. getBounds leaves the given rectangle unchanged.
 */
package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.opengl.scene.Actor;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class CounterDisplay implements Actor
{
	private GameWorld game;
	private ScrollBackground background;
	private int scrollY;
	
	public CounterDisplay(GameWorld sys, TextureTable textures)
	{
		this.game = sys;
		background = new ScrollBackground(textures);
	}

	@Override
	public void update()
	{
		return;
	}

	@Override
	public void getBounds(RectF obb) 
	{
		return;
	}

	@Override
	public void draw(GL10 gl) 
	{
		scrollY = (int) game.getScrollY();
		background.scroll(scrollY);
		background.draw(gl);
	}
}
