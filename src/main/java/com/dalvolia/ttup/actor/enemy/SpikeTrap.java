/*
 * A spike strip at world height y. spawn() positions it and randomizes its offset, update() fades
 * it in and plays a one-shot animation, and draw() renders a tiled strip plus that animation when
 * y is near the view. The ParticleSet and Sprite are static, so every instance uses the ones from
 * the latest constructor, and spawn() and update() change them for all. It reports zero bounds and
 * position, no score, and no hit sound or star type.
 */
package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.ParticleSet;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.SpriteAssets;
import com.dalvolia.ttup.world.GameWorld;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SpikeTrap implements Enemy
{
	private int offsetX;
	private float y;
	private float height;
	private float alpha;
	private float fadeStep;
	private boolean active;
	private int frameIndex;
	private int lastFrame;
	private int frameCount;
	private GameWorld world;
	private TextureTable textures;

	private static ParticleSet spikeTexture = null;
	private static Sprite spikeFrames = null;


	public SpikeTrap(TextureTable textures, GameWorld sys)
	{
	    this.textures = textures;
	    this.world = sys;
	    height = textures.getRegion(280).height;
	    spikeFrames = new Sprite(textures, SpriteAssets.spikeFrameIds);
	    frameCount = SpriteAssets.spikeFrameIds.length;
        fadeStep = 0.04f;
        spikeTexture = new ParticleSet(textures, 144);
	}
	
	@Override
	public void update() 
	{
		// From the 0 set by spawn(), alpha reaches 1 after 25 updates.
		if(alpha + fadeStep > 1)
			alpha = 1;
		else
			alpha += fadeStep;
		
		if(active)
		{
			// lastFrame advances one step per update, so after a long gap the animation catches up
			// one frame at a time; at the last frame active is cleared and that frame stays shown.
			if((int) (world.getTime()/LayoutConstants.FRAME_DURATION) > lastFrame)
			{
				lastFrame++;
				if(frameIndex == frameCount - 1)
				{
					active = false;
					return;
				}
				else
					frameIndex++;
			}
			spikeFrames.setFrame(frameIndex);
		}
	}

	public void spawn(float spawnY, Random rand)
	{
		this.active = true;
		this.y = spawnY;
		// Example: width 480 and tile 64 give extent 8 and range 512 - 400 = 112, so offsetX is 0
		// to 111; nextInt needs range above 0.
		int extent = (int) ((LayoutConstants.screenWidth/(spikeTexture.getTileWidth()))+1);
		int range = (int) (extent*spikeTexture.getTileWidth() - (LayoutConstants.screenWidth - 80f));
		offsetX = rand.nextInt(range);
		spikeTexture.setTileCount(extent);
		frameIndex = 0;
		lastFrame = (int) (world.getTime()/LayoutConstants.FRAME_DURATION);
		alpha = 0;
	}


	@Override
	public void getBounds(RectF obb) 
	{
		obb.bottom = 0;
		obb.top = 0;
		obb.right = 0;
		obb.left = 0;
	}

	@Override
	public void draw(GL10 gl) 
	{
		if(world != null)
		{
			// Distance from y up to the top of the view. The strip draws while -14 <= offset <=
			// screenHeight.
			long offset = (long)((world.getScrollY()+LayoutConstants.screenHeight)-y);
	        
			if((14 + offset >= 0)&&(!(offset > LayoutConstants.screenHeight)))
			{
				// Equals y - scrollY - tileHeight, so the strip hangs one tile below y in screen
				// space.
				float globalY = LayoutConstants.screenHeight - offset - spikeTexture.getTileHeight();
				
				gl.glPushMatrix();
				gl.glColor4f(alpha, alpha, alpha, alpha);
				gl.glTranslatef((LayoutConstants.originX + -3) -offsetX, globalY, 0);
				spikeTexture.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef((LayoutConstants.originX + -2), globalY, 0);
				spikeFrames.draw(gl);
				gl.glPopMatrix();
			}
		}		
	}

	@Override
	public float getX()
	{
		return 0;
	}

	@Override
	public float getY() 
	{
		return 0;
	}

    @Override
    public float getTop()
    {
        return y+height;
    }

	@Override
	public StarType getStarType()
	{
		return null;
	}
	
	@Override
	public ScoreType getHitSound()
	{
		return null;
	}

	@Override
	public int getScoreValue() 
	{
		return 0;
	}

	@Override
	public int getScreenState() 
	{
		if(spikeTexture == null)
			return -1;
		else
		{
			long offset = (long)((world.getScrollY()+LayoutConstants.screenHeight)-y);
	
			// Returns -1 over exactly the range draw() uses and 1 above or below it; it never
			// returns 0.
			if((14 + offset >= 0)&&(!(offset > LayoutConstants.screenHeight)))
			{
				return -1;
			}
			else
				return 1;   
		}
	}

	@Override
	public boolean isCollidable() 
	{
		return true;
	}
}
