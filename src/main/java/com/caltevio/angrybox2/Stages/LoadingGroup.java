/*
 * Shows a small loading box with a label and a progress bar, starting at the top edge of the hub.
 * Hub keeps it in its own field and ticks it each frame. update moves the box by the in and out
 * timers and widens the bar: capped at half until finishLoading, then to full with the label set
 * to SUCCESSFUL. The out timer's finish callback disposes the box, which only removes it from the
 * stage, since it is not in stageGroups.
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
import com.caltevio.angrybox2.tools.StageCreator;

public class LoadingGroup implements StageGroup {

    private Group group, progressBar;
    /**
     * x centers the 220-wide box (C.HUB_W / 2 - 110), and y starts at the top edge. update adds
     * the timer offsets to this y.
     */
    private float w = 220, h = 100, x = C.HUB_W / 2 - w / 2f, y = C.HUB_H;
    private float padding = 12;
    private AnimTimer animInY, animOutY, animAlpha;
    private Label label1;
    private boolean isFinishLoading;
    private Stage stage;
    private Hub hub;
    private String text;
    private Image imgIcon;
    /**
     * Seconds elapsed, and also the bar's horizontal scale, growing from its left edge.
     */
    float progressBarIndex = 0f;

    public LoadingGroup(Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
        text = "CONNECT";
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        Color brownColor = Color.valueOf("3e2723");
        Image bgMsg4 = AssetsManager.getBgMsg4();
        group.addActor(bgMsg4);

        label1 = StageCreator.createLabel(AM.getInstance().getBitmapFont("font/font_new5.fnt"), text, Color.WHITE);
        label1.setPosition(padding * 2, h - label1.getHeight() - 30);
        label1.setWrap(true);
        label1.setAlignment(Align.center);
        label1.setWidth(w - padding * 4);
        group.addActor(label1);

        // With an icon set before building, h grows by 44 (the 40-unit icon plus 4), and the label
        // moves up to sit padding below the new top.
        if (imgIcon != null) {
            imgIcon.setSize(40, 40);
            imgIcon.setPosition(w / 2f - imgIcon.getWidth() / 2f, padding);
            h += imgIcon.getHeight() + 4;
            label1.setY(h - label1.getHeight() - padding);
            group.addActor(imgIcon);
        }
        progressBar = new Group();
        // The bar is inset 17 units on each side, so it is w - 34 = 186 wide, 13 units up.
        progressBar.setBounds(17, 13, w - 34, 10);
        Image imgProgressBar = StageCreator.createImage("img/progress_bar.png", 0, 0, progressBar.getWidth(), progressBar.getHeight());
        progressBar.addActor(imgProgressBar);
        group.addActor(progressBar);
        // The group and background are sized after the icon branch, so they use the final h.
        group.setSize(w, h);
        bgMsg4.setSize(w, h);
        group.setPosition(x, y);
        stage.addActor(group);
    }

    public void finishLoading() {
        isFinishLoading = true;
        animOutY = new AnimTimer(new float[]{-2, -1, 1, 3, 8, 15, 30, 70}, 1f, 1f, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                LoadingGroup.this.dispose();
            }
        });
    }

    public void setText(String txt) {
        label1.setText(txt);
    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }

    @Override
    public void animIn() {
        animInY = new AnimTimer(new float[]{-40, -25, -15, -10, -7, -5, -3, -2, 2}, 0f, 1f, new AnimTimer.Callback() {
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void animOut() {

    }

    @Override
    public void update(float dt) {
        float adjY = y;
        // After finishLoading both timers add their offsets to the same base y.
        if (animInY != null) adjY += animInY.update(dt);
        if (animOutY != null) adjY += animOutY.update(dt);

        group.setY(adjY);
        progressBarIndex += dt;
        // Before finishLoading the scale holds at 0.5 (93 of 186 units). After it, the scale grows
        // by dt up to 1, and SUCCESSFUL is then set on every frame.
        if (isFinishLoading == false && progressBarIndex > 0.5f) {
            progressBarIndex = 0.5f;
        } else if (isFinishLoading == true && progressBarIndex > 1f) {
            progressBarIndex = 1f;
            setText("SUCCESSFUL");
        }
        progressBar.setScale(progressBarIndex, 1f);
    }

    @Override
    public void dispose() {
        // Only leaves the stage. Hub.finishGroup is not called, so focus is not changed.
        group.remove();
    }
}
