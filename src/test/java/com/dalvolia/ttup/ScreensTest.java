package com.dalvolia.ttup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvolia.ttup.state.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final GameDriver driver = new GameDriver();

    @Test
    public void startShowsLoadingThenTheCover() {
        driver.frame(16L);
        assertEquals(GameState.loading, driver.activity.getState());
        assertEquals("[loading.jpg]", driver.drawn().toString());
        driver.frames(2);
        assertEquals(GameState.cover, driver.activity.getState());
        assertTrue(driver.drawn().containsAll(Arrays.asList("cover.jpg", "a_covertaskboard.png",
                "btn_play_default.png", "btn_help_default.png", "music_a.png")));
    }
}
