/*
 * A sensor tile that changes a shared game flag when the player touches it. TileObject makes its
 * fixture a sensor, and hitPlayer reads and writes the flag through GameFlagsManager.
 */
package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.GameFlagsManager;

public class GameFlag extends TileObject {
    private int type;
    private int flagId;

    public GameFlag(PlayScreen screen, Rectangle bounds, int type, int flagId) {
        super(screen, bounds);
        fixture.setUserData(this);
        this.type = type;
        this.flagId = flagId;
        setCategoryFilter(C.GAME_FLAG_BIT);
    }

    @Override
    public void hitOnHead() {
    }

    @Override
    public void hitPlayer() {
        boolean currentValue = GameFlagsManager.getFlagValue(flagId);
        // Type 0 latches: once the flag is true, touching leaves it true. Any other type flips the
        // flag on every touch.
        if (currentValue && type == 0) return;
        GameFlagsManager.addEditFlag(flagId, !currentValue);
    }
}
