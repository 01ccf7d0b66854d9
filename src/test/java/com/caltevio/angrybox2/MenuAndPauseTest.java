/*
 * Exercises the main menu, the world map and the in-level pause dialog through real taps on the
 * shared game: locked and coming-soon maps, the sound and music toggles saved to disk, heart costs
 * and the roulette reached without hearts, map scrolling limits and the rate-us prompt. Each test
 * starts from toMainMenu, which also refills the hearts. savedData reads the file on disk, so
 * toggles are checked as a fresh start would see them.
 */
package com.caltevio.angrybox2;

import static com.caltevio.angrybox2.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltevio.angrybox2.Stages.RouletteGroup;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.maps.MapInput;
import com.caltevio.angrybox2.screens.MainMenuScreen;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.units.GameState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Main menu buttons, the world map's own controls, hearts and the pause dialog. */
public class MenuAndPauseTest {

    @Test
    public void lockedMapComingSoonAndTheSoundAndMusicToggles() throws Exception {
        toMainMenu();
        // MAP 2 shows its lock only while the star count is below the unlock threshold.
        assertTrue(on(() -> UserData.getInstance().statistics.getStars()) < C.MAP2_STARS_TO_UNLOCK);
        tap("MAP 2", imageButton("map/maps2.png"));
        waitFor("the locked-map dialog", () -> find(image("hub/img/lock.png")) != null, 10);
        assertFalse(on(() -> game.getScreen() instanceof MapScreen));
        tap("close", imageButton("hub/img/btn_close.png"));

        tap("MAP 4", imageButton("map/maps4.png"));
        tap("the coming-soon image", imageButton("hub/img/multiplayer_coming_soon.png"));

        tap("music", imageButton("img/music_on.png"));
        // Each toggle must be written at once, since savedData reads the stored file, not the
        // game's memory.
        assertFalse(savedData().music);
        tap("sound", imageButton("img/sound_on.png"));
        assertFalse(savedData().sound);
        tap("music", imageButton("img/music_off.png"));
        tap("sound", imageButton("img/sound_off.png"));
        assertTrue(savedData().music && savedData().sound);
    }

    @Test
    public void pauseResumesAndExitLeavesABonusLevelAfterMusicIsTurnedOnThere() throws Exception {
        toMainMenu();
        // Music is switched off in the menu so that it can be switched back on from the pause
        // dialog inside the bonus level.
        tap("music off", imageButton("img/music_on.png"));
        openNextBonusLevel();

        sleep(500);
        // The tap near the top-right corner hits the control that opens the pause dialog in a
        // level.
        tap(1040, 10);
        tap("close", imageButton("hub/img/btn_close.png"));
        // Closing the dialog returns the game state to PLAYING.
        waitFor("the level again", () -> UserData.getInstance().game.state == GameState.PLAYING, 10);

        tap(1040, 10);
        tap("music on", imageButton("img/music_off.png"));
        tap("EXIT", imageButton("hub/img/rect_btn_exit.png"));
        waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen, 10);

        // the next ordinary level ends with its own panel, not the bonus one
        playLevel(1, 9); // a plain level that runs to its door by itself
        // The bonus-level state must not carry over: level 1-9 must end with the ordinary panel,
        // not the diamond one.
        waitFor("the end-level panel", () -> find(image("hub/img/flag_finish.png")) != null, 30);
        assertNull(on(() -> find(image("hub/img/diamond_end_level_bg.png"))));
    }

    @Test
    public void startingALevelCostsAHeartPauseExitsToTheMapAndWithoutHeartsTheDialogLeadsToTheRoulette() throws Exception {
        toMainMenu();
        openMap1();
        // Taps the first level's marker; tap takes window coordinates with y running down.
        tap(176, 500 - 330);
        tap("PLAY", imageButton("hub/img/play_level.png"));
        waitFor("level 1", () -> game.getScreen() instanceof PlayScreen, 20);
        // toMainMenu refills the hearts, and one level start leaves 7.
        assertEquals(7, (int) on(() -> UserData.getInstance().statistics.getHeartStatus()[0]));
        sleep(500);
        tap(1040, 10);
        tap("EXIT", imageButton("hub/img/rect_btn_exit.png"));
        waitFor("the world map", () -> game.getScreen() instanceof MapScreen, 10);

        toMainMenu();
        // Taking 8 empties the stock that showed 7 after one start, so PLAY must now show the
        // not-enough-hearts dialog.
        run(() -> UserData.getInstance().statistics.minusHeart(8));
        openMap1();
        tap(176, 500 - 330);
        tap("PLAY", imageButton("hub/img/play_level.png"));
        tap("the not-enough-hearts OK", imageButton("hub/img/roulette_btn2.png"));
        waitFor("the roulette", () -> find(image("hub/img/roulette.png")) != null, 10);
        assertTrue(on(() -> game.getScreen() instanceof MapScreen));

        // its video fails to load: the dialog's second button leaves the roulette
        run(() -> GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD));
        tap("the failed-video dialog's second button", imageButton("hub/img/rect_btn_exit.png"));
        // Both flags are static, so they must be cleared here or later tests would find the
        // roulette still open.
        waitFor("the roulette closed", () -> !RouletteGroup.isVisible && !GameAdManager.adMode, 10);
    }

    @Test
    public void worldMapDragsWithinItsBoundsAndTheCornerGoesHome() throws Exception {
        toMainMenu();
        openMap1();
        int[] scrolled = on(() -> {
            MapInput in = (MapInput) input();
            // The drags go far past both edges, so the scroll is clamped: 12000 at the right
            // bound, then 0 at the left.
            in.touchDown(600, 250, 0, 0);
            in.touchDragged(-100000, 250, 0);
            int right = in.getDeltaScreenX();
            in.touchDragged(100000, 250, 0);
            int left = in.getDeltaScreenX();
            in.touchUp(100000, 250, 0, 0);
            return new int[]{right, left};
        });
        assertEquals(12000, scrolled[0]);
        assertEquals(0, scrolled[1]);

        // On the world map the same corner tap leads back to the main menu.
        tap(1040, 10);
        waitForMainMenu();
    }

    @Test
    public void rateUsPromptsButtonsLaterNeverAndRate() throws Exception {
        List<Integer> actions = new ArrayList<>();
        // Setting the last rating-prompt time this far in the past makes the world map show the
        // rate-us prompt.
        long due = System.currentTimeMillis() - 172800001L;
        run(() -> GameAdManager.getInstance().setAndroidCallback(actions::add));
        try {
            // Buttons at x 143, 16 and 270; an expected -2 means the saved time must move later
            // than due, -1 means the prompt is switched off for good.
            float[] buttons = {143, 16, 270};
            long[] after = {-2, -1, -1};
            for (int i = 0; i < 3; i++) {
                toMainMenu();
                run(() -> UserData.getInstance().ratingMsgTime = due);
                openMap1();
                tap("a rate-us button", buttonAt(buttons[i], 20));
                long saved = savedData().ratingMsgTime;
                assertTrue(after[i] == -2 ? saved > due : saved == -1);
            }
            // Of the three buttons, only the third asks the platform to open the market.
            assertEquals(List.of(GameAdManager.GOTO_MARKET), actions);
        } finally {
            // The callback is cleared in finally because the GameAdManager singleton outlives this
            // test.
            run(() -> GameAdManager.getInstance().setAndroidCallback(null));
        }
    }
}
