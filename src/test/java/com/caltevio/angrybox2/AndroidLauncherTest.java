/*
 * Starts AndroidLauncher under Robolectric and checks that it becomes the running libGDX
 * application and stays open on Back, that a load-then-show request through the GameAdManager
 * singleton ends in exactly one rewarded callback, and that the market action starts a view intent
 * for the game's store page. After each action is set, the test idles the main looper so that
 * anything queued on it runs before the assertions.
 */
package com.caltevio.angrybox2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.caltevio.angrybox2.tools.GameAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Android start: AndroidLauncher as Android creates it, with Robolectric as its host. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void activityStartsAndIgnoresTheBackKey() {
        // setup() takes the activity through create, start and resume, so the launcher's own
        // start-up has run before the checks.
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Gdx.app is a static field, so sameness proves this activity registered itself as the
        // running application.
        assertSame(activity, Gdx.app);
        activity.onBackPressed();
        // An activity that kept the default Back behaviour would be finishing at this point.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedVideoReachesTheGameCallback() {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        // Recording every callback in order lets the single assertion below also catch extra
        // loaded or notRewarded calls.
        List<String> calls = new ArrayList<>();
        GameAdManager ads = GameAdManager.getInstance();
        ads.setGameCallback(new GameAdManager.GameCallback() {
            public void ad_cantLoad() { calls.add("cantLoad"); }
            public void ad_rewarded() { calls.add("rewarded"); }
            public void ad_notRewarded() { calls.add("notRewarded"); }
            public void ad_loaded() { calls.add("loaded"); }
        });

        ads.setAction(GameAdManager.LOAD_AD);
        shadowOf(Looper.getMainLooper()).idle();
        ads.setAction(GameAdManager.SHOW_AD);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("rewarded"), calls);
        assertTrue(ads.isRewarded);
    }

    @Test
    public void storeLinkOpensTheMarketPage() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameAdManager.getInstance().setAction(GameAdManager.GOTO_MARKET);
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns null when nothing was started, so a missing start fails
        // on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.caltevio.angrybox2", intent.getDataString());
    }
}
