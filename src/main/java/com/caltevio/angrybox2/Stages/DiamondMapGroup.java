/*
 * Shows a modal bonus map dialog with three level buttons. It uses the player's progress, read
 * once from UserData, to show completed levels with check marks, put locks on unreached ones and
 * place a bobbing arrow on the current level. The constructor centers the dialog, routes input to
 * the stage, builds it and starts its slide-in. A full-screen backdrop and a corner button both
 * close it through dispose. A level button either opens the hub's play level menu for a level
 * beyond the progress, or records the index and starts that level through Callback.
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
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.StageCreator;

public class DiamondMapGroup implements StageGroup{

    private Group group;

    private Image arrow;
    private Hub hub;
    private float arrowY;
    private Button blackDialog;
    private AnimLooper animArrowY = new AnimLooper(0, 20, 1)  ;

    private AnimTimer animInY;

    private float
            x = 0, y = 0,
            w = 500,
            h = 400;
    private Stage stage;
    private Callback callback;
    /**
     * One-based level the player is on. A progress index of 0 gives level 1, and every
     * lower-numbered level counts as completed. It is read once, when the object is created.
     */
    private int currentLevel =UserData.getInstance().diamondLevelProgressIndex+ 1;
    /**
     * Static, so the last played index outlives this dialog. It is set only when a reachable level
     * is chosen.
     */
    public static int lastDiamondMapLevelIndex = 0;

    public DiamondMapGroup(Hub hub, Stage stage, Callback callback) {

        this.stage = stage;
        this.hub = hub;
        this.callback = callback;

        // With w 500 and h 400 this gives x = HUB_W/2 - 250 and y = HUB_H/2 - 300, so the dialog
        // sits 100 units below true center.
        y = C.HUB_H / 2.0f - h / 2 - 100;
        x = C.HUB_W / 2.0f - w / 2;

        // Without this the stage would not receive touches for the dialog's buttons.
        Gdx.input.setInputProcessor(stage);

        buildGroup();
        animIn();
    }


    @Override
    public void buildGroup() {
        group = new Group();
        group.setBounds(x, y, w, h);
        AM assets = AM.getInstance();


        // The backdrop goes on the stage rather than in the group, so dispose has to remove it
        // separately. Tapping anywhere on it closes the dialog.
        blackDialog = StageCreator.createButton(0,0,C.HUB_W,C.HUB_H,"","hub/img/black_dialog.png",onClickCancelDialog);
        stage.addActor(blackDialog);

        Image img = new Image(assets.getTexture("hub/img/bunos_map.png"));
        img.setBounds(0, 0, w, h);
        group.addActor(img);


        // completed levels show a check mark instead of their number
        Button btn3 ;
        // Example: with currentLevel 4, all three buttons show the check texture and no arrow is
        // created.
        if(currentLevel <= 3){
            btn3 = StageCreator.createButton(268, 97, 70, 70, "3", (Drawable) null, new Play(3));
        } else {
            btn3 = StageCreator.createButton(268, 97, 70, 70, "", assets.getTexture("hub/img/v.png"), new Play(3));
        }

        group.addActor(btn3);

        Button btn2 ;
        if(currentLevel <= 2){
            // The lock's bounds overlap btn3, which is already added, so it draws over level 3
            // while the player has not reached it.
            Image lock = new Image(assets.getTexture("hub/img/lock.png"));
            lock.setBounds(278,67,50,50);
            group.addActor(lock);
            btn2 = StageCreator.createButton(206, 204, 70, 70, "2", (Drawable) null, new Play(2));
        } else {
            btn2 = StageCreator.createButton(206, 204, 70, 70, "", assets.getTexture("hub/img/v.png"), new Play(2));
        }

        group.addActor(btn2);




        Button btn1 ;
        if(currentLevel == 1){
            // Overlaps btn2 and is added after it, so level 2 shows as locked while the player is
            // on level 1.
            Image lock = new Image(assets.getTexture("hub/img/lock.png"));
            lock.setBounds(216,174,50,50);
            group.addActor(lock);
            btn1 = StageCreator.createButton(89, 114, 70, 70, "1", (Drawable) null, new Play(1));
        } else {
            btn1 = StageCreator.createButton(89, 114, 70, 70, "", assets.getTexture("hub/img/v.png"), new Play(1));
        }

        group.addActor(btn1);

        // An invisible 60x60 close button in the dialog's top-right corner, at (430, 330) within
        // the group.
        Button buttonCancel = StageCreator.createButton(w - 70, h - 70, 60, 60, null, (Drawable) null, onClickCancelDialog);
        group.addActor(buttonCancel);

        float arrowX = 0;
        arrowY = 0;

        // Any currentLevel above 3 leaves both coordinates at 0, which skips the arrow. arrow then
        // stays null and update does not touch it.
        switch (currentLevel){
            case 1:
                arrowX = 89+10;
                arrowY = 164;
                break;
            case 2:
                arrowX = 216;
                arrowY = 254;
                break;
            case 3:
                arrowX = 279-1;
                arrowY = 147;
                break;
        }
        if(arrowX != 0 && arrowY != 0) {
            arrow = new Image(assets.getTexture("img/items/arrow_down.png"));
            arrow.setBounds(arrowX, arrowY, 50, 50);
            group.addActor(arrow);
        }


        stage.addActor(group);
    }

    @Override
    public void animIn() {
        // Each call replaces the timer, and no finish callback is given.
        animInY = new AnimTimer(new float[]{40, 25, 15, 10, 7, 5,3,2,-2},
                0, 1, null);
    }

    @Override
    public void update(float delta) {
            if(animInY != null){
                // The dialog's height is the centered base y plus the slide-in offset. The arrow
                // bobs relative to the arrowY chosen in buildGroup.
                group.setY(y + animInY.update(delta));
            }
            if(arrow != null && animArrowY != null){
                arrow.setY(arrowY + animArrowY.update(delta));
            }
    }

    @Override
    public boolean isNeedFocus() {
        return true;
    }

    @Override
    public void animOut() {

    }



    @Override
    public void dispose() {
        // Both the close listener and every Play tap come here. The backdrop is removed before the
        // hub is asked to finish this group.
        if (blackDialog != null)
            blackDialog.remove();

            if(hub != null){
                hub.finishGroup(this, group);
            }

    }

    /**
     * Listener for one level button. It keeps the level number it was created with.
     */
    class Play extends ChangeListener {
        private  int index;

        public Play(int i) {
            index = i;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // a level beyond the current progress is still locked
            if(currentLevel < index){
                // The dialog closes before the hub opens its play level menu for this index. The
                // return skips the weekly challenge start below.
                dispose();
                hub.openPlayLevelMenu(C.HUB_W/2.0f+20,100,index,true, new StartLevelGroup.Callback() {
                    @Override
                    public void onClickStartLevel() {

                    }
                });
                return;
            }

            dispose();
            // Recorded before the callback runs, so getLastDiamondMapLevelIndex already returns
            // this level during the callback.
            lastDiamondMapLevelIndex = index;
            if (callback != null) {
                callback.playWeeklyChallenge(index);
            }
        }
    }
    public static int getLastDiamondMapLevelIndex() {
        return lastDiamondMapLevelIndex;
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * buildGroup, called from the constructor, passes it to the backdrop and the close button.
     */
    private ChangeListener onClickCancelDialog = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            dispose();
        }
    };

    /**
     * Receives the chosen level number, 1 to 3, when a reachable level is tapped.
     */
    public interface Callback {
        void playWeeklyChallenge(int index);
    }
}
