/*
 * Shows a spinning coin with a kinematic sensor that only the player triggers. Touching the player
 * marks the coin destroyed and plays a sound. The next update credits one coin to the current
 * level and sends the coin drifting up, then it fades over fifty updates, after which removeMe
 * asks for its removal. Each coin starts its animation at a random time and speed, so coins on
 * screen do not spin in step.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

import java.util.Random;

public class Coin extends GameObject {

    private final int W = 50;
    private final int H = 50;
    private int srcW = W;
    private int srcH = H;
    private final float DIE_STEPS = 50f;
    private float dieCounter = DIE_STEPS;
    private float alphaStep = 0.02f;
    private float stateTimer;
    private Animation animCoin;
    private TextureRegion cloudImg;

    public Coin(PlayScreen playScreen, float x, float y) {
        super(playScreen, x, y);
        setRegion(playScreen.assets.getAtlas().findRegion("coin"));
        setBounds(x/C.PPM, y/C.PPM, W / C.PPM, H / C.PPM);
        // A random start offset of 0 to 1 seconds into the animation.
        stateTimer = new Random().nextFloat();
        Array<TextureRegion> frames = new Array<TextureRegion>();
        // Twenty 50 by 50 frames sit side by side in the row at y = 161.
        for (int i = 0; i < 20; i++)
            frames.add(new TextureRegion(getTexture(), i*srcW, 161, srcW, srcH));
        // Each frame lasts 25 to 34 milliseconds, picked at random for each coin.
        animCoin = new Animation((new Random().nextInt(10)+25f)/1000f, frames);
        frames.clear();
        defineBody();
    }

    @Override
    protected void defineBody() {
        BodyDef bd = new BodyDef();
        bd.position.set(getX()+ .25f,  getY()+ .25f);
        bd.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bd);
        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.25f, 0.25f);
        // Sensor that reports overlap only with the player.
        fDef.filter.categoryBits = C.COIN_BIT;
        fDef.filter.maskBits = C.PLAYER_BIT;
        fDef.isSensor = true;
        fDef.shape = shape;
        body.createFixture(fDef).setUserData(this);
        shape.dispose();
    }

    @Override
    public void hitOnHead() {}

    @Override
    public void hitOnLegs() {}

    @Override
    public void hitPlayer(Player player) {
        isDestroyed = true;
        // The sound is skipped when there is no screen.
        if (playScreen != null)
            playScreen.sound.coin1();
    }

    @Override
    public void destroyBody(World world) {
        world.destroyBody(body);
    }

    @Override
    public void update(float delta) {
        // dieCounter still equals DIE_STEPS only on the first update after the hit, so the coin is
        // counted once even if hitPlayer fires again.
        if (isDestroyed && dieCounter == DIE_STEPS){
            body.setLinearVelocity(0f,0.6f);
            UserData.getInstance().game.addCoin();
        }
        if (isDestroyed){
            dieCounter--;
            // Alpha drops by 0.02 per update: 49 * 0.02 = 0.98 on the first fade step, and 0 after
            // fifty steps.
            setAlpha(dieCounter * alphaStep);
        }
        if (dieCounter == 0){
            removeMe = true;
        }
        setPosition(body.getPosition().x - getWidth() / 2,  body.getPosition().y - getHeight() / 2);
        setRegion(getFrame(delta));
    }
    private TextureRegion getFrame(float delta) {
        stateTimer = stateTimer + delta;
        return (TextureRegion) animCoin.getKeyFrame(stateTimer, true);
    }
}
