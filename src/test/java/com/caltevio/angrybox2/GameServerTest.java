/*
 * Drives the shared desktop game against GameDriver's local test server: the main-menu refresh
 * that sets the server clock and shows the event countdown, a bonus level loaded from the server's
 * files, a level-start counter uploaded with the next refresh, and the No-internet group while the
 * server is down. One game and one server serve every test in the JVM, so the last test rebuilds
 * the server on the same port.
 */
package com.caltevio.angrybox2;

import static com.caltevio.angrybox2.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.data.Server;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.MainMenuScreen;

import org.junit.Test;

import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Pattern;

import server.GameServer;

/** The main menu's server refresh, the bonus map and the counters sent to the server stand-in. */
public class GameServerTest {

    @Test
    public void refreshSetsTheServerClockAndShowsTheBonusCountdown() throws Exception {
        toMainMenu();
        waitFor("the event countdown", () -> find(labelMatching(COUNTDOWN)) != null, 20);
        // The offset is server seconds minus local seconds; the test server runs on this machine,
        // so server 1005 and local 1003 give 2, inside the limit of 5.
        long offset = on(() -> Server.getInstance().getNowSec()) - System.currentTimeMillis() / 1000;
        assertTrue("clock offset " + offset, Math.abs(offset) < 5);
    }

    @Test
    public void bonusLevelPlaysFromTheServersFileAndEndsWithTheBonusPanel() throws Exception {
        toMainMenu();
        int level = openNextBonusLevel();
        // Bonus levels run as map 0, not as a numbered world map.
        assertEquals(0, (int) on(() -> UserData.getInstance().currentMap));
        // The level file stored under levels/ must match the server's levelN.tmx text exactly, so
        // the bonus level is read from the server's copy.
        assertTrue(on(() -> Gdx.files.local("levels/test" + level + ".tmx").readString().equals(
                Gdx.files.absolute(System.getProperty("basedir") + "/stubs/server/level" + level + ".tmx").readString())));

        waitFor("the bonus panel", () -> find(image("hub/img/diamond_end_level_bg.png")) != null, 30);
        // the player figure comes up with the level's message beside the panel
        String message = on(() -> Levels.getInstance().get(1, level).endLevelMsg);
        assertNotNull(on(() -> find(labelMatching(Pattern.quote(message)))));
        tap("the bonus panel's button", imageButton("hub/img/rect_btn_exit3.png"));
        waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen, 20);
        // Passing bonus level 2, for example, leaves the progress index at 2.
        assertEquals(level, (int) on(() -> UserData.getInstance().diamondLevelProgressIndex));
    }

    @Test
    public void levelStartIsCountedAndSentWithTheNextRefresh() throws Exception {
        playLevel(1, 9);
        toMainMenu();
        refresh();
        String id = on(() -> UserData.getInstance().getRemoteId());
        waitFor("the counters at saveData.php", () -> {
            Map<String, String> record = server.records.get(id);
            // The uploaded data is JSON text; the pattern needs the "M1 L9" key with a count
            // starting at 1 to 9, so a zero count does not pass.
            return record != null && record.get("data").matches(".*\"M1 L9\" : [1-9].*");
        }, 20);
    }

    @Test
    public void withoutTheServerTryAgainSucceedsOnceItIsUp() throws Exception {
        start();
        int port = server.port();
        // Stopping the shared server makes the next refresh fail and show the No-internet group.
        server.stop();
        try {
            toMainMenu();
            refresh();
            waitFor("the No-internet group", () -> find(imageButton("img/no_internet.png")) != null, 30);
        } finally {
            // Rebuilding in finally keeps the same port in use by later tests even if the wait
            // above times out.
            server = new GameServer(port, Path.of(System.getProperty("basedir"), "stubs", "server"));
        }
        tap("TRY AGAIN", imageButton("img/no_internet.png"));
        waitFor("the event countdown", () -> find(labelMatching(COUNTDOWN)) != null, 30);
    }
}
