package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.tools.AM;

import java.util.Random;

/**
 * Map marker that bobs 0.3 units up and down. Only its arrow sprite is drawn.
 */
public class ArrowNextLevel extends MapObj {

    private final int W;
    private final int H;
    private Sprite lockSprite;
    private Texture lockImg;
    private float y1, y2;
    private float speed;

    public ArrowNextLevel(MapScreen screen, float x, float y) {
        // Input is in Tiled pixels. The 12-pixel shift and the divide by 100 give world units,
        // e.g. x=512 gives 5.0.
        super(screen, x-12, y-12);
        W = 75;
        H = 75;

        lockImg = AM.getInstance().getTexture("img/items/arrow_down.png");
        y1 = getY();
        // The body starts moving up. Velocity flips once the sprite passes above y1 or below y2.
        y2 = y1 -0.3f;

        Random random = new Random();
        speed = 0.7f;
        setBounds((x-12)/100f, (y-12)/100f, W/100f, H/100f);
        defineEnemy();
        createLock();

        body.setLinearVelocity(0f, speed);
    }

    private void createLock() {
        // With no texture lockSprite stays null, so update and draw check lockImg before using it.
        if(lockImg==null){
            return;
        }
        lockSprite = new Sprite();
        lockSprite.setSize( 0.6f, 0.6f);
        lockSprite.setRegion(lockImg);
    }

    @Override
    protected void defineEnemy() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX() + (W / 2)/100f, getY() +   (H / 2)/100f);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox( (W / 2 )/100f, (H/2 )/100f);
        fdef.filter.categoryBits = 1;
        fdef.filter.maskBits = 2;
        fdef.isSensor = true;
        fdef.shape = shape;
        body.createFixture(fdef).setUserData(this);
        shape.dispose();

    }

    @Override
    public void update(float delta) {
        setPosition(body.getPosition().x - (getWidth()/2), body.getPosition().y - (getHeight()/2));
        if(lockImg!=null) {
            // Centres the arrow horizontally and hangs it half its height plus 0.1 below the box.
            lockSprite.setPosition(getX() + getWidth() / 2 - lockSprite.getWidth() / 2, getY() - lockSprite.getHeight() / 2-0.1f);
            lockSprite.setRegion(lockImg);
        }
        updateMovement();
    }

    private void updateMovement() {
        // The flip happens only after a bound is passed, so it can overshoot by speed*delta, about
        // 0.012 at 0.7 and 60 fps.
        if(getY()>y1){// top
            body.setLinearVelocity(0f, -speed);
        }else
        if(getY() < y2){// bottom
            body.setLinearVelocity(0f, speed);
        }
    }

    @Override
    public void draw(Batch batch){
        // The 0.75 square sprite itself is never rendered, only the arrow.
        if(lockImg!=null) lockSprite.draw(batch);

    }
}
