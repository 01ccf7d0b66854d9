/*
 * Shows the big player-death image in a narrow column centered on the hub, moved each frame by an
 * entry timer's offsets. The constructor builds the group, adds it to the stage and starts the
 * timer.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.AM;

public class PlayerDieGroup implements StageGroup {

    private float w, h;
    private Group group;
    private float x = 0, y = 0;
    private AnimTimer animInY;
    private Image imgPlayerDie;
    private Stage stage;
    private Hub hub;

    public PlayerDieGroup(Stage stage, Hub hub) {
        // The width is 60 view units converted to hub units; the image height below does the same
        // with 90 view units.
        w = 60f / C.VIEW_W * C.HUB_W;
        h = C.VIEW_H;

        this.stage = stage;
        this.hub = hub;

        x = C.HUB_W / 2 - w / 2;

        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setBounds(x, y, w, h);

        // Shared through AM, so a death does not load the image again.
        imgPlayerDie = new Image(AM.getInstance().getTexture(AM.PLAYER_DIE_BIG));
        imgPlayerDie.setSize(w, 90f / C.VIEW_H * C.HUB_H);

        group.addActor(imgPlayerDie);
        stage.addActor(group);
    }

    @Override
    public void update(float delta) {
        if (animInY != null) {
            // Only the image moves, not the group: its y is the offset minus 90, so an offset of
            // 60 puts it 30 below the group's bottom, and the low point of 1 puts it 89 below.
            imgPlayerDie.setY(y - 90 + animInY.update(delta));
        }
    }

    @Override
    public void animIn() {
        animInY = new AnimTimer(new float[]{60, 55, 50, 45, 40, 35, 25, 15, 10, 7, 5, 3, 1, 3, 10, 25, 40, 50, 60, 70}, 0.2f, 2.8f, null);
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
