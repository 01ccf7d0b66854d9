/*
 * The main menu screen. It builds a Stage with the background, title, sound and music toggles, a
 * roulette button, four big map buttons and a bonus diamond-map button, and routes their clicks to
 * the map and play screens, hub dialogs or debug switches. On each frame, update pushes UserData
 * statistics into the hub panel and offsets button positions by AnimLooper values; render then
 * draws the stage and the hub on top. show rebinds input and refreshes the map progress bars, and
 * pause disposes any open dialogs and pauses the ServerRefreshManager.
 */
package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.MainGame;
import com.caltevio.angrybox2.Stages.AnimLooper;
import com.caltevio.angrybox2.Stages.BigButtonGroup;
import com.caltevio.angrybox2.Stages.DiamondMapButtonGroup;
import com.caltevio.angrybox2.Stages.DiamondMapGroup;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.Stages.NotEnoughHeartGroup;
import com.caltevio.angrybox2.Stages.RouletteGroup;
import com.caltevio.angrybox2.Stages.StageGroup;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.remote_levels.RemoteLevelManager;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.StageCreator;

@SuppressWarnings("Duplicates")
public class MainMenuScreen implements Screen, Hub.HubCallback {


    /**
     * Static, so the count survives new MainMenuScreen instances; clickDebug acts on the counts 1,
     * 4 and 6.
     */
    public static int debugCounter;
    private StageGroup diamondMap;
    private StageGroup lastDialogStageGroup;
    private StageGroup notEnoughHeartDialog;

    /**
     * Each looper's update(delta) value is added to one button coordinate in update; the four big
     * buttons each have their own looper.
     */
    private AnimLooper animLooper0 = new AnimLooper(0, 10, 0.15f);
    private AnimLooper animLooper1 = new AnimLooper(0, 10, 0.2f);
    private AnimLooper animLooper2 = new AnimLooper(0, 10, 0.16f);
    private AnimLooper animLooper3 = new AnimLooper(0, 10, 0.18f);
    private AnimLooper animLooper4 = new AnimLooper(0, 26, 0.3f);
    private AnimLooper animLooperTitleY = new AnimLooper(0, 100, 0.2f);
    private AnimLooper animLooperTitleX = new AnimLooper(0, 200, 0);
    private AnimLooper animArrowY = new AnimLooper(0, 20, 1);

    private ChangeListener onClickBonusMap = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {

            RemoteLevelManager.timerState timerState = RemoteLevelManager.getInstance().getTimeToStart();

            // The bonus map opens only while the event is running (state 1); a null state means no
            // server data has arrived yet.
            if (timerState == null || timerState.state != 1) return;

            // Index 0 of the heart status is treated as the heart count; with none left, a dialog
            // opens, and its Ok button leads to the roulette.
            if (UserData.getInstance().statistics.getHeartStatus()[0] < 1) {
                notEnoughHeartDialog = hub.openNotEnoughHeartDialog(-99999, new NotEnoughHeartGroup.Callback() {
                    @Override
                    public void onClickOk() {
                        hub.openRoulette(false, new RouletteGroup.Callback() {
                            @Override
                            public void finish() {
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            } else {
                // The group is kept so that pause can dispose it.
                diamondMap = hub.openDiamondMap(new DiamondMapGroup.Callback() {
                    @Override
                    public void playWeeklyChallenge(int currentLevel) {

                        UserData.getInstance().currentLevel = currentLevel;
                        // Map index 0 marks a weekly-challenge run; the regular maps use 1 to 3
                        // through openMap.
                        UserData.getInstance().currentMap = 0;
                        ScreenManager.getInstance(game).openPlayScreen();
                    }
                });

            }
        }
    };
    private ChangeListener onClickTitle = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            U.msg("test1");

            // The log line still runs when debug is disabled; only the debug switch is gated.
            if (C.DISABLE_ANY_DEBUG) return;
            C.IS_DEBUG_MAP = true;
            clickDebug();


        }
    };
    private ChangeListener onClickArrow = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            if (C.DISABLE_ANY_DEBUG) return;
            C.IS_DEBUG_MAP ^= true;

        }
    };
    private ChangeListener onClickSound = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            SoundManager.getInstance().clickSoundBtn(btnSoundOff, btnSoundOn);
        }
    };
    private ChangeListener onClickMusic = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            SoundManager.getInstance().clickMusicBtn(btnMusicOff, btnMusicOn);
        }
    };
    private AM gameAssets = AM.getInstance();
    private Hub hub;
    private MainGame game;
    public AssetsManager assets;
    private OrthographicCamera gameCam;
    private Viewport gamePort;
    private Stage stage;

    private ServerRefreshManager srm;


    //background
    private Image background;

    private Button btnTitle;
    private Button btnSoundOff;
    private Button btnSoundOn;
    private Button btnMusicOff;
    private Button btnMusicOn;
    private Button btnRoulette;
    private BigButtonGroup bigBtn1;
    private BigButtonGroup bigBtn2;
    private BigButtonGroup bigBtn3;
    private BigButtonGroup bigBtn4;
    private Button arrow;
    private DiamondMapButtonGroup diamondMapButton;

    MainMenuScreen(MainGame game) {
        hub = new Hub(gameAssets, game, this);
        hub.setMainPanel(false);
        this.game = game;
        assets = new AssetsManager();
        gameCam = new OrthographicCamera();
        gamePort = new StretchViewport(C.VIEW_W, C.VIEW_H, gameCam);
        stage = new Stage(gamePort);

        srm = new ServerRefreshManager(stage, hub);

        //background
        background = StageCreator.createImage("hub/img/main_menu_bg.png", 0, 0, C.VIEW_W, C.VIEW_H);
        // The title is centred horizontally: x = (VIEW_W − 200.2) / 2.
        float ww = 200.2F, hh = 130.90001F;
        // The title image is also the hidden debug trigger (onClickTitle).
        btnTitle = StageCreator.createButton(((C.VIEW_W - ww) / 2f), C.VIEW_H - 185, ww, hh, "", gameAssets.getTexture("hub/img/main_menu_title.png"), onClickTitle);
        // The on and off buttons of each pair share one rectangle, and only one of them is visible
        // at a time; SoundManager swaps them when clicked.
        btnSoundOff = StageCreator.createButton(C.VIEW_W - 125, C.VIEW_H - (25 + 150), 60, 60, "", gameAssets.SOUND_OFF, onClickSound);
        btnSoundOn = StageCreator.createButton(C.VIEW_W - 125, C.VIEW_H - (25 + 150), 60, 60, "", gameAssets.SOUND_ON, onClickSound);
        btnMusicOff = StageCreator.createButton(C.VIEW_W - 145, C.VIEW_H - (90 + 150), 65, 65, "", gameAssets.MUSIC_OFF, onClickMusic);
        btnMusicOn = StageCreator.createButton(C.VIEW_W - 145, C.VIEW_H - (90 + 150), 65, 65, "", gameAssets.MUSIC_ON, onClickMusic);
        btnRoulette = StageCreator.createButton((C.VIEW_W - 158) / 2, C.VIEW_H - 240, 138, 120, "", gameAssets.getTexture("hub/img/roulette_btn.png"), new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.getInstance().clickBtn();
                hub.openRoulette(false, null);
            }
        });

        // The off buttons start hidden, and show then sets each pair from the SoundManager flags.
        btnSoundOff.setVisible(false);
        btnMusicOff.setVisible(false);

        // The background is added first so that it is drawn behind everything else.
        stage.addActor(background);
        // The big buttons are laid out 215 px apart from x = 101 (101, 316, 531, 746); their y is
        // overwritten every frame in update.
        bigBtn1 = new BigButtonGroup(stage, 101, 100, "dd", "map/maps1.png", 0.2f, new BigButtonGroup.Callback() {
            @Override
            public void onClickOk() {
                openMap(1);
            }
        });
        bigBtn2 = new BigButtonGroup(stage, 101 + 215, 100, "dd", "map/maps2.png", 0.3f, new BigButtonGroup.Callback() {
            @Override
            public void onClickOk() {
                // The same star threshold decides the locked flag in refreshLevelsProgressBar;
                // keep the two in step.
                if (UserData.getInstance().statistics.getStars() < C.MAP2_STARS_TO_UNLOCK) {
                    lastDialogStageGroup = hub.openLockedMapDialog(C.MAP2_STARS_TO_UNLOCK);
                } else
                    openMap(2);
            }
        });
        bigBtn3 = new BigButtonGroup(stage, 101 + 215 * 2, 100, "dd", "map/maps3.png", 0.4f, new BigButtonGroup.Callback() {
            @Override
            public void onClickOk() {
                if (UserData.getInstance().statistics.getStars() < C.MAP3_STARS_TO_UNLOCK) {
                    lastDialogStageGroup = hub.openLockedMapDialog(C.MAP3_STARS_TO_UNLOCK);
                } else openMap(3);
            }
        });

        bigBtn4 = new BigButtonGroup(stage, 101 + 215 * 3, 100, "dd", "map/maps4.png", 0.5f, new BigButtonGroup.Callback() {
            @Override
            public void onClickOk() {

                lastDialogStageGroup = hub.openImageDialog("hub/img/multiplayer_coming_soon.png");

            }
        });


        // The down arrow sits over the first map button; its y is reset every frame while the
        // player has zero stars.
        arrow = StageCreator.createButton(bigBtn1.getX() + 75, 100, 50, 50, "", gameAssets.getTexture("img/items/arrow_down.png"), onClickArrow);


        stage.addActor(btnSoundOn);
        stage.addActor(btnSoundOff);
        stage.addActor(btnMusicOn);
        stage.addActor(btnMusicOff);
        stage.addActor(btnRoulette);
        stage.addActor(btnTitle);
        stage.addActor(arrow);

        diamondMapButton = new DiamondMapButtonGroup(stage, onClickBonusMap);

        // The lastDiamondMapLevelIndex static is reset each time this screen is constructed.
        UserDataFile.getInstance().loadData();
        DiamondMapGroup.lastDiamondMapLevelIndex = 0;


    }

    /**
     * The locked flag for maps 2 and 3 comes from total stars against the unlock thresholds. Map 4
     * is always shown as locked with 0 of 0 stars.
     */
    private void refreshLevelsProgressBar() {

        int stars = UserData.getInstance().statistics.getStars();
        if (bigBtn1 != null) {
            int mapIndex = 1;
            int mapStars = UserData.getInstance().getMapStars(mapIndex);
            bigBtn1.setProgressSize(mapStars, C.MAP1_MAX_STARS, false);
            bigBtn1.animIn();
        }

        if (bigBtn2 != null) {
            int mapIndex = 2;
            int mapStars = UserData.getInstance().getMapStars(mapIndex);
            bigBtn2.setProgressSize(mapStars, C.MAP2_MAX_STARS, (stars < C.MAP2_STARS_TO_UNLOCK));
            bigBtn2.animIn();

        }
        if (bigBtn3 != null) {
            int mapIndex = 3;
            int mapStars = UserData.getInstance().getMapStars(mapIndex);
            bigBtn3.setProgressSize(mapStars, C.MAP3_MAX_STARS, (stars < C.MAP3_STARS_TO_UNLOCK));
            bigBtn3.animIn();
        }

        if (bigBtn4 != null) {
            bigBtn4.setProgressSize(0, 0, true);
            bigBtn4.animIn();
        }
    }

    /**
     * Every call clears saved data, turns on open-all-levels mode and flips IS_DEBUG_MODE. The
     * counter then adds more: the 1st call zeroes both unlock thresholds, the 4th opens the debug
     * panel, and the 6th turns on no-death and start-with-wings modes.
     */
    private void clickDebug() {
        if (C.DISABLE_ANY_DEBUG) return;
        SoundManager.getInstance().clickBtn();
        UserDataFile.getInstance().clearData();
        C.OPEN_ALL_LEVELS_MODE = true;
        C.IS_DEBUG_MODE ^= true;
        debugCounter++;
        if (debugCounter == 1) {
            C.MAP2_STARS_TO_UNLOCK = 0;
            C.MAP3_STARS_TO_UNLOCK = 0;
        }
        if (debugCounter == 4) {
            C.SHOW_MEMORY_MODE = true;
            hub.openDebugPanel();
        }
        if (debugCounter == 6) {
            C.PLAYER_NOT_DIE_MODE = true;
            C.START_WITH_WINGS_MODE = true;
        }


    }

    private void openMap(int index) {
        SoundManager.getInstance().clickBtn();
        // currentMap is set before the map screen opens, so that screen can read which map to
        // show.
        UserData.getInstance().currentMap = index;

        ScreenManager.getInstance(game).openMapScreen();
        srm.setAllInternetInvisible();
    }


    @Override
    public void show() {

        // show runs each time the screen becomes current, so input, toggle visibility and progress
        // bars are refreshed here and not only in the constructor.
        Gdx.input.setInputProcessor(stage);
        if (btnSoundOff != null && btnSoundOn != null)
            SoundManager.getInstance().setBtnVisible(btnSoundOff, btnSoundOn, SoundManager.getInstance().isSound);
        if (btnMusicOff != null && btnMusicOn != null)
            SoundManager.getInstance().setBtnVisible(btnMusicOff, btnMusicOn, SoundManager.getInstance().isMusic);
        srm.show();
        refreshLevelsProgressBar();


    }

    public void handleInput(float delta) {

    }

    public void update(float delta) {
        UserData.Statistics s = UserData.getInstance().statistics;

        int[] heartStatus = s.getHeartStatus();
        // Arguments in order: heartStatus[1], coins, heartStatus[0], stars, diamonds.
        hub.setMainPanel(heartStatus[1], s.getCoins(), heartStatus[0], s.getStars(), s.getDiamond());
        hub.update(delta);
        handleInput(delta);

        // y = 31 + the looper offset, so each button moves around a base line of 31.
        bigBtn1.setY(31 + animLooper0.update(delta));
        bigBtn2.setY(31 + animLooper1.update(delta));
        bigBtn3.setY(31 + animLooper2.update(delta));
        bigBtn4.setY(31 + animLooper3.update(delta));

        bigBtn1.update(delta);
        bigBtn2.update(delta);
        bigBtn3.update(delta);
        bigBtn4.update(delta);

        btnRoulette.setX(C.HUB_H - 339 + animLooper4.update(delta));
        btnTitle.setY(C.HUB_H - 242 + animLooperTitleY.update(delta));


        // With zero stars the roulette is hidden and the arrow over the first map bobs at y = 220
        // + offset; from the first star on, this is reversed.
        if (s.getStars() == 0) {
            btnRoulette.setVisible(false);
            arrow.setVisible(true);
            arrow.setY(220 + animArrowY.update(delta));
        } else {
            btnRoulette.setVisible(true);
            arrow.setVisible(false);
        }

        if (diamondMapButton != null)
            diamondMapButton.update(delta);


    }

    @Override
    public void render(float delta) {
        update(delta);
        C.isFirstRendered = true;
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(255, 0, 255, 1);
        game.batch.setProjectionMatrix(gameCam.combined);
        game.batch.begin();

        stage.draw();

        game.batch.end();
        // The hub is drawn after the stage, so its panels and dialogs appear on top.
        hub.draw();
    }


    @Override
    public void resize(int width, int height) {
        // StretchViewport maps the fixed VIEW_W × VIEW_H world onto the whole window, stretching
        // it if the aspect ratio differs.
        gamePort.update(width, height);
    }

    @Override
    public void pause() {
        U.msg("main menu pause");
        srm.pause();
        // Dialogs opened from this screen are disposed on pause, along with any play-level menu
        // the hub has open.
        if (lastDialogStageGroup != null)
            lastDialogStageGroup.dispose();
        if (diamondMap != null)
            diamondMap.dispose();

        if (notEnoughHeartDialog != null)
            notEnoughHeartDialog.dispose();

        if (hub != null)
            hub.forceDisposePlayLevelMenu();


    }

    @Override
    public void resume() {
        // Only the refresh manager is resumed; dialogs disposed in pause are not reopened.
        srm.resume();
    }

    @Override
    public void hide() {
    }

    /**
     * The screen's own AssetsManager and stage are released; the shared AM instance is not touched
     * here.
     */
    @Override
    public void dispose() {
        assets.dispose();
        stage.dispose();


    }

    /**
     * When the hub hands control back, input goes to this screen's stage again.
     */
    @Override
    public void hub_focusBack() {
        Gdx.input.setInputProcessor(stage);
    }
}
