/*
 * Plays real levels on the shared game and presses keys through the X server: jumps, running back,
 * firing, items that give bullets, wings and gravity flips, and the two ways to die. Speeds and
 * enemy counts are read on the render thread through on, while the keys and sleeps run on the test
 * thread, so each check polls rather than reading once.
 */
package com.caltevio.angrybox2;

import static com.caltevio.angrybox2.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.game_objects.Enemy;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.BulletManager;

import org.junit.Test;

/** The player's jobs in a level: keys arrive through the X server, as a player's do. */
public class PlayerJobsTest {

    private static float vy(PlayScreen level) {
        return on(() -> level.getPlayer().body.getLinearVelocity().y);
    }

    /** Render thread only. */
    private static int liveEnemies(PlayScreen level) {
        // Each fixture whose user data is a live Enemy is counted, so an enemy with two such
        // fixtures counts twice.
        Array<Body> bodies = new Array<>();
        level.getWorld().getBodies(bodies);
        int n = 0;
        for (Body b : bodies)
            for (Fixture f : b.getFixtureList())
                if (f.getUserData() instanceof Enemy && !((Enemy) f.getUserData()).isDestroyed) n++;
        return n;
    }

    /** How much the upward speed rose within 300 ms of a key press (gravity alone only lowers it). */
    private static float riseAfterKey(PlayScreen level, String key) {
        // The rise is the peak upward speed minus the starting one: starting at -1 and peaking at
        // 4 gives 5.
        float before = vy(level), max = before;
        keys("key", key);
        for (int i = 0; i < 6; i++) {
            sleep(50);
            max = Math.max(max, vy(level));
        }
        return max - before;
    }

    @Test
    public void jumpsTwiceInTheAirNotThreeTimesRunsBackAndFiresNothingWithoutBullets() throws Exception {
        PlayScreen level = playLevel(1, 10);
        // The jump checks below need a still player with no jump in use.
        waitFor("the player on the ground", () -> Player.jumpCounter == 0 && Math.abs(level.getPlayer().body.getLinearVelocity().y) < 0.01f, 10);

        keys("key", "space");
        sleep(200);
        // With no bullets picked up yet, the fire key must not raise the bullet count.
        assertEquals(0, (int) on(() -> BulletManager.getInstance().getBulletCounter()));

        assertTrue("jump", riseAfterKey(level, "Shift_R") > 2);
        assertTrue("double jump", riseAfterKey(level, "Shift_R") > 2);
        // Two jumps each add more than 2 to the upward speed; a third adds under 0.5, so only two
        // are allowed in the air.
        assertTrue("third press", riseAfterKey(level, "Shift_R") < 0.5f);

        waitFor("the player on the ground", () -> Player.jumpCounter == 0, 10);
        // The key stays down until keyup in finally, so a timeout cannot leave it held for later
        // tests.
        keys("keydown", "Shift_L");
        try {
            waitFor("running back", () -> level.getPlayer().body.getLinearVelocity().x < -1, 5);
        } finally {
            keys("keyup", "Shift_L");
        }
        waitFor("running on", () -> level.getPlayer().body.getLinearVelocity().x > 1, 5);
    }

    @Test
    public void itemsGiveBulletsThatKillThePigThenWingsAndAGravityFlipOntoTheCeiling() throws Exception {
        PlayScreen level = playLevel(1, 2);
        // Level 1-2 starts with exactly one enemy, so a count of 0 below means the pig was killed.
        assertEquals(1, (int) on(() -> liveEnemies(level)));
        waitFor("+5 bullets", () -> BulletManager.getInstance().getBulletCounter() == 5, 10);
        keys("key", "space");
        waitFor("a bullet used", () -> BulletManager.getInstance().getBulletCounter() == 4, 5);
        waitFor("the pig shot", () -> liveEnemies(level) == 0, 10);
        waitFor("wings", () -> Player.maxJump > 2, 15);
        waitFor("the gravity flip", () -> level.getPlayer().isFlipY(), 15);
        // On the ceiling the body rests within 0.03 of y 3.77, with almost no vertical speed while
        // running right.
        waitFor("running on the ceiling", () -> Math.abs(level.getPlayer().body.getPosition().y - 3.77f) < 0.03f
                && Math.abs(level.getPlayer().body.getLinearVelocity().y) < 0.1f && level.getPlayer().body.getLinearVelocity().x > 1, 5);
        waitFor("the door opened after the second flip", () -> UserData.getInstance().game.isDoorOpen(), 20);
        assertFalse(Player.isDie());
    }

    @Test
    public void touchingThePigKillsThePlayerAndDeathReturnsToTheWorldMap() throws Exception {
        playLevel(1, 2);
        // Without the fire key the player runs into the pig, and touching it kills him.
        waitFor("death at the pig", Player::isDie, 20);
        waitFor("the world map after the die animation", () -> game.getScreen() instanceof MapScreen, 20);
    }

    @Test
    public void levelTimerRunningOutKillsThePlayer() throws Exception {
        playLevel(1, 11);
        run(() -> UserData.getInstance().game.createLevel(2));
        // After the level is rebuilt with 2, the player must die within the 10-second wait.
        waitFor("death at 0 s", Player::isDie, 10);
        waitFor("the world map", () -> game.getScreen() instanceof MapScreen, 20);
    }
}
