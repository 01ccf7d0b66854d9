package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.physics.box2d.World;

/**
 * Interface providing access to the Box2D world.
 */
public interface SuperScreen {
    /**
     * Gives holders of a screen access to its Box2D world.
     */
    World getWorld();
}
