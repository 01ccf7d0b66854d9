/*
 * Shows the modal panel that offers to start the current level: a dark full-screen button behind
 * it, a title, a hint text, and either a play button with heart icons (when a callback is given)
 * or a lock when the level is closed. The constructor builds the panel, places it horizontally
 * near a given title x and starts the slide-in. After that the owner must call update every frame,
 * which drives the slide and the bobbing of the button, hearts or lock. The play button, the close
 * button and a tap on the dark backdrop all end in dispose, which removes the backdrop and hands
 * the group back to the hub through finishGroup.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.StageCreator;
import com.caltevio.angrybox2.units.LevelAchievement;

public class StartLevelGroup implements StageGroup {
    private Hub hub;
    private AM assetManager;
    /**
     * Level number shown in the title; 0 means the user's current level is shown instead.
     */
    private int forceLevelInTitle;
    private boolean forceLock;
    private Stage stage;
    private Group group;
    private Callback callback;
    /**
     * Number of heart icons drawn beside the play button; 0 draws none.
     */
    private int heartCost;
    private Button blackDialog;

    public interface Callback {
        void onClickStartLevel();
    }

    private float x = 0;
    private float y = 0;
    /**
     * Panel size. buildGroup grows it by 50 wide and 20 tall (to 260 by 208) when the level is
     * locked, and update reads w to keep the lock centred.
     */
    private float w = 210;
    private float h = 188;
    private Image bigLock;

    public StartLevelGroup(Hub hub, AM assetManager, Stage stage, float titleX, int heartCost, boolean forceLock, int levelInTitle,
                           Callback callback) {
        this.stage = stage;
        this.heartCost = heartCost;
        this.callback = callback;
        this.hub = hub;
        this.assetManager = assetManager;
        this.forceLevelInTitle = levelInTitle;
        this.forceLock = forceLock;

        // Computed from the base height 188 before buildGroup can enlarge h, so a locked panel
        // keeps the same resting y; update adds the slide-in offset to this value.
        y = C.HUB_H / 2 - 120 - h / 2;

        // Input goes to this stage so the play, close and backdrop buttons receive taps.
        Gdx.input.setInputProcessor(stage);
        buildGroup();

        // Needs the group width, so it runs after buildGroup. titleX is scaled from view to hub
        // units and the panel is centred on it. Example: width 210 and a scaled title x of 50 give
        // x = -55, which the clamp below raises to 0.
        x = titleX / C.VIEW_W * C.HUB_W - this.group.getWidth() / 2;

        // shift X
        if (x < 0) x = 0;
        else if (x > C.HUB_W - this.group.getWidth() - 30)
            x = C.HUB_W - this.group.getWidth() - 30;
        this.group.setX(x);

        animIn();
    }

    @Override
    public void buildGroup() {
        int lv = UserData.getInstance().currentLevel;

        Color black = Color.valueOf("000000");

        Color white = Color.valueOf("ffffff");
        Color colorLock = Color.valueOf("ffffff");

        LevelAchievement lastLevel = null;
        // Only the previous level's stars decide the lock, so level 1 has no predecessor and is
        // open unless forced.
        if (lv > 1) lastLevel = UserData.getInstance().getLevel(lv - 1);

        boolean isLock = false;
        if (lv > 1) isLock = lastLevel == null || lastLevel.stars == 0;
        if (forceLock) isLock = true;
        // Checked last, so this mode opens the level even when forceLock is set.
        if (C.OPEN_ALL_LEVELS_MODE) isLock = false;

        if (isLock) {
            h += 20;
            w += 50;
        }
        group = new Group();

        // Full-screen button behind the panel. It shares the close listener, so tapping outside
        // the panel closes it; it sits on the stage rather than in the group, which is why dispose
        // removes it separately.
        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H
                , "", assetManager.getTexture("hub/img/black_dialog.png"), onClickCloseDialog);
        stage.addActor(blackDialog);


        Label title = StageCreator.createLabel(assetManager.getBitmapFont("font/font_new4.fnt"),
                "LEVEL " + (forceLevelInTitle == 0 ? lv : forceLevelInTitle), isLock ? colorLock : white);
        title.setY(h - title.getHeight() - 10 - 2);
        title.setX(w / 2 - title.getWidth() / 2);

        Label text = StageCreator.createLabel(assetManager.getBitmapFont("font/font_new7.fnt"),
                isLock ? "You have to finish\n all previous levels" : "Click to play", black);
        text.setY(title.getY() - (isLock ? (65) : 36));

        text.setX(w / 2 - text.getWidth() / 2);
        text.setAlignment(Align.center);

        group.setSize(w, h);

        Image bgMsg = AssetsManager.getBgMsg2();
        bgMsg.setSize(w, h);
        group.addActor(bgMsg);

        group.addActor(title);
        group.addActor(text);

        // This centred y is replaced by y plus the slide offset once update runs.
        group.setPosition(C.HUB_W / 2 - w / 2, C.HUB_H / 2 - h / 2);

        if (!isLock) {
            if (callback != null) {
                // Centred horizontally, so with w 210 the button sits at x 30; update overrides
                // its y every frame to bob it up from 15.
                btn = StageCreator.createButton((w - 150) / 2, 15,
                        150,78,
                        null, assetManager.getTexture("hub/img/play_level.png"), new ChangeListener() {
                            @Override
                            public void changed(ChangeEvent event, Actor actor) {
                                // Disposing first removes the backdrop and returns the group to
                                // the hub before the level-start callback runs.
                                dispose();
                                callback.onClickStartLevel();
                            }
                        });

                group.addActor(btn);

                for (int i = 0; i < heartCost; i++) {
                    Image img = new Image(assetManager.getTexture("hub/img/heart.png"));
                    img.setSize(40, 40);
                    // Stacks the hearts 10 units apart around the button's vertical centre. With
                    // the button at y 15, height 78 and 40-unit icons the base is 34; for
                    // heartCost 3 the shift is 10, so the hearts land at 44, 34 and 24. The values
                    // are kept in heartsY because update re-adds the bob offset to them.
                    heartsY[i] = (btn.getY() + btn.getHeight() / 2 - img.getHeight() / 2 - 10 * i) + (heartCost - 1) * 10 / 2;
                    img.setPosition(118, heartsY[i]);
                    // Hearts overlap the play button, so they ignore touches and let taps reach
                    // it.
                    img.setTouchable(Touchable.disabled);
                    group.addActor(img);
                    imgHearts.add(img);
                }

            }
        } else {
            bigLock = new Image(assetManager.getTexture("hub/img/lock.png"));
            bigLock.setSize(80, 80);
            // update repeats this x (w/2 - 43) plus the shake offset, so both places must change
            // together.
            bigLock.setPosition(w / 2 - 40 + -3, 15);
            group.addActor(bigLock);
        }

        // Without a hub callback no close button is drawn; the backdrop still closes the panel.
        if (hub.hubCallback != null) {
            Button btnClose = StageCreator.createButton(w - 45, h - 45, 35, 35,
                    null, assetManager.getTexture("hub/img/btn_close.png"), onClickCloseDialog);
            group.addActor(btnClose);
        }

        stage.addActor(group);
    }

    /**
     * These fields are declared below buildGroup, but their initialisers run before the
     * constructor body, so imgHearts and heartsY already exist when buildGroup fills them.
     */
    private Button btn;
    private Array<AnimTimer> animHearts = new Array<>();
    private Array<Actor> imgHearts = new Array<>();
    /**
     * One resting y per heart icon, indexed like imgHearts.
     */
    private float heartsY[] = new float[3];

    @Override
    public void animIn() {
        // update adds this timer's returned offset to y every frame.
        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, 0, 1, null);
    }

    @Override
    public void animOut() {

    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    private void playHeartsThenStartLevel() {
        for (int i = 0; i < imgHearts.size; i++) {
            // Every heart gets the same step table, with the second argument growing by 0.1 per
            // heart; only the last heart's timer carries the callback that removes the backdrop,
            // starts the level and disposes.
            animHearts.add(new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, i * 0.1f, 1, i != imgHearts.size - 1 ? null : new AnimTimer.Callback() {
                @Override
                public void onFinish() {
                    blackDialog.remove();
                    callback.onClickStartLevel();
                    dispose();
                }
            }));
        }
    }

    float shakeTimer;

    @Override
    public void update(float dt) {
        // Wraps once per second. In the first half second the items move 9 units from their
        // places, and in the second half they come back, whatever the frame rate.
        shakeTimer += dt;
        if (shakeTimer >= 1) shakeTimer -= 1;

        float shakeY = 18 * Math.min(shakeTimer, 1 - shakeTimer);

        // btn stays null when the level is locked or no callback was given, so then neither the
        // button nor any heart moves.
        if (btn != null) {
            btn.setY(15 + shakeY);
            for (int i = 0; i < imgHearts.size; i++) {
                imgHearts.get(i).setY(heartsY[i] + shakeY);
            }
        }

        if (bigLock != null) {
            // The lock sways sideways by 0 to 9 units instead of bobbing.
            bigLock.setX(w / 2 - 40 + -3 + shakeY);
        }

        if (animInY != null) {
            group.setY(y + animInY.update(dt));
        }
    }

    private ChangeListener onClickCloseDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // Focus goes back to the hub only when a hub callback exists; the click sound and the
            // close follow in either case.
            if (hub.hubCallback != null) hub.hubCallback.hub_focusBack();
            SoundManager.getInstance().clickBtn();

            dispose();
        }
    };

    private AnimTimer animInY;

    @Override
    public void dispose() {
        // The backdrop sits on the stage outside the group, so it is removed here; finishGroup
        // then takes the panel group.
        if (blackDialog != null) blackDialog.remove();
        if (hub != null) hub.finishGroup(this, group);
    }
}
