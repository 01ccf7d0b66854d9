/*
 * Pops up a small locked-level dialog whose bouncing button reports onClickOk, with a full-screen
 * backdrop that reports onClickCancel. The constructor routes input to the stage, builds the
 * actors, then places the dialog horizontally under the touch point. update drives both the entry
 * offset on y and the button bounce. dispose removes the backdrop from the stage and hands the
 * group to the hub.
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
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class OpenLevelsDialogGroup implements StageGroup {

    private Hub hub;
    private Callback callback;
    private Group group;
    private Stage stage;
    private Button blackDialog;
    private AnimTimer animInY;
    private String title;
    private String text;
    private float x = 0, y = 0;
    private float w = 240;
    private float h = 200;
    private Button btn;
    private float shakeTimer;

    public OpenLevelsDialogGroup(Hub hub, final Stage stage, float screenX, final OpenLevelsDialogGroup.Callback callback) {
        this.stage = stage;
        this.callback = callback;
        this.hub = hub;

        title = "LOCKED LEVEL";
        text = "YOU NEED TO WATCH VIDEO";

        // y works out to HUB_H / 2 - 220, and update holds the dialog there plus the entry offset;
        // the x set here is replaced after buildGroup.
        y = C.HUB_H / 2 - 120 - h / 2;
        x = C.HUB_W / 2 - 100;

        Gdx.input.setInputProcessor(stage);
        buildGroup();
        // There is no centering case here, so screenX is always mapped from view to hub units; a
        // touch at VIEW_W / 2 puts the left edge at HUB_W / 2 - 120.
        x = screenX / (C.VIEW_W) * C.HUB_W - group.getWidth() / 2;
        // Clamps x to the range 0 to HUB_W - 270, leaving 30 units to the right of the 240-wide
        // dialog.
        if (x < 0) {
            x = 0;
        } else if (x > C.HUB_W - group.getWidth() - 30) {
            x = C.HUB_W - group.getWidth() - 30;
        }
        group.setX(x);
        animIn();
    }

    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            callback.onClickCancel();
            dispose();
        }
    };

    @Override
    public void buildGroup() {
        Color white = Color.valueOf("ffffff");

        group = new Group();

        // Tapping anywhere on the backdrop cancels the dialog, and dispose removes the backdrop
        // separately because it sits outside the group.
        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H, "", "hub/img/black_dialog.png", onClickCancelDialog);
        stage.addActor(blackDialog);
        Label lblTitle = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), title, white);
        lblTitle.setY(h - lblTitle.getHeight() - 10 - 15);
        lblTitle.setX(w / 2 - lblTitle.getWidth() / 2);

        group.setSize(w, h);

        Image bgMsg1 = AssetsManager.getBgMsg1();
        bgMsg1.setSize(w, h);
        group.addActor(bgMsg1);
        group.addActor(lblTitle);
        group.setPosition(C.HUB_W / 2 - w / 2, C.HUB_H / 2 - h / 2);

        AM am = AM.getInstance();
        if (callback != null) {
            float b = 110;
            // The button is 160 by 110 with its left edge at 40, centered in the 240-wide dialog;
            // update overrides its y each frame.
            btn = StageCreator.createButton(w / 2 - (b + 50) / 2, 20, b + 50, b, null, am.getTexture("map/play_video_to_unlock_levels.png"), new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Here onClickOk runs before dispose, unlike NotEnoughHeartGroup, where
                    // dispose comes first.
                    callback.onClickOk();
                    dispose();
                }
            });

            group.addActor(btn);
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
        // Same shake as NotEnoughHeartGroup: 9 units up from y 20 and back each second.
        shakeTimer += delta;
        if (shakeTimer >= 1) {
            shakeTimer -= 1;
        }
        float offsetY = 18 * Math.min(shakeTimer, 1 - shakeTimer);

        if (btn != null) btn.setY(20 + offsetY);

        if (animInY != null) {
            group.setY(y + animInY.update(delta));
        }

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
