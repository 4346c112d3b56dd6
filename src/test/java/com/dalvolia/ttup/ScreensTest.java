/*
 * Walks the screen flow of MainActivity (loading, cover, help, game, pause and game over) with
 * taps, back presses and lifecycle calls. It checks each screen through getState() and the images
 * drawn in the last frame. Helpers add the frame that lets a change show before the images are
 * read. It also checks the stored music setting, the ad banner and the goal board, including the
 * level-up that follows meeting both goals.
 */
package com.dalvolia.ttup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalvolia.ttup.actor.HeroState;
import com.dalvolia.ttup.actor.enemy.BirdStar;
import com.dalvolia.ttup.actor.enemy.DangerObstacle;
import com.dalvolia.ttup.state.GameState;
import com.dalvolia.ttup.world.GameWorld;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final GameDriver driver = new GameDriver();

    private GameState state() {
        return driver.activity.getState();
    }

    /**
     * The frame after the back press draws the new screen.
     */
    private void back() {
        driver.activity.onBackPressed();
        driver.frame(16L);
    }

    private void fall() {
        // Falling takes the hero to game over within 100 frames, and one more frame draws that
        // screen.
        driver.hero().startFalling();
        assertTrue(driver.runUntil(() -> state() == GameState.gameover, 100, false));
        driver.frame(16L);
    }

    @Test
    public void startShowsLoadingThenTheCover() {
        // The first frame draws only the loading image.
        driver.frame(16L);
        assertEquals(GameState.loading, state());
        assertEquals("[loading.jpg]", driver.drawn().toString());
        driver.frames(2);
        assertEquals(GameState.cover, state());
        assertTrue(driver.drawn().containsAll(Arrays.asList("cover.jpg", "a_covertaskboard.png",
                "btn_play_default.png", "btn_help_default.png", "music_a.png")));
    }

    @Test
    public void helpOpensFromTheCoverAndATapOrBackReturns() {
        driver.frames(2);
        // While the press at the Help button is held, the pressed image is drawn; the release is
        // what opens help.
        driver.touch(MotionEvent.ACTION_DOWN, 240.0F, 278.0F);
        driver.frame(16L);
        assertTrue(driver.drawn().contains("btn_help_pressed.png"));
        driver.touch(MotionEvent.ACTION_UP, 240.0F, 278.0F);
        driver.frame(16L);
        assertEquals(GameState.help, state());
        assertTrue(driver.played(R.raw.btn_click));
        // Help is drawn on the frame after the switch.
        driver.frame(16L);
        assertEquals("[help.jpg]", driver.drawn().toString());
        // A tap anywhere on help leads back to the cover.
        driver.tap(100.0F, 100.0F);
        assertEquals(GameState.cover, state());
        driver.tap(240.0F, 278.0F);
        back();
        assertEquals(GameState.cover, state());
        // Back on the cover finishes the activity instead of changing screens.
        driver.activity.onBackPressed();
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void theGamePausesResumesRestartsAndLeavesForTheCover() {
        driver.startGame();
        GameWorld first = driver.world();
        // The tap at 427, 764 is the in-game pause button.
        driver.tap(427.0F, 764.0F);
        assertEquals(GameState.gamestop, state());
        long time = first.getTime();
        driver.frames(5);
        // World time does not move while paused.
        assertEquals(time, first.getTime());
        assertTrue(driver.drawn().containsAll(Arrays.asList("pause_black.jpg", "pause_bg.png",
                "gamepause_play_a.png", "gamepause_retry_a.png", "gamepause_menu_a.png")));
        // 127, 380 on the pause screen resumes the same world.
        driver.tap(127.0F, 380.0F);
        assertEquals(GameState.game, state());
        // Back pauses a running game, and back on the pause screen resumes it.
        back();
        assertEquals(GameState.gamestop, state());
        back();
        assertEquals(GameState.game, state());
        // An activity pause and resume leave the game paused.
        driver.controller.pause().resume();
        driver.frame(16L);
        assertEquals(GameState.gamestop, state());
        // 240, 380 on the pause screen restarts with a new world.
        driver.tap(240.0F, 380.0F);
        assertEquals(GameState.game, state());
        assertNotSame(first, driver.world());
        driver.tap(427.0F, 764.0F);
        // 353, 380 on the pause screen goes to the cover.
        driver.tap(353.0F, 380.0F);
        assertEquals(GameState.cover, state());
    }

    @Test
    public void gameOverShowsTheScoreAndLeadsToANewGameOrTheCover() {
        driver.startGame();
        GameWorld first = driver.world();
        fall();
        assertTrue(driver.drawn().containsAll(Arrays.asList("gameover_bg.png", "scores_current.png",
                "task_x.png", "score_task.png", "b_retry_a.png", "b_menu_a.png")));
        // 149, 259 on the game-over screen starts a new game with a new world.
        driver.tap(149.0F, 259.0F);
        assertEquals(GameState.game, state());
        assertNotSame(first, driver.world());
        fall();
        // 328, 259 on the game-over screen goes to the cover.
        driver.tap(328.0F, 259.0F);
        assertEquals(GameState.cover, state());
        driver.startGame();
        fall();
        back();
        assertEquals(GameState.cover, state());
    }

    @Test
    public void theMusicSettingIsKeptAfterARestart() {
        driver.frames(2);
        // The music button switches its image and also stores sound as off.
        driver.tap(433.0F, 63.0F);
        assertTrue(driver.drawn().contains("music_b.png"));
        assertFalse(ProgressStore.isSoundOn(driver.activity));
        // A second driver builds a new activity, which reads the stored setting.
        GameDriver restarted = new GameDriver();
        restarted.frames(2);
        assertTrue(restarted.drawn().contains("music_b.png"));
        restarted.tap(240.0F, 358.0F);
        assertEquals(GameState.game, restarted.activity.getState());
        // With sound off the Play button's click is not played.
        assertFalse(restarted.played(R.raw.btn_click));
    }

    @Test
    public void theAdBannerHoldsAnAdView() {
        LinearLayout banner = (LinearLayout) driver.activity.findViewById(R.id.ad_banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theBoardShowsTheLevelsGoalsWithTheirLightsOrThatAllAreFinished() {
        // With reward one claimed, the board shows one lit and one unlit light next to the level's
        // goals.
        ProgressStore.setRewardOneClaimed(driver.activity, true);
        driver.frames(3);
        assertTrue(driver.drawn().containsAll(Arrays.asList("a_coverlightup.png", "a_cavatarice.png",
                "a_coverlightdown.png", "a_killtank.png")));
        // The board rereads the level only when a game returns to the cover, so a game is started
        // and left through pause and menu.
        ProgressStore.setLevel(driver.activity, 10);
        driver.startGame();
        driver.tap(427.0F, 764.0F);
        driver.tap(353.0F, 380.0F);
        driver.frame(16L);
        assertTrue(driver.drawn().contains("a_finishachivs.png"));
        assertFalse(driver.drawn().contains("a_cavatarice.png"));
    }

    @Test
    public void meetingBothGoalsOfALevelShowsTheirBannersAndCountsTheLevelUp() {
        driver.startGame();
        // The jump puts the hero in the air so the destroyed enemies count as hits from a jump.
        driver.tap(240.0F, 400.0F);
        // Three walls and five BirdStars meet both goals of the starting level.
        driver.destroy(3, DangerObstacle::new);
        driver.destroy(5, BirdStar::new);
        Set<String> drawn = new HashSet<String>();
        assertTrue(driver.runUntil(() -> {
            drawn.addAll(driver.drawn());
            return driver.hero().getState() == HeroState.Climb;
        }, 1000, false));
        assertTrue(drawn.containsAll(Arrays.asList("game_taskboard.png", "a_cavatarice.png", "a_killtank.png")));
        fall();
        // At game over the level has not moved yet; the level-up follows within 60 frames with its
        // sound.
        assertEquals(0, ProgressStore.getLevel(driver.activity));
        driver.frames(60);
        assertTrue(driver.played(R.raw.levelup));
        assertEquals(1, ProgressStore.getLevel(driver.activity));
        driver.tap(328.0F, 259.0F);
        // The cover now shows the next level's goals.
        assertTrue(driver.drawn().containsAll(Arrays.asList("a_score1.png", "a_earnshell1.png")));
    }
}
