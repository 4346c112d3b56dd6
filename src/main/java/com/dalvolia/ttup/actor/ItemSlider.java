/*
 * Shows one Achievement at a time as a banner: a frame holding a badge and the item's texture
 * slides down from the top edge, holds, then fades. While a banner is showing, queue() keeps only
 * one waiting item, so a later call replaces an earlier one. draw() advances the state machine and
 * renders, and it needs a prior queue() because itemTexture is set there.
 */
package com.dalvolia.ttup.actor;

import android.app.Activity;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.MainActivity;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.config.Achievement;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class ItemSlider 
{
   private Activity activity;
   private GameWorld game;
   private TextureTable textures;
   private float speed;

   private boolean busy;
   private Texture frameTexture;
   private Texture itemTexture;
   private Texture badgeTexture;
   private int itemId;
   private float startY;
   private float endY;
   private float stepSpeed;
   private float badgeX;
   private float badgeWidth;
   private float badgeY;
   private float badgeYOffset;
   private float frameX;
   private float posY;
   private int state;
   private float timer;
   private float slideLimit;
   private float alpha;
   private float fadeStep;
   private boolean pending;
   private Achievement pendingItem;

   public ItemSlider(TextureTable textures, Activity activity, GameWorld sys)
   {
      this.activity = activity;
      this.game = sys;
      this.textures = textures;
      frameTexture = ((MainActivity)activity).getImageLoader().loadTexture(textures, 188);
      badgeTexture = ((MainActivity)activity).getImageLoader().loadTexture(textures, 379);
      busy = false;
      startY = LayoutConstants.screenHeight;
      // For a screen height of 800 and a frame height of 100 the banner rests at 800 - 15 - 100 =
      // 685.
      endY = LayoutConstants.screenHeight - (0.01875f*LayoutConstants.screenHeight) - frameTexture.getHeight();
      stepSpeed = 0.3f;
      badgeX = badgeTexture.getWidth() + textures.getRegion(20).width;
      // badgeX is the width of the badge and region 20 side by side; halving what is left of the
      // frame width centers that pair.
      frameX = (frameTexture.getWidth()-badgeX)/2f;
      badgeWidth = badgeTexture.getWidth();
      badgeY = (frameTexture.getHeight() - badgeTexture.getHeight())/2f;
      // After the badgeY translate, translating by -badgeYOffset leaves the item at (frame height
      // - region 20 height)/2, centered vertically in the frame.
      badgeYOffset = badgeY - ((frameTexture.getHeight()-textures.getRegion(20).height)/2f);
      slideLimit = 1000.0f;
      fadeStep = 0.3f;
   }

   /**
    * The slide and hold follow the scaled delta when scaling is on, while the fade step is fixed
    * per draw.
    */
   private void updateSpeed()
   {
      if(game.isSpeedScaled())
         speed = game.getScaledDelta();
      else
         speed = game.getFrameDelta();
   }

   public void queue(Achievement item)
   {
      if(busy)
      {
         pending = true;
         pendingItem = item;
      }
      else
      {
         busy = true;
         itemId = item.getTextureId();
         itemTexture = ((MainActivity)activity).getImageLoader().loadTexture(textures, itemId);
         timer = 0.0f;
         state = 0;
         alpha = 1.0f;
         posY = startY;
      }
   }


   public void draw(GL10 gl)
   {
      updateSpeed();

      switch(state)
      {
         case 0: // slide in
            posY -= speed * stepSpeed; 
            if(posY < endY)
            {
               posY = endY;
               state = 1;
            }
            break;
         case 1: // wait till fade out
            timer += speed;
            if(timer > slideLimit) 
               state = 2;
            break;
         case 2: // fade out
            // alpha goes 1, 0.7, 0.4, 0.1, then below 0 on the fourth step.
            alpha -= fadeStep;
            if(alpha < 0)
            {
               busy = false;
               if(pending)
               {
                  // busy is already false, so queue() starts the waiting item at once; returning
                  // skips rendering a frame whose state was just reset.
                  queue(pendingItem);
                  pending = false;
                  return;
               }
            }
            break;
      }

      gl.glPushMatrix();      
      gl.glColor4f(alpha, alpha, alpha, alpha);
      gl.glTranslatef((LayoutConstants.screenWidth - frameTexture.getWidth())/2f, posY, 0);
      frameTexture.draw(gl);

      gl.glTranslatef(frameX, badgeY, 0);
      badgeTexture.draw(gl);

      gl.glTranslatef(badgeWidth, -badgeYOffset, 0);
      itemTexture.draw(gl);

      gl.glColor4f(1, 1, 1, 1);
      gl.glPopMatrix();
   }

   public boolean isBusy() 
   {
      return busy;
   }
}
