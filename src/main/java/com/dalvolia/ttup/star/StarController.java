/*
 * Contract for star controllers: start and update steps, the star class and StarType, and a
 * resettable hit counter.
 */
package com.dalvolia.ttup.star;

import com.dalvolia.ttup.actor.StarType;

public interface StarController {

	void start();

	int getHitCount();

	void resetHitCount();

	void incrementHitCount();

	Class getStarClass();

	StarType getType();

	void update();

}
