/*
 * States a play session can be in, from playing to level end.
 */
package com.caltevio.angrybox2.units;

public enum GameState {
    PLAYING, PAUSE, HUB_BOTTOM_MSG, END_LEVEL
}
