package com.dalvolia.ttup.actor.enemy;

import com.dalvolia.ttup.world.GameWorld;

/**
 * Spawns mammal stars on a circle of the given radius around a centre, each moving outward along
 * its own angle.
 */
public class StarLauncher {

	// Game context.
	private GameWorld context;
	
	// The angle range to launch within.
	private float startAngle, endAngle;
	
	// The spawn center.
	private float centerX, centerY;
	
	// Kinetic attributes.
	private float radius, speed;
	
	/**
	 * Constructor.
	 */
	public StarLauncher(GameWorld context) {
		this.context = context;
	}

	/**
	 * Launch a sequence of mammal stars.
	 */
	public void launchBurst() {
		
		// Number of launches after the first one.
		int maxLaunchCount = context.getRandom().nextInt(3);
		
		// Release a set of mammal stars with random delays in between.
		for (int i = 0, delay = 0; i <= maxLaunchCount; i++, delay += 200 + context.getRandom().nextInt(200)) {
			launchAt(delay);
		}
	}

	/**
	 * Launch a star after the specified delay.
	 * @param delay
	 */
	public void launchAt(float delay) {
		
		// Compute position and velocity based on pre-config.
		float angle = startAngle + context.getRandom().nextFloat() * (endAngle - startAngle);
		// Angles are in radians. Velocity points the same way as the offset from the centre, so
		// stars move outward.
		float velocityY = (float) (Math.sin(angle) * speed);
		float velocityX = (float) (Math.cos(angle) * speed);
		float positionY = (float) (Math.sin(angle) * radius + centerY);
		float positionX = (float) (Math.cos(angle) * radius + centerX);
		
		// Spawn a mammal star.
		context.addActor(context.getFactory().createMammalStar(positionX, positionY, velocityX, velocityY, delay));
	}
	
	/**
	 * Configure the launcher engine.
	 * @param centerX
	 * @param centerY
	 * @param startAngle
	 * @param endAngle
	 * @param radius
	 */
	public void configure(float centerX, float centerY, float startAngle, float endAngle, float radius) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.radius = radius;
		
		// Launch speed is fixed; configure sets no other speed.
		this.speed = 0.35F;
	}
	
}
