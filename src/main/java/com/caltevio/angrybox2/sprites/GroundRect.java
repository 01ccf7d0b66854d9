/*
 * A solid static ground block built entirely by TileObject. It sets no category filter or user
 * data, and both hit methods do nothing.
 */
package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.screens.PlayScreen;

public class GroundRect extends TileObject {
    public GroundRect(PlayScreen screen, Rectangle bounds) {
       super(screen, bounds);
    }

    @Override
    public void hitOnHead() {
    }

    @Override
    public void hitPlayer() {
    }
}
