package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;

public class GroundOneWay extends TileObject {
    public GroundOneWay(PlayScreen screen, Rectangle bounds) {
        super(screen, bounds);
        fixture.setUserData(this);
        // The player's body mask and both sensor masks include this category.
        setCategoryFilter(C.GROUND_ONE_WAY_BIT);

    }

    @Override
    public void hitOnHead() {
    }

    @Override
    public void hitPlayer() {
    }
}
