/*
 * Turns touch events into game actions through Callback. A bottom-right corner fires while bullets
 * remain, a top-right corner pauses, the right half jumps, and a held left half runs backwards.
 * Pointer ids are stored so each finger's touchUp clears only its own action, and update, called
 * each frame from PlayScreen, turns the held state into a run direction.
 */
package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.InputProcessor;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.BulletManager;

public class PlayScreenInput implements InputProcessor {
    private int pointerJump = -1;
    private int pointerRunning = -1;
    private Callback callback;
    /**
     * Ratios of view size to device size; dividing a view coordinate by them gives device pixels.
     * For example, a view width of 800 on a 1600-pixel screen gives 0.5, so the fire zone starts
     * at x above 1350.
     */
    private final float SCREEN_RATIO_H = (float) C.VIEW_H / C.DEVICE_HEIGHT;
    private final float SCREEN_RATIO_W = (float) C.VIEW_W / C.DEVICE_WIDTH;

    public PlayScreenInput(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void playerJump();

        void playerStartRunning();

        void playerStopRunning();

        void onClickStopTheGame();

        void onClickFire();
    }

    /**
     * A held left-half pointer means running backwards on every frame; with none held, the player
     * runs forward.
     */
    public void update() {
        if (pointerRunning != -1) {
            callback.playerStopRunning();
        }
        else {
            callback.playerStartRunning();
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touch y grows downward, so this is the bottom-right square, 125 view units on each side;
        // it is checked first so a fire tap never also jumps.
        if ((BulletManager.getInstance().getBulletCounter() > 0 && screenY > ((C.VIEW_H-125) / SCREEN_RATIO_H) && screenX > ((C.VIEW_W-125) / SCREEN_RATIO_W))) {
            callback.onClickFire();
            return false;
        }
        if (screenY < 55 / SCREEN_RATIO_H && screenX > ((C.VIEW_W-55) / SCREEN_RATIO_W)) {
            callback.onClickStopTheGame();
            return false;
        }

        // right half jumps, left half runs backwards
        if (screenX > C.DEVICE_WIDTH / 2) {
            if (pointerJump == -1) {
                pointerJump = pointer;
                callback.playerJump();
            }
        }
        else {
            if (pointerRunning == -1) {
                pointerRunning = pointer;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer == pointerJump) {
            pointerJump = -1;
        }
        else if (pointer == pointerRunning) {
            pointerRunning = -1;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }
}
