/*
 * The base for static rectangles read from the tile map. The constructor builds a static box body
 * centred on the rectangle, in world units; subclasses then attach themselves as user data and
 * pick a collision category. getCell finds the map cell under the body, so a subclass can change
 * its tile. hitOnHead and hitPlayer are the hooks each subclass fills in for contacts.
 */
package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;

public abstract class TileObject {
    protected World world;
    protected TiledMap map;
    protected TiledMapTile tile;
    public Rectangle bounds;
    public boolean isDestroyed;
    protected Body body;
    protected Fixture fixture;
    protected PlayScreen screen;

    public TileObject(PlayScreen screen, Rectangle bounds){
        this.world = screen.getWorld();
        this.map = screen.getMap();
        this.bounds = bounds;
        this.screen = screen;
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();


        bdef.type = BodyDef.BodyType.StaticBody;

        // GameFlag gets a sensor fixture, so the player passes through it while the contact is
        // still reported.
        if(this instanceof GameFlag)
            fdef.isSensor = true;

        // bounds are in map pixels: x 64 with width 32 gives a centre of 80 px, which becomes
        // 80/PPM.
        bdef.position.set((bounds.getX() + bounds.getWidth() / 2) / C.PPM , (bounds.getY() + bounds.getHeight() / 2) / C.PPM);
        body = world.createBody(bdef);
        // setAsBox takes half-extents, so width and height are halved.
        shape.setAsBox(bounds.getWidth() / 2 / C.PPM, bounds.getHeight() / 2 / C.PPM);
        fdef.shape = shape;
        fixture = body.createFixture(fdef);
        shape.dispose();

    }

    public void setCategoryFilter(short filterBit){
        // A fresh Filter keeps Box2D's default mask of all bits, so the fixture meets every
        // category. EnemyRestriction alone narrows the mask to enemies. The whole filter is
        // replaced, not merged.
        Filter filter = new Filter();
        filter.categoryBits = filterBit;
        if(this instanceof EnemyRestriction){
            filter.maskBits = C.ENEMY_BIT;
        }
        fixture.setFilterData(filter);
    }



    public TiledMapTileLayer.Cell getCell(){
        // The tiles are looked up in layer 1. The cell comes from the body centre in pixels
        // divided by the tile size and truncated: 80 px with 32-pixel tiles gives cell 2.
        TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(1);
        return layer.getCell((int)(body.getPosition().x * C.PPM / C.TILED_SIZE),
                (int)(body.getPosition().y * C.PPM / C.TILED_SIZE));
    }

    public abstract void hitOnHead();
    public abstract void hitPlayer();
}
