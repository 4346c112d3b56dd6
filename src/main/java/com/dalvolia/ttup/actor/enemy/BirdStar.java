package com.dalvolia.ttup.actor.enemy;

import android.graphics.RectF;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.opengl.Sprite;
import com.dalvolia.opengl.Texture;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.actor.Enemy;
import com.dalvolia.ttup.actor.StarType;
import com.dalvolia.ttup.config.ResourceIds;
import com.dalvolia.ttup.config.SoundEffects;
import com.dalvolia.ttup.world.GameWorld;
import com.dalvolia.layout.LayoutConstants;

import javax.microedition.khronos.opengles.GL10;

/**
 * Enemy that hangs until delay has passed since launch, then moves sideways between the side
 * margins while looping the explosion frames.
 */
public class BirdStar implements Enemy {
	
	// Used to get common services for the game.
	private GameWorld context;
	
	// Tan image and his tail.
	private Sprite sprite;
	private Texture tailSprite;
	private Texture bodySprite;
	
	// Screen boundaries.
	private float maxX, minX;
	private float topEdge;
	private float rightEdge;
	
	// Delay before dropping.
	private float delay;
	
	// The representation of his moving direction.
	private boolean movingRight;
	
	// Current state of this instance.
	// 0: Hanging from the ceiling.
	// 1: Released, moving sideways.
	private int state;
	
	// Position of his tail.
	private float tailX, tailY;
	
	// Position of the body.
	private float x, y;
	
	// The moving speed.
	private float speed;
	
	// Total number of frames.
	private int frameTotal;

	// The index of current frame.
	private int frameIndex;
	
	// Last animation step.
	private int frameStep;
	
	// Tan height.
	private float height;
	
	// Timestamp.
	private float startTime;

	/**
	 * Constructor.
	 * @param game
	 */
	public BirdStar(TextureTable game, GameWorld context) {
		
		this.context = context;
		
		// Get the frame count.
		frameTotal = ResourceIds.TANK_IDS.length;
		
		// Load resources.
		sprite = new Sprite(game, ResourceIds.TANK_IDS);
		height = sprite.getHeight();
		
		// Figure out minX.
		minX = LayoutConstants.sideMargin + sprite.getWidth() / 2.0F;
		
		// maxX is always minX from the right.
		maxX = LayoutConstants.screenWidth - minX;
		
		// Top and right edges.
		topEdge = LayoutConstants.screenHeight;
		rightEdge = LayoutConstants.screenWidth;
		
		// Start to fall after this delay.
		delay = 150.0F;

		bodySprite = context.getImageLoader().loadTexture(game, ResourceIds.TANK_IDS[0]);
		tailSprite = context.getImageLoader().loadTexture(game, 115);
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor
	 */
	public void getBounds(RectF bounds) {
		
		// For the first half of the delay the bounds are an empty rectangle at the origin.
		if ((context.getTime() - startTime) < (delay / 2)) {
			bounds.bottom = 0;
			bounds.top = 0;
			bounds.right = 0;
			bounds.left = 0;
		} else {
			bounds.left = x - sprite.getWidth() / 2.0F;
			bounds.right = x + sprite.getWidth() / 2.0F;
			bounds.top = y + sprite.getHeight();
			bounds.bottom = y;	
		}
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#update()
	 */
	public void update() {
		
		switch(state) {
		case 0:
			// Hanging from the ceiling.
			if ((context.getTime() - startTime) > delay) {
				state = 1;
				// Animation steps are 50 time units long; frameStep records the step at release so
				// frames count from there.
				frameStep = (int) (context.getTime() / LayoutConstants.FRAME_DURATION);
				
				// Add an object created at this height.
				context.addActor(context.getFactory().createEffect(y, context.getRandom()));
				context.getFeedback().trigger();
			}
			break;
		case 1:
			// Moving sideways, bouncing off the margins.
			float relativeSpeed = 0.1F * context.getFrameDelta();
			
			if (movingRight) {
				x += (relativeSpeed * speed);
				// Clamp at the limit and reverse, so x always stays in [minX, maxX] while moving.
				if (x > maxX) {
					x = maxX;
					movingRight = false;
				}
			} else {
				x -= (relativeSpeed * speed);
				if (x < minX) {
					x = minX;
					movingRight = true;
				}
			}
			// At most one frame advances per update. If several 50-unit steps have passed,
			// frameStep catches up one step per update. Frames wrap from the last back to 0.
			if (((int) (context.getTime() / LayoutConstants.FRAME_DURATION)) > frameStep) {
				frameStep++;
				if (frameIndex == (frameTotal - 1)) {
					frameIndex = 0;
				} else {
					frameIndex++;
				}
			}
			sprite.setFrame(frameIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * Launch to a specific height and horizontal position.
	 * @param top The vertical anchor of the hanging body.
	 * @param centerX The desired horizontal position of the centre.
	 */
	public void launch(float top, float centerX) {
		
		// Initialize variables.
		state = 0;
		// The body is centred half a body height below the given top.
		y = top - bodySprite.getHeight() / 2.0F;
		movingRight = context.getRandom().nextBoolean();
		x = centerX;
		frameIndex = 0;
		// The tail is placed using the camera at launch time; it does not follow later camera
		// moves.
		tailY = y - context.getScrollY() - tailSprite.getHeight();
		tailX = x - tailSprite.getWidth() / 2.0F;
		// Speed is in [4, 6).
		speed = 4.0F + (2.0F * context.getRandom().nextFloat());
		
		// Starting time.
		startTime = context.getTime();
	}

	/**
	 * @see com.dalvolia.opengl.scene.Actor#draw(GL10)
	 */
	public void draw(GL10 gl) {
		
		// Compute relative y coordinate.
		float relativeY = topEdge;
		relativeY += context.getScrollY();
		// relativeY is screen height + camera − y. Below 0 the body is above the view. When it
		// exceeds screen height by more than the sprite height, the body is below the view.
		relativeY -= y;
		
		// Occlusion removal.
		if (relativeY < 0) {
			return;
		} else if (relativeY - height > topEdge) {
			return;
		}
		
		// Compute relative y value for the sprite.
		relativeY -= sprite.getHeight();
		
		if (state == 0) {
			gl.glPushMatrix();
			// Pink tint for the body only; white is restored before the tail is drawn.
			gl.glColor4f(1.0F, 0.5F, 0.5F, 1.0F);
			gl.glTranslatef(x - bodySprite.getWidth() / 2.0F, topEdge - sprite.getHeight() - relativeY, 0.0F);
			bodySprite.draw(gl);
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(tailX, tailY, 0.0F);
			tailSprite.draw(gl);
			gl.glPopMatrix();
		} else {
			gl.glPushMatrix();
			gl.glColor4f(1.0F, 0.5F, 0.5F, 1.0F);
			// The sprite is mirrored while moving left.
			sprite.draw(gl, x, topEdge - sprite.getHeight() - relativeY, !movingRight);
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			gl.glPopMatrix();
		}
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getTop()
	 */
	public float getTop() {
		return y + height;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getHitSound()
	 */
	public ScoreType getHitSound() {
		return SoundEffects.HIT_MAMMAL;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getStarType()
	 */
	public StarType getStarType() {
		return StarType.Birdstar;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getScoreValue()
	 */
	public int getScoreValue() {
		return 100;
	}

	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getX()
	 */
	public float getX() {
		return x;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#getY()
	 */
	public float getY() {
		return y + sprite.getHeight() / 2.0F;
	}
	
	/**
	 * Test if the bird star is visible at the current stage.
	 */
	public int getScreenState() {
		
		// Boundary check.
		if ((x - sprite.getWidth() / 2.0F) < rightEdge && (x + sprite.getWidth() / 2.0F) > 0
				// Fall check.
				&& (y + sprite.getHeight()) > context.getScrollY() && y < (context.getScrollY() + topEdge)) {
			return 0;
		}
		
		return (y >= (context.getScrollY() + topEdge)) ? 1 : -1;
	}
	
	/**
	 * @see com.dalvolia.ttup.actor.Enemy#isCollidable()
	 */
	public boolean isCollidable() {
		return true;
	}
	
	/**
	 * Test if this instance is hanging from the ceiling.
	 * @return
	 */
	public boolean isHanging() {
		return state == 0;
	}
}
