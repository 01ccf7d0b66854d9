/*
 * Bridges rewarded-video ads between the game and the Android side through one shared instance.
 * The game sends action codes to the registered AndroidCallback via setAction. The platform
 * reports back through onStatusChange, which tracks whether a reward arrived and forwards the
 * outcome to the registered GameCallback. loadVideo requests an ad and shows a floating loading
 * image on the hub, which is removed when the ad loads or fails.
 */
package com.caltevio.angrybox2.tools;

import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.Stages.FloatingImageGroup;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.RemoteDataSaveManager;
import com.caltevio.angrybox2.data.UserData;

public class GameAdManager {
    public static boolean adMode;

    //actions triggered from game to android
    public static final int LOAD_AD = 1;
    public static final int SHOW_AD = 2;
    public static final int GOTO_MARKET = 3;

    //status triggered from android
    public static final int ON_REWARDED_VIDEO_AD_CLOSED = 4;
    public static final int ON_REWARDED = 5;
    public static final int ON_REWARDED_VIDEO_AD_LEFT_APPLICATION = 6;
    public static final int ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD = 7;
    /**
     * Status codes share values with the action codes but travel the other way; among themselves
     * they are distinct, so the switch in onStatusChange can tell them apart.
     */
    public static final int ON_REWARDED_VIDEO_AD_LOADED = 1;
    public static final int ON_REWARDED_VIDEO_AD_OPENED = 2;
    public static final int ON_REWARDED_VIDEO_STARTED = 3;
    public static final int ON_REWARDED_VIDEO_COMPLETED = 8;

    private AndroidCallback androidCallback;
    private GameCallback gameCallback;

    /**
     * Set by ON_REWARDED and cleared when an ad opens, so it reflects only the ad currently shown.
     */
    public boolean isRewarded;

    static GameAdManager instance;

    private FloatingImageGroup floatingImageLoading;

    public static GameAdManager getInstance() {
        if (instance == null) {
            instance = new GameAdManager();
        }
        return instance;
    }

    private GameAdManager() {
    }

    /**
     * Does nothing until setAndroidCallback has registered a receiver.
     */
    public void setAction(int action) {
        if (androidCallback != null) {
            androidCallback.setAction(action);
        }
    }

    /**
     * A sequence of opened, rewarded, closed yields ad_rewarded, while closing without ON_REWARDED
     * yields ad_notRewarded. Statuses that arrive with no GameCallback registered only update
     * isRewarded, and LEFT_APPLICATION, STARTED and COMPLETED trigger nothing.
     */
    public void onStatusChange(int status) {
        U.msg("new status: " + status);
        if (status == ON_REWARDED) {
            isRewarded = true;
        }

        if (gameCallback != null) {
            switch (status) {
                case ON_REWARDED_VIDEO_AD_LOADED:
                    // ad_loaded fires only while a loading image from loadVideo is still shown.
                    if (floatingImageLoading != null) {
                        gameCallback.ad_loaded();
                    }
                    hideLoading();
                    break;
                case ON_REWARDED_VIDEO_AD_CLOSED:
                    if (isRewarded) {
                        gameCallback.ad_rewarded();
                    } else {
                        gameCallback.ad_notRewarded();
                    }
                    break;
                case ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD:
                    hideLoading();
                    gameCallback.ad_cantLoad();
                    break;
                case ON_REWARDED_VIDEO_AD_OPENED:
                    RemoteDataSaveManager.getInstance().sendAds(1);
                    UserData.getInstance().addAds();
                    // Clears any reward left over from a previous ad.
                    isRewarded = false;
                    break;
                case ON_REWARDED:
                    RemoteDataSaveManager.getInstance().sendAds(2);
                    UserData.getInstance().addAdsFinish();
                    isRewarded = true;
                    break;
            }
        }
    }

    public void setAndroidCallback(AndroidCallback callback) {
        this.androidCallback = callback;
    }

    public void setGameCallback(GameCallback callback) {
        this.gameCallback = callback;
    }

    /**
     * Removes any earlier loading image before requesting, so at most one is tracked; the new
     * image is 400 wide and centred horizontally on the hub.
     */
    public void loadVideo(Hub hub) {
        hideLoading();
        //trigger android load ad
        getInstance().setAction(GameAdManager.LOAD_AD);

        floatingImageLoading = hub.createFloatImage(C.HUB_W / 2 - 200, 0, 400, 100);
    }

    public void hideLoading() {
        //hide loading
        if (floatingImageLoading != null) {
            floatingImageLoading.killMe();
            floatingImageLoading = null;
        }
    }


    //game callbacks
    public interface GameCallback {
        public void ad_cantLoad();

        public void ad_rewarded();

        public void ad_notRewarded();

        public void ad_loaded();
    }

    //android callbacks
    public interface AndroidCallback {
        public void setAction(int action);
    }
}
