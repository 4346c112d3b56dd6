/*
 * Shows a counter that chases the world's distance in random steps and awards goal bonuses when
 * set distances are reached. Each update first settles a bonus, then moves the shown score toward
 * the distance and hands its digits to the digit sprite. A scheduled bonus is checked before a
 * queued one, so a queued bonus waits while a scheduled one is pending. Both kinds share one
 * bonusCode, so whichever of scheduleBonus or queueBonus ran last decides the id awarded. draw
 * renders the label and then the digits, placed about a fixed point on the label.
 */
package com.dalvolia.ttup.actor;

import android.graphics.RectF;

import com.dalvolia.opengl.DigitSprite;
import com.dalvolia.opengl.Texture;
import com.dalvolia.opengl.scene.SceneNode;
import com.dalvolia.ttup.TextureTable;
import com.dalvolia.ttup.world.GameWorld;
import com.dalvolia.util.RingIndex;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class DistanceCounter implements SceneNode {
    private int[] digits;
    private Random random;
    private long score;
    private long valueTemp;
    private int bonusCode;
    private float digitCount;
    private GameWorld world;
    private long bonusDistance;
    private Texture label;
    private float baseX;
    private float digitWidth;
    private int validCount;
    private float baseY;
    private DigitSprite digitSprite;
    private boolean pendingBonus;
    private boolean bonusActive;

    /**
     * baseX and baseY are fixed fractions of the label region size. digitWidth splits the digit
     * region into ten equal cells, matching the count given to DigitSprite.
     */
    public DistanceCounter(TextureTable textures, GameWorld world) {
        // Ten places are enough for any non-negative int, which is what fillDigits receives.
        digits = new int[10];
        this.world = world;
        score = 0L;
        random = this.world.getRandom();
        label = world.getImageLoader().loadTexture(textures, 330);
        digitSprite = new DigitSprite(textures, 333, 10);
        baseX = 0.4903226F * textures.getRegion(330).width;
        digitWidth = textures.getRegion(333).width / 10.0F;
        baseY = 0.44642857F * textures.getRegion(330).height - textures.getRegion(333).height / 2.0F;
        bonusActive = false;
    }

    @Override
    public void update() {
        long distance = world.getDistance();
        // A scheduled bonus is awarded once the distance reaches bonusDistance. A queued bonus is
        // awarded once the distance passes 900, or dropped if the session ends first.
        if (bonusActive) {
            if (distance >= bonusDistance) {
                world.getObjectGoals().award(bonusCode);
                bonusActive = false;
            }
        } else if (pendingBonus) {
            if (distance > 900L) {
                world.getObjectGoals().award(bonusCode);
                pendingBonus = false;
            } else if (!world.getObjectGoals().isActive()) {
                pendingBonus = false;
            }
        }
        // The displayed value catches up with the real distance in random steps
        if (score < distance) {
            // Each band's largest step is below the band's lower bound, so the shown score never
            // passes the distance while the distance does not fall. For example, with a gap of
            // 3000 each update adds 100 to 112, so the gap drops to 1000 after about 19 updates
            // before the smaller steps take over.
            long diff = distance - score;
            if (diff > 5000L) {
                score += random.nextInt(47) + 300;
            } else if (diff > 1000L) {
                score += random.nextInt(13) + 100;
            } else if (diff > 500L) {
                score += random.nextInt(9) + 50;
            } else if (diff > 200L) {
                score += random.nextInt(7) + 20;
            } else if (diff > 100L) {
                score += random.nextInt(5) + 10;
            } else if (diff > 20L) {
                score += random.nextInt(3) + 2;
            } else {
                score++;
            }
        }
        // The (int) cast wraps above Integer.MAX_VALUE. The used tail digits[offset..] is moved
        // to the front, and validCount is its length.
        int offset = RingIndex.fillDigits((int) score, digits);
        System.arraycopy(digits, offset, digits, 0, validCount = digits.length - offset);
        digitSprite.setDigits(digits, validCount);
    }

    public void queueBonus(int bonusId) {
        bonusCode = bonusId;
        pendingBonus = true;
    }

    public void scheduleBonus(long distance, int bonusId) {
        bonusActive = true;
        bonusDistance = distance;
        bonusCode = bonusId;
    }

    @Override
    public void fillBounds(RectF rect) {
    }

    @Override
    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(0.0F, 0.0F, 0.0F);
        label.draw(gl);
        gl.glPopMatrix();
        // digitCount ends as the number of digits minus one. For example, a score of 4521 gives 3,
        // which shifts the strip 1.5 digit widths left of baseX. Each extra digit moves the start
        // half a digit left, keeping the number roughly centred.
        digitCount = 0.0F;
        valueTemp = score;
        while (valueTemp / 10L > 0L) {
            digitCount += 1.0F;
            valueTemp /= 10L;
        }
        gl.glPushMatrix();
        gl.glTranslatef(baseX - digitWidth * digitCount / 2.0F, baseY, 0.0F);
        digitSprite.draw(gl);
        gl.glPopMatrix();
    }
}
