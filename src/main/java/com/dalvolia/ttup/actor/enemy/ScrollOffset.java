package com.dalvolia.ttup.actor.enemy;

/**
 * How far world positions are shifted on screen.
 */
public interface ScrollOffset {
    float getOffsetX();

    float getOffsetY();
}
