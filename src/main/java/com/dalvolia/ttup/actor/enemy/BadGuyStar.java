/*
 * A wall-mounted enemy. spawn() pins it to the left or right screen edge at world height baseY and
 * plays the freeze sound. update() steps through four animation frames and then holds the last
 * one, and draw() places it against the current scroll. x and y are screen positions, while
 * bounds, top and screen state are worked out from baseY in world coordinates.
 */
package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.config.SpriteAssets;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class BadGuyStar implements Enemy 
{ 
   private GameWorld game;
   private Texture sprite;
   private Texture[] frames;
   private int frame;
   private float x;
   private float screenWidth;
   private float y;
   private boolean left;
   private float topInset;
   private float bottomInset;
   private float screenHeight;
   private float baseY;
   
   public BadGuyStar(TextureTable textures, GameWorld sys)
   {
      game = sys;
      frames = new Texture[4];
      for(int i=0; i<4; i++)
         frames[i] = sys.getImageLoader().loadTexture(textures, SpriteAssets.bossBodyIceFrameIds[i]);
      screenWidth = LayoutConstants.screenWidth;
      screenHeight = LayoutConstants.screenHeight;
      // The collision insets are fixed fractions of half of frame 3's height, so they do not
      // change with the shown frame.
      topInset = (frames[3].getHeight()/2f)*0.09016393f;
      bottomInset = (frames[3].getHeight()/2f)*0.13934426f;
   }
   
   private void updatePosition() 
   {
      // x is the sprite's center, so half its width from the edge puts it flush against the chosen
      // wall.
      if(left)
         x = sprite.getWidth()/2f;
      else
         x = screenWidth - sprite.getWidth()/2f;
      
      y = baseY - game.getScrollY() - sprite.getHeight()/2f;
   }
   
   @Override
   public void update() 
   {
      // spawn() sets frame 0; updates one to four then show frames 0 to 3 and leave frame at 4, so
      // every later update keeps frames[3] without repositioning.
      if(frame != 4) // frame 4 can go on indefinitely
      {
         sprite = frames[frame];
         updatePosition();
      }
      else
      {
         sprite = frames[3];
      }
      if(frame < 4)
         frame++;
   }

   public void spawn(float posY, boolean facingLeft) 
   {
      this.baseY = posY;
      this.frame = 0;
      this.left = facingLeft;
      sprite = frames[0];
      updatePosition();
      game.playSound(SoundEffects.BOSS_BODY_FREEZE);
   }

   @Override
   public void getBounds(RectF obb) 
   {
      if(left)
      {
         obb.left = x - sprite.getWidth()/2f;
         obb.right = x + sprite.getWidth()/2f;
      }
      else
      {
         obb.left = x - sprite.getWidth()/2f;
         obb.right = x + sprite.getWidth()/2f;
      }
         
      // The box spans topInset above baseY to bottomInset below it, not the sprite's full height.
      obb.top = baseY+topInset;
      obb.bottom = baseY-bottomInset; 
   }

   @Override
   public void draw(GL10 gl) 
   {
      // y is recomputed here because update() stops repositioning after the animation while the
      // scroll keeps moving.
      y = baseY - game.getScrollY() - sprite.getHeight()/2f;
      gl.glPushMatrix();
      sprite.draw(gl, x, y, !left);
      gl.glPopMatrix();      
   }
   
   @Override
    public float getTop()
    {
       return baseY + sprite.getHeight()/2f;
    }

    @Override
    public ScoreType getHitSound(){
     return SoundEffects.HIT_ICE;
  }

    @Override
    public StarType getStarType()
    {
        return StarType.Badguystar;
     }
    
    @Override
    public int getScoreValue()
    {
       return 300;
     }
    
    @Override
    public float getX()
    {
       return x;
    }

    @Override
    public float getY()
    {
       return baseY + sprite.getHeight()/2f;
    }

   @Override
   public int getScreenState()
   {
      // With scrollY 1000, screenHeight 800, sprite height 100 and baseY 1900, the bottom is 1850,
      // at or above the view top of 1800, so this returns 1.
      if((x - sprite.getWidth()/2f < screenWidth) && (x + sprite.getWidth()/2f> 0) && (baseY+sprite.getHeight()/2f > game.getScrollY()) && (baseY-sprite.getHeight()/2f < game.getScrollY()+screenHeight))
         return 0;
      if((baseY-sprite.getHeight()/2f >= game.getScrollY()+screenHeight))
         return 1;
      return -1;      
   }  

	@Override
	public boolean isCollidable() 
	{
		return true;
	}
}
