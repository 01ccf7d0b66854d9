package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;

public class StaticKill extends TileObject {
    protected TiledMapTileSet tileSet;

    public StaticKill(PlayScreen screen, Rectangle bounds) {
        super(screen, bounds);
        // Replacement tiles are looked up in the tile set named "Tiled".
        tileSet = map.getTileSets().getTileSet("Tiled");
        fixture.setUserData(this);
        setCategoryFilter(C.SPIKE_BIT);
    }

    @Override
    public void hitOnHead() {
        TiledMapTile tile = getCell().getTile();
        // The two brick tiles turn into the green tile and keep killing. Any other tile is erased
        // and moved to DESTROYED_BIT, which the player's body mask leaves out.
        if(tile.getId() == C.TILE_ID_BRICK1 || tile.getId() == C.TILE_ID_BRICK2){
            getCell().setTile(tileSet.getTile(C.TILE_ID_GREEN));
        }else{
            setCategoryFilter(C.DESTROYED_BIT);
            getCell().setTile(null);
        }
    }

    @Override
    public void hitPlayer() {

    }
}
