/*
 * Creates a sensor rectangle that drifts sideways at a fixed speed and overlaps the player without
 * pushing it. The constructor sets the sprite bounds, builds a kinematic body centred on the
 * rectangle and gives it the speed as x velocity; update then copies the body centre back into the
 * sprite each frame. defineBody reads w and h, so they must be assigned before it runs, as the
 * constructor does.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.Texture;
import com.caltevio.angrybox2.C;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.screens.SuperScreen;
import com.caltevio.angrybox2.sprites.Player;

public class Water extends GameObject {
    private Texture image;
    float w, h;

    public Water(SuperScreen screen, float x, float y, float width, float height, float speed, Texture img) {
        super(screen, x, y);
        image = img;
        w = width;
        h = height;
        setBounds(x, y, width, height);
        setRegion(image);
        defineBody();
        // A kinematic body keeps this velocity without any force, so the drift stays the same
        // unless it is reset; a speed of 0 leaves the water still.
        body.setLinearVelocity(speed,0);
    }

    @Override
    protected void defineBody() {

        BodyDef bdef = new BodyDef();
        bdef.position.set(getX()+ w/2, getY()+  h/2);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox( w/2, h/2);
        // Contacts occur only with the player's fixtures whose own mask also includes this category.
        fdef.filter.categoryBits = C.GROUND_ONE_WAY_BIT;
        fdef.filter.maskBits = C.PLAYER_BIT;
        fdef.isSensor = true;
        fdef.shape = shape;
        body.createFixture(fdef).setUserData(this);
        shape.dispose();

    }

    @Override
    public void update(float delta) {
        setPosition(body.getPosition().x-getWidth()/2, body.getPosition().y-getHeight()/2);
        setRegion(image);
    }

    @Override
    public void hitOnHead() {
    }

    @Override
    public void hitOnLegs() {
    }

    @Override
    public void destroyBody(World world) {
        world.destroyBody(body);
    }

    @Override
    public void hitPlayer(Player player) {
    }



}
