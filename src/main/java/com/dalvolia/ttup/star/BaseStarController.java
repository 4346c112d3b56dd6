package com.dalvolia.ttup.star;

/**
 * Holds the hit counter shared by all star controllers; subclasses supply start, type and
 * update.
 */
public abstract class BaseStarController implements StarController {
	private int maxHits = 3;
	private int hitCount;

	public BaseStarController() {
		hitCount = 0;
	}

	@Override
	public int getHitCount() {
		return hitCount;
	}

	@Override
	public void resetHitCount() {
		hitCount = 0;
	}

	@Override
	public void incrementHitCount() {
		hitCount++;
	}
	

}
