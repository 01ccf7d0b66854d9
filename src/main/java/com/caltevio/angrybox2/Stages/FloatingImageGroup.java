/*
 * Shows a loading image that rises into place, bobs, and shrinks away when killMe is called. The
 * constructor builds a group sized to the given bounds and starts the rise. The caller drives
 * everything through update each frame, and when the shrink ends, dispose hands the group back to
 * the hub through finishGroup.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.caltevio.angrybox2.tools.AM;

public class FloatingImageGroup implements StageGroup {
    private Stage stage;
    private Group group;
    private Hub hub;
    private float x, y, w, h;
    private AnimTimer animInY;
    private AnimTimer animInX;
    private AnimTimer animOutAlpha;
    private Image image;
    private AnimLooper animX;

    public FloatingImageGroup(Stage stage, Hub hub, float x, float y, float w, float h) {
        this.stage = stage;
        this.hub = hub;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setBounds(x,y,w,h);
        // A centered origin makes the killMe scale shrink toward the middle.
        group.setOrigin(w/2,h/2);
        image = new Image(AM.getInstance().getTexture("hub/img/video_loading.png"));
        image.setBounds(0,0,w,h);
        group.addActor(image);
        stage.addActor(group);
    }

    @Override
    public void animIn() {
        animInY = new AnimTimer( new float[]{300,100,50,20,7,3,1,-3,-5,-3}, 0,1.2f, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                // The bob starts only once the rise has finished.
                animX = new AnimLooper(0,20,1);
            }
        });
    }

    @Override
    public void animOut() {

    }

    @Override
    public void update(float delta) {
        // The image is the group's child, so its Y is local to the group's own y.
        if (animInY!=null) image.setY(-h + animInY.update(delta));
        if (animInX!=null) image.setX(animInX.update(delta));
        if (animOutAlpha!=null) {
            group.setScale(1+animOutAlpha.update(delta));
        }
        if (image!=null) if (animX!=null) image.setY(image.getY() + animX.update(delta));
    }

    @Override
    public void dispose() {
        hub.finishGroup(this,group);
    }

    public void killMe(){
        // The steps sum to -1, so the scale 1 + value ends at 0 just before dispose.
        animOutAlpha = new AnimTimer( new float[]{0.1f,0.2f,-0.4f,-0.9f}, 0,0.5f, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                dispose();
            }
        });
    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }
}
