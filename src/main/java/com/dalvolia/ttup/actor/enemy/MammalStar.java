/*
 * An enemy that waits until the view scrolls near its launch height, then flies in at flightHeight
 * above the view bottom and, after 2300 time units, drops relative to the view while crossing the
 * screen. landY is its world bottom edge and x its center. Animation frames follow global time.
 */
package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.Metrics;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class MammalStar implements Enemy
{
	private Sprite sprite;
	private float x;
	private boolean rightward;
	private float minX;
	private float maxX;
	private long landY;
	private GameWorld game;
	private long lastTime;
	private float rightEdge;
	private float anchorLeft;
	private float anchorRight;
	private float elapsed;
	private float baseSpeed;
	private float heightOffset;
	private float insetX;
	private float speedFactor;
	private float spawnThreshold;
	private float fallTime;
	private float spriteHeight;


	public MammalStar(TextureTable textures, GameWorld sys)
	{
		this.game = sys;
		sprite = new Sprite(textures, ResourceIds.PLANE_IDS);
		minX = Metrics.leftMargin;
		maxX = Metrics.rightMargin;
		// The height is truncated to a whole number here, so draw and getTop use that value while
		// getBounds uses the sprite's own height.
		spriteHeight = (int) sprite.getHeight();
		rightEdge = LayoutConstants.screenWidth;
		heightOffset = (sprite.getHeight()*4f)/75f;
		insetX = (sprite.getWidth()*6f)/75f;
	}

	@Override
	public void update()
	{   
		float delta = game.getTime()-lastTime;
		// Turns baseSpeed into horizontal speed over the flight band. Example: rightEdge 480,
		// minX 40, band 440 and baseSpeed 0.5 give 0.5.
		speedFactor = (baseSpeed*(rightEdge-minX))/(LayoutConstants.flightHeight-LayoutConstants.flightBase);
		if(game.getScrollY() > spawnThreshold)
		{
			// landY follows the view at flightHeight above its bottom while x moves from the entry
			// position by speedFactor*elapsed until it reaches minX or maxX, where it is clamped.
			if(elapsed < 2300)
			{
				elapsed += delta;
				float offset = (speedFactor*elapsed);
				landY = (long)(game.getScrollY()+LayoutConstants.flightHeight);
				if(rightward)
				{
					if(x < minX)
						x = anchorRight + offset;
					else 
						if(x > minX)
							x = minX;
				}
				else
					if(!rightward)
					{
						if (x > maxX)
							x = anchorLeft - offset;
						else if (x < maxX)
							x = maxX;
					}
			}
			else
			{
				// For a rightward flight the horizontal and vertical rates make x reach rightEdge
				// as the drop covers the band: band 440 at 0.5 takes 880 units, and 0.5*880 = 440
				// = rightEdge - minX.
				fallTime += delta;
				float fallOffset = (speedFactor*fallTime);
				landY = (long) (game.getScrollY() + LayoutConstants.flightHeight - (baseSpeed*fallTime));
				if(rightward)
					x = minX + fallOffset;
				else
					x = maxX - fallOffset;
			}
		}
		// Set on every update, even while waiting, so the waiting time never enters delta.
		lastTime = game.getTime();

		sprite.setFrame((int) (game.getTime()/LayoutConstants.FRAME_DURATION));
	}


	public void launch(long posY, boolean rightward, float speed)
	{
		this.landY = posY;
		this.rightward = rightward;
		elapsed = 0;
		fallTime = 0;
		lastTime = game.getTime();
		baseSpeed = speed;
		spawnThreshold = landY - LayoutConstants.flightHeight;
		if(rightward)
			anchorRight = x = LayoutConstants.entryLeftX; 
		else
			anchorLeft = x = LayoutConstants.entryRightX; 
	}


	@Override
	public void getBounds(RectF obb)
	{
		if(sprite == null)
		{
			obb.bottom = 0;
			obb.top = 0;
			obb.right = 0;
			obb.left = 0;
		}
		else
		{
			if(rightward)
			{
				obb.left = x-sprite.getWidth()/2f+insetX;
				obb.right = x+sprite.getWidth()/2f-insetX;
			}
			else
			{
				obb.left = x-sprite.getWidth()/2f+insetX;
				obb.right = x+sprite.getWidth()/2f-insetX;
			}

			// Each side is inset by 6/75 of the width, and top and bottom by 4/75 of the height.
			obb.top = landY+sprite.getHeight()-heightOffset;
			obb.bottom = landY+heightOffset;
		}
	}


	@Override
	public void draw(GL10 gl)
	{
		// Example: scroll 1000, screen height 800 and landY 1500 give 300, so the sprite is drawn
		// at 800 - 300 = 500.
		float screenY = (game.getScrollY()+LayoutConstants.screenHeight)-landY;
		if((screenY < 0)||(screenY-spriteHeight > LayoutConstants.screenHeight))
			return;
		else
			screenY = LayoutConstants.screenHeight - screenY;

		gl.glPushMatrix();
		sprite.draw(gl, x, screenY, !rightward);
		gl.glPopMatrix();
	}


	@Override
	public int getScreenState()
	{
		if(sprite == null)
			return -1;
		else
		{
			if((x - sprite.getWidth()/2f < rightEdge)&&(x + sprite.getWidth()/2f > 0)&&(landY + sprite.getHeight() > game.getScrollY())&&(landY < game.getScrollY()+LayoutConstants.screenHeight))
				return 0;
			if((landY >= game.getScrollY()+LayoutConstants.screenHeight))
				return 1;
			return -1;
		}
	}


	@Override
	public ScoreType getHitSound()
	{
		return SoundEffects.HIT_BIRD;
	}  


    @Override
	public StarType getStarType()
	{
		return StarType.Mammalstar;
	}


	@Override
	public int getScoreValue()
	{
		return 50;
	}

	@Override
	public float getX()
	{
		return x;
	}

	@Override
	public float getY()
	{
		return landY;
	}

    @Override
    public float getTop()
    {
        return landY+spriteHeight;
    }

	@Override
	public boolean isCollidable()
	{
		return true;
	}
}
