package com.dalvolia.ttup;

import com.dalvolia.ttup.state.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity as a device would, handing frames to its renderer and taps to it,
 * and prints each screen it shows with the images drawn there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final GameDriver driver = new GameDriver();
    private GameState shown;

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            GameState state = driver.activity.getState();
            driver.frame(16L);
            // A screen is reported with the first frame that begins on it.
            if (state != shown) {
                shown = state;
                System.out.println(state + ": " + driver.drawn());
            }
        }
    }

    @Test
    public void run() {
        frames(3);
    }
}
