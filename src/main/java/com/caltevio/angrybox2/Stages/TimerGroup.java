/*
 * Shows a countdown panel that slides down from the top of the hub, with the remaining time and a
 * clock icon that swells and ticks about once a second while the level is played. buildGroup
 * measures the panel once, from the label holding the initial text, and animIn sets up the drop.
 * Each update adds the in and out timer offsets to the resting y and refreshes the time. Once the
 * player dies, time runs out or the game leaves PLAYING (except while paused), update starts a
 * single slide-out whose end calls dispose.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.StageCreator;
import com.caltevio.angrybox2.units.GameState;

public class TimerGroup implements StageGroup {
    private Hub hub;
    private Stage stage;
    private Group group;
    private Label lblTimer;

    private float w = 0;
    private float h = 0;

    /**
     * Evaluated while w is still 0, so x is the hub centre; buildGroup subtracts the real half
     * width later.
     */
    private float x = C.HUB_W / 2 - w / 2;
    /**
     * The bottom edge starts at the top of the hub, so the panel begins out of view and slides
     * down.
     */
    private float y = C.HUB_H;

    private String text;
    private Image imgIcon;

    public TimerGroup(Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
        // The panel is sized from this text, not from the time strings shown later.
        text = "Time's up";

        imgIcon = new Image(hub.am.getTexture("hub/img/clock2.png"));
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();

        Image bgMsg = AssetsManager.getBgMsg2();
        group.addActor(bgMsg);

        Color white = Color.valueOf("ffffff");
        lblTimer = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), text, white);
        lblTimer.setAlignment(Align.center);

        // Adds a 15-unit margin on every side of the label, then stretches the label to the full
        // width so its centred text stays centred in the panel.
        w += lblTimer.getWidth() + 30;
        h += lblTimer.getHeight() + 30;
        lblTimer.setWidth(w);

        group.addActor(lblTimer);

        if (imgIcon != null) {
            imgIcon.setOrigin(30,30);
            imgIcon.setSize(60, 60);
            imgIcon.setPosition(w / 2 - imgIcon .getWidth() / 2, 15);

            // The icon adds 76 to the height (60 plus a 16 gap), and the label moves up to 15
            // below the top edge.
            h += imgIcon .getHeight() + 16;
            lblTimer.setY(h - lblTimer.getHeight() - 15);

            group.addActor(imgIcon);
        }

        group.setSize(w, h);
        bgMsg.setSize(w, h);

        group.setPosition(x - w / 2, y);

        stage.addActor(group);
    }

    @Override
    public void animIn() {
        float totalMove = h - 40;
        float thirdPart = -totalMove / 3;

        // The steps add up to -(h-40) - 47, so the panel drops h + 7 in all.
        float[] animIn = new float[]{thirdPart * 2, thirdPart, -18, -13, -8, -5, -3, -2, -1, 1, 2};

        AnimTimer.Callback callback = new AnimTimer.Callback() {
            @Override
            public void onFinish() {

            }
        };
        animInY = new AnimTimer(animIn, 0, 1, callback);
    }

    @Override
    public void update(float dt) {
        float lastTimerY = y;
        if (animInY != null) lastTimerY += animInY.update(dt);
        if (animOutY != null) lastTimerY += animOutY.update(dt);
        group.setY(lastTimerY);

        float timer = UserData.getInstance().game.getTimer();
        String timeText = U.secToTimerFormat(timer);

        GameState state = UserData.getInstance().game.state;
        if (!Player.isDie() && timer > 0 && state == GameState.PLAYING) {
            // Grows by 0.25 per second, so passing 1.25 takes just over a second; then the tick
            // plays and the icon snaps back to scale 1.
            scale += dt / 4;
            if (scale > 1.25) {
                SoundManager.getInstance().timer();
                scale = 1;
            }
            imgIcon.setScale(scale);
            lblTimer.setText(timeText);
        } else {
            // The animOutY check starts the slide-out only once; during PAUSE nothing starts, so
            // the countdown can resume.
            if (animOutY == null && state != GameState.PAUSE) {
                // At END_LEVEL the label keeps the last time shown instead of TIME'S UP.
                if (state != GameState.END_LEVEL) lblTimer.setText("TIME'S UP");

                float totalMove = h - 40;
                float thirdPart = totalMove / 3;

                // Mirrors animIn: these steps add up to h + 7, lifting the panel back out of view
                // before dispose.
                float[] animOut = new float[]{-2, -1, 1, 2, 3, 5, 8, 13, 18, thirdPart, thirdPart * 2};

                animOutY = new AnimTimer(animOut, 0.3f, 1, new AnimTimer.Callback() {
                    @Override
                    public void onFinish() {
                        dispose();
                    }
                });
            }
        }
    }

    float scale = 1;

    @Override
    public void animOut() {

    }

    private AnimTimer animInY, animOutY, animAlpha;

    @Override
    public boolean isNeedFocus() {
        return false;
    }

    @Override
    public void dispose() {
        hub.finishGroup(this, group);
    }
}
