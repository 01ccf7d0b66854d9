/*
 * Android entry activity that starts the libGDX game in immersive mode and links it to rewarded
 * video ads. onCreate first creates the ad instance and starts a load, then starts MainGame, then
 * registers a callback on the GameAdManager singleton. Through that callback the game asks to load
 * or show an ad or open the store page. Each ad SDK event comes back through the listener methods,
 * which pass it to GameAdManager.onStatusChange as one of the integer codes in C.
 */
package com.caltevio.angrybox2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.caltevio.angrybox2.tools.GameAdManager;

public class AndroidLauncher extends AndroidApplication implements RewardedVideoAdListener {

    public static final int LOAD_AD = 0;
    public static final int SHOW_AD = 1;
    public static final int GOTO_MARKET = 2;
    RewardedVideoAd mAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        /*hide the bottom bar*/
        config.useImmersiveMode = true;
        // Runs before initialize, so mAd is set and a first load has started before the game and
        // its callback exist.
        initAd();

        initialize(new MainGame(), config);
        setAdActionCallback();


    }
    public void setAdActionCallback() {
        GameAdManager.getInstance().setAndroidCallback(new GameAdManager.AndroidCallback() {
            @Override
            public void setAction(final int action) {
                Log.i("test1", "onStatusChange: ");
                // setAction may be called off the main thread, so the ad and activity calls are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // LOAD_AD loads, SHOW_AD shows an ad only if one is already loaded,
                        // GOTO_MARKET opens the store page; any other value does nothing.
                        switch (action) {
                            case GameAdManager.LOAD_AD:
                                loadAd();
                                break;
                            case GameAdManager.SHOW_AD:
                                if (mAd.isLoaded())
                                    mAd.show();
                                break;
                            case GameAdManager.GOTO_MARKET:
                                launchMyMarket();
                                break;
                        }

                    }
                });

            }
        });
    }
    private void launchMyMarket() {
        String url = "market://details?id=" + getPackageName();
        Intent urlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(urlIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * AD video
    */
    private void initAd() {

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Use an activity context to get the rewarded video instance.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);


        loadAd();

    }

    /**
     * The null check covers calls made before initAd has set mAd.
     */
    private void loadAd() {
        if (mAd == null) return;
        mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * An empty override that does not call super, so the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each listener method below only passes its event to GameAdManager as the matching C code,
     * from 1 for loaded up to 8 for completed.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_LOADED);
    }

    @Override
    public void onRewardedVideoAdOpened() {

        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_OPENED);
    }

    @Override
    public void onRewardedVideoStarted() {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_STARTED);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_CLOSED);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_LEFT_APPLICATION);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD);
    }

    @Override
    public void onRewardedVideoCompleted() {
        GameAdManager.getInstance().onStatusChange(C.ON_REWARDED_VIDEO_COMPLETED);
    }
}
