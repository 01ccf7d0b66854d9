/*
 * Pops up a dialog telling the player there are not enough hearts, with a wait time rewritten each
 * frame from the user statistics and a bouncing button that reports onClickOk. The constructor
 * routes input to the stage, builds the actors, then places the dialog horizontally under the
 * touch point. After that, update moves the dialog vertically each frame by adding the entry
 * timer's offset to y. A full-screen backdrop outside the group, and a close button when the hub
 * has a hubCallback, both report onClickCancel. Every exit goes through dispose, which removes the
 * backdrop and hands the group to the hub.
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
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class NotEnoughHeartGroup implements StageGroup {

    private Hub hub;
    private Callback callback;
    private Group group;
    private Stage stage;
    private Button blackDialog;
    private AnimTimer animInY;
    private String title;
    private String text;
    private float x = 0, y = 0;
    private float w = 410;
    private float h = 240;
    Button btn;


    float shakeTimer;
    private Label lblWaitTime;

    public NotEnoughHeartGroup(Hub hub, final Stage stage, float screenX, Callback callback) {
        this.stage = stage;
        this.callback = callback;
        this.hub = hub;

        title = "NOT ENOUGH HEARTS";
        text = "CLICK BONUS TO GET MORE HEARTS\nOR WAIT";

        // y sits a full dialog height below the center line; buildGroup's centered position is
        // overwritten, on x by setX below and on y by update.
        y = C.HUB_H / 2f - h;
        x = C.HUB_W / 2f - w / 2f;

        Gdx.input.setInputProcessor(stage);
        buildGroup();
        // -99999 means no touch position: center the dialog
        if (screenX == -99999) {
            x = C.HUB_W / 2f - group.getWidth() / 2;
        } else {
            // Maps a screen x in view units to hub units and centers the dialog on it; a screenX
            // of VIEW_W / 2 gives HUB_W / 2 - 205.
            x = screenX / (C.VIEW_W) * C.HUB_W - group.getWidth() / 2;
        }
        // Clamps x to the range 0 to HUB_W - 440, leaving 30 units on the right of the 410-wide
        // dialog; a touch at screenX 0 gives -205 and is pulled to 0.
        if (x < 0) {
            x = 0;
        } else if (x > C.HUB_W - group.getWidth() - 30) {
            x = C.HUB_W - group.getWidth() - 30;
        }
        group.setX(x);
        animIn();
    }

    /**
     * As a field initializer this listener exists before the constructor body runs, so buildGroup
     * can hand it to the backdrop and the close button.
     */
    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            callback.onClickCancel();
            dispose();
        }
    };

    @Override
    public void buildGroup() {
        Color black = Color.valueOf("000000");
        Color white = Color.valueOf("ffffff");

        group = new Group();

        // The backdrop goes on the stage rather than in the group, so it covers the whole hub
        // while the group moves, and dispose must remove it separately.
        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H, "", "hub/img/black_dialog.png", onClickCancelDialog);
        stage.addActor(blackDialog);

        Label lblTitle = StageCreator.createLabel(hub.am.getBitmapFont("font/font_new4.fnt"), title, white);
        // The title sits 12 units under the top edge, the text 36 below the title, and the wait
        // time 30 below the text.
        lblTitle.setY(h - lblTitle.getHeight() - 10 - 2);
        lblTitle.setX(w / 2 - lblTitle.getWidth() / 2);

        Label lblText = StageCreator.createLabel(hub.am.getBitmapFont("font/font_new7.fnt"), "Click to get more free", black);
        lblText.setY(lblTitle.getY() - 36);
        lblText.setX(w / 2 - lblText.getWidth() / 2);

        // lblWaitTime is kept as a field because update rewrites its text every frame. Its X is
        // computed from this initial text.
        lblWaitTime = StageCreator.createLabel(hub.am.getBitmapFont("font/font_new7.fnt"), "hearts, or wait 00:00", black);
        lblWaitTime.setY(lblText.getY() - 30);
        lblWaitTime.setX(w / 2 - lblWaitTime.getWidth() / 2);

        group.setSize(w, h);

        Image bgMsg2 = AssetsManager.getBgMsg2();
        bgMsg2.setSize(w, h);
        group.addActor(bgMsg2);
        group.addActor(lblTitle);
        group.addActor(lblText);
        group.addActor(lblWaitTime);
        group.setPosition(C.HUB_W / 2 - w / 2, C.HUB_H / 2 - h / 2);

        AM am = AM.getInstance();
        if (callback != null) {
            float b = 100;
            // The button is 166 wide and 100 high with its left edge at 122, which centers it in
            // the 410-wide dialog; update resets its y every frame.
            btn = StageCreator.createButton((w / 2) - (b + 66) / 2, 20, b + 66, b, null,  am.getTexture("hub/img/roulette_btn2.png"), new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // dispose runs before onClickOk here, the reverse of the cancel path.
                    dispose();
                    callback.onClickOk();
                }
            });

            group.addActor(btn);
        }

        if (hub.hubCallback != null) {
            Button btnClose = StageCreator.createButton(w - 45, h - 45, 35, 35, null, "hub/img/btn_close.png", onClickCancelDialog);
            group.addActor(btnClose);
        }
        stage.addActor(group);

    }


    @Override
    public void animIn() {
        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, 0, 1, null);
    }

    @Override
    public void animOut() {
    }

    @Override
    public void update(float delta) {
        // shakeTimer wraps into [0, 1). In the first half second the button rises 9 units from
        // its place at y 20, and in the second half it comes back, whatever the frame rate.
        shakeTimer += delta;
        if (shakeTimer >= 1) {
            shakeTimer -= 1;
        }
        float offsetY = 18 * Math.min(shakeTimer, 1 - shakeTimer);

        if (btn != null) btn.setY(20 + offsetY);

        if (animInY != null) {
            group.setY(y + animInY.update(delta));
        }

        // Index 1 of the heart status is passed through U.secToTimerFormat on every frame, so the
        // shown wait time follows the statistics as they change.
        int[] heartStatus = UserData.getInstance().statistics.getHeartStatus();
        String time = U.secToTimerFormat(heartStatus[1]);
        lblWaitTime.setText("hearts, or wait " + time);

    }

    @Override
    public void dispose() {
        if (blackDialog != null) {
            blackDialog.remove();
        }
        if (hub != null) {
            hub.finishGroup(this, group);
        }
    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    public interface Callback {
        void onClickCancel();

        void onClickOk();
    }
}
