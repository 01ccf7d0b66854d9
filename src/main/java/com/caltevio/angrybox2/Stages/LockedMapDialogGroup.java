/*
 * Shows a modal telling the player a world is locked. It holds a title, a message with the
 * required star count, the player's current and required stars beside a star icon, a bobbing lock,
 * and a close button when the hub has a callback. Current stars come from UserData statistics. A
 * tap on the dim backdrop or on the close button disposes it through Hub.finishGroup, which may
 * return focus.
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
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class LockedMapDialogGroup implements StageGroup {

    private Group group;
    private float x = 0, y = 0;

    private AnimTimer animInY;
    private float w = 330, h = 300;
    private Stage stage;
    private Hub hub;
    private Image imgLock;
    private float shakeTimer;
    private Button blackDialog;
    /**
     * The number of stars required, as passed by Hub.openLockedMapDialog.
     */
    private int stars;
    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            dispose();
        }
    };

    public LockedMapDialogGroup(Hub hub, Stage stage, int stars) {
        this.stage = stage;
        this.hub = hub;
        this.stars = stars;
        // y = C.HUB_H / 2 - 270. buildGroup centers the panel, but each update then sets it to
        // this y plus animInY's offset.
        this.y = C.HUB_H / 2 - 120 - h / 2f;
        this.x = C.HUB_W / 2 - 100;
        Gdx.input.setInputProcessor(stage);
        buildGroup();
        animIn();

    }

    @Override
    public void buildGroup() {
        Color colorDark = Color.valueOf("000000");
        Color colorLight = Color.valueOf("ffffff");
        AM am = AM.getInstance();

        group = new Group();

        // Added to the stage before the panel, so it draws beneath it and any tap outside the
        // panel closes the dialog.
        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H, "", "hub/img/black_dialog.png", onClickCancelDialog);
        stage.addActor(blackDialog);

        Label lbTitle = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), "LOCKED WORLD", colorLight);
        // The title sits 13 units below the panel top and is centered horizontally.
        lbTitle.setY(h - lbTitle.getHeight() - 10 - 3);
        lbTitle.setX(w / 2f - lbTitle.getWidth() / 2);
        Label lbMessage = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new7.fnt"), "You need " + stars + " stars to unlock this world", colorDark);
        // The message sits 80 units below the title, wrapped to w - 100 = 230 units and centered.
        lbMessage.setY(lbTitle.getY() - lbMessage.getHeight() - 80);
        lbMessage.setWidth(w - 100);
        lbMessage.setWrap(true);
        lbMessage.setAlignment(Align.center);
        lbMessage.setX(w / 2 - lbMessage.getWidth() / 2);

        group.setSize(w, h);
        Image face = AssetsManager.getBgMsg2();
        face.setSize(w, h);
        group.addActor(face);
        group.addActor(lbTitle);
        group.addActor(lbMessage);
        group.setPosition(C.HUB_W / 2 - w / 2f, C.HUB_H / 2 - h / 2f);

        Group groupStars = new Group();
        int currStars = UserData.getInstance().statistics.getStars();
        // For example, 12 owned of 30 reads "12 / 30  ", and the trailing spaces leave a gap
        // before the star.
        Label lblStarCount = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), currStars + " / " + stars + "  ", Color.valueOf("eaea23"));
        lblStarCount.setY(6);
        groupStars.addActor(lblStarCount);
        Image imgStar = new Image(am.getTexture("hub/img/star.png"));
        // The star sits right after the label, and the group width is their sum so the pair can be
        // centered.
        imgStar.setX(lblStarCount.getWidth());
        imgStar.setSize(40, 40);
        groupStars.addActor(imgStar);
        groupStars.setWidth(imgStar.getWidth() + lblStarCount.getWidth());

        // The star row is centered, 50 units below the title.
        groupStars.setPosition(w / 2 - groupStars.getWidth() / 2, lbTitle.getY() - 50);
        group.addActor(groupStars);

        imgLock = new Image(am.getTexture("hub/img/lock.png"));
        // w / 2 - 35 centers the 70-unit lock. Its y of 20 is the base that update bobs from.
        imgLock.setPosition(w / 2 - 35, 20);
        imgLock.setSize(70, 70);
        group.addActor(imgLock);

        // The close button appears only when the hub has a callback. Otherwise only the backdrop
        // closes the dialog.
        if (hub.hubCallback != null) {
            Button btnBack = StageCreator.createButton(w - 35 - 10,
                    h - 35 - 10,
                    35,
                    35,
                    null, "hub/img/btn_close.png", onClickCancelDialog);
            group.addActor(btnBack);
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
        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, 0f, 1f, null);
    }

    @Override
    public void animOut() {

    }

    public interface Callback {
        void onClickOk();
    }

    @Override
    public void update(float dt) {
        // shakeTimer wraps within [0, 1). The lock rises 9 units from y 20 in the first half and
        // comes back in the second, whatever the frame rate.
        shakeTimer += dt;
        if (shakeTimer >= 1) shakeTimer -= 1;
        float shakeY = 18 * Math.min(shakeTimer, 1 - shakeTimer);
        if (imgLock != null) imgLock.setY(20 + shakeY);
        if (animInY != null) group.setY(y + animInY.update(dt));
    }

    @Override
    public void dispose() {
        // The backdrop lives on the stage outside group, so it is removed here, while finishGroup
        // removes the panel.
        if (blackDialog != null) blackDialog.remove();
        if (hub != null) hub.finishGroup(this, group);
    }
}
