/*
 * Shows a sprite followed by a digit strip of the reward level, tinted by the reset() type, and
 * start() turns it into a one-time fade to red that ends with the level-up sound and a level
 * advance. reset() must run before the first draw to set position, color and digits. start() must
 * run before a fading draw, because draw() then reads the frame delta from the stored world.
 * draw() both advances the fade and renders.
 */
package com.dalvolia.ttup.actor;

import android.app.Activity;

import com.dalvolia.util.RingIndex;
import com.dalvolia.opengl.DigitSprite;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.MainActivity;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.config.GameProgress;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite with a digit strip beside it. After start(), it waits 500 units of delta, shifts toward
 * red, then plays the level-up sound and saves the next level (GameProgress.autoAdvance).
 */
public class FlashEffect
{
	private Texture sprite;
	private float x;
	private float y;
	private boolean fading;
	private float red;
	private float green;
	private float blue;
    private DigitSprite mesh;
	private int[] buffer;
	private int bufSize;
	private float elapsed;
	private GameWorld game;
	private float fadeLevel;
	private float fadeLevelStep;
	
	public FlashEffect(TextureTable textures, Activity activity)
	{
		buffer = new int[10];
		sprite = ((MainActivity)activity).getImageLoader().loadTexture(textures, 381);
		mesh = new DigitSprite(textures, 335, 10);
		fading = false;
	}
	
	private void flush(boolean nextLevel)
	{	
		// The digits occupy buffer from index first to the end; copying them to index 0 gives the
		// mesh bufSize entries starting at buffer[0].
		int first = RingIndex.fillDigits(GameProgress.rewardLevel+(nextLevel?1:0), buffer);
		bufSize = buffer.length-first;
		System.arraycopy(buffer, first, buffer, 0, bufSize);
		mesh.setDigits(buffer, bufSize);
	}
	
	public void reset(float posX, float posY, int type)
	{
	    fading = false;
	    fadeLevel = 1;
	    x = posX;
	    y = posY;
	    flush(false);
	    // A type other than 0, 1 or 2 keeps the color left by the previous reset.
	    switch(type)
	    {
	        case 0: // dark blue
	            red = 0.03529412f;
	            green = 0.12549020f;
	            blue = 0.13333334f;
	            break;
	        case 1:
	        case 2:
	            red = green = blue = 1;
	            break;
	    }
	}
	
	public void start(GameWorld sys)
	{
		this.game = sys;
		fading = true;
		elapsed = 0;
		fadeLevel = 1;
		// At 0.05 per draw, regardless of frame delta, fadeLevel falls from 1 to below 0 in about
		// 21 draws once the 500 delay has passed.
		fadeLevelStep = 0.05f;
	}
	
	public void draw(GL10 gl)
	{
	    if(fading)
	    {
    		elapsed += game.getFrameDelta();
    		// Until elapsed passes 500 nothing is drawn at all.
    		if(elapsed > 500)
    		{
    			fadeLevel -= fadeLevelStep;
    			if(fadeLevel < 0)
    			{
    				fadeLevel = 0;
    				// Clearing fading makes the sound, autoAdvance() and flush(true) happen once per
    				// start(). flush(true) runs after autoAdvance().
    				fading = false;
    				game.playSound(SoundEffects.LEVEL_UP);
    				GameProgress.autoAdvance(game.getContext());
    				flush(true);
    			}
    			gl.glPushMatrix();
    			// Red stays 1 while green and blue fall with fadeLevel, moving the tint from white
    			// to pure red.
    			gl.glColor4f(1, fadeLevel, fadeLevel, 1);
    			gl.glTranslatef(x, y, 0);
    			sprite.draw(gl);
    			gl.glTranslatef(sprite.getWidth(), 0, 0);
                mesh.draw(gl);
                gl.glColor4f(1, 1, 1, 1);
    			gl.glPopMatrix();
    		}
	    }
	    else
	    {
    		gl.glPushMatrix();
    		gl.glColor4f(red, green, blue, 1);
    		gl.glTranslatef(x, y, 0);
    		sprite.draw(gl);
    		gl.glTranslatef(sprite.getWidth(), 0, 0);
            mesh.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
    		gl.glPopMatrix();
	    }	    
	}
}
