/*
 * Makes a looping animated sprite, either a single water frame or ten coin frames depending on the
 * type, backed by a kinematic box sensor of the same size. The constructor cuts the frames, sets
 * the sprite bounds scaled by C.PPM, and then builds the body from those bounds. update keeps the
 * sprite on the body and advances the frame, and the hit callbacks do nothing.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AM;

public class Anim extends GameObject {

    private float stateTimer;
    private int width;
    private int height;
    private Animation animation;

    public Anim(PlayScreen playScreen, float x, float y, int type) {
        super(playScreen, x, y);
        setRegion(type,x,y);
        defineBody();
    }

    private void setRegion(int type, float x, float y) {
        TextureAtlas atlas = AM.getInstance().manager.get("atlas/pack1.pack", TextureAtlas.class);
        int srcX = 0;
        int srcY = 0;
        int frameStep = 0;
        int frameCount = 1;
        // Any type other than 2 gives the single water frame. Frames are cut from the atlas page
        // texture at fixed pixel offsets, frameStep apart along one row. For type 2 that gives x =
        // 0, 50, ..., 450 at y = 161.
        switch (type){
            default:
                width = 100;
                height = 50;
                srcY = 211;
                setRegion(atlas.findRegion("water"));
                break;
            case 2:
                setRegion(atlas.findRegion("coin"));
                width = 50;
                height = 50;
                srcY = 161;
                frameStep = width;
                frameCount = 10;
                break;
        }
        setBounds(x/C.PPM, y/C.PPM, width / C.PPM, height / C.PPM);
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int i = 0; i < frameCount; i++)
            frames.add(new TextureRegion(getTexture(), srcX + (i * frameStep), srcY, width, height));
        // Each frame shows for 0.04 seconds, so the ten coin frames loop every 0.4 seconds.
        animation = new Animation(0.04f, frames);
        frames.clear();
    }

    @Override
    protected void defineBody() {
        BodyDef bd = new BodyDef();
        // The sprite bounds start at the lower-left corner, so half the size is added to center
        // the body on the sprite.
        bd.position.set(getX()+ (width / 2) / C.PPM,  getY()+ (height / 2) / C.PPM);
        bd.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bd);

        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((width / 2) / C.PPM, (height / 2) / C.PPM);
        // A sensor only reports overlap and does not push other bodies.
        fDef.filter.categoryBits = C.BODY_SENSOR;
        fDef.isSensor = true;
        fDef.shape = shape;
        body.createFixture(fDef).setUserData(this);
        shape.dispose();
    }

    @Override
    public void update(float delta) {
        // The body's center minus half the sprite size gives the lower-left corner from which the
        // sprite draws.
        setPosition(body.getPosition().x - getWidth() / 2,  body.getPosition().y - getHeight() / 2);
        setRegion(getFrame(delta));
    }

    private TextureRegion getFrame(float delta) {
        // Looping makes getKeyFrame wrap the growing time around the animation length.
        stateTimer = stateTimer + delta;
        return (TextureRegion) animation.getKeyFrame(stateTimer, true);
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
