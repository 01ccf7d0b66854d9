/*
 * Shows a rate-us dialog and records the player's answer in UserData.ratingMsgTime, saving it each
 * time. Three buttons with no image of their own sit over the background picture and choose store,
 * later or never. The close button and the half-transparent backdrop count as later. Going to the
 * store also sets the ad manager's GOTO_MARKET action and stops future asks. Callers use the
 * static needOpenRating to decide whether to show the dialog at all.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.tools.StageCreator;

public class RateUsGroup implements StageGroup {

    // two days in milliseconds
    public static final long RATE_INTERVAL = 172800000L;
    private float w, h;
    private Group group;
    private float x = 0, y = 0;
    private AnimTimer animInY;
    private Stage stage;
    private Button blackDialog;
    private Hub hub;

    public RateUsGroup(Hub hub, Stage stage) {
        w = 400;
        h = 400;

        this.stage = stage;
        this.hub = hub;

        // The dialog sits 100 below center, at y HUB_H / 2 - 300, and update adds the entry offset
        // to this y each frame.
        y = C.HUB_H / 2f - h / 2 - 100;
        x = C.HUB_W / 2f - w / 2;
        Gdx.input.setInputProcessor(stage);

        buildGroup();
        animIn();
    }

    @Override
    public void buildGroup() {
        group = new Group();
        group.setBounds(x, y, w, h);

        final AM am = AM.getInstance();

        blackDialog = StageCreator.createButton(0, 0, C.HUB_W, C.HUB_H, "", "hub/img/black_dialog.png", onClickCancelDialog);
        blackDialog.getColor().a = 0.5f;
        stage.addActor(blackDialog);

        Image bg = new Image(am.getTexture("hub/img/rate_us.png"));
        bg.setBounds(0, 0, w, h);
        group.addActor(bg);

        // These three buttons get no drawable and act as hit areas over the picture; each is 112
        // by 81 at y 20, at x 270, 143 and 16 from right to left.
        Button btnGotoMarket = StageCreator.createButton(270, 20, 112, 81, null, (Drawable)null, new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onClickGotoMarket();
                dispose();
            }
        });
        group.addActor(btnGotoMarket);

        Button btnLater = StageCreator.createButton(143, 20, 112, 81, null, (Drawable)null, onClickCancelDialog);
        group.addActor(btnLater);

        Button btnDontAskAgain = StageCreator.createButton(16, 20, 112, 81, null, (Drawable)null, new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onClickGotoMarketNever();
                dispose();
            }
        });
        group.addActor(btnDontAskAgain);

        Button btnClose = StageCreator.createButton(w - 45, h - 45, 35, 35, null, am.getTexture("hub/img/btn_close.png"), onClickCancelDialog);
        group.addActor(btnClose);

        stage.addActor(group);

    }

    private void onClickGotoMarket() {
        GameAdManager.getInstance().setAction(GameAdManager.GOTO_MARKET);
        // Marking never after the store visit stops needOpenRating from offering the dialog again.
        onClickGotoMarketNever();
    }

    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            onClickGotoMarketLater();
            dispose();
        }
    };

    /**
     * It is static because needOpenRating also calls it; storing the current time restarts the
     * two-day wait.
     */
    private static void onClickGotoMarketLater() {
        UserData.getInstance().ratingMsgTime = System.currentTimeMillis();
        UserDataFile.getInstance().saveData();
    }

    private void onClickGotoMarketNever() {
        UserData.getInstance().ratingMsgTime = -1L;
        UserDataFile.getInstance().saveData();
    }

    // -1 means never ask again, 0 means not asked yet
    public static boolean needOpenRating() {
        long lastTime = UserData.getInstance().ratingMsgTime;
        if (lastTime == -1) {
            return false;
        } else if (lastTime == 0L) {
            onClickGotoMarketLater();
            return false;
        } else {
            // With a time stored 172800001 ms ago this returns true; at exactly RATE_INTERVAL it
            // is still false, because the test is strict.
            long timeSinceLast = System.currentTimeMillis() - lastTime;
            return timeSinceLast > RATE_INTERVAL;
        }
    }

    @Override
    public void update(float delta) {
        if (animInY != null) {
            group.setY(y + animInY.update(delta));
        }
    }

    @Override
    public void animIn() {
        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5, 3, 2, -2}, 0, 1, null);
    }

    @Override
    public void animOut() {
    }

    @Override
    public void dispose() {
        if (blackDialog != null) blackDialog.remove();
        if (hub != null) {
            hub.finishGroup(this, group);
        }
    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }
}
