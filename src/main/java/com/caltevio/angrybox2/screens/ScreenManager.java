/*
 * Keeps one lazily created instance of each screen and passes it to the game's setScreen, so the
 * same PlayScreen object serves every level and has to rebuild itself when shown again.
 */
package com.caltevio.angrybox2.screens;

import com.caltevio.angrybox2.MainGame;
import com.caltevio.angrybox2.data.UserData;

/**
 * Manager for screen transitions and navigation.
 * Handles switching between MapScreen, MainMenuScreen, and PlayScreen.
 * Uses singleton pattern for global access.
 */
public class ScreenManager {
    private MainGame game;
    private MapScreen mapScreen;
    private PlayScreen playScreen;
    private MainMenuScreen mainMenuScreen;
    private static ScreenManager instance = null;

    private ScreenManager(MainGame game) {
        this.game = game;
    }

    /**
     * The game argument is used only on the first call; later calls return the existing manager.
     */
    public static ScreenManager getInstance(MainGame game) {
        if (instance == null) {
            instance = new ScreenManager(game);
        }
        return instance;
    }

    public void openPlayScreen() {
        if (playScreen == null)
            playScreen = new PlayScreen(game);
        game.setScreen(playScreen);
    }

    public void openMainMenuScreen() {
        if (mainMenuScreen == null)
            mainMenuScreen = new MainMenuScreen(game);
        game.setScreen(mainMenuScreen);
    }

    public void openMapScreen() {
        // Map 0 returns to the main menu instead of the map screen.
        if (UserData.getInstance().currentMap == 0) {
            openMainMenuScreen();
            return;
        }
        if (mapScreen == null) {
            mapScreen = new MapScreen(game);
        }
        game.setScreen(mapScreen);
    }
}
