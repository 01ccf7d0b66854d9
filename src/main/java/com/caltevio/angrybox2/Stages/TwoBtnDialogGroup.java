/*
 * Shows a modal dialog with a title, a wrapped message and an OK button, plus a cancel button when
 * a cancel listener is given, over a dark full-screen button. The constructor computes the resting
 * position, builds the widgets and starts the slide-in, which update applies each frame. Each
 * dialog button runs the caller's listener and then dispose, which removes the backdrop and
 * returns the group to the hub.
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

public class TwoBtnDialogGroup implements StageGroup {
    private Hub hub;
    private Stage stage;
    private Group group;

    private float x = 0;
    private float y = 0;
    private float w = 300;
    private float h = 300;

    private Button btnImage;
    private Image imgLock;
    private Button blackDialog;
    private ChangeListener callbackOk;
    private ChangeListener callbackCancel;
    private String title;
    private String text;
    private String amImage;

    public interface Callback {
        void onClickOk();
    }

    public TwoBtnDialogGroup(Hub hub, Stage stage,
                             String title,String text,String amImage,ChangeListener callbackOk,ChangeListener callbackCancel) {
        this.stage = stage;
        this.hub = hub;
        this.title = title;
        this.text = text;
        this.amImage = amImage;
        this.callbackOk = callbackOk;
        this.callbackCancel = callbackCancel;

        // animInArray is set by its field initialiser before this body runs. Its steps sum to 105,
        // so the resting y is 105 below centre, and y plus a slide offset of 105 puts the dialog
        // in the middle.
        y = C.HUB_H / 2 - h / 2 - getAnimTotal(animInArray);
        x = C.HUB_W / 2 - w / 2;

        // Routes input to this stage so the dialog's buttons receive taps.
        Gdx.input.setInputProcessor(stage);
        buildGroup();
        animIn();
    }

    /**
     * Plain sum of the steps; an empty array gives 0.
     */
    float getAnimTotal(float[] arr) {
        float total = 0;
        for (int i = 0; i < arr.length; i++) {
            total += arr[i];
        }
        return total;
    }

    @Override
    public void buildGroup() {
        group = new Group();

        // Lives on the stage outside the group, so dispose has to remove it on its own.
        blackDialog = UStage.createButton(0, 0, C.HUB_W, C.HUB_H
                , "hub/img/black_dialog.png", null);
        stage.addActor(blackDialog);

        group.setSize(w, h);

        Image bgMsg = UStage.getBgMsg2();
        bgMsg.setSize(w, h);
        group.addActor(bgMsg);

        group.setPosition(x, y);

        Group dialogPlace = new Group();

        // texts
        Color white = Color.valueOf("ffffff");
        Color black = Color.valueOf("000000");
        Label title = StageCreator.createLabel(
                AM.getInstance().getBitmapFont("font/font_new4.fnt"), this.title, white);
        // The title sits 25 below the top edge and is centred across the 300-wide panel.
        title.setY(h - title.getHeight() - 10 - 15);
        title.setX(w / 2 - title.getWidth() / 2);

        group.addActor(title);

        Label text = StageCreator.createLabel(
                AM.getInstance().getBitmapFont("font/font_new7.fnt"), this.text, black);
        text.setWrap(true);
        text.setAlignment(Align.center);
        // The text wraps inside 240 units (a 30 margin on each side) and is placed so its top lies
        // 55 below the title's y.
        text.setWidth(w - 30*2);
        text.setPosition(30,title.getY()-text.getHeight()- 55);


        group.addActor(text);
        group.addActor(dialogPlace);

        // Two buttons with 24-unit gaps: (300 - 72) / 2 gives 114 each, so cancel spans 24 to 138
        // and OK spans 162 to 276.
        float btnW = (w - 3 * (12 + 12)) / 2;

        if (callbackCancel != null) {
            Button btnCancel = UStage.createButton(12 * 2, 12 * 2, btnW, 60, "hub/img/rect_btn_exit.png", new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The caller's listener runs before dispose, while the dialog is still
                    // attached.
                    callbackCancel.changed(event,actor);
                    dispose();
                }
            });
            group.addActor(btnCancel);
        }

        Button btnOk = UStage.createButton(12 * 2 * 2 + btnW, 12 * 2, btnW, 60, "hub/img/rect_btn_ok.png", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                callbackOk.changed(event,actor);
                dispose();
            }
        });

        // With no cancel button, OK is centred instead: x = 150 - 57 = 93.
        if (callbackCancel == null)btnOk.setX(w/2-btnW/2);

        group.addActor(btnOk);

        stage.addActor(group);
    }

    private float shakeTimer;
    private float[] animInArray = new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2};

    @Override
    public void animIn() {
        animInY = new AnimTimer(animInArray, 0, 1, null);
    }

    @Override
    public void animOut() {

    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    @Override
    public void update(float dt) {
        shakeTimer += dt;
        if (shakeTimer >= 1) shakeTimer -= 1;

        float shakeStep = 0.3f;
        if (shakeTimer >= 0.5) shakeStep = -shakeStep;

        if (btnImage != null) {
            btnImage.setY(btnImage.getY() + shakeStep);
        }

        if (animInY != null) {
            // Adds the slide offset to the lowered resting y from the constructor.
            group.setY(y + animInY.update(dt));
        }
    }

    private ChangeListener onClickCloseDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            dispose();
        }
    };

    private AnimTimer animInY;

    @Override
    public void dispose() {
        // finishGroup receives the dialog group; the backdrop must be removed here because it is
        // not inside that group.
        if (blackDialog != null) blackDialog.remove();
        if (hub != null) hub.finishGroup(this, group);
    }
}
