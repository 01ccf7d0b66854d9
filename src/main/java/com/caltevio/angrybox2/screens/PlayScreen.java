/*
 * Runs one level. On the first show or render it builds the tiled map, the Box2D world, the
 * camera, the hub and the game objects. After that, each frame steps the physics, updates objects
 * and bullets, follows the player with the camera and draws map layers, objects and overlays in a
 * fixed order. Desktop keys polled in handleInput and PlayScreenInput touch callbacks both drive
 * the same jump, run and fire methods. The game state in UserData decides whether a frame
 * simulates (PLAYING) or only updates the hub (PAUSE, END_LEVEL). Leaving the level disposes
 * everything and sets assets to null, which tells the next show or render to rebuild the screen
 * from scratch.
 */
package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.MainGame;
import com.caltevio.angrybox2.Stages.CenterDialogGroup;
import com.caltevio.angrybox2.Stages.EndLevelMsgGroup;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.data.RemoteDataSaveManager;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.game_objects.GameObject;
import com.caltevio.angrybox2.game_objects.PlayerBullet;
import com.caltevio.angrybox2.game_objects.PlayerLayer;
import com.caltevio.angrybox2.sprites.PEObject;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.B2WorldCreator;
import com.caltevio.angrybox2.tools.BackgroundHandle;
import com.caltevio.angrybox2.tools.BulletManager;
import com.caltevio.angrybox2.tools.GameFlagsManager;
import com.caltevio.angrybox2.tools.MapProp;
import com.caltevio.angrybox2.tools.SoundManager;
import com.caltevio.angrybox2.tools.TutorialClass;
import com.caltevio.angrybox2.tools.WaterManager;
import com.caltevio.angrybox2.tools.WorldContactListener;
import com.caltevio.angrybox2.units.GameState;

/**
 * Main gameplay screen that orchestrates the level flow.
 * Coordinates:
 * - Box2D world and physics simulation
 * - Camera following player
 * - Hub UI rendering and events
 * - GameObject lifecycle management
 * - Level progression and screen transitions
 */
public class PlayScreen implements Screen, SuperScreen, PlayScreenInput.Callback, ScreenBackgroundHandler, Hub.HubCallback {

    /**
     * These are static so other classes can read them without the screen instance; screenTimer is
     * reset in startScreen and grows on every update call, even while paused.
     */
    public static double screenTimer = 0;
    /**
     * Set true by playerStopRunning and false by playerStartRunning before their death checks, so
     * it holds the last running direction asked for, even after the player dies.
     */
    public static boolean isRunningBack = false;
    /**
     * Properties of the current map, replaced on each startScreen; read here for the timer, the
     * tutorial id and the map height.
     */
    public static MapProp mapProp;

    //Tiled map variables
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;
    private MainGame game;
    public AssetsManager assets;
    public AM am;
    private B2WorldCreator creator;
    private TutorialClass tutorial;
    private Box2DDebugRenderer debugB2;
    private Hub hub;
    private BackgroundHandle backgroundHandle;
    public SoundManager sound;
    private UserData userData;
    Array<PlayerBullet> playerBullets;
    private Player player;
    WaterManager waterManager;
    /**
     * Seconds the death animation has run; zero means it has not started, which is how render
     * plays the die animation and sound only once.
     */
    float timerDieAnimRunning;
    // Inputs
    public PlayScreenInput playScreenInput;
    private OrthographicCamera gameCam;
    private Viewport gamePort;
    private World world;

    /**
     * Only keeps the game and the user data; everything else is built by startScreen, because
     * ScreenManager shows this same instance again for later levels.
     */
    public PlayScreen(MainGame game) {
        this.game = game;
        userData = UserData.getInstance();
    }

    /**
     * Builds all per-level state, and the order matters: the map must load before MapProp reads
     * its properties, and the camera and world must exist before B2WorldCreator, BackgroundHandle,
     * Player and WaterManager receive this screen and reach them through its getters.
     */
    private void startScreen() {
        am = AM.getInstance();
        sound = SoundManager.getInstance();
        sound.coinPitchIndex = 0;
        sound.playMusic();
        GameFlagsManager.reset();
        screenTimer = 0;

        assets = new AssetsManager();
        hub = new Hub(am, game, this);
        hub.setScorePanel();
        timerDieAnimRunning = 0;

        // The state must be PLAYING before the first update, or update would only refresh the hub.
        userData.game.state = GameState.PLAYING;

        // Load map
        mapLoader = new TmxMapLoader();
        loadLevelMap();
        // A unit scale of 0.01 turns map pixels into world units, so a 64-pixel tile spans 0.64
        // units.
        renderer = new OrthogonalTiledMapRenderer(map, 0.01F);
        mapProp = new MapProp(renderer.getMap().getProperties());

        // *-* this cam used to follow our player through the game world
        gameCam = new OrthographicCamera();
        // The viewport size is the view size divided by C.PPM, so the camera uses the same units
        // as the physics world; StretchViewport stretches it to fill any window.
        gamePort = new StretchViewport(
                C.VIEW_W / C.PPM,
                C.VIEW_H / C.PPM,
                gameCam
        );
        // * Center starting position - bottom left starting point of world is (0,0)
        gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);
        // *-* World - Constructor params are, Vector2 of gravity. second:should bodies sleep?
        world = new World(new Vector2(0, -10), true);

        //allows for debug lines of our box2d world.
        debugB2 = new Box2DDebugRenderer();
        // Debug outline colours in RGBA: static shapes yellow, kinematic shapes, awake bodies and
        // bounding boxes red; they are drawn only when C.IS_DEBUG_MODE is set.
        debugB2.SHAPE_STATIC.set(1, 1, 0, 1);
        debugB2.SHAPE_KINEMATIC.set(1, 0, 0, 1);
        debugB2.SHAPE_AWAKE.set(1, 0, 0, 1);
        debugB2.AABB_COLOR.set(1, 0, 0, 1);

        // The heart cost is taken and a remote attempt is recorded each time the level is built,
        // not when it ends, so leaving early still spends it.
        Levels.Level level = Levels.getInstance().get(userData.currentMap, userData.currentLevel);
        userData.statistics.minusHeart(level.heartCost);
        RemoteDataSaveManager.getInstance().addLevelAttempt();

        // Starts the level clock from the map's timer property; update advances it with addTimer
        // and kills the player once getTimer reaches zero.
        userData.game.createLevel(mapProp.timer);

        //create all of the level obj by map layer index
        creator = new B2WorldCreator(this, am);

        // Background
        backgroundHandle = new BackgroundHandle(this, mapProp);

        player = new Player(this);
        // The contact listener receives the player, so the player has to exist before this line.
        world.setContactListener(new WorldContactListener(player));
        waterManager = new WaterManager(this);
        tutorial = new TutorialClass(mapProp.tutorialId, this);

        // Inputs
        playScreenInput = new PlayScreenInput(this);
        // Touch input is installed on every platform; in desktop mode handleInput polls keys
        // instead of calling playScreenInput.update.
        Gdx.input.setInputProcessor(playScreenInput);
        hub.openDebugPanel();

        // Saves right after the heart cost and the attempt have been applied.
        UserDataFile.getInstance().saveData();

        BulletManager.getInstance().init(hub);
        playerBullets = new Array<>();

        // Set last, so handleInput in the first update sees the platform of this run.
        C.IS_DESKTOP_MODE = Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    /**
     * Map 0 loads a test level through LocalFileHandleResolver instead of the default resolver;
     * other maps load from their map and level numbers, e.g. map 2 level 5 gives
     * levels/lbl2_5.tmx. Returns true when no map was loaded, and startScreen ignores the result.
     */
    private boolean loadLevelMap() {
        if (UserData.getInstance().currentMap == 0) {
            map = new TmxMapLoader(new LocalFileHandleResolver()).load("levels/test" + userData.currentLevel + ".tmx");
        } else {
            map = mapLoader.load("levels/lbl" + userData.currentMap + "_" + userData.currentLevel + ".tmx");
        }
        return map == null;
    }


    /**
     * Per-frame logic; a paused or finished level only advances screenTimer and the hub, so the
     * level clock, physics and objects freeze until the state returns to PLAYING.
     */
    public void update(float dt) {
        screenTimer += dt;
        if (userData.game.state == GameState.PAUSE || userData.game.state == GameState.END_LEVEL) {
            hub.update(dt);
            return;
        }
        userData.game.addTimer(dt);
        hub.setScorePanel(userData.game.getTimer(), userData.game.getCoinsCounter(), userData.game.isKeyCollected());
        handleInput(dt);
        // apply a pending forced jump velocity once
        if (Player.forceJump != 0) {
            // Only the vertical velocity is replaced and horizontal speed is kept; clearing
            // forceJump stops it being applied again next frame.
            player.body.setLinearVelocity(player.body.getLinearVelocity().x, Player.forceJump);
            Player.forceJump = 0;
        }
        // fixed 1/60 s physics step
        world.step(1 / 60f, 6, 2);
        player.update(dt);

        backgroundHandle.update(player.body.getPosition()); // set the background&fg position according to the player pos.
        // Fixtures and bodies are removed here, outside world.step, because Box2D does not allow
        // destroying them during the step or its contact callbacks. Walked by index from the end
        // of the fixture list, and the object index steps back on a removal, so none is skipped.
        for (int j = 0; j < creator.getGameObjects().size; j++) {
            GameObject obj = creator.getGameObjects().get(j);
            // A destroyed object loses all its fixtures but keeps its body until removeMe is set,
            // so it stops colliding while it can still update and draw.
            if (obj.isDestroyed) {
                for (int i = obj.body.getFixtureList().size - 1; i >= 0; i--) {
                    Fixture fix = obj.body.getFixtureList().get(i);
                    obj.body.destroyFixture(fix);
                }
            }
            if (obj.removeMe) {
                obj.destroyBody(world);
                creator.getGameObjects().removeIndex(j--);
                continue;
            } else
                obj.update(dt);
        }

        // Bullets are cleared in one pass once removeMe is set: first fixtures, then the body,
        // then the list entry; otherwise they update.
        for (int j = 0; j < playerBullets.size; j++) {
            PlayerBullet b = playerBullets.get(j);
            if (b.removeMe) {
                for (int i = b.body.getFixtureList().size - 1; i >= 0; i--) {
                    Fixture fix = b.body.getFixtureList().get(i);
                    b.body.destroyFixture(fix);
                }
                b.destroyBody(world);
                playerBullets.removeIndex(j--);
            } else
                b.update(dt);
        }

        waterManager.update(dt, player.getX());

        gameCam.position.x = player.body.getPosition().x;
        // The camera x follows the player exactly, while y follows the player but never drops
        // below half the view height in world units, so the view never shows below y 0. With a
        // half height of 2.4, for example, a player at y 1.0 leaves the camera at 2.4, and one at
        // 3.0 moves it to 3.0.
        gameCam.position.y = player.body.getPosition().y > (C.VIEW_H / 2) / C.PPM ? player.body.getPosition().y : (C.VIEW_H / 2) / C.PPM;

        gameCam.update();
        // The map renderer has to get the updated camera before render draws the layers.
        renderer.setView(gameCam);

        hub.update(dt);
        // The clock is checked only while the player is alive: zero or less kills the player, and
        // under 11 seconds hub.openTimer is called on every frame.
        if (!Player.isDie()) {
            if (userData.game.getTimer() <= 0)
                Player.setIsDie(true);
            else if (userData.game.getTimer() < 11) {
                hub.openTimer();
            }
        }
        // Reaching the open door switches to END_LEVEL, which makes later update calls return
        // early, so the end message opens only once.
        if (userData.game.isDoorOpen()) {
            userData.game.state = GameState.END_LEVEL;
            String msg = Levels.getInstance().getCurrent().endLevelMsg;
            sound.stopMusic();
            hub.openEndLevelMsg(this, msg, new EndLevelMsgGroup.Callback() {
                @Override
                public void onClickOk() {
                    // Advances progress and saves before leaving; assets is nulled after dispose
                    // so this reused instance rebuilds on its next show or render.
                    sound.clickBtn();
                    userData.updateLevel();
                    UserDataFile.getInstance().saveData();
                    ScreenManager.getInstance(game).openMapScreen();
                    dispose();
                    assets = null;
                }
            });
        }
        tutorial.update();
        for (PEObject peobj : creator.getPeObjects()) {
            peobj.update(dt);
        }
    }

    /**
     * Jumps only while alive and when the player allows it. The impulse of 6 is reversed when the
     * player is flipped, and then vertical speed is capped at 8 in the jump direction, so a speed
     * of 9.5 after the impulse becomes 8. jump1 plays when Player.jumpCounter is 1, jump2
     * otherwise.
     */
    @Override
    public void playerJump() {
        if (Player.isDie())
            return;
        if (player.canJump()) {
            // Jump - vertical impulse, inverted when the player is flipped
            float forceY = player.isFlipY() ? -6 : 6;
            player.body.applyLinearImpulse(new Vector2(0, forceY), player.body.getWorldCenter(), true);
           if (Player.jumpCounter == 1)
                sound.jump1();
            else
                sound.jump2();
            if (player.isFlipY()) {
                if (player.body.getLinearVelocity().y < -8f)
                    player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().x, -8f));
            } else {
                if (player.body.getLinearVelocity().y > 8f)
                    player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().x, 8f));
            }
        }
    }

    /**
     * Called every frame while running forward; the impulse is 0.2 below speed 1 and 0.1 above it,
     * and handleInput then caps speed at 3.
     */
    @Override
    public void playerStartRunning() {
        isRunningBack = false;
        if (Player.isDie())
            return;
        // Force - push the character to the right, stronger while it is slow
        float x = player.body.getLinearVelocity().x < 1 ? 0.2F : 0.1F;
        player.body.applyLinearImpulse(new Vector2(x, 0), player.body.getWorldCenter(), true);
    }

    /**
     * Mirrors playerStartRunning: the impulse is -0.2 while speed is above -1 and -0.1 below it,
     * so a player moving forward brakes harder before reversing.
     */
    @Override
    public void playerStopRunning() {
        isRunningBack = true;
        if (Player.isDie())
            return;
        // Tap on the other side of the screen, stops the
        // player, or move backwards
        float x = player.body.getLinearVelocity().x > -1 ? -0.2F : -0.1F;
        player.body.applyLinearImpulse(new Vector2(x, 0), player.body.getWorldCenter(), true);
    }

    /**
     * On death the input processor is cleared, so touch callbacks stop. Desktop mode polls keys
     * each frame and runs backwards while left shift is held, forward otherwise; touch mode lets
     * PlayScreenInput choose the direction from held pointers.
     */
    public void handleInput(float dt) {
        if (Player.isDie()) {
            Gdx.input.setInputProcessor(null);
            return;
        }
        if (C.IS_DESKTOP_MODE) {
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
                onClickFire();
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.SHIFT_RIGHT)) {
                playerJump();
            }
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT))
                playerStopRunning();
            else {
                playerStartRunning();
            }
        } else {
            playScreenInput.update();
        }

        // Horizontal speed is clamped to the range -3 to 3 after the input impulses, e.g. 3.1
        // becomes 3, and vertical speed is kept.
        if (player.body.getLinearVelocity().x > 3)
            player.body.setLinearVelocity(3, player.body.getLinearVelocity().y);
        if (player.body.getLinearVelocity().x < -3)
            player.body.setLinearVelocity(-3, player.body.getLinearVelocity().y);
    }

    @Override
    public void show() {
        // Both show and render rebuild when assets is null, because leaving the level nulls it and
        // ScreenManager shows this same instance again.
        if (assets == null)
            startScreen();

    }

    @Override
    public void render(float delta) {
        if (assets == null)
            startScreen();

        update(delta);
        // the 4 parameters are used to specify red, green, blue and opacity values between 0 and 1.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // clear buffer of previous frame to render a blank screen
        // GL20.GL_COLOR_BUFFER_BIT == Clears the red, green, blue and alpha color buffers. It color is defined by what's passed GlClearColor
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw order, back to front: background, map layers 0 to 4, PEObjects, layer 5, game
        // objects and bullets, layers 6 and 7, water and foregrounds, then the hub.
        game.batch.setProjectionMatrix(gameCam.combined);

        // back - draw the background
        game.batch.begin();
        backgroundHandle.draw(game.batch);
        game.batch.end();

        // Map layers behind the game objects
        game.batch.begin();
        renderer.render(new int[]{0, 1, 2, 3, 4});
        game.batch.end();
        // Animate in front of the background but behind the game map
        game.batch.begin();
        for (PEObject peobj : creator.getPeObjects()) {
            peobj.draw(game.batch);
        }
        game.batch.end();
        game.batch.begin();
        renderer.render(new int[]{5});
        game.batch.end();
        game.batch.begin();
        for (GameObject obj : creator.getGameObjects()) {
            // A PlayerLayer entry marks where in the object list the player is drawn, so objects
            // before it appear behind the player and later ones in front.
            if (obj instanceof PlayerLayer) {
                player.draw(game.batch);
            } else {
                obj.draw(game.batch);
            }
        }

        for (PlayerBullet b : playerBullets) {
            if (b != null) {
                // A failing bullet draw is shown as a hub message and logged, and the rest of the
                // frame still draws.
                try {
                    b.draw(game.batch);
                } catch (Exception e) {
                    hub.openTopMessage("crash bullet:" + b, null);
                    e.printStackTrace();
                }
            }
        }

        game.batch.end(); //end game batch

        //Draw map layers in front of the game objects
        game.batch.begin();
        renderer.render(new int[] {6, 7});
        game.batch.end();
        // Animate on the top of Game objects
        game.batch.begin();
        waterManager.draw(game.batch);
        // Foreground
        backgroundHandle.drawForegrounds(game.batch);
        game.batch.end();

        hub.draw();

        // ------- renders all box2d lines
        if (C.IS_DEBUG_MODE)
            debugB2.render(world, gameCam.combined);

        // die when the player falls out of the map
        if ((player.body.getPosition().y < 0 && !player.isFlipY()) || (player.body.getPosition().y > mapProp.mapHeight && player.isFlipY())) {
            // A flipped player dies above mapProp.mapHeight instead of below 0.
            Player.setIsDie(true);
        }
        // The death sequence starts only once the dead player's body is below y -1. Its first
        // frame opens the animation and plays the sound, and after more than 3 seconds of summed
        // delta the level is exited.
        if (player.body.getPosition().y < -1 && Player.isDie()) {
            if (timerDieAnimRunning == 0) {
                hub.openDieAnim();
                sound.stopMusic();
                sound.die2();
            }
            timerDieAnimRunning += delta;
            if (timerDieAnimRunning > 3)
                onClickExit();
        }
    }

    @Override
    public void resize(int width, int height) {
        gamePort.update(width, height);
    }

    @Override
    public void pause() {
        // Sets the shared static so that ServerRefreshManager refreshes server time the next time
        // its show runs.
        ServerRefreshManager.needToRefreshServerTime = true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Each resource is null-checked because dispose can run before startScreen has built it.
        if (sound != null)
            sound.stopMusic();
        if (map != null)
            map.dispose();
        if (renderer != null)
            renderer.dispose();
        if (debugB2 != null)
            debugB2.dispose();
        if (assets != null)
            assets.dispose();
        if (hub != null)
            hub.dispose();
        if (world != null) {
            world.dispose();
        }
    }

    @Override
    public World getWorld() {
        return world;
    }

    public TiledMap getMap() {
        return map;
    }

    @Override
    public OrthographicCamera getGameCam() {
        return gameCam;
    }

    @Override
    public AssetsManager getAssets() {
        return assets;
    }

    // Input callbacks
    @Override
    public void onClickStopTheGame() {
        // Switching to PAUSE makes update stop the simulation. OK leaves the level, and Cancel
        // restarts the music and returns to PLAYING through setFocusBack.
        sound.clickBtn();
        userData.game.state = GameState.PAUSE;
        sound.stopMusic();
        hub.openCenterDialog("PAUSE GAME", "Click 'EXIT' to quit", new CenterDialogGroup.Callback() {
            @Override
            public void onClickOk() {
                onClickExit();
            }

            @Override
            public void onClickCancel() {
                sound.clickBtn();
                sound.playMusic();
                setFocusBack();
            }
        });
        // Data is saved and reloaded while paused, then userData is read again from the singleton
        // so this screen holds the current instance.
        UserDataFile.getInstance().saveData();
        UserDataFile.getInstance().loadData();
        userData = UserData.getInstance();
    }

    @Override
    public void onClickFire() {
        // Firing is refused with no bullets left; each shot adds -1.
        if (BulletManager.getInstance().getBulletCounter() <= 0) return;
        BulletManager.getInstance().addBullets(-1);
        playerBullets.add(new PlayerBullet(this, player));
        sound.fire();
    }

    private void onClickExit() {
        // Leaves without calling updateLevel, so progress is unchanged; assets is nulled after
        // dispose so the next show rebuilds.
        sound.clickBtn();
        ScreenManager.getInstance(game).openMapScreen();
        dispose();
        assets = null;
    }

    private void setFocusBack() {
        // A fresh PlayScreenInput drops any pointer state held from before the pause.
        userData.game.state = GameState.PLAYING;
        playScreenInput = new PlayScreenInput(this);
        Gdx.input.setInputProcessor(playScreenInput);
    }

    public Hub getHub() {
        return hub;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void hub_focusBack() {
    }
}
