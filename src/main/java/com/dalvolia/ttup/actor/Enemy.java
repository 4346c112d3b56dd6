package com.dalvolia.ttup.actor;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.opengl.scene.Actor;

/**
 * An actor that can be hit, giving its position, screen state, score, hit sound and star type.
 */
public interface Enemy extends Actor
{
   public float getX();

   public float getY();

   // -1, 0 or 1 depending on where the enemy is relative to the visible screen
   public int getScreenState();

   public ScoreType getHitSound();

   public StarType getStarType();

   public int getScoreValue();
   
   public float getTop();
   
   public boolean isCollidable();
}
