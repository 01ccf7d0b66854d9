/*
 * Shows an image as a modal dialog: a full-hub dimming button behind a panel with a close button
 * and a large image button, any of which disposes the dialog when tapped. The constructor routes
 * input to the hub stage, builds the actors and starts the slide-in timer. Each update bobs the
 * image and offsets the panel, and dispose hands the panel to Hub.finishGroup.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class ImageDialogGroup implements StageGroup {

    private Group group;
    private float x = 0, y = 0;

    private AnimTimer animInY;
    private float w = 300, h = 340;
    private Stage stage;
    private Hub hub;
    private Image imgLock;
    private Button btnImage;
    private float shakeTimer;
    private Button blackDialog;
    private String amImage;
    /**
     * These steps sum to 105, and the constructor uses that sum to lower the start position.
     */
    private float[] animInArray = {40, 25, 15, 10, 7, 5, 3, 2, -2};
    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            dispose();
        }
    };

    public ImageDialogGroup(Hub hub, Stage stage, String amImage) {
        this.stage = stage;
        this.hub = hub;
        this.amImage = amImage;
        // The panel starts 105 units below the vertical center. update then places it at y plus
        // animInY's offset.
        this.y = C.HUB_H / 2 - h / 2f - getAnimTotal(animInArray);
        this.x = C.HUB_W / 2 - w / 2f;
        Gdx.input.setInputProcessor(stage);
        buildGroup();
        animIn();
    }

    float getAnimTotal(float[] anim) {
        float sum = 0;
        for (int m = 0; m < anim.length; m++) sum += anim[m];
        return sum;
    }

    @Override
    public void buildGroup() {
        group = new Group();

        // The backdrop goes on the stage before the group, so it draws beneath the panel and
        // catches taps outside it.
        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H, "", "hub/img/black_dialog.png", onClickCancelDialog);
        stage.addActor(blackDialog);

        group.setSize(w, h);
        Image face = AssetsManager.getBgMsg2();
        face.setSize(w, h);
        group.addActor(face);
        group.setPosition(x, y);

        Group groupBack = new Group();
        group.addActor(groupBack);

        if (hub.hubCallback != null) {
            Button btnBack = StageCreator.createButton(w - 35 - 10,
                    h - 35 - 10,
                    35,
                    35,
                    null, "hub/img/btn_close.png", onClickCancelDialog);
            group.addActor(btnBack);
        }

        // Without a hub callback btnImage stays null, and update checks for that. The image is a
        // 260-unit square (w - 40) inset 20 units.
        if (hub.hubCallback != null) {
            btnImage = StageCreator.createButton(20, 20, w - 40, w - 40, null, amImage, onClickCancelDialog);
            group.addActor(btnImage);
        }

        stage.addActor(group);
    }

    @Override
    public boolean isNeedFocus() {
        // true keeps Hub from returning focus while this dialog is registered.
        return true;
    }


    @Override
    public void animIn() {
        animInY = new AnimTimer(animInArray, 0f, 1f, null);
    }

    @Override
    public void animOut() {

    }

    public interface Callback {
        void onClickOk();
    }

    @Override
    public void update(float dt) {
        // shakeTimer wraps within [0, 1). The first half rises 9 units from y 20 and the second
        // half comes back, whatever the frame rate.
        shakeTimer += dt;
        if (shakeTimer >= 1) shakeTimer -= 1;
        float shakeY = 18 * Math.min(shakeTimer, 1 - shakeTimer);
        if (btnImage != null) btnImage.setY(20 + shakeY);
        // animInY exists only after animIn, which the constructor calls.
        if (animInY != null) group.setY(y + animInY.update(dt));
    }

    @Override
    public void dispose() {
        // The backdrop lives on the stage outside group, so it is removed here. finishGroup
        // removes the panel and unregisters this dialog.
        if (blackDialog != null) blackDialog.remove();
        if (hub != null) hub.finishGroup(this, group);
    }
}
