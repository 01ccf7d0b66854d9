/*
 * Builds and drives the in-game overlay: a Stage over a StretchViewport of C.HUB_W by C.HUB_H,
 * holding a top panel and pop-up groups. Each open method builds a StageGroup on the shared stage
 * and adds it to stageGroups. update ticks the bullet button, every registered group and the
 * loading group each frame, and draw renders the stage. Closing groups call finishGroup, which
 * unregisters them and returns focus through HubCallback once no remaining group needs it. The
 * value setters read panel labels by child index, so each must follow the matching panel builder:
 * setScorePanel() before setScorePanel(timer, score, key) and setMainPanel(flag) before
 * setMainPanel(values).
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.MainGame;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.screens.ServerRefreshManager;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.StageCreator;

public class Hub {
    private Stage stage;
    private Group panel;
    public AM am;
    /**
     * Side and inset of the corner button: x = C.HUB_W - 50 - 5 puts its right edge 5 units from
     * the hub's right edge, and the same holds at the top.
     */
    private final float BTN_PAUSE_SIZE = 50f;
    public HubCallback hubCallback;
    /**
     * Groups ticked by update and unregistered by finishGroup. dispose sets this to null, and
     * update checks for that before looping.
     */
    private Array<StageGroup> stageGroups = new Array<>();
    private StartLevelGroup startLevelGroup;
    private BulletButtonGroup bulletButtonGroup;
    private LoadingGroup loadingGroup;
    private NoInternetGroup noInternetGroup;
    /**
     * Once true, openTimer returns early, so repeat calls add no second TimerGroup while it stays
     * set.
     */
    boolean isTimerVisible;

    public Hub(AM am, MainGame game, HubCallback hubCallback) {
        this.am = am;
        this.hubCallback = hubCallback;
        // The stretch viewport maps the fixed HUB_W by HUB_H space onto the window, so every
        // position in these groups is in hub units. Passing game.batch makes the stage use the
        // shared batch instead of creating its own.
        StretchViewport viewport = new StretchViewport(C.HUB_W, C.HUB_H, new OrthographicCamera());
        stage = new Stage(viewport, game.batch);
    }

    public void setScorePanel() {
        // The pause image goes straight onto the stage, not into panel, so it does not shift the
        // child indices read by the score setter.
        stage.addActor(StageCreator.createImage("hub/img/rbtn_pause.png",
                C.HUB_W - BTN_PAUSE_SIZE - 5, C.HUB_H - BTN_PAUSE_SIZE - 5,
                BTN_PAUSE_SIZE, BTN_PAUSE_SIZE));
        panel = StageCreator.createScorePanel();
        // y = C.HUB_H - height puts the panel's top edge at the top of the hub.
        panel.setPosition(0, C.HUB_H - panel.getHeight());
        stage.addActor(panel);
    }

    public void setMainPanel(boolean isMainMenu) {
        // The home button is added only for the main menu. The panel itself is always built.
        if (isMainMenu) {
            stage.addActor(StageCreator.createImage("hub/img/rbtn_home.png",
                    C.HUB_W - BTN_PAUSE_SIZE - 5, C.HUB_H - BTN_PAUSE_SIZE - 5,
                    BTN_PAUSE_SIZE, BTN_PAUSE_SIZE));
        }
        panel = StageCreator.createMainPanel();
        panel.setPosition(0, C.HUB_H - panel.getHeight());
        stage.addActor(panel);
    }

    public void dispose() {
        if (panel != null) {
            panel.clearChildren();
            panel = null;
        }
        stageGroups = null;
        stage.dispose();
    }

    public void update(float dt) {
        // bulletButtonGroup and loadingGroup live in their own fields rather than in stageGroups,
        // so they are ticked separately here.
        if (bulletButtonGroup != null) bulletButtonGroup.update(dt);
        if (stageGroups == null) return;
        StageGroup sg;
        // size is read on each pass. If a group's update removes it through finishGroup, the next
        // group shifts into index i and is not updated until the following frame.
        for (int i = 0; i < stageGroups.size; i++) {

            sg = stageGroups.get(i);
            if (sg != null) sg.update(dt);
        }
        if (loadingGroup != null) loadingGroup.update(dt);
    }

    public void draw() {
        stage.draw();
    }

    /**
     * Returns at once while no panel has been built.
     */
    public void setScorePanel(float timer, int score, boolean isKeyCollected) {
        if (panel == null) return;
        SnapshotArray<Actor> list = panel.getChildren();
        // Depends on the child order built by createScorePanel: 1 is the timer, 2 the score, 3 and
        // 4 the key off and on. If that order changes, these casts fail.
        Label lbTimer = (Label) list.get(1);
        Label lbScore = (Label) list.get(2);
        Image imgKeyOff = (Image) list.get(3);
        Image imgKeyOn = (Image) list.get(4);

        // Swaps the key images only once, because the off image is hidden afterwards.
        if (isKeyCollected && imgKeyOff.isVisible()) {
            imgKeyOff.setVisible(false);
            imgKeyOn.setVisible(true);
        }

        lbScore.setText(score + "");
        lbTimer.setText(U.secToTimerFormat(timer));
    }

    /**
     * Children 1 to 5 must be timer, hearts, stars, coins and diamonds, in the order
     * createMainPanel adds them. Returns at once while no panel exists.
     */
    public void setMainPanel(float timerLeftSec, int coins, long hearts, int stars, int diamonds) {
        if (panel == null) return;
        SnapshotArray<Actor> list = panel.getChildren();
        Label lbTimer = (Label) list.get(1);
        Label lbHearts = (Label) list.get(2);
        Label lbStars = (Label) list.get(3);
        Label lbCoins = (Label) list.get(4);
        Label lbDiamonds = (Label) list.get(5);

        // While server time is flagged for refresh, every field shows a placeholder and the passed
        // values are ignored.
        if (ServerRefreshManager.needToRefreshServerTime) {
            lbHearts.setText("--");
            lbStars.setText("--");
            lbCoins.setText("--");
            lbTimer.setText("--:--");
            lbDiamonds.setText("--");
            return;
        }

        // Hearts are shown out of C.MAX_HEART, e.g. 3 becomes "3 / 8".
        lbHearts.setText("" + hearts + " / " + C.MAX_HEART);
        lbStars.setText("" + stars);
        lbCoins.setText("" + coins);
        lbDiamonds.setText("" + diamonds);

        // Zero or a negative time left shows FULL, and a positive time is passed to the timer
        // formatter.
        if (timerLeftSec <= 0) {
            lbTimer.setText("FULL");
        } else {
            lbTimer.setText(U.secToTimerFormat(timerLeftSec));
        }
    }

    /**
     * Adds a bare group that is neither ticked by update nor counted by finishGroup's focus check.
     */
    public void addGroup(Group gr) {
        stage.addActor(gr);
    }

    public void openDieAnim() {
        stageGroups.add(new PlayerDieGroup(stage, this));
    }

    public void openPlayLevelMenu(float titleX, int heartCost, int levelInTitle, boolean forceLock, StartLevelGroup.Callback levelStartCallback) {
        // The field keeps only the latest StartLevelGroup for forceDisposePlayLevelMenu. An
        // earlier one stays in stageGroups.
        startLevelGroup = new StartLevelGroup(this, am, stage, titleX, heartCost, forceLock, levelInTitle, levelStartCallback);
        stageGroups.add(startLevelGroup);
    }

    public void forceDisposePlayLevelMenu() {
        if (startLevelGroup != null) {
            startLevelGroup.dispose();
        }
    }

    public void openCenterDialog(String title, String msg, CenterDialogGroup.Callback callback) {
        stageGroups.add(new CenterDialogGroup(this, stage, title, msg, callback));
    }

    public StageGroup openLockedMapDialog(int totalStarsToUnlock) {
        // The group is returned to the caller as well as registered in stageGroups.
        StageGroup sg = new LockedMapDialogGroup(this, stage, totalStarsToUnlock);
        stageGroups.add(sg);
        return sg;
    }

    public StageGroup openImageDialog(String amImage) {
        StageGroup sg = new ImageDialogGroup(this, stage, amImage);
        stageGroups.add(sg);
        return sg;
    }

    public void openTwoBtnDialog(String title, String msg, ChangeListener onOK, ChangeListener onCancel) {
        // Every two-button dialog gets the same ball image path.
        stageGroups.add(new TwoBtnDialogGroup(this, stage, title, msg, "img/items/ball.png", onOK, onCancel));
    }

    public FloatingImageGroup createFloatImage(float x, float y, float w, float h) {
        FloatingImageGroup fig = new FloatingImageGroup(stage, this, x, y, w, h);
        stageGroups.add(fig);
        return fig;
    }

    public void openOpenLevelsDialogGroup(float screenX, OpenLevelsDialogGroup.Callback callback) {
        stageGroups.add(new OpenLevelsDialogGroup(this, stage, screenX, callback));
    }

    public void openRateUsGroup() {
        // The group is added only when RateUsGroup.needOpenRating allows it.
        if (RateUsGroup.needOpenRating()) {
            stageGroups.add(new RateUsGroup(this, stage));
        }
    }

    public StageGroup openDiamondMap(DiamondMapGroup.Callback callback) {
        StageGroup sg = new DiamondMapGroup(this, stage, callback);
        stageGroups.add(sg);
        return sg;
    }

    public StageGroup openNotEnoughHeartDialog(float screenX, NotEnoughHeartGroup.Callback callback) {
        StageGroup sg = new NotEnoughHeartGroup(this, stage, screenX, callback);
        stageGroups.add(sg);
        return sg;
    }

    public void openEndLevelMsg(PlayScreen playScreen, String msg, EndLevelMsgGroup.Callback callback) {
        stageGroups.add(new EndLevelMsgGroup(playScreen, stage, msg, callback));
    }

    public void openRoulette(boolean isFree, RouletteGroup.Callback callback) {
        stageGroups.add(new RouletteGroup(stage, this, isFree, callback));
        // Raises the panel above the roulette's actors. A panel setter must have run first,
        // because panel is dereferenced here.
        panel.toFront();
    }

    public void openTopMessage(String text, String amImage) {
        stageGroups.add(new TopMessageGroup(text, amImage, stage, this));
    }

    public void openTimer() {
        if (isTimerVisible) return;
        isTimerVisible = true;
        stageGroups.add(new TimerGroup(stage, this));
    }

    public void openBulletButton() {
        // The first call creates the button group. Later calls only refresh its counter.
        if (bulletButtonGroup == null) {
            bulletButtonGroup = new BulletButtonGroup(stage, this);
        } else {
            bulletButtonGroup.updateBulletCounter();
        }
    }

    public void closeBulletButton() {
        if (bulletButtonGroup != null) bulletButtonGroup.closeMe();
    }

    public void openLoadingGroup() {
        // Any previous loading group is removed from the stage before the field is replaced.
        if (loadingGroup != null) loadingGroup.dispose();
        loadingGroup = new LoadingGroup(stage, this);
    }

    public void loadingGroupFinish() {
        if (loadingGroup != null) loadingGroup.finishLoading();
    }

    public void loadingGroupForceDispose() {
        if (loadingGroup != null) loadingGroup.dispose();
    }

    public void loadingGroupSetText(String txt) {
        if (loadingGroup != null) loadingGroup.setText(txt);
    }

    public void openDebugPanel() {
        if (C.SHOW_MEMORY_MODE) {
            // Added only when C.SHOW_MEMORY_MODE is set.
            stageGroups.add(new DebugPanelGroup(stage, this));
        }
    }

    public void openNoInternetGroup(NoInternetGroup.Callback callback) {
        // Input goes to the hub stage even when no group ends up being created.
        Gdx.input.setInputProcessor(stage);
        if (noInternetGroup == null) {
            // A group is created only with a non-null callback. Later calls just show the existing
            // one, and the new callback is not used.
            if (callback != null) noInternetGroup = new NoInternetGroup(stage, this, callback);
        } else {
            noInternetGroup.setVisible();
        }
    }

    public void setNoInternetGroup_invisible() {
        if (noInternetGroup != null) noInternetGroup.setInvisible();
    }

    public void finishGroup(StageGroup sg, Group gr) {
        // The group's actors leave the stage first, whether or not sg is given. A null sg skips
        // the focus check and always returns focus.
        gr.remove();
        if (sg != null) {
            stageGroups.removeValue(sg, true);
            // Any remaining group needing focus keeps it. For example, closing a
            // LockedMapDialogGroup while an ImageDialogGroup is still registered returns here,
            // because the image dialog's isNeedFocus is true.
            for (StageGroup group : stageGroups) {
                if (group.isNeedFocus()) return;
            }
        }
        if(hubCallback!=null)hubCallback.hub_focusBack();
    }

    /**
     * Besides receiving focus back, its presence decides whether the image and locked-map dialogs
     * add their close and image buttons.
     */
    public interface HubCallback {
        void hub_focusBack();
    }
}
