/*
 * Plays a two-stage score pop-up at the screen center. start() adds the points right away and
 * picks two sprites. Each draw() then grows and fades the secondary sprite, and once 800 units of
 * delta have passed also the primary one, both rising by 0.1 of the delta per draw. isActive()
 * turns false only when the primary sprite's fade reaches zero.
 */
package com.dalvolia.ttup.actor;

import com.dalvolia.layout.LayoutConstants;
import com.dalvolia.opengl.ImageLoader;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.world.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class  ScoreBurst
{
   private Texture[] sprites = null;
   private Texture[] sprites2 = null;
   private Texture primarySprite;
   private Texture secondarySprite;
   private float centerX;
   private float centerY;
   private float scale;
   private float alpha;
   private float offsetY;
   private float scaleB;
   private float alphaB;
   private float offsetYB;
   private float speed;
   private boolean fading;
   private boolean active;
   private ImageLoader renderer;
   private GameWorld game;
   private float travelDistance;
   private float moveFactor;
   private float scaleSpeed;
    private float alphaSpeed;
   private float scaleSpeedB;
    private float alphaSpeedB;
   private boolean grown;

   public ScoreBurst(TextureTable resources, GameWorld sys)
   {
      this.game = sys;
      renderer = sys.getImageLoader();
      sprites = new Texture[5];
      sprites[0] = renderer.loadTexture(resources, 119);
      sprites[1] = renderer.loadTexture(resources, 116);
      sprites[2] = renderer.loadTexture(resources, 118);
      sprites[3] = renderer.loadTexture(resources, 120);
      sprites[4] = renderer.loadTexture(resources, 117);
      sprites2 = new Texture[3];
      sprites2[0] = renderer.loadTexture(resources, 122);
      sprites2[1] = renderer.loadTexture(resources, 121);
      sprites2[2] = renderer.loadTexture(resources, 123);
      scaleSpeed = 0.02f;
      alphaSpeed = 0.03f;
      scaleSpeedB = 0.02f;
      alphaSpeedB = 0.03f;
       moveFactor = 0.1f;
   }

   /**
    * type+rating 0..4 maps to 500, 1000, 3000, 5000 and 10000 points; any other value would add 0.
    */
   private void awardScore(int type)
   {
       int award = 0;
       switch(type){
           case 0:
               award=500;
               break;
           case 1:
               award=1000;
               break;
           case 2:
               award=3000;
               break;
           case 3:
               award=5000;
               break;
           case 4:
               award=10000;
               break;

       }
      game.addScore(award);
   }

   private void updateSpeed()
   {
      if(game.isSpeedScaled())
         speed = game.getScaledDelta();
      else
         speed = game.getFrameDelta();
   }

   /**
    * type+rating indexes the five sprites and picks the award, so the sum must be 0..4. rating
    * alone indexes the three sprites2 entries, so it must be 0..2.
    */
   public void start(float x, float y, int type, int rating)
   {
      active = true;
      scale = 0.3f;
      alpha = 0.3f;
      scaleB = 0.3f;
      alphaB = 0.3f;
      travelDistance = 0.0f;
      offsetYB = 0.0f;
      offsetY = 0.0f;
      fading = false;
      grown = false;
      // The sprite lookups come before awardScore, so an out-of-range index throws before any
      // score is added.
      this.primarySprite = sprites[type+rating];
      this.secondarySprite = sprites2[rating];
      awardScore(type+rating);
      centerX = LayoutConstants.centerX;
      centerY = LayoutConstants.screenHeight/2f;
   }

   public void draw(GL10 gl)
   {
      updateSpeed();
      offsetY += moveFactor*speed;
      travelDistance += speed;
      // From 0.3, scale reaches 1 after about 35 draws at 0.02; alpha rises 0.03 per draw
      // meanwhile, clamped at 1 from the 24th draw, then falls 0.03 per draw once grown.
      scale += scaleSpeed;

      if(scale > 1)
      {
         scale = 1.0f;
         grown = true;
      }
      // grown is only cleared by start(), so after the peak alpha keeps falling and stays clamped
      // at 0.
      if(!grown){
          alpha += alphaSpeed;

          if (alpha > 1){
              alpha = 1.0f;
          }
      }else{
          alpha -= alphaSpeed;

          if (alpha < 0){
              alpha = 0.0f;
          }
      }
      gl.glPushMatrix();
      gl.glColor4f(alpha, alpha, alpha, alpha);
      gl.glTranslatef(0, offsetY, 0);
      // With this translate, scale and offset, a point at local y 0 lands at centerY + h/2*scale -
      // h/2*scale = centerY, so the sprite's bottom-center stays fixed and it grows upward.
      gl.glTranslatef(centerX, centerY + (secondarySprite.getHeight()/2f)*scale, 0);
      gl.glScalef(scale, scale, 1);
      gl.glTranslatef(-secondarySprite.getWidth()/2f, -secondarySprite.getHeight()/2f, 0);
      secondarySprite.draw(gl);
      gl.glColor4f(1, 1, 1, 1);
      gl.glPopMatrix();
      // travelDistance sums the delta from the first draw; at 16 per draw it is exactly 800 after
      // 50 draws, so the 51st draw starts the primary sprite.
      if(travelDistance > 800){
          offsetYB += moveFactor*speed;
          scaleB += scaleSpeedB;

          if(scaleB > 1)
          {
              scaleB = 1.0f;
              fading = true;
          }
          if(!fading){
              alphaB += alphaSpeedB;

              if (alphaB > 1){
                  alphaB = 1.0f;
              }
          }else{
              alphaB -= alphaSpeedB;

              if (alphaB < 0){
                  alphaB = 0;
                  active = false;
              }
          }
          gl.glPushMatrix();
          gl.glColor4f(alphaB, alphaB, alphaB, alphaB);
          gl.glTranslatef(0, offsetYB, 0);
          gl.glTranslatef(centerX, centerY + (primarySprite.getHeight()/2f)*scaleB, 0);
          gl.glScalef(scaleB, scaleB, 1);
          gl.glTranslatef(-primarySprite.getWidth()/2f, -primarySprite.getHeight()/2f, 0);
          primarySprite.draw(gl);
          gl.glColor4f(1, 1, 1, 1);
          gl.glPopMatrix();
      }
   }

   public boolean isActive()
   {
      return active;
   }
}
