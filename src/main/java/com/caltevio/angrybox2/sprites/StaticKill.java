package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.math.Rectangle;
import com.caltevio.angrybox2.screens.PlayScreen;

public class StaticKill extends TileObject {
    protected TiledMapTileSet tileSet;

    public StaticKill(PlayScreen screen, Rectangle bounds) {
        super(screen, bounds);
        // Replacement tiles are looked up in the tile set named "Tiled".
        tileSet = map.getTileSets().getTileSet("Tiled");
        fixture.setUserData(this);
        setCategoryFilter((short) 8);
    }

    @Override
    public void hitOnHead() {
        TiledMapTile tile = getCell().getTile();
        // Tiles 13 and 14 turn into tile 29 and keep killing. Any other tile is erased and moved
        // to category 16, which the player's body mask leaves out.
        if(tile.getId() == 13 || tile.getId() == 14){
            getCell().setTile(tileSet.getTile(29));
        }else{
            setCategoryFilter((short) 16);
            getCell().setTile(null);
        }
    }

    @Override
    public void hitPlayer() {

    }
}
