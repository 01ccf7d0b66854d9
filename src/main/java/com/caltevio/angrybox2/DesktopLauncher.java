package com.caltevio.angrybox2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(C.VIEW_W, C.VIEW_H);
        // The game steps its physics 1/60 s a frame, so it runs at 60 frames a second.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(), config);
    }
}
