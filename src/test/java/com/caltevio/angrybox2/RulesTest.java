/*
 * Checks game rules that need no GL context by driving the game's singletons and statics directly,
 * from heart refill and level records to timer text and save encoding. UserData and
 * RemoteLevelManager are cleared and the view size restored when a test is done, while
 * Levels.starsToAdd and PlayScreen.mapProp keep the last values set.
 */
package com.caltevio.angrybox2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.maps.MapProperties;
import com.caltevio.angrybox2.Stages.AnimTimer;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.data.RemoteDataNodeManager;
import com.caltevio.angrybox2.data.Server;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.remote_levels.RemoteLevelManager;
import com.caltevio.angrybox2.remote_levels.ResFirstData;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.MapProp;
import com.caltevio.angrybox2.tools.TextEncryption;
import com.caltevio.angrybox2.units.LevelAchievement;

import org.junit.Test;

/** The rules the jobs rest on, without GL. */
public class RulesTest {

    /**
     * The heart field holds the time from Server.getNowSec() at which hearts are full again, so a
     * negative offset means they are already full.
     */
    private static UserData.Statistics statistics(long secondsUntilFull) {
        UserData.Statistics s = new UserData.Statistics();
        s.setHeart(Server.getInstance().getNowSec() + secondsUntilFull);
        return s;
    }

    @Test
    public void heartsRefillOneAnHourUpToEight() {
        assertEquals(8, statistics(-100).getHeartStatus()[0]);
        // 5000 s until full: two hearts missing, the next one in 1400 s
        assertArrayEquals(new int[]{6, 1400}, statistics(5000).getHeartStatus());
        UserData.Statistics s = statistics(0);
        s.minusHeart(3);
        assertEquals(5, s.getHeartStatus()[0]);
    }

    /**
     * Plays one run without a screen: stars come from the static Levels.starsToAdd and the 50 s
     * timer is given 50 - timerLeft, so timerLeft 30 is a 20 s run; updateLevel merges it into
     * currentLevel's record.
     */
    private static LevelAchievement finish(UserData u, int stars, float timerLeft, int coins) {
        Levels.starsToAdd = stars;
        u.game.createLevel(50);
        u.game.addTimer(50 - timerLeft);
        for (int i = 0; i < coins; i++) u.game.addCoin();
        u.updateLevel();
        return u.getLevel(u.currentLevel);
    }

    @Test
    public void levelRecordKeepsTheBestRunAndABetterReplayAddsStars() {
        MapProperties props = new MapProperties();
        props.put("height", 10);
        props.put("01_TIMER", "50");
        PlayScreen.mapProp = new MapProp(props);
        UserData u = UserData.getInstance();
        u.clearData();
        u.currentMap = 1;
        u.currentLevel = 4;

        finish(u, 1, 20, 2);
        LevelAchievement best = finish(u, 3, 30, 1);
        // Each field keeps its best: 3 stars and 20 s (50 - 30) come from the replay, and 2 coins
        // from the first run.
        assertEquals(3, best.stars);
        assertEquals(20, best.seconds);
        assertEquals(2, best.coins);
        // The total is 3, not 1 + 3: a replay adds only the stars it gains over the record.
        assertEquals(3, u.statistics.getStars());

        finish(u, 2, 10, 0);
        assertEquals(3, u.getLevel(4).stars);
        assertEquals(3, u.statistics.getStars());
        u.clearData();
    }

    @Test
    public void mapHeightCountsTheViewOfTheMapsOwnScale() {
        MapProperties props = new MapProperties();
        props.put("height", 10);
        props.put("04_SCALE", "6");
        // The view size is saved so the finally block puts it back; the expected 35 is 500 px of
        // tiles plus 3 × 1000 px, 3500 px at 100 px per meter.
        int w = C.VIEW_W, h = C.VIEW_H;
        try {
            // 10 tiles of 50 px and three views of the scale-6 height 1000, in meters
            assertEquals(35, new MapProp(props).mapHeight);
        } finally {
            C.VIEW_W = w;
            C.VIEW_H = h;
        }
    }

    @Test
    public void animationsEndAtTheSumOfTheirSteps() {
        AnimTimer t = new AnimTimer(new float[]{40, 20}, 0, 0.5f, null);
        assertEquals(44, t.update(0.3f), 0.01f);
        // Once finished, the timer stays at 60, the sum of the steps 40 and 20.
        assertEquals(60, t.update(0.3f), 0.01f);
        assertEquals(60, t.update(0.3f), 0.01f);
    }

    @Test
    public void levelsFallBackToTheFirstLevelOfMapOne() {
        Levels levels = Levels.getInstance();
        assertEquals(16, levels.get(2, 16).id);
        assertEquals(1, levels.get(3, 7).id);
        assertEquals(1, levels.get(3, 0).id);
        assertEquals(levels.get(1, 5), levels.get(0, 5));
        assertEquals(levels.get(1, 5), levels.get(9, 5));
    }

    @Test
    public void bonusEventCountsDownToItsStartAndEnd() {
        RemoteLevelManager m = RemoteLevelManager.getInstance();
        long now = System.currentTimeMillis() / 1000;
        ResFirstData d = new ResFirstData();
        try {
            m.clear();
            assertNull(m.getTimeToStart());
            // 90061 s is 1 day, 1 hour, 1 minute and 1 second; the extra 5 s keeps the countdown
            // above that while the test runs.
            d.start = now + 90061 + 5;
            d.end = now + 200000;
            m.refresh(d);
            assertEquals(0, m.getTimeToStart().state);
            assertTrue(m.getTimeToStart().time.startsWith("1d 1h 1m "));
            // The manager keeps the refreshed object, so editing d changes the next answer without
            // another refresh; state 1 counts down to end.
            d.start = now - 10;
            d.end = now + 45 + 5;
            assertEquals(1, m.getTimeToStart().state);
            // 45 + 5 = 50 s remain; the pattern allows down to 45 for the time the test itself
            // takes.
            assertTrue(m.getTimeToStart().time.matches("(4[5-9]|50)s"));
            d.end = now;
            assertEquals(2, m.getTimeToStart().state);
        } finally {
            m.clear();
        }
    }

    @Test
    public void counterNodesAddUpAndTextNodesComeBackQuoted() {
        String node = RemoteDataNodeManager.createNode(1, "5");
        // A type-1 node adds: 5 + 3 = 8, kept behind its 1### prefix.
        assertEquals("1###8", RemoteDataNodeManager.setValue(node, "3"));
        assertEquals("8", RemoteDataNodeManager.getCleanNodeValue("1###8"));
        assertEquals("\"x\"", RemoteDataNodeManager.getCleanNodeValue(RemoteDataNodeManager.createNode(0, "x")));
        assertEquals("", RemoteDataNodeManager.getCleanNodeValue("1###"));
        assertEquals("", RemoteDataNodeManager.setValue("bad", "1"));
    }

    @Test
    public void timersAreShownAsMinutesAndSeconds() {
        // 3725 s is 62 min 5 s; minutes wrap at 60, so it shows 02:05.
        assertEquals("02:05", U.secToTimerFormat(3725));
        assertEquals("00:00", U.secToTimerFormat(-3));
        assertEquals("9.5", U.secToTimerFormat2(9.46f));
        assertEquals("42", U.secToTimerFormat2(42.2f));
        assertEquals("01:15", U.secToTimerFormat2(75));
        assertEquals("0", U.secToTimerFormat2(0));
    }

    @Test
    public void savedTextSurvivesEncodeAndDecode() {
        TextEncryption t = new TextEncryption();
        String text = "{\"levels\":[1,2,3],\"name\":\"a b\"}";
        assertEquals(text, t.decode(t.encode(text)));
        assertNull(t.encode(" "));
    }
}
