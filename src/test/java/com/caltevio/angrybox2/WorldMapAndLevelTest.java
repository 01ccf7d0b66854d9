package com.caltevio.angrybox2;

import static com.caltevio.angrybox2.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.units.LevelAchievement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Main menu, world map 1 and a whole level, on the desktop start. */
public class WorldMapAndLevelTest {

    @Test
    public void gameStartsToTheMainMenuWithEveryAssetLoaded() throws Exception {
        toMainMenu();
        assertTrue(on(() -> AM.getInstance().manager.update() && AM.getInstance().manager.getProgress() == 1f));
    }

    @Test
    public void levelMarkerOpensTheLevelThatPlaysToTheEndAndSavesItsResult() throws Exception {
        toMainMenu();
        run(() -> UserData.getInstance().levels_map1.clear());
        tap("MAP 1", imageButton("map/maps1.png"));
        waitFor("world map 1", () -> game.getScreen() instanceof MapScreen, 20);
        // 30 level markers, the next-level arrow, the panel, the pointer
        assertTrue(on(() -> ((MapScreen) game.getScreen()).getWorld().getBodyCount()) >= 33);

        sleep(500);
        tap(176, 500 - 330); // level 1's marker
        tap("PLAY", imageButton("hub/img/play_level.png"));
        waitFor("level 1", () -> game.getScreen() instanceof PlayScreen, 20);
        assertEquals(1, (int) on(() -> UserData.getInstance().currentLevel));

        // the player runs right by itself, takes the key and opens the door
        tap("end-level OK", imageButton("hub/img/rect_btn_exit.png"));
        waitFor("back on the world map", () -> game.getScreen() instanceof MapScreen, 20);

        // read back as the next start does, without replacing the running game's data
        LevelAchievement saved = savedData().getLevel(1);
        assertNotNull(saved);
        assertEquals(3, saved.stars); // finished, in time, every coin
        assertEquals(3, saved.coins);
        assertTrue(saved.seconds > 0 && saved.seconds < 50);
    }

    @Test
    public void moreLevelsPanelAsksForAnUnlockVideo() throws Exception {
        toMainMenu();
        List<Integer> actions = new ArrayList<>();
        run(() -> GameAdManager.getInstance().setAndroidCallback(actions::add));
        tap("MAP 1", imageButton("map/maps1.png"));
        waitFor("world map 1", () -> game.getScreen() instanceof MapScreen, 20);
        sleep(500);
        // drag the map left until the first range's panel (map x 2250..2410) is in view
        run(() -> {
            input().touchDown(1000, 250, 0, 0);
            input().touchDragged(0, 250, 0);
            input().touchDragged(-600, 250, 0);
            input().touchUp(-600, 250, 0, 0);
            UserData.getInstance().currentLevel = 0;
        });
        sleep(300);
        tap(2330 - 1600, 500 - 341);
        waitFor("a video load", () -> actions.contains(GameAdManager.LOAD_AD), 10);
        sleep(300);
        assertEquals("no level marker under the panel", 0, (int) on(() -> UserData.getInstance().currentLevel));
        run(() -> GameAdManager.getInstance().setAndroidCallback(null));
    }

    @Test
    public void redBirdGetsItsShapeFromThePhysicsFile() throws Exception {
        PlayScreen level = playLevel(1, 6);
        int fixtures = on(() -> {
            Array<Body> bodies = new Array<>();
            level.getWorld().getBodies(bodies);
            for (Body b : bodies) {
                Fixture f = b.getFixtureList().first();
                if (b.getType() == BodyDef.BodyType.KinematicBody && f.getFilterData().maskBits == 4099) return b.getFixtureList().size;
            }
            return 0;
        });
        assertEquals(2, fixtures); // one polygon and one circle in pysics.json
    }
}
