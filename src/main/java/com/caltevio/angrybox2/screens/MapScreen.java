/*
 * Runs the level-selection map: a Tiled map drawn over a scrolling background, a zero-gravity
 * Box2D world filled with map objects and water, and a hub overlay for stats and dialogs. Nothing
 * is built in the constructor; render and show call startMap while assets is null, and every exit
 * path calls dispose and then sets assets back to null, so the next show or render rebuilds the
 * screen. Each frame, update refreshes the hub from UserData, applies input, steps physics and
 * moves the camera, then render draws all layers. Ad callbacks use GameAdManager.adMode so that
 * the pause and resume around a video do not send the player back to the main menu.
 */
package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.MainGame;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.Stages.NotEnoughHeartGroup;
import com.caltevio.angrybox2.Stages.OpenLevelsDialogGroup;
import com.caltevio.angrybox2.Stages.RouletteGroup;
import com.caltevio.angrybox2.Stages.StartLevelGroup;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.data.Server;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.maps.B2MapWorldCreator;
import com.caltevio.angrybox2.maps.MapInput;
import com.caltevio.angrybox2.maps.MapObj;
import com.caltevio.angrybox2.maps.MapWorldContactListener;
import com.caltevio.angrybox2.maps.MoreLevelsObj;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.BackgroundHandle;
import com.caltevio.angrybox2.tools.GameAdManager;
import com.caltevio.angrybox2.tools.MapProp;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.WaterManager;

public class MapScreen implements Screen, SuperScreen, MapInput.Callback, MapWorldContactListener.Callback, ScreenBackgroundHandler, Hub.HubCallback, StartLevelGroup.Callback {


  /**
   * Static and public, so it holds the properties of whichever map startMap loaded last.
   */
  public static MapProp mapProp;
    private OrthographicCamera gameCam;
    private Viewport gamePort;
    private Stage stage;


    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;

    private World world;
    private Box2DDebugRenderer debugB2;

    private Hub hub;

    public AssetsManager assets;
    private AM assetManager;
    private BackgroundHandle backgroundHandle;
    public SoundManager sound;

    private MapInput mapInput;
    private B2MapWorldCreator creator;
    private MainGame game;
    WaterManager waterManager;


    public MapScreen(final MainGame game) {
        this.game = game;
    }


    /**
     * Builds the whole screen. assets is assigned first because loadLevelMap may call onClickHome,
     * which sets it back to null; the check after loadLevelMap depends on that.
     */
    private void startMap() {
        assets = new AssetsManager();
        assetManager = AM.getInstance();
        sound = SoundManager.getInstance();
        hub = new Hub(assetManager, game, this);
        hub.setMainPanel(true);


        //LOAD YOUR MAP HERE
        mapLoader = new TmxMapLoader();
        loadLevelMap();
        // Map 0 sent the player to the main menu and tore this screen down: nothing to build.
        if (assets == null) return;
        // A unit scale of 100 / 10000 = 0.01 makes each map pixel 0.01 world units.
        renderer = new OrthogonalTiledMapRenderer(map, 100 / (float) 10000);
        mapProp = new MapProp(renderer.getMap().getProperties());


        //Create camera and game port
        gameCam = new OrthographicCamera();
        // Viewport size is in world units: the view size in pixels divided by C.PPM.
        gamePort = new StretchViewport(C.VIEW_W / C.PPM, C.VIEW_H / C.PPM, gameCam);
        stage = new Stage(gamePort);
        // Centring the camera on the viewport puts the world origin at the bottom-left corner of
        // the screen.
        gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);

        // No gravity; the true flag lets resting bodies sleep.
        world = new World(new Vector2(0, 0), true);
        debugB2 = new Box2DDebugRenderer();
        debugB2.SHAPE_STATIC.set(0, 0, 0, 1); //change color of bodies in debug mode
        // The contact listener is set before the creator adds bodies, so their contacts are
        // reported from the start.
        world.setContactListener(new MapWorldContactListener(this));
        waterManager = new WaterManager(this);
        creator = new B2MapWorldCreator(this, assetManager);


        backgroundHandle = new BackgroundHandle(this, mapProp);

        mapInput = new MapInput(this, 12000);
        Gdx.input.setInputProcessor(mapInput);
        // Places the camera and background at the undragged position before the first frame;
        // backgroundHandle must already exist at this point.
        onMapDragged(0, 0);

        hub.openDebugPanel();
        mapInput.touchDragged(0, 0, 0);

        // Uses the same centre-x formula as the water update: half the world width plus the
        // accumulated drag in world units.
        backgroundHandle.update(new Vector2(gamePort.getWorldWidth() / 2 + (mapInput.getDeltaScreenX() / C.PPM), 0));
        update(0);

        setAdCallback();

        if (hub != null) { //rate us
            hub.openRateUsGroup();
        }

    }

    /**
     * Map 0 means there is no map to show, so the player goes home; this is checked before the
     * debug override, so even debug builds leave on map 0. For example, currentMap 3 loads
     * "levels/map3.tmx".
     */
    private void loadLevelMap() {
        int currentMap = UserData.getInstance().currentMap;
        if (currentMap == 0) {
            onClickHome();
            return;
        }
        if (C.IS_DEBUG_MAP) {
            currentMap = 99;
        }
        map = mapLoader.load("levels/map" + currentMap + ".tmx");

    }

    //WORLD UPDATE
    public void update(float delta) {
        // heart[0] is the value that onClickStartLevel compares against MAX_HEART and level costs.
        UserData.Statistics s = UserData.getInstance().statistics;
        int[] heart = s.getHeartStatus();
        hub.setMainPanel(heart[1], s.getCoins(), heart[0], s.getStars(), s.getDiamond());
        handleInput(delta);

        // Uses a fixed 1/60 s step, whatever delta is, with 6 velocity and 2 position iterations.
        world.step(1 / 60f, 6, 2);
        waterManager.update(delta, gamePort.getWorldWidth() / 2 + (mapInput.getDeltaScreenX() / C.PPM));


        for (MapObj o : creator.getMapObjs()) {
            o.update(delta);
        }
        // The camera matrix is refreshed after input has moved its position, and the tile renderer
        // takes the new view afterwards, so the tiles match the drag.
        gameCam.update();
        renderer.setView(gameCam);

        hub.update(delta);

    }


    private void handleInput(float delta) {
        mapInput.update(delta);
    }


    @Override
    public void render(float delta) {
        // If startMap left the screen torn down (map 0), the fields are null, so the frame stops
        // here.
        if (assets == null) {
            startMap();
            if (assets == null) return;
        }
        update(delta);
        Gdx.gl.glClearColor(0, 1, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background is drawn in its own batch pass before the tiles because the tile renderer
        // draws with its own batch; sprites go in a second pass so they cover the tiles.
        game.batch.setProjectionMatrix(gameCam.combined);
        game.batch.begin();
        backgroundHandle.draw(game.batch);
        game.batch.end();

        //render map
        renderer.render();

        //render sprites
        game.batch.begin();
        for (MapObj m : creator.getMapObjs()) {
            m.draw(game.batch);
        }
        backgroundHandle.drawForegrounds(game.batch);
        waterManager.draw(game.batch);
        game.batch.end();

        hub.draw();


        // Physics outlines are drawn last, over every other layer.
        if (C.IS_DEBUG_MODE) {
            debugB2.render(world, gameCam.combined);
        }

    }

    @Override
    public void resize(int width, int height) {
        gamePort.update(width, height);

    }

    @Override
    public void show() {
        U.msg("show");
        // After a rebuild, a return from an ad video clears the pending refresh. Otherwise, if
        // pause flagged a refresh, resume sends the player to the main menu.
        if (assets == null) {
            U.msg("show assets == null");
            U.msg("GameAdManager.adMode" +GameAdManager.adMode);

            startMap();
            if (assets == null) return;
            if (GameAdManager.adMode) {
                ServerRefreshManager.needToRefreshServerTime = false;
            } else if (ServerRefreshManager.needToRefreshServerTime) {
                resume();
            }

        }
    }

    @Override
    public void hide() {


    }

    @Override
    public void pause() {

        // Invoked when your application is paused.
        if (!GameAdManager.adMode) {

            // Not set during an ad, because the video's own pause must not force a return to the
            // menu.
            ServerRefreshManager.needToRefreshServerTime = true;
        }
    }

    @Override
    public void resume() {
        U.msg("resume");

        // adMode is true only between ad_loaded and this call. Any other resume leaves for the
        // main menu: the new screen opens first, then this one is disposed and marked for rebuild.
        if (GameAdManager.adMode) {
            // Back from the video: later pauses refresh the server time again.
            GameAdManager.adMode = false;
            return;
        }

        ScreenManager.getInstance(game).openMainMenuScreen();

        dispose();
        assets = null;


    }


    /**
     * Each resource is checked for null, so dispose also works on a partly built screen; after map
     * 0, for example, only assets and hub exist. Fields are not cleared here, so callers set
     * assets to null themselves.
     */
    @Override
    public void dispose() {
        if (renderer != null) {
            renderer.dispose();
        }
        if (map != null) {
            map.dispose();
        }
        if (debugB2 != null) {
            debugB2.dispose();
        }
        if (assets != null) {
            assets.dispose();
        }
        if (hub != null) {
            hub.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }


        if (world!=null)
            world.dispose();

        // Invoked when your application is disposed.
    }

    @Override
    public World getWorld() {
        return world;
    }

    public TiledMap getMap() {
        return map;
    }


    /**
     * Passes raw screen coordinates to the creator, which places the pointer.
     */
    @Override
    public void onMapClicked(int screenX, int screenY) {
    creator.addPointer(this,screenX,screenY);
    }

    /**
     * Drag deltas are in pixels and are divided by C.PPM. A deltaX of 2 × C.PPM moves the camera
     * centre to half the world width plus 2. The background follows only on x.
     */
    @Override
    public void onMapDragged(int deltaX, int deltaY) {
        backgroundHandle.update(new Vector2(gamePort.getWorldWidth() / 2 + deltaX / C.PPM, 0));
        gameCam.position.set(gamePort.getWorldWidth() / 2 + deltaX / C.PPM, gamePort.getWorldHeight() / 2 + deltaY / C.PPM, 0);

    }

    /**
     * Opens the main menu before disposing this screen, then hides any loading indicator left by
     * an ad request.
     */
    @Override
    public void onClickHome() {
        sound.clickBtn();
        ScreenManager.getInstance(game).openMainMenuScreen();
        dispose();
        assets=null;
        GameAdManager.getInstance().hideLoading();
    }

    /**
     * The chosen level is stored first. A level above the open maximum gets the unlock dialog only
     * while a visible more-levels object exists; in every other case the play menu opens with the
     * level's heart cost.
     */
    @Override
    public void openLevel(int level) {
        sound.clickBtn();
        UserData.getInstance().currentLevel = level;

        if (UserData.getInstance().getOpenLevelMax() < level && creator.lastMoreLevelsObj!=null && !creator.lastMoreLevelsObj.isHideMe()) {
            hub.openOpenLevelsDialogGroup(mapInput.getLastScreenX(), new OpenLevelsDialogGroup.Callback() {
                @Override
                public void onClickOk() {
                    openRoulette(creator.lastMoreLevelsObj);

                }

                @Override
                public void onClickCancel() {
                }
            });
        } else {
            Levels.Level levelData = Levels.getInstance().getCurrent();

            hub.openPlayLevelMenu(mapInput.getLastScreenX(), levelData.heartCost, 0, false, this);
        }

    }

    /**
     * Asks for a video ad; the result arrives through the callbacks registered in setAdCallback.
     */
    @Override
    public void openRoulette(MoreLevelsObj moreLevelsObj) {
        GameAdManager.getInstance().loadVideo(hub);
    }




    /**
     * Registers this screen's ad handlers. ad_loaded sets adMode before showing the ad so the
     * pause and resume around it keep the player here. A reward unlocks up to
     * B2MapWorldCreator.nextOpenLevelsIndex, hides the more-levels marker and saves at once. After
     * a failed load, the first button asks for the video again.
     */
    private void setAdCallback() {
        GameAdManager.getInstance().setGameCallback(new GameAdManager.GameCallback() {
            @Override
            public void ad_loaded() {

                GameAdManager.adMode = true;
                GameAdManager.getInstance().setAction(GameAdManager.SHOW_AD);
            }

            @Override
            public void ad_cantLoad() {
                hub.openTwoBtnDialog("VIDEO FAILED", "Video failed to load. Check your connection and try again", new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        GameAdManager.getInstance().loadVideo(hub);
                    }
                }, new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                    }
                });
            }

            @Override
            public void ad_rewarded() {
                UserData.getInstance().setOpenLevelIndex(B2MapWorldCreator.nextOpenLevelsIndex);
                creator.lastMoreLevelsObj.hideMe();
                UserDataFile.getInstance().saveData();
            }

            @Override
            public void ad_notRewarded() {
                hub.openTwoBtnDialog("VIDEO CANCELED", "You have to watch the entire video to get the reward", new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {

                    }
                }, null);

            }
        });
    }

    /**
     * When heart[0] is below the level's heart cost, a dialog offers the roulette, and its finish
     * re-registers this screen's ad handlers. The early return keeps the map open. Otherwise the
     * play screen opens before this one is disposed.
     */
    @Override
    public void onClickStartLevel() {
        sound.clickBtn();



        //GET CURRENT LEVEL PROPERTIES
        Levels.Level levelData = Levels.getInstance().getCurrent();
        int[] heart = UserData.getInstance().statistics.getHeartStatus();
        // When heart[0] is exactly C.MAX_HEART, the heart time is set to the server's current second
        // and the cost check below is skipped.
        if (heart[0] == C.MAX_HEART) {
            UserData.getInstance().statistics.setHeart(Server.getInstance().getNowSec());
        } else if (heart[0] < levelData.heartCost) {
            hub.openNotEnoughHeartDialog(mapInput.getLastScreenX(), new NotEnoughHeartGroup.Callback() {
                @Override
                public void onClickOk() {
                    sound.clickBtn();
                    hub.openRoulette(false, new RouletteGroup.Callback() {
                        @Override
                        public void finish() {
                            setAdCallback();
                        }
                    });
                }

                @Override
                public void onClickCancel() {
                    sound.clickBtn();

                }
            });
            return;
        }

        ScreenManager.getInstance(game).openPlayScreen();

        dispose();
        assets = null;
    }

    @Override
    public OrthographicCamera getGameCam() {
        return gameCam;
    }


    @Override
    public AssetsManager getAssets() {
        return assets;
    }

    /**
     * Gives input back to the map after the hub has held it.
     */
    @Override
    public void hub_focusBack() {
        Gdx.input.setInputProcessor(mapInput);
    }
}
