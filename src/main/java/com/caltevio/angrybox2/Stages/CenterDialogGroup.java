/*
 * Shows a modal dialog over a full-screen dark button, with a title, a description, an optional OK
 * button, an optional close button and sound and music toggles. The constructor points input at
 * the stage, builds the actors and starts the slide-in, which update then applies each frame along
 * with a bob on the OK button. Tapping the dark backdrop or the close button calls onClickCancel
 * and disposes, removing the backdrop and handing the panel to the Hub; the OK button only calls
 * onClickOk and leaves closing to the callback.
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
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class CenterDialogGroup implements StageGroup {
    private Stage stage;
    private Group group;
    private Button btn;
    private float x = 0;
    private float y = 0;
    private float w = 300;
    private float h = 160;
    private AnimTimer animInY;
    private Callback callback;
    private float shakeTimer;
    private Hub hub;
    private Button blackDialog;
    private Button btnSoundOn, btnSoundOff, btnMusicOn, btnMusicOff;
    private String title;
    private String text;
    private ChangeListener onClickSound = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            SoundManager.getInstance().clickSoundBtn(btnSoundOff, btnSoundOn);
        }
    };
    private ChangeListener onClickMusic = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            SoundManager.getInstance().clickMusicBtn(btnMusicOff, btnMusicOn);
        }
    };
    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            if (callback != null) {
                callback.onClickCancel();
            }
            CenterDialogGroup.this.dispose();
        }
    };

    public CenterDialogGroup(Hub hub, Stage stage, String title, String text, Callback callback) {
        this.stage = stage;
        this.callback = callback;
        this.hub = hub;
        this.title = title;
        this.text = text;
        // With h 160 this is HUB_H / 2 - 200; the slide-in offsets sum to 105, so the panel
        // settles at HUB_H / 2 - 95, 15 below the centered spot buildGroup first gives it.
        y = C.HUB_H / 2 - 60 * 2 - h / 2;
        x = C.HUB_W / 2 - 100;
        Gdx.input.setInputProcessor(stage);
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {

        Color black = Color.valueOf("000000");
        Color color = Color.valueOf("ffffff");

        group = new Group();

        // Added to the stage before the panel, so the panel draws on top and takes touches in its
        // own area; taps anywhere else hit this backdrop and cancel.
        blackDialog = StageCreator.createButton(0, 0,
                C.HUB_W,
                C.HUB_H, "",
                "hub/img/black_dialog.png",
                onClickCancelDialog);
        stage.addActor(blackDialog);

        Label lblSure = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), title, color);
        // The title sits 12 below the panel's top edge and is centered across the 300-wide panel;
        // the description goes 36 lower.
        lblSure.setY(h - lblSure.getHeight() - 10 - 2);
        lblSure.setX(w / 2 - lblSure.getWidth() / 2);

        Label lblDescription = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new7.fnt"), text, black);

        lblDescription.setY(lblSure.getY() - 36);
        lblDescription.setX(w / 2 - lblDescription.getWidth() / 2);

        group.setSize(w, h);

        Image bgMsg2 = AssetsManager.getBgMsg2();
        bgMsg2.setSize(w, h);
        group.addActor(bgMsg2);

        group.addActor(lblSure);
        group.addActor(lblDescription);
        // Centered for the first frame only; update replaces y from the constructor value once the
        // animation runs.
        group.setPosition(C.HUB_W / 2 - w / 2, C.HUB_H / 2 - h / 2);

        // The OK button is added only when a callback exists, as its listener calls the callback
        // without a null check.
        if (callback != null) {
            btn = StageCreator.createButton(w / 2 - 50, 20, 100, 50,
                    null, "hub/img/rect_btn_exit.png", new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    callback.onClickOk();
                }
            });
            group.addActor(btn);
        }

        // The close button depends on the Hub's callback being set at the moment the dialog is
        // built.
        if (hub.hubCallback != null) {
            Button exit = StageCreator.createButton(w - 45, h - 45, 35, 35,
                    null, "hub/img/btn_close.png", onClickCancelDialog);
            group.addActor(exit);
        }

        AM assets = AM.getInstance();
        int OPTION_WIDTH = 55;
        int OPTION_HEIGHT = 55;
        // Each on/off pair shares one spot at y=h, just above the dialog top. setBtnVisible
        // decides which of the pair shows.
        btnSoundOff = StageCreator.createButton(80, h, 60, 60, "", assets.SOUND_OFF, onClickSound);
        btnSoundOn = StageCreator.createButton(80, h, 60, 60, "", assets.SOUND_ON, onClickSound);
        btnMusicOff = StageCreator.createButton(25, h, OPTION_WIDTH, OPTION_HEIGHT, "", assets.MUSIC_OFF, onClickMusic);
        btnMusicOn = StageCreator.createButton(25, h, OPTION_WIDTH, OPTION_HEIGHT, "", assets.MUSIC_ON, onClickMusic);
        group.addActor(btnSoundOff);
        group.addActor(btnSoundOn);
        group.addActor(btnMusicOff);
        group.addActor(btnMusicOn);
        // Shows one button of each pair according to the current sound and music flags.
        SoundManager.getInstance().setBtnVisible(btnSoundOff, btnSoundOn, SoundManager.getInstance().isSound);
        SoundManager.getInstance().setBtnVisible(btnMusicOff, btnMusicOn, SoundManager.getInstance().isMusic);
        stage.addActor(group);
    }

    @Override
    public void animIn() {

        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, 0, 1.0f, null);

    }

    @Override
    public void update(float deltaTime) {
        //shaking btn ok
        shakeTimer += deltaTime;
        // Subtracting rather than resetting keeps the leftover time, so shakeTimer stays in [0, 1)
        // and in step with real time. Example: at 0.25, shakeY is 18 * 0.25 = 4.5 and the button
        // sits at 24.5.
        if (shakeTimer >= 1.0f) {
            shakeTimer -= 1.0f;
        }
        // Rises 9 units from its place at y 20 in the first half and comes back in the second,
        // whatever the frame rate.
        float shakeY = 18 * Math.min(shakeTimer, 1 - shakeTimer);
        if (btn != null) {
            btn.setY(20 + shakeY);
        }

        if (animInY != null) {
            group.setY(y + animInY.update(deltaTime));
        }

    }

    @Override
    public void animOut() {

    }

    @Override
    public void dispose() {
        // Null checks let dispose run even if the backdrop was never created or no Hub was given.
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

    public static interface Callback {
        public abstract void onClickOk();

        public abstract void onClickCancel();
    }
}
