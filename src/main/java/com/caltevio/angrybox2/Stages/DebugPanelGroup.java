/*
 * Shows a 60-wide strip at x 300 spanning the view height, with two labels that print the Java and
 * native heap sizes each frame. buildGroup, run by the constructor, must create the labels before
 * update uses them; update also calls toFront so the strip stays above actors added since the last
 * frame.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.StageCreator;

public class DebugPanelGroup implements StageGroup {
    private Stage stage;
    private Group group;
    private Hub hub;

    private float x = 300;
    private float y = 0;
    private float w = 60;
    private float h = C.VIEW_H;
    private Label lbl1, lbl2;

    public DebugPanelGroup(Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
        buildGroup();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setBounds(x, y, w, h);

        lbl1 = StageCreator.createLabel("0.00");
        lbl1.setPosition(8, 8);
        lbl1.setAlignment(Align.left);
        group.addActor(lbl1);

        lbl2 = StageCreator.createLabel("0.00");
        lbl2.setPosition(8, 32);
        lbl2.setAlignment(Align.left);
        group.addActor(lbl2);

        stage.addActor(group);

    }

    @Override
    public void update(float delta) {

        // The cast binds to the heap value before the integer division, so the figure is whole
        // millions of bytes: 52,400,000 shows as 52.
        lbl1.setText("JAVA:     " + (int) Gdx.app.getJavaHeap() / 1000000);
        lbl2.setText("NATIVE: " + (int) Gdx.app.getNativeHeap() / 1000000);

        group.toFront();

    }

    @Override
    public void animIn() {

    }

    @Override
    public void animOut() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }
}
