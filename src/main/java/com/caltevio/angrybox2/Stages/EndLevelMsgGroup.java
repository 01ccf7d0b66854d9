/*
 * Shows the end-of-level message: a player figure beside a text bubble, plus either a three-star
 * results panel or, when the current map is 0, a diamond progress panel with up to three bars. The
 * constructor sends input to the stage, plays the finish sound, builds the actors and then creates
 * the AnimTimers. After that, update must run every frame to slide both groups in, cycle the
 * player poses, bob the exit button, spin the earned stars and grow the newest progress bar. Star
 * results are also written to Levels.starsToAdd, and the diamond button saves progress before it
 * calls the Callback.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class EndLevelMsgGroup implements StageGroup {
    /**
     * h plus hd is how far below its rest position the player group starts; buildGroup resets hd
     * from the bubble height.
     */
    private float x = 0, y = 0, w = 240, h = 200, hd = 200;
    private Stage stage;
    private Group group,group2;
    private Hub hub;
    private String text;
    private PlayScreen playScreen;
    private AnimTimer animInY, animInY2, animProgress;
    private AnimTimer animStar1, animStar2, animStar3;
    private Image imgStarFinish, imgStarClock, imgStarCoin;

    private Callback callback;
    private Button btn;
    /**
     * Resting Y of the exit button, the base that update adds the bob offset to.
     */
    private float btnY;
    private Button blackDialog;
    /**
     * These flags choose which star timers animIn creates, so they must be set before animIn runs.
     */
    private boolean isFinishStarOn, isClockStarOn, isCoinStarOn;

    Image imgPlayer1;
    Image imgPlayer2;
    Image imgPlayer3;
    Image imgProgress1,imgProgress2,imgProgress3;

    public EndLevelMsgGroup(PlayScreen playScreen, Stage stage, String text, EndLevelMsgGroup.Callback callback){
        this.stage= stage;
        this.callback=callback;
        hub = playScreen.getHub();
        this.text = text;
        // Routes touch input to this stage so the exit button can receive clicks.
        Gdx.input.setInputProcessor(stage);
        playScreen.sound.finishLevel();
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup(){

        group = new Group();
        AM am = AM.getInstance();

        // Only the first of the three poses starts visible; setImagePlayer later makes exactly one
        // of them visible at a time.
        imgPlayer1 = new Image(am.getTexture("hub/img/player_end.png"));
        imgPlayer1.setSize(200,200);
        group.addActor(imgPlayer1);
        group.setTouchable(null);

        imgPlayer2 = new Image(am.getTexture("hub/img/player_end2.png"));
        imgPlayer2.setSize(200,200);
        imgPlayer2.setVisible(false);
        group.addActor(imgPlayer2);
        group.setTouchable(null);

        imgPlayer3 = new Image(am.getTexture("hub/img/player_end3.png"));
        imgPlayer3.setSize(200,200);
        imgPlayer3.setVisible(false);
        group.addActor(imgPlayer3);
        group.setTouchable(null);


        Image msg5 = AssetsManager.getBgMsg5();
        msg5.setPosition(90,160);
        group.addActor(msg5);

        Color lightGrey = Color.valueOf("cccccc");
        Color white = Color.valueOf("ffffff");


        Label textLabel = StageCreator.createLabel(am.getBitmapFont("font/font_new6.fnt"), text, Color.valueOf("3e2723"));
        textLabel.setWrap(true);
        textLabel.setWidth(200F);
        // The height is read after wrapping at width 200, so the bubble below can be sized to the
        // wrapped text.
        textLabel.setHeight(textLabel.getPrefHeight());
        textLabel.setPosition(125,182);
        group.addActor(textLabel);

        // The bubble is padded 60 px in width and 40 px in height around the label.
        msg5.setSize(textLabel.getWidth()+60,textLabel.getHeight()+40);
        group.setSize(msg5.getWidth()+150,msg5.getHeight());

        hd = msg5.getHeight()+20;

        // The group starts h+hd below its rest Y, which update cancels through animInY.
        group.setY(-h-hd);

        // This branch never sets the star flags, so no star spin runs.
        if (UserData.getInstance().currentMap == 0){
            buildDiamondInfo(am);
            return;
        }

        group2 = new Group();
        group2.setSize(266,290);
        // Centered horizontally, with its top edge at the bottom of the hub.
        group2.setPosition( C.HUB_W/2 - (group2.getWidth()/2),-group2.getHeight());

        Image msg2 = AssetsManager.getBgMsg2();
        msg2.setSize(group2.getWidth(), group2.getHeight());
        group2.addActor(msg2);

        UserData.Game lastGame = UserData.getInstance().game;

        Image imgCoin = new Image(hub.am.getTexture("hub/img/coin.png"));
        imgCoin.setSize(40,40);
        imgCoin.setPosition(25,90);
        group2.addActor(imgCoin);

        Label labelGold = StageCreator.createLabel( AM.getInstance().getBitmapFont("font/font_new5.fnt"), ""+Levels.currentLevelCoinsForStar, lightGrey);
        labelGold.setPosition(imgCoin.getWidth()+35+25,imgCoin.getY()+(imgCoin.getHeight()-labelGold.getHeight())/2);
        labelGold.setWidth(60);
        labelGold.setAlignment(1);
        group2.addActor(labelGold);

        // The coin star needs exactly the level's coin target, and the label shows that target.
        isCoinStarOn = lastGame.getCoinsCounter() == Levels.currentLevelCoinsForStar;
        imgStarCoin = new Image(hub.am.getTexture(isCoinStarOn?"hub/img/star.png":"hub/img/star_off.png"));
        imgStarCoin.setSize(40,40);
        imgStarCoin.setOrigin(20,20);
        imgStarCoin.setPosition(labelGold.getX()+labelGold.getWidth()+17+25,90);
        group2.addActor(imgStarCoin);

        Image imgTimer = new Image(hub.am.getTexture("hub/img/clock.png"));
        imgTimer.setSize(40,40);
        imgTimer.setPosition(25,imgCoin.getY()+imgCoin.getHeight()+10);
        group2.addActor(imgTimer);

        Label labelTimer = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new5.fnt"), U.secToTimerFormat(PlayScreen.mapProp.timer-PlayScreen.mapProp.timeForStar), lightGrey);
        labelTimer.setPosition(labelGold.getX(),imgTimer.getY()+(imgTimer.getHeight()-labelTimer.getHeight())/2);
        labelTimer.setWidth(60);
        labelTimer.setAlignment(1);
        group2.addActor(labelTimer);

        // The timer row shows timer minus timeForStar, and the star is lit only when
        // lastGame.getTimer() is strictly above that value.
        isClockStarOn = PlayScreen.mapProp.timer - PlayScreen.mapProp.timeForStar < lastGame.getTimer();
        imgStarClock = new Image(hub.am.getTexture(isClockStarOn?"hub/img/star.png":"hub/img/star_off.png"));
        imgStarClock.setSize(40,40);
        imgStarClock.setOrigin(20,20);
        imgStarClock.setPosition(imgStarCoin.getX(),imgTimer.getY());
        group2.addActor(imgStarClock);


        Image imgFlag = new Image(hub.am.getTexture("hub/img/flag_finish.png"));
        imgFlag.setSize(40,40);
        imgFlag.setPosition(25,imgTimer.getY()+imgTimer.getHeight()+10);
        group2.addActor(imgFlag);

        Label labelFlag = StageCreator.createLabel( AM.getInstance().getBitmapFont("font/font_new5.fnt"), "FINISH", lightGrey);
        labelFlag.setPosition(labelGold.getX(),imgFlag.getY()+(imgFlag.getHeight()-labelFlag.getHeight())/2);
        labelFlag.setWidth(60);
        labelFlag.setAlignment(1);
        group2.addActor(labelFlag);

        // finishing the level always earns this star
        isFinishStarOn = true;
        imgStarFinish = new Image(hub.am.getTexture("hub/img/star.png"));
        imgStarFinish.setSize(40,40);
        imgStarFinish.setOrigin(20,20);
        imgStarFinish.setPosition(imgStarCoin.getX(),imgFlag.getY());
        group2.addActor(imgStarFinish);

        Label labelScore = StageCreator.createLabel( AM.getInstance().getBitmapFont("font/font_new4.fnt"), "LEVEL COMPLETE", white);
        labelScore.setPosition(0,group2.getHeight()-labelScore.getHeight()-15);
        labelScore.setWidth(group2.getWidth());
        labelScore.setAlignment(1);
        group2.addActor(labelScore);

        if (callback!=null) {
            btn = StageCreator.createButton(group2.getWidth() / 2 - 50, 17, 100, 50, null,
                    am.getTexture("hub/img/rect_btn_exit.png"),
                    new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            callback.onClickOk();
                        }
                    });
            // btnY is stored so that update can bob the button around this point.
            btnY = btn.getY();
            group2.addActor(btn);
        }

        Image blackDialog = new Image(hub.am.getTexture("hub/img/black_dialog.png"));
        blackDialog.setSize(C.HUB_W, C.HUB_H);

        // Repeats the two tests behind the flags, so the count is 1 to 3. For example, if only the
        // coin test passes, the count is 2.
        Levels.starsToAdd=1;
        if (PlayScreen.mapProp.timer-PlayScreen.mapProp.timeForStar < lastGame.getTimer()) Levels.starsToAdd++;
        if (lastGame.getCoinsCounter()==Levels.currentLevelCoinsForStar) Levels.starsToAdd++;

        // Add order sets the draw order: the full-hub black dialog, then the results panel, then
        // the player group on top.
        stage.addActor(blackDialog);
        stage.addActor(group2);
        stage.addActor(group);


    }

    private void buildDiamondInfo(AM am){

        group2 = new Group();
        group2.setSize(500,300);
        // At y = -300 + 200 = -100 the panel's top 200 px are on screen before the slide-in.
        group2.setPosition( C.HUB_W/2 - (group2.getWidth()/2),-group2.getHeight()+200);

        Image imgDiamondBg = new Image(am.getTexture("hub/img/diamond_end_level_bg.png"));
        imgDiamondBg.setSize(group2.getWidth(), group2.getHeight());
        group2.addActor(imgDiamondBg);


        imgProgress1 = new Image(am.getTexture("hub/img/diamond_progress.png"));
        // The three bars sit side by side at x = 56, 179 and 302, each 123 px wide, so together
        // they form one continuous strip.
        imgProgress1.setBounds(56,123,123,25);
        group2.addActor(imgProgress1);

        int p = UserData.getInstance().diamondLevelProgressIndex;

        // A bar is drawn when either the level just finished or the saved progress reaches past
        // its index.
        if (DiamondMapGroup.lastDiamondMapLevelIndex>1 || p > 1) {
            imgProgress2 = new Image(am.getTexture("hub/img/diamond_progress.png"));
            imgProgress2.setBounds(179, 123, 123, 25);
            group2.addActor(imgProgress2);
        }

        if (DiamondMapGroup.lastDiamondMapLevelIndex>2 || p > 2) {
            imgProgress3 = new Image(am.getTexture("hub/img/diamond_progress.png"));
            imgProgress3.setBounds(302, 123, 123, 25);
            group2.addActor(imgProgress3);
        }

        if (callback!=null) {
            btn = StageCreator.createButton(group2.getWidth() / 2 - 60, 28, 120, 60, null,
                    am.getTexture("hub/img/rect_btn_exit3.png"),
                    new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            // The finished level index is saved as progress and then cleared
                            // before the callback, so it is not applied twice.
                            UserData.getInstance().setDiamondProgress(DiamondMapGroup.lastDiamondMapLevelIndex);
                            DiamondMapGroup.lastDiamondMapLevelIndex=0;
                            callback.onClickOk();
                        }
                    });
            btnY = btn.getY();
            group2.addActor(btn);
        }

        // The player group goes on top of the panel, as in the star branch.
        stage.addActor(group2);
        stage.addActor(group);

    }

    public interface Callback{
        void onClickOk();
    }


    @Override
    public void animIn() {
        // The steps after the first add up to 102, so the whole array sums to h+hd. That is
        // exactly the -h-hd offset update starts the player group from.
        animInY = new AnimTimer(new float[]{h+hd-102, 50,25, 15, 7, 5, 2,-2}, 0.2f, 1.4f, null);
        animInY2 = new AnimTimer(new float[]{100,70, 50, 25, 15, 10, 7, 5, 2, -2,-1}, 0, 1.2f,  null);
        if (isFinishStarOn)
        animStar1 = new AnimTimer(new float[]{360}, 0.6f, 0.5f, null);
        if (isClockStarOn)
        animStar2 = new AnimTimer(new float[]{360}, 0.7f, 0.5F, null);
        if (isCoinStarOn)
        animStar3 = new AnimTimer(new float[]{360}, 0.8f, 0.5f, null);
        // These values add up to 1, the full X scale of a progress bar.
        animProgress = new AnimTimer(new float[]{.8f, .15f, .05f}, .7f, 0.8f, null);
    }

    @Override
    public void animOut() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }

    float imageTimer=0f;

    @Override
    public void update(float delta){
        imageTimer+=delta;

        // Reset to zero after 6 s, so the pose timeline repeats every 6 seconds.
        if (imageTimer>6f) imageTimer=0;
        // Timeline per cycle: pose 2 shows from 1 to 1.2 s and flickers from 3 to 3.6 s, pose 3
        // shows from 5 to 6 s, and pose 1 shows the rest of the time.
        if (imageTimer > 6) { setImagePlayer(1); }
        else if (imageTimer>5){ setImagePlayer(3); }
        else if (imageTimer>3.6){ setImagePlayer(1); }
        else if (imageTimer>3.4){ setImagePlayer(2); }
        else if (imageTimer>3.2){ setImagePlayer(1); }
        else if (imageTimer>3){ setImagePlayer(2); }
        else if (imageTimer>1.2){ setImagePlayer(1); }
        else if (imageTimer>1){ setImagePlayer(2); }
        else setImagePlayer(1);

        if (btn!=null) {
            // Rises 18 px in the 0-1, 2-3 and 4-5 s windows and comes back down in between, so it
            // returns to its start each cycle whatever the frame rate.
            float shakeY = 18 * Math.min(imageTimer % 2, 2 - imageTimer % 2);
            btn.setY(btnY + shakeY);
        }



        // Both groups are placed from their hidden offsets plus the timer value each frame, not
        // moved by increments.
        if (animInY!=null) group.setY(y-h-hd + animInY.update(delta));
        if (animInY2!=null) group2.setY(y-h + animInY2.update(delta));
        if (animStar1!=null) {
            float v = animStar1.update(delta);
            imgStarFinish.setRotation(v);
            imgStarFinish.setScale(calculateStarScaleAnim(v));
        }
        if (animStar2!=null) {
            float v = animStar2.update(delta);
            imgStarClock.setRotation(v);
            imgStarClock.setScale(calculateStarScaleAnim(v));
        }
        if (animStar3!=null) {
            float v = animStar3.update(delta);
            if (imgStarCoin!=null) imgStarCoin.setRotation(v);
            imgStarCoin.setScale(calculateStarScaleAnim(v));
        }

        if (animProgress!=null) {
            int p = UserData.getInstance().diamondLevelProgressIndex;
            // Only the bar for a one-step advance animates, for example saved progress 1 with
            // finished level 2 grows imgProgress2.
            if (p==0 & DiamondMapGroup.lastDiamondMapLevelIndex==1){
                if (imgProgress1!=null) imgProgress1.setScaleX(animProgress.update(delta));
            }else if (p==1 & DiamondMapGroup.lastDiamondMapLevelIndex==2){
                if (imgProgress2!=null) imgProgress2.setScaleX(animProgress.update(delta));
            }else if (p==2 & DiamondMapGroup.lastDiamondMapLevelIndex==3){
                if (imgProgress3!=null) imgProgress3.setScaleX(animProgress.update(delta));
            }
        }

    }

    /**
     * Shows only the pose numbered n; any value other than 1, 2 or 3 leaves visibility unchanged.
     */
    private void setImagePlayer(int n){
        switch(n){
            case 1: imgPlayer1.setVisible(true); imgPlayer2.setVisible(false); imgPlayer3.setVisible(false); break;
            case 2: imgPlayer1.setVisible(false); imgPlayer2.setVisible(true); imgPlayer3.setVisible(false); break;
            case 3: imgPlayer1.setVisible(false); imgPlayer2.setVisible(false); imgPlayer3.setVisible(true); break;
        }
    }

    /**
     * Folds the angle around 180, so the scale goes 1 → 1.5 → 1 over a full turn; for example 270
     * folds to 90, giving 1.25.
     */
    private float calculateStarScaleAnim(float v) {
        if (v>180) v = 180 - (v-180);
        return 1 + (v) / 360;
    }

}
