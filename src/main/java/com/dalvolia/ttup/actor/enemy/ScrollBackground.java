/*
 * Draws a vertically scrolling backdrop with two star layers over it, each star layer built from a
 * table of triangle-strip points and moved at its own rate. The constructor loads textures from
 * the registry, sizes the background sprite by LayoutConstants.wideBackground and wraps two vertex
 * tables in StarBatch objects. scroll moves the background by a fraction of scrollY, clamped at
 * the screen height, and gives the star layers larger offsets. draw always paints the background
 * but paints the star layers only after scroll has run at least once.
 */
package com.dalvolia.ttup.actor.enemy;

import javax.microedition.khronos.opengles.GL10;

import com.dalvolia.opengl.Texture;
import com.dalvolia.opengl.TextureRegistry;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.sprite.ScrollSprite;
import com.dalvolia.texture.SpriteInfo;
import com.dalvolia.texture.TextureSheet;

public class ScrollBackground {

	private Texture bgTexture;
	private Texture frontTexture;
	private Texture midTexture;
	private Texture farTexture;
	
	private ScrollSprite backgroundSprite;
	
	private StarBatch bottomLayer;
	private StarBatch topLayer;
	
	// x, y pairs of the triangle strips of the star layers
	public float[] topLayerVertices = new float[] {
			40,305,
			48,305,
			40,202,
			48,202,
			
			48,305,
			96,305,
			48,241,
			96,241,
			
			96,290,
			144,290,
			96,202,
			144,202,
			
			144,254,
			192,254,
			144,202,
			192,202,
			
			192,254,
			240,254,
			192,202,
			240,202,
			
			240,254,
			288,254,
			240,103,
			288,103,
			
			288,254,
			336,254,
			288,103,
			336,103,
			
			336,254,
			384,254,
			336,67,
			384,67,
			
			384,254,
			432,254,
			384,67,
			432,67,
			
			432,265,
			440,265,
			432,231,
			440,231,
	};

	/**
	 * Same layout as the top table: ten quads of four x, y points, with x edges stepping by 48
	 * from 48 to 432 plus 8-wide quads at 40 and 440, so the quads span x 40 to 440; bottomLayer
	 * uses it.
	 */
	public float[] middleLayerVertices = new float[] {
			40,531,
			48,531,
			40,265,
			48,265,
			
			48,724,
			96,724,
			48,265,
			96,265,
			
			96,724,
			144,724,
			96,265,
			144,265,
			
			144,724,
			192,724,
			144,265,
			192,265,
			
			192,442,
			240,442,
			192,265,
			240,265,
			
			240,442,
			288,442,
			240,265,
			288,265,
			
			288,442,
			336,442,
			288,198,
			336,198,
			
			336,442,
			384,442,
			336,198,
			384,198,
			
			384,442,
			432,442,
			384,198,
			432,198,
			
			432,442,
			440,442,
			432,198,
			440,198,
	};

	/**
	 * Same ten-quad column layout as the other tables, with y values from 494 up to 800.
	 */
	public float[] thirdLayerVertices = new float[] {
			40,587,
			48,587,
			40,494,
			48,494,
			
			48,665,
			96,665,
			48,494,
			96,494,
			
			96,665,
			144,665,
			96,494,
			144,494,
			
			144,800,
			192,800,
			144,587,
			192,587,
			
			192,800,
			240,800,
			192,587,
			240,587,
			
			240,800,
			288,800,
			240,531,
			288,531,
			
			288,800,
			336,800,
			288,531,
			336,531,
			
			336,753,
			384,753,
			336,647,
			384,647,
			
			384,800,
			432,800,
			384,647,
			432,647,
			
			432,800,
			440,800,
			432,506,
			440,506,
	};

	public ScrollBackground(TextureRegistry textureRegistry) {
        bgTexture = textureRegistry.getTexture(41);
        frontTexture = textureRegistry.getTexture(43);
        midTexture = textureRegistry.getTexture(44);
        farTexture = textureRegistry.getTexture(45);
        
      SpriteInfo backgroundInfo;
      // Wide layouts use a 767 by 1536 sheet and the rest a 512 by 2048 sheet; either way the
      // sprite region is 480 wide and as tall as its sheet.
      if (LayoutConstants.wideBackground) {
      	TextureSheet backTexSheet = new TextureSheet("", 767f, 1536f);
          backgroundInfo = new SpriteInfo(backTexSheet,
                  480f, 1536f);
      } else {
      	TextureSheet backTexSheet = new TextureSheet("", 512f, 2048f);
          backgroundInfo = new SpriteInfo(backTexSheet,
                  480f, 2048f);
      }
      
      backgroundSprite = new ScrollSprite(backgroundInfo);
        
        float space = LayoutConstants.sideMargin;
        // Inset by sideMargin on both sides; with screenWidth 480 and sideMargin 40 the viewport
        // spans x 40 to 440, the same span as the star vertex tables.
        backgroundSprite.setViewport(space, 0, LayoutConstants.screenWidth - 2f*space, LayoutConstants.screenHeight);
        
        TextureSheet texSheet = new TextureSheet("", 512f, 512f);
        // The region height 305 equals the largest y in topLayerVertices.
        SpriteInfo starFront = new SpriteInfo(texSheet,
                480f, 305f);
        
        topLayer = new StarBatch(topLayerVertices, starFront);
        
      texSheet = new TextureSheet("", 512f, 1024f);
      // The region height 724 equals the largest y in middleLayerVertices.
      SpriteInfo starMid = new SpriteInfo(texSheet,
              480f, 724f);
      
      bottomLayer = new StarBatch(middleLayerVertices, starMid); 
    }

    /**
     * Stays false until the first scroll call, so draw skips both star layers before then.
     */
    private boolean scrolled;

    public void scroll(float scrollY) {
        // The background moves up by scrollY/100; for example, scrollY 300 gives move = -3.
        float move = - scrollY / 100;
        // never scroll the background past its bottom edge
        if (backgroundSprite.getBottom() + move < LayoutConstants.screenHeight) {
            // Example: with getBottom 810, screenHeight 800 and move -15, the sum 795 is below
            // 800, so move becomes -10 and the bottom lands exactly on screenHeight.
            move = LayoutConstants.screenHeight - backgroundSprite.getBottom();
        }
        
        backgroundSprite.move(0, move);
        // The same inset as the space used in the constructor.
        backgroundSprite.setViewport(LayoutConstants.sideMargin, -move, LayoutConstants.screenWidth - 2*LayoutConstants.sideMargin, LayoutConstants.screenHeight);
        
        // Smaller divisors make the star layers move faster than the background. With scrollY 700,
        // the background moves 7, the bottom layer 8.75 and the top layer 10.
        bottomLayer.setOffset(-scrollY / 80);
        topLayer.setOffset(-scrollY / 70);
        
        scrolled = true;

		// The bottom layer is filled first and is handed the top layer; the top layer, last in the
		// chain, gets null and is filled only when both layers are visible.
		if (bottomLayer.isVisible()) {
			bottomLayer.fill(topLayer);
			if (topLayer.isVisible()) {
				topLayer.fill(null);
			}
		}
    }

    /**
     * Background first, then the bottom and top star layers, so each later draw goes over the
     * earlier ones.
     */
    public void draw(GL10 gl) {
    	backgroundSprite.draw(gl, bgTexture);
    	if(scrolled) {
    		bottomLayer.draw(gl, midTexture);
    		topLayer.draw(gl, frontTexture);
    	}
        
    }
}
