package com.caltevio.angrybox2;

import static com.caltevio.angrybox2.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.game_objects.Cloud;
import com.caltevio.angrybox2.game_objects.Water;
import com.caltevio.angrybox2.maps.MapInput;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.tools.WaterManager;
import com.caltevio.angrybox2.units.LevelAchievement;

import org.junit.Test;

import java.lang.reflect.Field;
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
        openMap1();
        // 30 level markers, the next-level arrow, the panel, the pointer
        assertTrue(on(() -> ((MapScreen) game.getScreen()).getWorld().getBodyCount()) >= 33);
        tap(176, 500 - 330); // level 1's marker
        tap("PLAY", imageButton("hub/img/play_level.png"));
        waitFor("level 1", () -> game.getScreen() instanceof PlayScreen, 20);
        assertEquals(1, (int) on(() -> UserData.getInstance().currentLevel));

        // the tutorial: at each spot the player waits against a wall until the user acts
        PlayScreen level = on(() -> (PlayScreen) game.getScreen());
        stopsAt(level, 650, 700, 720, 730);
        sleep(1000);
        assertTrue("the go-back hint", on(() -> hint(level, "go_back")));
        holdBackUntilBelow(level, 640);
        assertFalse("the hint once the player moved on", on(() -> hint(level, "go_back")));
        stopsAt(level, 650, 700, 320, 330);
        holdBackUntilBelow(level, 240);
        stopsAt(level, 870, 880, 120, 130);
        keys("key", "Shift_R");
        stopsAt(level, 1070, 1080, 220, 230);
        keys("key", "Shift_R");
        stopsAt(level, 1270, 1280, 320, 330);
        doubleJump();
        stopsAt(level, 1470, 1480, 520, 530);
        doubleJump();
        // on to the key, the coins and the door
        tap("end-level OK", imageButton("hub/img/rect_btn_exit.png"));
        waitFor("back on the world map", () -> game.getScreen() instanceof MapScreen, 20);

        // read back as the next start does, without replacing the running game's data
        LevelAchievement saved = savedData().getLevel(1);
        assertNotNull(saved);
        assertEquals(3, saved.stars); // finished, in time, every coin
        assertEquals(3, saved.coins);
        assertTrue(saved.seconds > 0 && saved.seconds < 50);
    }

    /** Waits until the player stands still inside one of the tutorial's spots (map pixels). */
    private static void stopsAt(PlayScreen level, int x1, int x2, int y1, int y2) {
        waitFor("the player at " + x1 + ", " + y1, () -> {
            Vector2 p = level.getPlayer().body.getPosition().cpy().scl(100);
            return p.x >= x1 && p.x <= x2 && p.y >= y1 && p.y <= y2 && level.getPlayer().body.getLinearVelocity().len() < 0.1f;
        }, 15);
    }

    private static void holdBackUntilBelow(PlayScreen level, int y) {
        keys("keydown", "Shift_L");
        try {
            waitFor("a fall through the hole", () -> level.getPlayer().body.getPosition().y * 100 < y, 10);
        } finally {
            keys("keyup", "Shift_L");
        }
    }

    private static void doubleJump() {
        keys("key", "Shift_R");
        sleep(300);
        keys("key", "Shift_R");
    }

    /** Whether the hub's stage shows the tutorial image (render thread only). */
    private static boolean hint(PlayScreen level, String name) throws Exception {
        Field stage = Hub.class.getDeclaredField("stage");
        stage.setAccessible(true);
        return find(((Stage) stage.get(level.getHub())).getRoot(), image("img/tutorials/" + name + ".png")) != null;
    }

    @Test
    public void moreLevelsPanelAsksForAnUnlockVideo() throws Exception {
        toMainMenu();
        List<Integer> actions = new ArrayList<>();
        run(() -> GameAdManager.getInstance().setAndroidCallback(actions::add));
        openMap1();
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

        // the video fails to load: the dialog's second button closes it and the map runs on
        run(() -> GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD));
        tap("the failed-video dialog's second button", imageButton("hub/img/rect_btn_exit.png"));
        waitFor("the map's own input", () -> input() instanceof MapInput, 10);
        sleep(500);
        assertTrue(on(() -> ((MapScreen) game.getScreen()).getWorld().getBodyCount()) >= 33);
    }

    /** The first body whose fixture belongs to the given kind of object (render thread only). */
    private static Body bodyOf(PlayScreen level, Class<?> kind) {
        Array<Body> bodies = new Array<>();
        level.getWorld().getBodies(bodies);
        for (Body b : bodies)
            if (b.getFixtureList().size > 0 && kind.isInstance(b.getFixtureList().first().getUserData())) return b;
        return null;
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

        // the small cloud starts above its range's top and moves through the range, not shaking at its edge
        float[] heights = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 25; i++) {
            float y = on(() -> bodyOf(level, Cloud.class).getPosition().y);
            heights[0] = Math.min(heights[0], y);
            heights[1] = Math.max(heights[1], y);
            sleep(100);
        }
        assertTrue("cloud heights " + heights[0] + " to " + heights[1], heights[1] - heights[0] > 0.3f);
    }

    @Test
    public void waterIsDrawnOverItsSensorAndTheBottomStripSpansTheView() throws Exception {
        PlayScreen level = playLevel(1, 7);
        sleep(300);
        float[] water = on(() -> {
            Body b = bodyOf(level, Water.class);
            Water w = (Water) b.getFixtureList().first().getUserData();
            Field manager = PlayScreen.class.getDeclaredField("waterManager");
            Field strip = WaterManager.class.getDeclaredField("bottomWater");
            manager.setAccessible(true);
            strip.setAccessible(true);
            Sprite bottom = (Sprite) strip.get(manager.get(level));
            return new float[]{w.getX() + w.getWidth() / 2, b.getPosition().x, bottom.getWidth(), level.getGameCam().viewportWidth};
        });
        assertEquals(water[1], water[0], 0.01f);
        assertEquals(water[3] + 0.5f, water[2], 0.01f);
    }
}
