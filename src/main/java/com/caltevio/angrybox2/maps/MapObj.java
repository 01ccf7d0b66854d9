/*
 * Provides the common state of map markers: each keeps its screen and that screen's physics world,
 * converts its pixel start position to world units by dividing by C.PPM, and leaves body creation
 * to defineBody and frame updates to update.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.MapScreen;

/**
 * Base for map markers. Subclasses must assign body in defineBody, because B2MapWorldCreator
 * calls body.setActive on every one.
 */
public abstract class MapObj extends Sprite {
    protected World world;
    protected MapScreen screen;

    public Body body;
    public Vector2 velocity;
    public boolean removeMe;
    public boolean isDestroyed;

    public MapObj(MapScreen screen, float x, float y){
        this.screen = screen;
        this.world = screen.getWorld();
        setPosition(x/C.PPM, y/C.PPM);
        velocity = new Vector2(1.5f, 0);
    }

    protected abstract void defineBody();

    public abstract void update(float dt);
}
