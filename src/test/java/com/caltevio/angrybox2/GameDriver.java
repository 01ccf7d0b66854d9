package com.caltevio.angrybox2;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.caltevio.angrybox2.data.Server;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.MainMenuScreen;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.screens.ScreenManager;
import com.caltevio.angrybox2.sprites.Player;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import server.GameServer;

/**
 * Runs the desktop game once per test JVM (DesktopLauncher under Xvfb, the game server stand-in
 * on a free 127.0.0.1 port) and drives it the way a player does: taps through the installed
 * InputProcessor, keys through the X server (xdotool).
 */
public final class GameDriver {
    public static MainGame game;
    public static GameServer server;
    private static volatile Throwable crash;

    private GameDriver() {
    }

    public static synchronized MainGame start() throws Exception {
        if (game != null) {
            if (crash != null) throw new AssertionError("the game crashed", crash);
            return game;
        }
        delete(new File("data"));
        delete(new File("levels"));
        server = new GameServer(0, Path.of(System.getProperty("basedir", "."), "stubs", "server"));
        System.setProperty("game.server", "http://127.0.0.1:" + server.port());
        Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler((t, e) -> crash = e);
        thread.start();
        long end = System.currentTimeMillis() + 60000;
        while (!(Gdx.app instanceof Lwjgl3Application) || Gdx.graphics == null || Gdx.graphics.getFrameId() < 2) {
            if (System.currentTimeMillis() > end || crash != null) throw new AssertionError("the game did not start", crash);
            Thread.sleep(50);
        }
        game = (MainGame) ((Lwjgl3Application) Gdx.app).getApplicationListener();
        // keys go to the window under the pointer (no window manager under Xvfb)
        new ProcessBuilder("xdotool", "mousemove", "640", "400").inheritIO().start().waitFor();
        waitForMainMenu();
        return game;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** Runs code on the render thread and returns its result. */
    public static <T> T on(Callable<T> code) {
        if (crash != null) throw new AssertionError("the game crashed", crash);
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("render thread: " + e, crash != null ? crash : e.getCause());
        }
    }

    public static void run(Runnable code) {
        on(() -> {
            code.run();
            return null;
        });
    }

    public static void waitFor(String what, Callable<Boolean> condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (on(condition)) return;
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Leaves whatever screen is open the way the game's own exit paths do, back to the main menu. */
    public static void toMainMenu() throws Exception {
        start();
        run(() -> {
            Screen s = game.getScreen();
            UserData.getInstance().currentMap = 1;
            ScreenManager.getInstance(game).openMainMenuScreen();
            if (s instanceof PlayScreen) {
                ((PlayScreen) s).dispose();
                ((PlayScreen) s).assets = null;
            } else if (s instanceof MapScreen) {
                ((MapScreen) s).dispose();
                ((MapScreen) s).assets = null;
            }
            // all hearts full, as on a first start
            UserData.getInstance().statistics.setHeart(Server.getInstance().getNowSec());
        });
        waitForMainMenu();
    }

    /** The window goes to the background and back: the main menu asks the server again. */
    public static void refresh() {
        run(() -> {
            game.pause();
            game.resume();
        });
    }

    public static void waitForMainMenu() {
        waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen && find(imageButton("map/maps1.png")) != null, 30);
    }

    // ---- the installed InputProcessor

    public static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** A tap at window coordinates (y down), through the installed InputProcessor. */
    public static void tap(int x, int y) {
        run(() -> {
            InputProcessor in = input();
            in.touchDown(x, y, 0, 0);
            in.touchUp(x, y, 0, 0);
        });
    }

    public static Predicate<Actor> imageButton(String path) {
        return a -> a instanceof Button && ((Button) a).getStyle().up instanceof TextureRegionDrawable
                && path(((TextureRegionDrawable) ((Button) a).getStyle().up).getRegion().getTexture()).endsWith(path);
    }

    /** A button without an image, by its place in its group. */
    public static Predicate<Actor> buttonAt(float x, float y) {
        return a -> a instanceof Button && a.getX() == x && a.getY() == y;
    }

    /** The saved data as the next start reads it, without replacing the running game's data. */
    public static UserData savedData() {
        return on(() -> new Json().fromJson(UserData.class, Base64Coder.decodeString(Gdx.files.local("data/GameData.txt").readString())));
    }

    public static Predicate<Actor> textButton(String text) {
        return a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text);
    }

    public static Predicate<Actor> image(String path) {
        return a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                && path(((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture()).endsWith(path);
    }

    public static Predicate<Actor> labelMatching(String regex) {
        return a -> a instanceof Label && ((Label) a).getText().toString().matches(regex);
    }

    private static String path(Texture t) {
        return t.getTextureData() instanceof FileTextureData ? ((FileTextureData) t.getTextureData()).getFileHandle().path() : "";
    }

    /** A visible actor of the installed stage (render thread only). */
    public static Actor find(Predicate<Actor> which) {
        return input() instanceof Stage ? find(((Stage) input()).getRoot(), which) : null;
    }

    public static Actor find(Group group, Predicate<Actor> which) {
        for (int i = 0; i < group.getChildren().size; i++) {
            Actor a = group.getChildren().get(i);
            if (!a.isVisible()) continue;
            if (which.test(a)) return a;
            if (a instanceof Group) {
                Actor found = find((Group) a, which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the installed stage shows the actor and its dialog has slid in, then taps its centre. */
    public static void tap(String what, Predicate<Actor> which) {
        waitFor(what, () -> {
            Actor a = find(which);
            return a != null && a.getTouchable() != Touchable.disabled;
        }, 20);
        sleep(800);
        Vector2 screen = on(() -> {
            Actor a = find(which);
            Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            return ((Stage) input()).stageToScreenCoordinates(p);
        });
        tap((int) screen.x, (int) screen.y);
    }

    // ---- keys, through the X server to the window under the pointer

    public static void keys(String... args) {
        try {
            String[] command = new String[args.length + 1];
            command[0] = "xdotool";
            System.arraycopy(args, 0, command, 1, args.length);
            if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) fail("xdotool failed");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- levels

    public static final String COUNTDOWN = "(\\d+d )?(\\d+h )?(\\d+m )?\\d+s ?";

    /** From the main menu: MAP 1, then a moment for the markers to settle. */
    public static void openMap1() {
        tap("MAP 1", imageButton("map/maps1.png"));
        waitFor("world map 1", () -> game.getScreen() instanceof MapScreen, 20);
        sleep(500);
    }

    /** From the main menu: the bonus map button, then the first bonus level not yet passed. */
    public static int openNextBonusLevel() {
        tap("the bonus map button", a -> a instanceof Button && a.getParent() != null
                && a.getParent().getChildren().indexOf(find(labelMatching(COUNTDOWN)), true) >= 0);
        waitFor("the bonus map", () -> find(textButton("3")) != null, 10);
        int next = on(() -> find(textButton("1")) != null ? 1 : find(textButton("2")) != null ? 2 : 3);
        tap("bonus level " + next, textButton("" + next));
        waitFor("bonus level " + next, () -> game.getScreen() instanceof PlayScreen, 20);
        return next;
    }

    /** Opens a level the way a tap on its marker and PLAY do, without the map screen in between. */
    public static PlayScreen playLevel(int map, int level) throws Exception {
        toMainMenu();
        run(() -> {
            UserData.getInstance().currentMap = map;
            UserData.getInstance().currentLevel = level;
            Player.setIsDie(false);
            ScreenManager.getInstance(game).openPlayScreen();
        });
        waitFor("level " + map + "-" + level, () -> game.getScreen() instanceof PlayScreen && ((PlayScreen) game.getScreen()).getPlayer() != null, 20);
        return on(() -> (PlayScreen) game.getScreen());
    }
}
