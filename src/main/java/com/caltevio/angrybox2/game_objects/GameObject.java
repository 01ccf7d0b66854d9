/*
 * Base for sprites that own a Box2D body: the constructor takes the world from the screen and
 * places the sprite at x and y divided by C.PPM, and subclasses build the body in defineBody,
 * react to contacts through the hit methods and are stepped through update.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.screens.SuperScreen;
import com.caltevio.angrybox2.sprites.Player;

public abstract class GameObject extends Sprite {

    protected World world;
    protected PlayScreen playScreen;

    public Body body;
    public Vector2 velocity;

    /**
     * isDestroyed and removeMe are set by subclasses, such as Enemy's update, and read elsewhere.
     */
    public boolean isDestroyed;
    public boolean removeMe;

    public GameObject(SuperScreen screen, float x, float y) {
        // playScreen is null for any other screen, so subclasses must check it before using its
        // sound.
        this.playScreen = (screen instanceof PlayScreen) ? (PlayScreen) screen : null;
        this.world = screen.getWorld();
        setPosition(x / C.PPM, y / C.PPM);

        // Starts moving right at 1.5; reverseVelocity negates either axis.
        velocity = new Vector2(1.5f, 0);
    }

    public void reverseVelocity(boolean x, boolean y) {
        if (x)
            velocity.x = -velocity.x;
        if (y)
            velocity.y = -velocity.y;
    }

    public abstract void hitOnHead();

    public abstract void hitOnLegs();

    public abstract void hitPlayer(Player player);


    protected abstract void defineBody();


    public abstract void update(float dt);


    public abstract void destroyBody(World world);
}
