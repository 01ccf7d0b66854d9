package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;

public class EnemyRestriction extends TileObject{
    public EnemyRestriction(PlayScreen screen, Rectangle bounds) {
        super(screen, bounds);
        fixture.setUserData(this);
        // With the mask TileObject.setCategoryFilter gives this class, it only collides with
        // enemies.
        setCategoryFilter(C.ENEMY_RESTRICT_BIT);
    }

    @Override
    public void hitOnHead() {

    }

    @Override
    public void hitPlayer() {

    }
}
