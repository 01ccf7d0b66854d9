/*
 * Moves a solid cloud platform back and forth between a start point and an end point on a
 * kinematic body that only the player collides with. The constructor picks each axis's direction
 * from the two points, builds the body and sets its velocity. update turns an axis around once the
 * body leaves the range spanned by the points, and keeps the sprite drawn on the body.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

public class Cloud extends GameObject {

    private final int W = 150;
    private final int H = 100;
    private final int IMG_DOWN = 10;
    private final float originX,originY,x2,y2;
    private float speedX,speedY;
    private Texture cloudImg;

    public Cloud(PlayScreen screen, float x, float y, float x2, float y2, float speed, Texture cloudImg) {
        super(screen, x, y);
        originX = x / C.PPM;
        originY = y / C.PPM;
        this.x2 = x2 / C.PPM;
        this.y2 = y2 / C.PPM;
        // Each axis moves at full speed toward the end point, or stays still when both coordinates
        // match. A diagonal path therefore moves at full speed on both axes at once.
        if (x == x2) speedX = 0;
        else if (x2 > x) speedX = speed;
        else  speedX = speed *-1;
        if (y == y2) speedY = 0;
        else if (y2 > y) speedY = speed;
        else  speedY = speed *-1;
        this.cloudImg = cloudImg;
        setBounds(originX,originY , W / C.PPM, H / C.PPM);
        setRegion(cloudImg);
        defineBody();
        body.setLinearVelocity(speedX, speedY);
    }

    @Override
    protected void defineBody() {
        BodyDef bd = new BodyDef();
        bd.position.set(getX()+ .75f,  getY()+ .55f);
        bd.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bd);
        // The fixture is not a sensor, so it physically blocks the player.
        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(.75f , .45f);
        fDef.filter.categoryBits = C.GROUND_ONE_WAY_BIT;
        // Collides only with the player.
        fDef.filter.maskBits = C.PLAYER_BIT;
        fDef.shape = shape;
        body.createFixture(fDef).setUserData(this);
        shape.dispose();
    }

    @Override
    public void update(float delta) {
        // Turns an axis back toward the middle of its range once the body is outside it, whichever
        // side of the start the end point lies. The other axis's velocity is kept.
        if (body.getPosition().x > Math.max(originX, x2) ||  body.getPosition().x < Math.min(originX, x2)){
            // For example, with a start x of 2, an end x of 5 and the body at 5.1, the sign of
            // 2+5-10.2 is negative, so the cloud heads left.
            speedX = Math.abs(speedX) * Math.signum(originX + x2 - 2 * body.getPosition().x);
            body.setLinearVelocity(speedX,speedY);
        }
        if (body.getPosition().y > Math.max(originY, y2) ||  body.getPosition().y < Math.min(originY, y2)){
            speedY = Math.abs(speedY) * Math.signum(originY + y2 - 2 * body.getPosition().y);
            body.setLinearVelocity(speedX,speedY);
        }
        // The sprite is centered on the body and raised by 0.1.
        setPosition(body.getPosition().x - getWidth() / 2,  body.getPosition().y - getHeight() / 2 + .1f);
        setRegion(cloudImg);
    }

    @Override
    public void destroyBody(World world) {
        world.destroyBody(body);
    }

    @Override
    public void hitOnHead() {

    }
    @Override
    public void hitOnLegs() {

    }

    @Override
    public void hitPlayer(Player player) {

    }

}
