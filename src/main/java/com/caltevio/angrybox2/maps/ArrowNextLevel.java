/*
 * Shows a down arrow that bobs up and down at one map point. The constructor shifts the point by
 * 12 pixels, converts it to world units with C.PPM, builds a kinematic sensor box 75 pixels square
 * whose fixture can only pair with the pointer category, and starts it rising. Each update syncs
 * the sprite to the body, hangs the arrow under the box and reverses the velocity at the band
 * limits; draw renders only the arrow.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.tools.AM;


public class ArrowNextLevel extends MapObj {

    private final int W;
    private final int H;
    private Sprite arrowSprite;
    private Texture arrowImg;
    private float y1, y2;
    private float speed;

    public ArrowNextLevel(MapScreen screen, float x, float y) {
        super(screen, x-12, y-12);
        W = 75;
        H = 75;

        arrowImg = AM.getInstance().getTexture("img/items/arrow_down.png");
        y1 = getY();
        // The band runs from the start height down 0.3 world units; since the body first moves up,
        // the first update above y1 sends it down, so it swings between about y1 and y2.
        y2 = y1 -0.3f;

        speed = 0.7f;
        setBounds((x-12)/C.PPM, (y-12)/C.PPM, W/C.PPM, H/C.PPM);
        defineBody();
        createArrow();

        body.setLinearVelocity(0f, speed);
    }

    private void createArrow() {
        // With no texture arrowSprite stays null, so update and draw check arrowImg before using it.
        if(arrowImg==null){
            return;
        }
        arrowSprite = new Sprite();
        arrowSprite.setSize( 0.6f, 0.6f);
        arrowSprite.setRegion(arrowImg);
    }

    @Override
    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX() + (W / 2)/C.PPM, getY() +   (H / 2)/C.PPM);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox( (W / 2 )/C.PPM, (H/2 )/C.PPM);
        fdef.filter.categoryBits = C.LEVEL_BIT;
        fdef.filter.maskBits = C.POINTER_BIT;
        fdef.isSensor = true;
        fdef.shape = shape;
        body.createFixture(fdef).setUserData(this);
        shape.dispose();

    }

    @Override
    public void update(float delta) {
        setPosition(body.getPosition().x - (getWidth()/2), body.getPosition().y - (getHeight()/2));
        if(arrowImg!=null) {
            // Centres the 0.6-unit arrow on the box and places it half its height plus 0.1 below
            // the box's bottom edge.
            arrowSprite.setPosition(getX() + getWidth() / 2 - arrowSprite.getWidth() / 2, getY() - arrowSprite.getHeight() / 2-0.1f);
            arrowSprite.setRegion(arrowImg);
        }
        updateMovement();
    }

    private void updateMovement() {
        if(getY()>y1){// top
            body.setLinearVelocity(0f, -speed);
        }else
        if(getY() < y2){// bottom
            body.setLinearVelocity(0f, speed);
        }
    }

    @Override
    public void draw(Batch batch){
        if(arrowImg!=null) arrowSprite.draw(batch);

    }
}
