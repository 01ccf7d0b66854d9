/*
 * Builds a 200 by 200 image button with a progress bar beneath it, adds both to the stage, and
 * slides the bar into place. The constructor points input at the stage and builds everything;
 * animIn must run before update moves anything, and update waits for C.isFirstRendered.
 * setProgressSize fills the bar and label from a count and total or switches to a lock view, while
 * the button forwards clicks to the Callback.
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
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.StageCreator;

public class BigButtonGroup implements StageGroup {
    private Stage stage;
    private Group group;
    private Button btn;
    private float x = 0;
    private float y = 0;
    private float w = 200;
    private float h = 200;
    /**
     * Added to the animation delay only on the first animIn call; animIn then zeroes it, so later
     * replays start after animDelay alone.
     */
    private float firstTimeAnimDelay = 0.5f;
    private AnimTimer animInY;
    private Callback callback;
    private Image gpLeft, gpCenter, gpRight, lockIcon;
    private Label lblText;
    private String imagePath;
    private float animDelay;
    private Group groupProgress;
    private String text;
    float shakeTimer;

    public BigButtonGroup(Stage stage, float x, float y, String text, String imagePath, float animDelay, Callback callback) {
        this.stage = stage;
        this.callback = callback;
        this.imagePath = imagePath;
        this.text = text;
        this.animDelay = animDelay;
        // getY and getX return these constructor values; setY moves the group but does not update
        // this field.
        this.y = y;
        this.x = x;
        Gdx.input.setInputProcessor(stage);
        buildGroup();
    }

    @Override
    public void buildGroup() {

        AM assets = AM.getInstance();

        Color color = Color.valueOf("ffffff");

        group = new Group();
        group.setSize(w, h);
        group.setPosition(x, y);

        int progressW = 180;
        int progressH = 60;
        float GP_WIDTH = 0.5f, GP_HEIGHT = 30;
        float WSPACING = 15;
        float HSPACING = 15;

        groupProgress = new Group();
        // Starts at y -30; once animIn runs, update overrides this with the animation offset minus
        // 100.
        groupProgress.setPosition(-10,-30);
        groupProgress.setSize(progressW,progressH);
        groupProgress.setScale(0.9f);

        lblText = StageCreator.createLabel(assets.getBitmapFont("font/font_new5.fnt"), "0/30",color);
        lblText.setWidth(100);
        lblText.setAlignment(Align.center);
        // progressH/2 is integer division, 30.
        lblText.setY(progressH/2-lblText.getHeight()/2);
        // Centers the 100-wide label on x 65 of the bar.
        lblText.setX(65-lblText.getWidth()/2);

        Image imgProgress = new Image(assets.getTexture("map/map_progress.png"));
        imgProgress.setPosition(0,0);
        imgProgress.setSize(progressW,progressH);

        gpLeft = new Image(assets.getTexture("map/green_left_progress.png"));
        gpLeft.setPosition(WSPACING/3, HSPACING);
        // Caps are 15 wide (0.5 times 30); the center piece is 88 wide at x 20 and the right cap
        // sits at x 108, right where a full-scale center piece ends.
        gpLeft.setSize(GP_WIDTH*30, GP_HEIGHT);

        gpCenter = new Image(assets.getTexture("map/green_center_progress.png"));
        gpCenter.setPosition(20, HSPACING);
        // Stays at 0.5 until setProgressSize sets a new scale.
        gpCenter.setScaleX(GP_WIDTH);
        gpCenter.setSize(88, GP_HEIGHT);

        gpRight= new Image(assets.getTexture("map/green_right_progress.png"));
        gpRight.setPosition(108, HSPACING);
        gpRight.setSize(GP_WIDTH*30, GP_HEIGHT);

        lockIcon = new Image(assets.getTexture("map/progress_lock_icon.png"));
        lockIcon.setPosition(126.5f, HSPACING-8.5f);
        lockIcon.setSize(47.5f, 47.5f);

        // With h 200 the button sits at the group's origin and fills the group.
        btn = StageCreator.createButton(0, h - 200, 200, 200, "", imagePath, new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (callback != null) {
                    callback.onClickOk();
                }
            }
        });

        groupProgress.addActor(imgProgress);
        groupProgress.addActor(gpLeft);
        groupProgress.addActor(gpCenter);
        groupProgress.addActor(gpRight);
        groupProgress.addActor(lockIcon);
        groupProgress.addActor(lblText);
        group.addActor(btn);
        group.addActor(groupProgress);

        stage.addActor(group);
    }

    public void setY(float y) {
        group.setY(y);
    }

    public float getY() {
        return y;
    }

    public float getX() {
        return x;
    }

    @Override
    public void animIn() {

        // Offsets sum to 72, so the bar ends at 72 - 100 = -28 after 0.5 s; while the delay runs
        // the timer returns 0 and the bar sits at -100.
        animInY = new AnimTimer(new float[]{40, 20, 10, 7, 4, 2, 1, -1, -3, -5, -3}, animDelay + firstTimeAnimDelay, 0.5f, new AnimTimer.Callback() {

            @Override
            public void onFinish() {

            }
        });

        firstTimeAnimDelay = 0;

    }

    public void setProgressSize(int width, int total,boolean lockMe){
        // Does nothing until buildGroup has created the bar pieces.
        if(lblText==null||gpLeft==null||gpCenter==null||gpRight==null||lockIcon==null){
            return;
        }

        // The lock icon starts visible after buildGroup and stays so until a call with lockMe
        // false hides it.
        if(lockMe){
            lockIcon.setVisible(true);
            lblText.setText("Lock");
            gpLeft.setVisible(false);
            gpCenter.setVisible(false);
            gpRight.setVisible(false);
        }else {
            lockIcon.setVisible(false);
            lblText.setText(width+"/"+total);

            // Example: width 15 of total 30 shows the left cap and the center scaled to 0.5, about
            // 44 units; the right cap shows only when width equals total, since only then does the
            // center reach it.
            if(width==0){
                gpLeft.setVisible(false);
                gpCenter.setVisible(false);
                gpRight.setVisible(false);
            }
            else if(width==total) {
                gpLeft.setVisible(true);
                gpCenter.setVisible(true);
                gpRight.setVisible(true);
                gpCenter.setScaleX(1);
            }else if(width==1){
                gpLeft.setVisible(true);
                gpCenter.setVisible(false);
                gpRight.setVisible(false);
            }else{
                gpLeft.setVisible(true);
                gpCenter.setVisible(true);
                gpRight.setVisible(false);
                gpCenter.setScaleX((float)width/(float)total);
            }
        }

    }

    @Override
    public void update(float delta) {

        if (!C.isFirstRendered) return;

        if (animInY != null) {
            // The animation output is shifted down by 100 to give the bar's y.
            groupProgress.setY(animInY.update(delta)-100);
        }

    }

    @Override
    public void animOut() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    public static interface Callback {
        public abstract void onClickOk();
    }
}
