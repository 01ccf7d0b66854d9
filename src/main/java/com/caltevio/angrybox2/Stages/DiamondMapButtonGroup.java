/*
 * Shows the hub's bonus map button, which swaps among three images and shows a countdown according
 * to a timer state read each frame from RemoteLevelManager. The constructor builds the group and
 * adds it to the stage, and update drives everything after that. The group's height is recomputed
 * each frame as the base y plus the slide-in offset, minus a bobbing offset while the state is 1.
 * A null state hides the button. It reappears through animIn only once the player's stars reach
 * C.STARS_TO_UNLOCK_DIAMOND_MAP. Taps go to the callback given to the constructor.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.remote_levels.RemoteLevelManager;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.StageCreator;

public class DiamondMapButtonGroup implements StageGroup {

    public static String timerText;
    private Group group;
    private Image imgOff,imgOn,imgFinish;
    private ChangeListener callback;

    private AnimTimer animOutY,animInY,animAlpha;
    /**
     * Its per-frame value is subtracted from the group's height only while the timer state is 1.
     */
    private AnimLooper animBobY = new AnimLooper(0, 10, 0.7f);

    private Label timer;

    private float
            w = 280,
            h = 80,
            x = C.HUB_W-288,
            y = C.HUB_H;
    private Stage stage;

    public DiamondMapButtonGroup(Stage stage, ChangeListener callback) {
        this.stage = stage;
        this.callback = callback;
        buildGroup();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setSize(w,h);
        AM assets = AM.getInstance();
        imgOff = new Image(assets.getTexture("hub/img/bonus_map_btn.png"));
        imgOff.setSize(w, h);
        group.addActor(imgOff);
        imgOn = new Image(assets.getTexture("hub/img/bonus_map_btn_on.png"));
        imgOn.setSize(w, h);
        group.addActor(imgOn);
        imgFinish = new Image(assets.getTexture("hub/img/bonus_map_btn_finish.png"));
        imgFinish.setSize(w, h);
        group.addActor(imgFinish);

        // Placeholder text until the first update frame with a non-null state replaces it.
        timer  = StageCreator.createLabel("0:00:00", 0,0);
        // The label leaves the left 65 units of the button free and spans the rest of the width
        // along the bottom 40 units.
        timer.setPosition(65,0);
        timer.setWidth(w-65);
        timer.setHeight(40);
        timer.setAlignment(Align.center);
        group.addActor(timer);

        group.setPosition(x, y);
        group.toFront();
        // A button with no text or drawable covers the whole group and is added last, so it sits
        // above the images and label and takes every tap on them.
        Button buttonStart = StageCreator.createButton(0, 0, w, h, null, (Drawable) null, callback);
        group.addActor(buttonStart);
        stage.addActor(group);
    }
    public void setTimer(String text) {
        if(timer!=null)
            this.timer.setText(text);
    }
    @Override
    public void animIn() {
        // Each call replaces animInY, so the slide-in starts over. The finish callback does
        // nothing.
        animInY = new AnimTimer(new float[]{-40, -25, -10, -7, -5, -2, 1},
                0, 0.5f,new AnimTimer.Callback() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void update(float delta) {
        // Reset every frame, so with no active animation the group returns exactly to y.
        float relY = 0;
        if(animInY != null){
            relY += animInY.update(delta);
        }

        RemoteLevelManager.timerState state = RemoteLevelManager.getInstance().getTimeToStart();

        if(state != null) {

            if( timer != null) {
                timer.setText(state.time);
            }

            // the button bobs while the bonus map is open
            if(animBobY != null && state.state == 1) {
                relY -= animBobY.update(delta);
            }

            if ( imgOn != null) {
                // Only states 0, 1 and 2 select an image, and any other value leaves all three
                // hidden.
                imgOn.setVisible(state.state == 1);
            }
            if ( imgOff != null) {
                imgOff.setVisible(state.state == 0);
            }
            if ( imgFinish != null) {
                imgFinish.setVisible(state.state==2);
            }
            // The group starts visible after buildGroup, so this branch runs only after a frame
            // with a null state has hidden it.
            if( group != null && !group.isVisible()) {
                if (UserData.getInstance().statistics.getStars() >= C.STARS_TO_UNLOCK_DIAMOND_MAP){
                    animIn();
                    group.setVisible(true);
                }
            }
        } else {
            if( group != null ) {
                // Hidden without any unlock check, so the star test above runs again when a state
                // comes back.
                group.setVisible(false);
            }
        }

        if(group != null){
            // For example, a relY of -10 places the group 10 units below C.HUB_H.
            group.setY(y + relY);
        }

    }

    @Override
    public void animOut() {

    }



    @Override
    public boolean isNeedFocus() {
        return false;
    }

    @Override
    public void dispose() {

    }

}
