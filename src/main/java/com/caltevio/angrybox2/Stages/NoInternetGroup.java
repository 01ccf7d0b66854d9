/*
 * Shows a full-screen overlay with a black background and a centered refresh button; pressing the
 * button hides it and reports the press through Callback.onClickTryAgain. The constructor builds
 * the actors and adds the group to the given stage straight away, so the overlay appears as soon
 * as it is created. setVisible and setInvisible switch both buttons together. finishLoading starts
 * an exit timer whose finish callback calls dispose, which takes the group off its parent.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.StageCreator;

public class NoInternetGroup implements StageGroup {

    private float w, h;
    private Group group, progressBar;
    private float x = 0, y = 0;
    private AnimTimer animInY, animOutY, animAlpha;

    private boolean isFinishLoading;
    private Button btnRefresh, btnBlackBg;

    private Stage stage;
    private Hub hub;

    private Callback callback;

    public NoInternetGroup(Stage stage, Hub hub, Callback callback) {
        w = C.HUB_W;
        h = C.HUB_H;
        this.stage = stage;
        this.hub = hub;
        this.callback = callback;

        buildGroup();
        animIn();
    }

    public void setVisible() {
        btnRefresh.setVisible(true);
        btnBlackBg.setVisible(true);
    }

    public void setInvisible() {
        btnRefresh.setVisible(false);
        btnBlackBg.setVisible(false);
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setSize(w, h);
        group.setPosition(x, y);

        float b = 200;
        // The 200 by 200 button sits at half the group size minus 100 on each axis, so its center
        // lands on the group's center.
        btnRefresh = StageCreator.createButton((w / 2) - b / 2, (h / 2) - b / 2, b, b, "", "img/no_internet.png", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Hiding the button at once stops it taking another press while the retry runs;
                // setVisible shows it again.
                if (btnRefresh != null) btnRefresh.setVisible(false);
                callback.onClickTryAgain();
            }
        });

        // The background spans the whole group, and its listener does nothing.
        btnBlackBg = StageCreator.createButton(0, 0, w, h, "", "hub/img/black_dialog.png", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            }
        });

        group.addActor(btnBlackBg);
        group.addActor(btnRefresh);
        stage.addActor(group);
    }

    @Override
    public void update(float delta) {
    }

    public void finishLoading() {
        isFinishLoading = true;
        animOutY = new AnimTimer(new float[]{-2, -1, 1, 3, 8, 15, 30, 70}, 1, 1, new AnimTimer.Callback() {
            @Override
            public void onFinish() {
                dispose();
            }
        });
    }

    @Override
    public void animIn() {
        animInY = new AnimTimer(new float[]{-40, -25, -15, -10, -7, -5, -3, -2, 2}, 0, 1, new AnimTimer.Callback() {
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void animOut() {

    }

    @Override
    public void dispose() {
        // Only the group is removed; it holds both buttons, so they leave the stage with it.
        group.remove();
    }

    @Override
    public boolean isNeedFocus() {
        return false;
    }

    public interface Callback {
        void onClickTryAgain();
    }
}
