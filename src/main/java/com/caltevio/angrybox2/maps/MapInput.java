/*
 * Turns raw touches into map actions for a Callback: a horizontal drag scrolls the map, a short
 * small tap reports a point in view coordinates, and a tap in the top-right corner goes home. The
 * scroll offset is kept in device pixels in deltaScreenX and converted to view units through the
 * SCREEN_RATIO fields whenever it is reported. update must be called each frame while a finger is
 * down, since tap timing comes only from the delta it adds up. Only the first pointer is handled,
 * and every handler returns false.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.InputProcessor;
import com.caltevio.angrybox2.C;

public class MapInput implements InputProcessor {

    public static int nextLevelX;
    private final float SCREEN_RATIO_H;
    private final float SCREEN_RATIO_W;
    int nextLevelX2;
    private int firstX, firstY;
    private int lastScreenX, lastScreenY;
    private int deltaScreenX, deltaScreenY;
    private final int MAX_WIDTH_SCREEN_DRAG;
    private float timeCounterTouchDown;
    boolean isTouchDown;
    private Callback callback;

    public MapInput(Callback callback, int mapW) {
        SCREEN_RATIO_H = (float) C.VIEW_H / C.DEVICE_HEIGHT;
        SCREEN_RATIO_W = (float) C.VIEW_W / C.DEVICE_WIDTH;

        nextLevelX2 = nextLevelX;
        // Starts scrolled so the next-level x sits at the view centre. deltaScreenX is kept in
        // device pixels and is not clamped until the first drag, so it can start negative.
        deltaScreenX = (int) ((nextLevelX2-C.VIEW_W/2)/SCREEN_RATIO_W);
        this.callback = callback;

        // mapW is divided by the width ratio so the limit is in device pixels, the same unit as
        // deltaScreenX.
        MAX_WIDTH_SCREEN_DRAG = (int) (mapW/SCREEN_RATIO_W);
    }

    public void update(float delta){
        if(isTouchDown){
            timeCounterTouchDown += delta;
        }
    }

    public int getDeltaScreenX() {
        return (int) (deltaScreenX * SCREEN_RATIO_W);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        if(pointer > 0){
            return false;
        }

        // Screen y is measured from the top, so this is the 55-by-55 view-unit corner at the top
        // right; a press there calls onClickHome and skips recording the press.
        if(screenY <55/SCREEN_RATIO_H && screenX > (C.VIEW_W-55)/SCREEN_RATIO_W){
            callback.onClickHome();
            return false;
        }
        isTouchDown = true;
        this.firstX = screenX;
        this.firstY = screenY;
        lastScreenX = screenX;
        lastScreenY = screenY;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(pointer > 0){
            return false;
        }
        int absX, absY;
        isTouchDown = false;
        // A tap needs a release within 0.3 seconds of update time and under 30 device pixels of
        // movement on each axis from the press point.
        if(timeCounterTouchDown < 0.3f) {
            if (screenX < firstX){
                absX = firstX - screenX;
            } else {
                absX = (screenX - firstX);
            }
            if (screenY < firstY){
                absY = firstY - screenY;
            } else {
                absY = (screenY - firstY);
            }

            if (absX < 30 && absY < 30) {
                lastScreenX = screenX;
                // Screen y grows downward, so it is flipped against DEVICE_HEIGHT before scaling.
                // deltaScreenY is never changed, so it stays 0.
                callback.onMapClicked((int) ((screenX + deltaScreenX) * SCREEN_RATIO_W), (int) ((C.DEVICE_HEIGHT - screenY + deltaScreenY) * SCREEN_RATIO_H));
            }
        }
        timeCounterTouchDown = 0;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(pointer > 0){
            return false;
        }
        // Moving the finger right lowers the offset, scrolling the map left; for example, with a
        // ratio of 0.5, a 40-pixel drag right lowers deltaScreenX by 40 and reports 20 less.
        this.deltaScreenX -= (screenX-lastScreenX);
        if(deltaScreenX < 0){
            deltaScreenX = 0;
        }
        if(deltaScreenX > MAX_WIDTH_SCREEN_DRAG){
            deltaScreenX = MAX_WIDTH_SCREEN_DRAG;
        }
        this.lastScreenX = screenX;
        this.lastScreenY = screenY;
        callback.onMapDragged((int) (deltaScreenX * SCREEN_RATIO_W), 0);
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

    public float getLastScreenX() {
        return lastScreenX * SCREEN_RATIO_W;
    }

    public interface Callback{
        public void onMapClicked(int x, int y);

        public void onMapDragged(int x, int y);

        void onClickHome();
    }




}
