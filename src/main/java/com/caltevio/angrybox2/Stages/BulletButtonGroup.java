/*
 * Shows a FIRE button with the bullet count from BulletManager near the bottom-right corner of the
 * hub, sliding it up on creation and down when closeMe is called. update sums the base y with the
 * in and out animation offsets each frame; updateBulletCounter refreshes the count and, after
 * closeMe, drops the out offset and replays the slide-in. dispose hands the group back to the Hub.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.BulletManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class BulletButtonGroup implements StageGroup {

    private Stage stage;
    private Group group;
    private Hub hub;

    private float w = 100;
    private float h = 100;
    private float x = C.HUB_W - w - 10;
    /**
     * Starts at -90, below the bottom edge; the slide-in offsets sum to 98, so it rests at y 8
     * after 1 s.
     */
    private float y = 10 - h;

    private AnimTimer animAlpha;
    private AnimTimer animInY;
    private AnimTimer animOutY = null;
    boolean isHidden;

    private Label lblBulletCounter;

    public BulletButtonGroup(Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();

        Image bg = AssetsManager.getImage("hub/img/bullet_button.png", AM.getInstance());
        group.addActor(bg);

        Label lblFire = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), "FIRE", Color.WHITE);
        lblFire.setPosition(0, h / 2);
        lblFire.setWrap(true);
        lblFire.setWidth(w);
        lblFire.setAlignment(Align.center);

        lblBulletCounter = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new4.fnt"), getBulletsCounter(), Color.WHITE);
        lblBulletCounter.setPosition(0, h / 2 - 37);
        lblBulletCounter.setWrap(true);
        // The counter group is scaled by 1.3, so a width of w / 1.3 spans the full 100 units on
        // screen.
        lblBulletCounter.setWidth(w / 1.3f);
        lblBulletCounter.setAlignment(Align.center);

        Group lblCounterGroup = new Group();
        lblCounterGroup.addActor(lblBulletCounter);
        lblCounterGroup.setScale(1.3f);

        group.addActor(lblFire);
        group.addActor(lblCounterGroup);

        group.setSize(w, h);
        bg.setSize(w, h);

        group.setPosition(x, y);
        stage.addActor(group);
    }

    private String getBulletsCounter() {
        return "" + BulletManager.getInstance().getBulletCounter();
    }

    @Override
    public void animIn() {

        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2, -3, -4}, 0, 1, null);

    }

    @Override
    public void update(float deltaTime) {

        // Both offsets add on top of the fixed base, so after closeMe the finished slide-in's 98
        // stays and the slide-out subtracts from it.
        float newY = y;

        if (animInY != null) {
            newY += animInY.update(deltaTime);
        }

        if (animOutY != null) {
            newY += animOutY.update(deltaTime);
        }

        group.setY(newY);
    }

    @Override
    public void animOut() {

    }

    @Override
    public void dispose() {
        hub.finishGroup(this, group);
    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }

    public void updateBulletCounter() {
        // Cleared even when not hidden, so any running slide-out is dropped at once.
        animOutY = null;
        if (lblBulletCounter != null) {
            lblBulletCounter.setText(getBulletsCounter());

            if (isHidden) {
                // A fresh timer restarts from 0, so the button jumps back to -90 and slides up
                // again.
                animIn();
                isHidden = false;
            }
        }
    }

    public void closeMe() {
        lblBulletCounter.setText("0");
        isHidden = true;
        // Offsets sum to -127 over 0.5 s, taking the button from 8 down to -119, out of view.
        animOutY = new AnimTimer(new float[]{-1, -3, -8, -15, -30, -70}, 0, 0.5f, null);
    }
}
