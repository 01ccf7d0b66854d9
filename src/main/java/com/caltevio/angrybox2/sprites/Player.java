/*
 * The player: a sprite drawn over a Box2D dynamic circle body that has head and feet sensors. The
 * constructor resets the static state (death, vertical flip, jump count and limit), builds the
 * body at startX/startY and loads the textures. Each frame, update runs the death sequence, blinks
 * the eyes, moves the sprite onto the body, sets facing and advances the wing animation. Those
 * static fields are shared, so other code can read or change them without holding this instance.
 */
package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;

public class Player extends Sprite {
    /**
     * Spawn position in tiles; it must be set before a Player is constructed, because the
     * constructor reads it.
     */
    public static int startX = 0;
    public static int startY = 0;
    private final int W = 48;
    private final int H = 48;

    private Texture playerImg;
    private Texture playerClosedEyeImg;
    private Texture playerDieImg;
    private Sprite spriteFly;
    private Animation animFly;

    public final float SPEED_X = 0.1f;

    public static float forceJump;

    public Body body;
    private FixtureDef fDef;

    private World world;
    private PlayScreen screen;
    private float stateTimer;
    private float dieTimer;
    private float dieTime = 3f;
    private float openEyeTime = 2f;
    private float closeEyeTime = 0.2f;
    private boolean isEyeOpen = true;
    /**
     * Counts down the current eye phase: 2 s open, then 0.2 s closed, then open again.
     */
    private float eyeTimer = openEyeTime;
    private static boolean isDie;
    public static boolean isFlipY;
    public static int jumpCounter;
    public static int maxJump;

    public Player(PlayScreen screen){
        this.screen = screen;
        this.world = screen.getWorld();
        // dieTimer starts exactly equal to dieTime; update relies on that equality to spot the
        // first frame of death.
        dieTimer = dieTime;
        isFlipY = false;
        isDie = false;
        // Wings mode gives practically unlimited jumps; draw shows the wings whenever maxJump
        // exceeds 10.
        maxJump = C.START_WITH_WINGS_MODE ? 10000 : 2;
        jumpCounter = 0;
        definePlayer(startX,startY);

        AM am = AM.getInstance();
        playerImg = am.getTexture("img/player.png");
        playerClosedEyeImg = am.getTexture("img/player_closed_eyes.png");
        playerDieImg = am.getTexture("img/player_die.png");
        setBounds(0, 0, W / C.PPM,H / C.PPM);
        setRegion(playerImg);

        Array frames = AssetsManager.atlasToArray(screen.am.manager, "atlas/packWings.pack", 75, 33, 8);
        spriteFly = new Sprite();
        // Each wing frame lasts 0.02 s.
        animFly = new Animation(0.02f, frames);
        spriteFly.setBounds(0, 0, 75 / C.PPM, 35 / C.PPM);

    }

    public static boolean isDie(){
        return isDie;
    }

    public static void setIsDie(boolean die){
        // In no-die mode every change is ignored, including a reset to false.
        if(C.PLAYER_NOT_DIE_MODE)return;
        isDie = die;
    }

    @Override
    public boolean isFlipY(){
        return isFlipY;
    }

    public void setFlipY(){
        isFlipY = !isFlipY;
        // A gravity scale of -1 makes the body fall upward while the player is flipped.
        this.body.setGravityScale(isFlipY?-1f:1f);
    }

    private void definePlayer(int tileX, int tileY){
        BodyDef bdef = new BodyDef();
        // The body centre is the tile's lower-left corner plus 25 pixels, in world units; tile
        // (2,0) gives x = (2*TILED_SIZE+25)/PPM.
        bdef.position.set((tileX * C.TILED_SIZE + 25 )/ C.PPM, (tileY * C.TILED_SIZE + 25) / C.PPM);
        bdef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bdef);
        fDef = new FixtureDef();
        CircleShape shape = new CircleShape();

        //box 2d
        fDef.filter.categoryBits = C.PLAYER_BIT;
        // The mask leaves out DESTROYED_BIT (cleared kill tiles) and ENEMY_RESTRICT_BIT.
        fDef.filter.maskBits = C.GROUND_BIT | C.GAME_FLAG_BIT | C.SPIKE_BIT | C.ENEMY_BIT | C.ITEM_BIT
                | C.COIN_BIT | C.GROUND_ONE_WAY_BIT | C.BULLET_BIT;

        shape.setRadius(0.23f);

        fDef.shape = shape;

        body.createFixture(fDef);
        shape.dispose();


        // fDef is reused for all three fixtures, so each one must overwrite isSensor and the
        // filter. The head box spans y 0.14 to 0.24, reaching just past the circle's top at radius
        // 0.23.
        PolygonShape headSensorShape = new PolygonShape();
        headSensorShape.set(new Vector2[]{new Vector2(-0.21f,0.14f),new Vector2(0.21f,0.14f),
                new Vector2(-0.21f,0.24f),new Vector2(0.21f,0.24f)});

        fDef.shape = headSensorShape;
        fDef.isSensor = true;
        fDef.filter.categoryBits = C.PLAYER_HEAD_BIT;
        // Both sensors react to ground, enemies and one-way ground.
        fDef.filter.maskBits = C.GROUND_BIT | C.ENEMY_BIT | C.GROUND_ONE_WAY_BIT;

        body.createFixture(fDef);
        headSensorShape.dispose();


        // Mirror of the head sensor below the centre, from y -0.14 to -0.24.
        PolygonShape feetSensorShape = new PolygonShape();
        feetSensorShape.set(new Vector2[]{new Vector2(-0.21f,-0.14f),new Vector2(0.21f,-0.14f),
                new Vector2(-0.21f,-0.24f),new Vector2(0.21f,-0.24f)});

        fDef.shape = feetSensorShape;
        fDef.isSensor = true;
        fDef.filter.categoryBits = C.PLAYER_LEGS_BIT;
        fDef.filter.maskBits = C.GROUND_BIT | C.ENEMY_BIT | C.GROUND_ONE_WAY_BIT;

        body.createFixture(fDef);
        feetSensorShape.dispose();

    }

    public void update(float dt){
        if(isDie) {
            // This is true only on the first death frame, since the timer drops right after.
            // Setting isFlipY true and then toggling it leaves it false with gravity scale 1, so
            // the dying player always falls downward.
            if(dieTimer == dieTime){

                isFlipY = true;
                setFlipY();
                screen.sound.die1();
                setPlayerDieAnim();
            }
            dieTimer -= dt;
        }

        eyeTimer -= dt;
        if(eyeTimer < 0){
            isEyeOpen = !isEyeOpen;
            eyeTimer = isEyeOpen ? openEyeTime : closeEyeTime;
        }


        // The body position is its centre and the sprite is placed from its lower-left corner, so
        // half the size is subtracted.
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
        setRegion(isDie()?playerDieImg:(isEyeOpen?playerImg:playerClosedEyeImg));

        // setRegion has just reset the texture coordinates, so this flip sets facing fresh each
        // frame: mirrored when x velocity is negative, and upside down when isFlipY is set.
        flip(  (body.getLinearVelocity().x < 0 && !isFlipX()) ||
                (body.getLinearVelocity().x >= 0 && isFlipX())
                , isFlipY);

        updateFly(dt);
    }

    public void updateFly(float dt) {
        // The wings sit above the head; when flipped they move down by the body height plus the
        // wing height, so they sit below.
        spriteFly.setPosition(body.getPosition().x - spriteFly.getWidth() / 2, body.getPosition().y + getHeight() / 2 - (isFlipY ? getHeight() + spriteFly.getHeight() : 0));
        // Key frames are shared regions whose flip state persists, so these lines set the vertical
        // flip to match isFlipY instead of toggling it each frame.
        TextureRegion tr = (TextureRegion) animFly.getKeyFrame(stateTimer, true);
        if (isFlipY) tr.flip(false, !tr.isFlipY());
        else tr.flip(false, tr.isFlipY());
        spriteFly.setRegion(tr);
        stateTimer += dt;

    }

    @Override
    public void draw(Batch sb) {
        super.draw(sb);
        // Only wings mode (maxJump 10000) passes this check; the normal limit of 2 does not.
        if(maxJump > 10){
            spriteFly.draw(sb);
        }
    }

    public void setPlayerDieAnim(){
        // The body is launched upward and then stripped of every fixture, so it hits nothing and
        // drops out of the level.
        body.setLinearVelocity(0,4);


        // iterate over a copy, destroying a fixture removes it from the body's list
        for(Fixture fixture : new Array<Fixture>(body.getFixtureList())){
            body.destroyFixture(fixture);
        }
    }

    public boolean canJump(){
        jumpCounter++;
        // The counter rises on every call, even refused ones: with maxJump 2, calls 1 and 2 return
        // true and call 3 returns false.
        return jumpCounter <= maxJump;
    }

    public float getDieTimer(){
        // Counts down from 3 s once the player dies and can go below zero.
        return dieTimer;
    }


}
