package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.caltevio.angrybox2.tools.AssetsManager;

/**
 * Interface for managing screen background rendering and camera.
 * Provides access to camera and assets for background handlers.
 */
public interface ScreenBackgroundHandler {
    /**
     * Exposes the camera and assets so background code can follow the view.
     */
    OrthographicCamera getGameCam();
    AssetsManager getAssets();
}
