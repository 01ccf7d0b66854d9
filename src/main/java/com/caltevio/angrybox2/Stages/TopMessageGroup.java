/*
 * Shows a short upper-cased message, with an optional icon, in a panel that drops from the top of
 * the hub, stays, and rises away again. buildGroup sizes the panel around the label and the icon.
 * animIn starts the drop, and when the drop ends it creates the rise, whose end calls dispose to
 * hand the group back to the hub. The owner only has to call update each frame, which adds both
 * timer offsets to the resting y.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.StageCreator;

public class TopMessageGroup implements StageGroup {
    private Hub hub;
    private Stage stage;
    private Group group;

    private float w = 0;
    private float h = 0;

    /**
     * Evaluated with w still 0, so x is the hub centre; buildGroup later offsets it by half the
     * final width.
     */
    private float x = C.HUB_W / 2 - w / 2;
    private float y = C.HUB_H;

    private String text;
    private Image imgIcon;

    public TopMessageGroup(String text, String amImage, Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
        // text must not be null here; a null amImage means no icon.
        this.text = text.toUpperCase();
        imgIcon = amImage == null ? null : new Image(hub.am.getTexture(amImage));
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();

        Image bgMsg = UStage.getBgMsg2();
        group.addActor(bgMsg);

        Label lblMsg = StageCreator.createLabel(text, 50, 25);

        // Margins of 50 on each side and 25 at top and bottom around the label.
        w += lblMsg.getWidth() + 50 + 50;
        h += lblMsg.getHeight() + 25 + 25;

        group.addActor(lblMsg);

        if (imgIcon != null) {
            imgIcon.setSize(60, 60);
            imgIcon.setPosition(w / 2 - imgIcon .getWidth() / 2, 25);

            // The icon adds 76 to the height, and the label moves up to 25 below the top edge,
            // leaving the icon 25 above the bottom.
            h += imgIcon .getHeight() + 16;
            lblMsg.setY(h - lblMsg.getHeight() - 25);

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

        // The steps add up to -(h-40) - 40, which is exactly -h, a drop by the panel's own height.
        float[] animIn = new float[]{thirdPart * 2, thirdPart, -15, -10, -7, -5, -3, -2, -1, 1, 2};

        AnimTimer.Callback callback = new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                float totalMove = h - 40;
                float thirdPart = totalMove / 3;

                // These steps sum to +h, so the panel returns to its start; this timer only exists
                // once the drop has finished.
                float[] animOut = new float[]{-2, -1, 1, 2, 3, 5, 7, 10, 15, thirdPart, thirdPart * 2};

                animOutY = new AnimTimer(animOut, 2, 1, new AnimTimer.Callback() {
                    @Override
                    public void onFinish() {
                        dispose();
                    }
                });
            }
        };
        animInY = new AnimTimer(animIn, 0, 1, callback);
    }

    @Override
    public void update(float dt) {
        float newY = y;
        if (animInY != null) newY += animInY.update(dt);
        if (animOutY != null) newY += animOutY.update(dt);
        group.setY(newY);
    }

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
