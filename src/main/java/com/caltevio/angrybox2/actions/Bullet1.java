/*
 * A recurring Box2D projectile that refires from a fixed spawn point on a timer and kills the
 * player on contact while visible. It fades out once it stops, or, if it ignores gravity, just
 * before its next shot. The constructor sets the sprite bounds and builds the body. Each update
 * advances the timer, calls fireStart once the interval has passed, runs the fade, and then copies
 * the body position, rotation and alpha onto the sprite. draw renders the bullet only while it is
 * active.
 */
package com.caltevio.angrybox2.actions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.game_objects.GameObject;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

public class Bullet1 extends GameObject {
    private float originX;
    private float originY;
    private float w, h;
    private float speedX,speedY;
    private float interval;
    private float timeState;
    private float rotationSpeed;
    private float dieTimerAlpha = 0;
    private final float DIE_ANIM_TIME = 4;
    private Texture img;
    public boolean active;
    private boolean noGravity;
    private int rotation;
    FixtureDef fixtureDef;



    public Bullet1(PlayScreen screen, float originX, float originY, float w, float h, float speedX,float speedY,float interval,float delay,float rotationSpeed,boolean noGravity,Texture img) {
        super(screen,originX,originY);
        this.originX = originX;
        this.originY = originY;
        this.w = w;
        this.h = h;
        this.speedX = speedX;
        this.speedY = speedY;
        this.interval = interval;
        // The timer starts negative, so the first shot comes after delay plus interval seconds.
        // With delay 1 and interval 2, timeState first exceeds 2 at 3 s.
        this.timeState = -delay;
        this.img = img;
        this.rotationSpeed = rotationSpeed;
        this.noGravity = noGravity;

        // The position is used as given in world units, while the pixel size is divided by PPM.
        setBounds(this.originX,this.originY,this.w/C.PPM,this.h/C.PPM);
        setOrigin(getWidth()/2,getHeight()/2);
        defineBody();


    }
    @Override
    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX()+(w/2)/C.PPM,getY()+(h/2)/C.PPM);
        bdef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bdef);

        fixtureDef = new FixtureDef();
        CircleShape shape = new CircleShape();
        // The radius is one pixel less than half the width, so w 32 gives a radius of 15/PPM.
        shape.setRadius((w/2f-1)/C.PPM);
        fixtureDef.filter.categoryBits = C.BULLET_BIT;
        // The bullet collides only with ground, one-way ground and the player, and passes through
        // every other category.
        fixtureDef.filter.maskBits = C.GROUND_BIT | C.PLAYER_BIT | C.GROUND_ONE_WAY_BIT;
        fixtureDef.density = 4;


        fixtureDef.shape = shape;
        body.setFixedRotation(true);
        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();

        if (noGravity)
            body.setGravityScale(0);
    }

    @Override
    public void hitPlayer(Player player) {
        if (!active)
            return;

        // Restoring gravity on a gravity-free bullet makes it drop. It also stops fireStart from
        // ever respawning it, because fireStart returns while such a bullet's gravity scale is
        // nonzero.
        Player.setIsDie(true);
        if (noGravity)
            body.setGravityScale(1);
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
    public void update(float dt){
        timeState += dt;
        // fireStart resets timeState to 0, so shots repeat every interval seconds unless fireStart
        // returns early.
        if (timeState > interval)
            fireStart();

        if (active && ((body.getLinearVelocity().x == 0 && body.getLinearVelocity().y == 0) || (noGravity && timeState+0.25f > interval))) {     // fade out a stopped bullet, or a gravity-free one shortly before it refires
            // The fade lasts until dieTimerAlpha reaches 1/DIE_ANIM_TIME = 0.25 s, and then the
            // bullet is hidden. For a gravity-free bullet the fade starts 0.25 s before the next
            // shot, so it ends just as the bullet refires.
            if (dieTimerAlpha >= 1f / DIE_ANIM_TIME) {
                active = false;
                dieTimerAlpha = 0;
            }
            else
                dieTimerAlpha += dt;
        }

        if (active) {
            setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
            // Rotation follows horizontal velocity to look like rolling, and it freezes while a
            // gravity-bound bullet fades.
            if (dieTimerAlpha == 0 || noGravity)
                rotation -= body.getLinearVelocity().x * rotationSpeed;
            if (rotation >= 360)
                rotation -= 360;
            if (rotation <= -360)
                rotation += 360;

            // Alpha falls from 1 to 0 over the 0.25 s fade. For example, after 0.1 s it is 1 - 0.4
            // = 0.6.
            float alpha = 1 - dieTimerAlpha * DIE_ANIM_TIME;
            if (alpha < 0)
                alpha = 0;

            setAlpha(alpha);
            setRotation(rotation);
            setRegion(img);
        }
    }

    private void fireStart(){
        if (noGravity) {
            if (body.getGravityScale() != 0)
                return;
        }

        // The body is moved back to the spawn point, the fade is cleared, and the bullet gets its
        // launch velocity again.
        body.setTransform(originX,originY,0);
        dieTimerAlpha = 0;
        setAlpha(1);
        active = true;
        body.setLinearVelocity(speedX,speedY);
        timeState = 0;
    }

    @Override
    public void draw(Batch batch) {
        if (active)
            super.draw(batch);
    }




}
