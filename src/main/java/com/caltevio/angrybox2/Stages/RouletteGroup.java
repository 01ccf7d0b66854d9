/*
 * Runs the rewarded-video roulette overlay: it builds a scene2d group with a wheel, a pointer
 * arrow and two buttons, and enables the play button once the ad manager reports a loaded video.
 * Ad events reach this group through the game callback set in setAdCallback. A full view spins the
 * wheel, and a half-sector-offset lookup into reward picks a prize. playRewardAnim then flies that
 * many stars, coins or hearts, credits each one to UserData and saves at the end. update drives
 * every animation each frame, and exit slides the group out before hub.finishGroup drops it.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.StageCreator;

import java.util.Random;

public class RouletteGroup implements StageGroup {

    private Hub hub;
    private AM assetManager;

    private Group group;
    private Image imgBg;

    private Image imgRoulette, imgRouletteStop, imgRouletteCenter;
    private Image arrow;
    private Button btnExit, btnPlayRoulette;
    private Button playArrow;

    //    mode
    private boolean openLevelsMode = true;

    private Stage stage;

    /**
     * Starts at 0 and nothing shown here changes it, so playRewardAnim only re-shows the play
     * button when this is 1.
     */
    private int adStatus = 0;

    private float x = 0, y = 0;
    private float w = C.HUB_W, h = C.HUB_H;

    private AnimTimer animOutY, animAlpha;
    private AnimTimer animRoulette;
    private float shakeTimer;

    /**
     * Prize per wheel sector, indexed 0 to 15. The value 1 pays stars, 30 pays coins and any other
     * value pays that many hearts (see playRewardAnim).
     */
    private int[] reward = new int[]{8, 3, 5, 4, 6, 3, 1, 7, 8, 3, 5, 4, 6, 3, 30, 7};
    /**
     * Per-step offsets for the play arrow's drop-in. They sum to 103 and overshoot before easing
     * back with the negative steps.
     */
    private float[] playArrowY = new float[]{60, 30, 20, 10, 5, -5, -10, -5, -2};
    private AnimLooper animPlayArrow, animLooperBtn;
    private AnimTimer animPlayArrowY;

    /**
     * Static, so other classes can test it without a reference; set true on construction and false
     * only in exit().
     */
    public static boolean isVisible;

    /**
     * Turning on GameAdManager.adMode and routing input to this stage happen before buildGroup.
     * buildGroup then registers the ad callback and requests the first video.
     */
    public RouletteGroup(Stage stage, Hub hub, boolean openLevelsMode, Callback callback) {

        RouletteGroup.isVisible = true;
        animPlayArrow = new AnimLooper(0, 20, 1);
        animLooperBtn = new AnimLooper(10, 30, 0.2f);
        this.stage = stage;
        this.hub = hub;

        this.callback = callback;
        this.openLevelsMode = openLevelsMode;
        GameAdManager.adMode = true;
        assetManager = AM.getInstance();
        Gdx.input.setInputProcessor(stage);

        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setSize(w, h);
        group.setPosition(x, y);


        // BG
        imgBg = AssetsManager.getImage("hub/img/roulette_bg.png", assetManager);
        imgBg.setSize(w, h);
        imgBg.setOrigin(w / 2, h / 2);
        group.addActor(imgBg);


        imgRoulette = AssetsManager.getImage("hub/img/roulette.png", assetManager);
        // The wheel is a square 10 px smaller than the group height, and its origin is its centre
        // so setRotation spins it in place.
        imgRoulette.setSize(h - 10, h - 10);
        imgRoulette.setPosition(w - h - 10, 4);
        imgRoulette.setOrigin(h / 2 - 5, h / 2 - 5);
        group.addActor(imgRoulette);

        // A second wheel image drawn over the same square. update copies the wheel's rotation to
        // it and swaps which of the two sits on top.
        imgRouletteStop = AssetsManager.getImage("hub/img/roulette_stop.png", assetManager);
        imgRouletteStop.setSize(h - 10, h - 10);
        imgRouletteStop.setPosition(w - h - 10, 4);
        imgRouletteStop.setOrigin(h / 2 - 5, h / 2 - 5);
        group.addActor(imgRouletteStop);

        arrow = AssetsManager.getImage("hub/img/arrow_up.png", assetManager);
        arrow.setSize(40, 40);
        arrow.setPosition(w - h - 30, h / 2 - 20);
        arrow.setOrigin(20, 20);
        // Rotation 270 turns the up-facing arrow image to point right, into the wheel's left edge.
        arrow.setRotation(270);
        group.addActor(arrow);

        imgRouletteCenter = AssetsManager.getImage("hub/img/roulette_center.png", assetManager);
        imgRouletteCenter.setSize(60, 60);
        // Centres the 60 px cap on the wheel square, using the wheel's position set above.
        imgRouletteCenter.setPosition(imgRoulette.getX() + imgRoulette.getWidth() / 2 - imgRouletteCenter.getWidth() / 2, imgRoulette.getY() + imgRoulette.getHeight() / 2 - imgRouletteCenter.getHeight() / 2);
        group.addActor(imgRouletteCenter);

        //        btnExit
        btnExit = StageCreator.createButton(10, 145, 160, 105, "", assetManager.getTexture("hub/img/rect_btn_exit2.png"), new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                exit();
            }
        });

        //        btnPlayRoulette
        btnPlayRoulette = StageCreator.createButton(10, h / 2, 160, 105, "", assetManager.getTexture("hub/img/play_video_btn.png"), new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.getInstance().clickBtn();
                GameAdManager.getInstance().setAction(GameAdManager.SHOW_AD);
                // Disabled at once so the ad can't be requested twice; it is enabled again only
                // through ad_loaded.
                setRouletteVisible(false);

            }
        });


        group.addActor(btnExit);
        group.addActor(btnPlayRoulette);

        // In open-levels mode the whole group starts hidden; this class never makes it visible
        // again.
        if (openLevelsMode) {
            group.setVisible(false);
        }

        // Its listener does nothing, so the button is only a bouncing pointer whose x and y update
        // sets every frame.
        playArrow = StageCreator.createButton(130, -50, 50, 50, "", assetManager.getTexture("img/items/arrow_left.png"), new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

            }
        });
        group.addActor(playArrow);

        stage.addActor(group);

        // The callback must be in place before loadVideo, or an early ad_loaded would not reach
        // this group. The play button stays disabled until then.
        setAdCallback();
        setRouletteVisible(false);
        GameAdManager.getInstance().loadVideo(hub);
    }

    private void setRouletteVisible(boolean isVisible) {
        if (isVisible) {
            playArrow.setY(-50);
            // A new AnimTimer replays the drop-in from y = -50 each time the button is re-enabled.
            animPlayArrowY = new AnimTimer(playArrowY, 0.5f, 0.5f, null);
            playArrow.setVisible(true);
            U.setBtnEnable(btnPlayRoulette);
        } else {
            U.setBtnDisable(btnPlayRoulette);
            playArrow.setVisible(false);
        }
    }

    private void setAdCallback() {
        GameAdManager.getInstance().setGameCallback(new GameAdManager.GameCallback() {
            @Override
            public void ad_loaded() {
                setRouletteVisible(true);
            }

            @Override
            public void ad_cantLoad() {
                // Retry requests another load. The other button leaves through exit().
                hub.openTwoBtnDialog("VIDEO FAILED", "Video failed to load. Check your connection and try again", new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        GameAdManager.getInstance().loadVideo(hub);
                    }
                }, new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        exit();
                    }
                });
            }

            @Override
            public void ad_rewarded() {
                spinRoulette();
            }

            @Override
            public void ad_notRewarded() {
                // Only a retry listener is passed, so no second action is attached to this dialog.
                hub.openTwoBtnDialog("VIDEO CANCELED", "You have to watch the entire video to get the reward", new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        GameAdManager.getInstance().loadVideo(hub);
                    }
                }, null);
            }
        });
    }

    private void spinRoulette() {
        setRouletteVisible(false);
        // Exit stays disabled for the whole spin and reward animation; the last item's onFinish in
        // playRewardAnim re-enables it.
        U.setBtnDisable(btnExit);
        // The first step is 362 to 721 degrees and the fixed steps sum to 667, so the total is
        // random + 1029. For random 0: (1029 + 11.25) % 360 = 320.25, then 320.25 / 22.5 = 14.2,
        // which gives sector 14 and a reward of 30 coins.
        final float[] randRotation = new float[]{new Random().nextInt(360) + 360 + 2, 200, 150, 110, 70, 50, 35, 20, 15, 10, 5, 3, -1};
        animRoulette = new AnimTimer(randRotation, 0, 10, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                float total = 0;
                for (int i = 0; i < randRotation.length; i++) {
                    total += randRotation[i];
                }
                // 16 sectors of 22.5 degrees, offset by half a sector
                int rewardAmount = reward[(int) (((total + 11.25) % 360) / 22.5)];
                playRewardAnim(rewardAmount);
            }
        });
    }

    private void exit() {
        // Clearing the callback stops later ad events from acting on a group that is going away.
        GameAdManager.getInstance().setGameCallback(null);
        RouletteGroup.isVisible = false;
        GameAdManager.adMode = false;
        SoundManager.getInstance().clickBtn();
        animOut();
        GameAdManager.getInstance().hideLoading();
        if (callback != null)
            callback.finish();
    }

    @Override
    public void animIn() {

    }

    @Override
    public void animOut() {
        // Only the plain wheel is removed. update still reads its x to place the stop image and
        // cap, and a removed actor keeps its position.
        imgRoulette.remove();
        animOutY = new AnimTimer(new float[]{10, 20, 40, 100, h - 170}, 0, 0.7f, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                dispose();
            }
        });
    }

    //    ============================================================================================
//    ======================================== UPDATE ============================================
//    ============================================================================================
    @Override
    public void update(float delta) {
        // A local copy, so the out-slide offset from animOutY applies to this frame only and
        // this.y stays 0.
        float y = this.y;
        shakeTimer += delta;
        // The arrow moves 9 px from its place and back each second, so it jitters back and forth.
        if (shakeTimer >= 1) {
            shakeTimer -= 1;
        }
        float shake = 18 * Math.min(shakeTimer, 1 - shakeTimer);

        if (playArrow != null && animPlayArrow != null)
            playArrow.setX(animPlayArrow.update(delta) + 150);
        if (playArrow != null && animPlayArrowY != null && playArrowY != null)
            playArrow.setY(animPlayArrowY.update(delta) + -50);
        if (animOutY != null) {
            y += animOutY.update(delta);
        }

        if (animRoulette != null) {
            // The wheel's rotation is the timer's value wrapped into 0 to 360. The stop image
            // copies it so the two look the same when swapped.
            imgRoulette.setRotation(animRoulette.update(delta) % 360);
            imgRouletteStop.setRotation(imgRoulette.getRotation());

            // Once getCurrentDistance falls below 100 the stop artwork is raised above the plain
            // wheel; before that the plain wheel is on top.
            if (animRoulette.getCurrentDistance() < 100)
                imgRouletteStop.toFront();
            else
                imgRoulette.toFront();
        }

        imgBg.setY(y);
        imgRouletteStop.setX(imgRoulette.getX() + y);
        imgRouletteCenter.setX(imgRoulette.getX() + imgRoulette.getWidth() / 2 - imgRouletteCenter.getWidth() / 2 + y);
        // This adds y / 4 to the current y every frame, so the button's drift builds up over the
        // out-slide.
        btnExit.setY(btnExit.getY() + y / 4);


        // While the group is at rest the play button bobs on animLooperBtn; during the slide-out
        // it drifts with the offset like the exit button.
        if (y == 0) {
            btnPlayRoulette.setY(animLooperBtn.update(delta));
        } else {
            btnPlayRoulette.setY(btnPlayRoulette.getY() + y / 4);
        }

        // The pointer fades by y / 100 per frame as the group slides out and is clamped at 0.
        float newAlpha = arrow.getColor().a - y / 100;
        if (newAlpha > 0)
            arrow.getColor().a = newAlpha;
        else
            arrow.getColor().a = 0;

        // Each reward item's position is the sum of two timers per axis: the rise and spread
        // first, then the later fly-off.
        if (animHeartsY != null)
            for (int i = 0; i < animHeartsY.size; i++) {
                imgHearts.get(i).setX(animHeartsX.get(i).update(delta) + 570 + animHeartsX2.get(i).update(delta));
                imgHearts.get(i).setY(C.HUB_H / 2 + animHeartsY.get(i).update(delta) + animHeartsY2.get(i).update(delta));
            }

        if (arrow != null)
            arrow.setX(w - h - 30 + shake);

        // Raised every frame because the wheel images swap order above; this keeps the pointer and
        // cap drawn over both.
        arrow.toFront();
        imgRouletteCenter.toFront();
    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    @Override
    public void dispose() {
        // Hands the group back to Hub, which is called from animOut's finish callback.
        hub.finishGroup(this, group);
    }

    private Array<Actor> imgHearts;
    private Array<AnimTimer> animHeartsX, animHeartsY;
    private Array<AnimTimer> animHeartsX2, animHeartsY2;

    /**
     * Builds one image per unit of the amount, all starting at (400, middle of the hub). Their
     * timers start 0.1 s apart.
     */
    private void playRewardAnim(final int amount) {
        imgHearts = new Array<Actor>();
        animHeartsX = new Array<AnimTimer>();
        animHeartsY = new Array<AnimTimer>();
        animHeartsX2 = new Array<AnimTimer>();
        animHeartsY2 = new Array<AnimTimer>();

        for (int i = 0; i < amount; i++) {
            Image image;

            if (amount == 1)
                image = AssetsManager.getImage("hub/img/star.png", assetManager);
            else if (amount == 30)
                image = AssetsManager.getImage("hub/img/coin.png", assetManager);
            else
                image = AssetsManager.getImage("hub/img/heart.png", assetManager);

            image.setSize(40, 40);
            image.setPosition(400, C.HUB_H / 2);
            group.addActor(image);

            // Items stack in columns of 10: i % 10 picks the row, 40 px apart for coins and 50 px
            // otherwise. The integer i / 10 below shifts each column 40 px in x.
            float riseDistance = C.HUB_H - 100 - (amount == 30 ? 40 : 50) * (i % 10) - image.getY();
            // Delays the fly-off until every item has started rising, plus 0.6 s. For amount 5 it
            // is 1.1 s, so item 4 rises at 0.4 s and flies at 1.5 s.
            float flyDelay = (amount * 0.1f) + 0.6f;
            float dropDistance = amount == 1 ? C.HUB_H / 2 - 110 - riseDistance : amount == 30 ? C.HUB_H / 2 - 150 - riseDistance : C.HUB_H / 2 - 70 - riseDistance;

            SoundManager.getInstance().coinPitchIndex = 0;
            // The four steps are 4, 3, 2 and 1 tenths of riseDistance, so together they cover the
            // full distance with easing.
            animHeartsY.add(new AnimTimer(new float[]{riseDistance / 10 * 4, riseDistance / 10 * 3, riseDistance / 10 * 2, riseDistance / 10 * 1}, 0.1f * i, 0.8f, null));
            animHeartsX.add(new AnimTimer(new float[]{i / 10 * 40 - 120, -50, -30, -20, -10, -5, -3, -2, -2, -2, -2, -2, -2}, 0.1f * i, 0.8f, null));
            animHeartsY2.add(new AnimTimer(new float[]{dropDistance / 10 * 7, dropDistance / 10 * 3}, 0.1f * i + flyDelay, 0.7f, null));
            final int finalI = i;
            animHeartsX2.add(new AnimTimer(new float[]{-20, -30, -60, -180 - i / 10 * 40}, 0.1f * i + flyDelay, 0.7f, new AnimTimer.Callback() {
                @Override
                public void onFinish() {
                    imgHearts.get(finalI).remove();
                    SoundManager.getInstance().coin1();

                    if (amount == 1)
                        UserData.getInstance().statistics.addStars(1);
                    else if (amount == 30)
                        UserData.getInstance().statistics.addCoins(1);
                    else
                        UserData.getInstance().statistics.minusHeart(-1);

                    // All timers are added inside this loop before any can finish. Comparing with
                    // animHeartsY.size therefore marks the last item, which re-enables exit,
                    // reloads the video and saves.
                    if (finalI == animHeartsY.size - 1) {
                        if (adStatus == 1)
                            setRouletteVisible(true);

                        U.setBtnEnable(btnExit);
                        GameAdManager.getInstance().loadVideo(hub);
                        UserDataFile.getInstance().saveData();
                    }
                }
            }));
            imgHearts.add(image);
        }
    }

    public interface Callback {
        void finish();
    }

    private Callback callback;
}
