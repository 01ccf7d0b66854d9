/*
 * Builds and runs one enemy or hazard sprite backed by a Box2D body, with its look, body shape,
 * collision filter and collision rule chosen by the integer type. The constructor calls createView
 * to set textures, paddings, filter bits and body type, then defineBody builds the body from them.
 * Each frame, update steers the body, moves the sprite onto it, animates it and runs the death
 * fade or fall. Contact code calls hitPlayer or killEnemyByBullet, which set isDie and isDestroyed
 * for update to act on; a nonzero flag1 holds horizontal motion until GameFlagsManager reports
 * that flag as set.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.GameFlagsManager;
import com.caltevio.angrybox2.tools.SoundManager;

import java.util.Random;

public class Enemy extends GameObject {

    /**
     * Spawn point divided by C.PPM, used as the sprite's first lower-left corner.
     */
    private final float originX;
    private final float originY;
    /**
     * w and h are in constructor units and are divided by C.PPM wherever a body or sprite size is
     * built; paddingTop is added to the box half-height and subtracted from the body centre,
     * keeping -0.03 unless createView changes it.
     */
    private float w, h, paddingTop = -0.03f;
    private Texture img;
    /**
     * speedX is applied as horizontal velocity every frame and flips sign when the body stalls;
     * stateTimer drives the animation frame.
     */
    private float stateTimer, speedX, speedY, gravity;
    /**
     * notFlip stops the sprite mirroring itself to match its direction of travel.
     */
    private boolean isAnim, notFlip;
    private Animation animMove;
    /**
     * forceJump is copied to Player.forceJump when this enemy is stomped; rotatePower is degrees
     * of tilt per unit of vertical speed, clamped to plus or minus rotateLimit.
     */
    private float forceJump = 5f,
            rotatePower = 0,
            rotateLimit = 0,
            restitution = 0;
    /**
     * dieTimer counts seconds since isDie became true and paces the fall and fade in update.
     */
    private float dieTimer, paddingBottom;
    private BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
    private boolean isCircleShape = false;
    private CollisionType collisionType;
    /**
     * IMG_DOWN shifts the body and sprite vertically against each other, and flag1 names the game
     * flag that releases motion, with 0 meaning none.
     */
    private int type, IMG_DOWN = -3, flag1;
    /**
     * Default filter, replaced in createView for types 6, 16 and 17 to 19.
     */
    private short mask = C.GROUND_BIT | C.PLAYER_BIT | C.PLAYER_HEAD_BIT | C.ENEMY_RESTRICT_BIT
            | C.PLAYER_LEGS_BIT | C.GROUND_ONE_WAY_BIT | C.BULLET_BIT, category = C.ENEMY_BIT;
    private FixtureDef fDef;
    private boolean flipX, flipY, isDie;


    public Enemy(PlayScreen screen,
                 int type,
                 float x, float y,
                 float w, float h,
                 float speedX,
                 float speedY,
                 int flipXInt, int flipYInt,
                 float gravity,
                 int flag1) {
        super(screen, x, y);

        originX = x / C.PPM;
        originY = y / C.PPM;

        this.w = w;
        this.h = h;

        // A flag-gated enemy starts moving in the opposite direction from speedX.
        this.speedX = flag1 != 0 ? -speedX : speedX;
        this.speedY = speedY;
        this.type = type;
        this.flipX = flipXInt == 1;
        this.flipY = flipYInt == 1;
        this.gravity = gravity;
        this.flag1 = flag1;

        // A random start in [0, 1) seconds keeps enemies sharing an animation out of step.
        stateTimer = new Random().nextFloat();


        // createView must run first because it sets the padding, IMG_DOWN, shape, filter bits and
        // body type that defineBody reads.
        createView();

        // Sets the sprite box whose getX and getY defineBody reads to place the body.
        setBounds(originX, originY, this.w / C.PPM, this.h / C.PPM);

        defineBody();

        body.setLinearVelocity(0f, 0f);

        this.speedY = -3f;
    }

    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        // The body centre is the sprite corner plus half the width, plus half of (h + IMG_DOWN),
        // minus paddingTop; with h = 100 and IMG_DOWN = -3 the vertical offset is 48.5 / C.PPM +
        // 0.03.
        bdef.position.set(getX() + w / 2 / C.PPM,
                getY() + (h + IMG_DOWN) / 2 / C.PPM - paddingTop);
        bdef.type = bodyType;
        body = world.createBody(bdef);
        // With gravity 999 createView has already made the body kinematic, so gravity does not act
        // on it.
        body.setGravityScale(gravity);

        fDef = new FixtureDef();
        if (isCircleShape) {
            CircleShape shape = new CircleShape();
            // Radius is one unit below half the width, then divided by C.PPM.
            shape.setRadius((w / 2 - 1) / C.PPM);
            fDef.shape = shape;
        } else {
            PolygonShape shape = new PolygonShape();
            // Half-height grows by -IMG_DOWN / 2: with h = 100 and IMG_DOWN = -3 it is 51.5 /
            // C.PPM plus paddingTop.
            shape.setAsBox(w / 2 / C.PPM, (h - IMG_DOWN) / 2 / C.PPM + paddingTop);
            fDef.shape = shape;
        }


        fDef.filter.categoryBits = category;
        fDef.filter.maskBits = mask;

        fDef.density = 1;
        fDef.friction = 0f;
        fDef.restitution = restitution;


        // Physics never spins the body; update sets its angle itself when rotatePower is nonzero.
        body.setFixedRotation(true);
        // The user data lets contact handling get from the fixture back to this Enemy.
        body.createFixture(fDef).setUserData(this);
        // createFixture copies the shape, so it can be disposed here.
        fDef.shape.dispose();
    }

    /**
     * Type 16 only marks itself dead on contact and then fades out in update; other types dispatch
     * on collisionType, and a stomp counts when the player is above the enemy's bottom plus two
     * thirds of its height plus paddingTop.
     */
    public void hitPlayer(Player player) {

        switch (type) {
            case 16:
                isDie = true;
                return;

            default:
                switch (collisionType) {
                    case PLAYER_CAN_DIE:
                        killPlayer();
                        break;

                    case ENEMY_CAN_DIE:
                    case BOTH_CAN_DIE:
                        if (player != null) {
                            // With height 1.0 and paddingTop -0.03 the player must be above getY()
                            // + 0.637.
                            if (player.getY() > this.getY() + this.getHeight() / 6 * 4 + paddingTop) {
                                killEnemy();
                            } else if (collisionType == CollisionType.BOTH_CAN_DIE) {
                                killPlayer();
                            }
                        }
                        break;

                    case NONE_CAN_DIE:
                    default:
                        break;
                    case DIE_TOGETHER:
                        killPlayer();
                        killEnemy();
                        break;
                }
                break;


            // A stomp starts a falling brick's drop; type 14 has forceJump 0, so it plays no sound
            // and gives no bounce.
            case 14:
            case 15: //falling brick
                if (player.getY() > this.getY() + this.getHeight() / 6 * 4 + paddingTop) {
                    if (forceJump > 0) SoundManager.getInstance().killEnemy();
                    Player.forceJump = forceJump;

                    isDie = true;
                }
                break;


        }
    }


    public void hitOnLegs() {
    }

    public void hitOnHead() {

    }

    private void killPlayer() {
        // A dying or destroyed enemy can no longer kill the player.
        if (isDie || isDestroyed) return;


        Player.setIsDie(true);
    }

    /**
     * The bounce goes through Player.forceJump; the body then falls under normal gravity with
     * horizontal motion stopped until update removes it below y 0.
     */
    private void killEnemy() {
        if (playScreen != null) playScreen.sound.killEnemy();
        Player.forceJump = forceJump;
        body.setGravityScale(1f);
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        isDestroyed = true;

        if (!isDie) {
            isDie = true;
        }
    }

    /**
     * Same drop as killEnemy, but it gives the player no bounce.
     */
    public void killEnemyByBullet() {
        if (playScreen != null) playScreen.sound.killEnemy();
        body.setGravityScale(1f);
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        isDestroyed = true;

        if (!isDie) {
            isDie = true;
        }
    }


    public void update(float dt) {

        boolean isFlagHit = GameFlagsManager.getFlagValue(flag1);

        // A zero x velocity while speedX is nonzero means the body was blocked last step, so
        // direction reverses, but only once motion is enabled.
        if (speedX != 0 && body.getLinearVelocity().x == 0
                && (flag1 == 0 || isFlagHit)
                ) {
            speedX = -speedX;
        }


        if (!isDie) {
            // Until the flag is set the enemy holds still horizontally but still falls.
            if (flag1 != 0 && !isFlagHit) {
                body.setLinearVelocity(0, body.getLinearVelocity().y);
            } else {
                body.setLinearVelocity(speedX, body.getLinearVelocity().y);
                // Jumps run only after createJumpAction has set a nonzero period.
                if (timeToJump != 0) {
                    updateJump(dt);
                }
            }
        } else {
            // A dead enemy is removed once it falls below y 0 or its x scale or alpha reaches 0.
            if (body.getPosition().y < 0
                    || getScaleX() <= 0
                    || getColor().a <= 0
            ) {
                removeMe = true;
            }
        }

        // Reverses defineBody's offset so the image sits centred on the body, shifted by IMG_DOWN
        // / C.PPM and paddingTop.
        setPosition(body.getPosition().x - getWidth() / 2,
                body.getPosition().y - getHeight() / 2 + IMG_DOWN / C.PPM - paddingTop);

        if (isAnim) {
            setRegion((TextureRegion) animMove.getKeyFrame(stateTimer, true));
        } else {
            setRegion(img);
        }


        // Sprite.flip toggles, so true means change: a still or waiting enemy toggles when flipX
        // is set, and otherwise the sprite toggles when it is moving left while unflipped or right
        // while flipped.
        boolean flip = (speedX == 0 || flag1 != 0 && !isFlagHit) && flipX
                || !notFlip && (body.getLinearVelocity().x < 0 && !isFlipX()
                || body.getLinearVelocity().x >= 0 && isFlipX());
        flip(flip, flipY);


        if (rotatePower != 0) {
            setOrigin(getWidth() / 2, getHeight() / 2);
            // Vertical speed -2 with power 10 on an unflipped sprite gives -20 degrees, within a
            // limit of 90.
            float rotate = body.getLinearVelocity().y * rotatePower * (isFlipX() ? -1 : 1);

            if (rotate > rotateLimit) {
                rotate = rotateLimit;
            }
            if (rotate < -rotateLimit) {
                rotate = -rotateLimit;
            }

            setRotation(rotate);
            // The body angle is set in radians to match the sprite's tilt.
            body.setTransform(body.getWorldCenter(), (float) Math.toRadians(rotate));

        }


        stateTimer += dt;

        if (isDie) {
            dieTimer += dt;

            switch (type) {
                case 15:
                case 14:
                    // Type 14 waits 0.1 s before dropping, type 15 drops at once; downward speed
                    // grows by 3 per second, so type 14 at dieTimer 0.6 moves at -1.5.
                    float waitTimeForFall = (type == 14 ? 0.1f : 0.f);
                    if (dieTimer > waitTimeForFall) {
                        body.setLinearVelocity(0, (waitTimeForFall - dieTimer) * 3f);
                        float waitAndHide = waitTimeForFall + (1 - dieTimer);

                        float alpha = (waitAndHide < 0) ? 0 : waitAndHide;

                        break;
                    }
                    break;

                case 16:
                    // Alpha reaches 0 after one third of a second, which triggers removal in the
                    // next update.
                    float alpha = 1 - dieTimer * 3;
                    setAlpha((alpha < 0) ? 0 : alpha);
                    break;

            }

        }

    }


    public void destroyBody(World world) {
        world.destroyBody(body);
    }

    /**
     * Each case picks a texture or animation and a collision rule, and overrides whichever
     * defaults defineBody needs changed.
     */
    private void createView() {
        AM assets = AM.getInstance();

        switch (type) {
            case 1: //worm
                Array textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packWorm.pack", 127, 76, 10);

                animMove = new Animation(0.06f, textureArray, Animation.PlayMode.LOOP_PINGPONG);
                isAnim = true;
                // Lowers the box top by a fifth of h: h = 100 gives -20 / C.PPM.
                paddingTop = -h * 0.2f / C.PPM;
                collisionType = CollisionType.NONE_CAN_DIE;
                break;

            case 2: //wheel
                notFlip = true;
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packWheel.pack", 250, 250, 10);
                animMove = new Animation(0.008f, textureArray, Animation.PlayMode.LOOP);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;

                break;

            case 3:
                img = assets.getTexture("img/green_face.png");
                isAnim = false;
                collisionType = CollisionType.NONE_CAN_DIE;
                break;

            case 4: //pig
                img = assets.getTexture("img/pig.png");
                isAnim = false;
                collisionType = CollisionType.BOTH_CAN_DIE;
                break;

            case 5: //bee
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packBee.pack", 300, 188, 10);
                animMove = new Animation(0.06f, textureArray, Animation.PlayMode.LOOP_PINGPONG);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                paddingTop = -h * 0.2f / C.PPM;
                break;

            case 6: //fish
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packFish.pack", 370, 144, 5);
                animMove = new Animation(0.120f, textureArray, Animation.PlayMode.LOOP_PINGPONG);
                isAnim = true;
                // The fish's mask leaves out ground, so it passes through terrain.
                mask = C.PLAYER_BIT | C.PLAYER_HEAD_BIT | C.ENEMY_RESTRICT_BIT | C.PLAYER_LEGS_BIT
                        | C.BULLET_BIT;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                paddingTop = -h * 0.2f / C.PPM;
                rotatePower = 10f;
                rotateLimit = 90f;

                break;

            case 7: //turtle
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packTurtle.pack", 300, 164, 15);
                animMove = new Animation(0.04F, textureArray);
                isAnim = true;
                collisionType = CollisionType.NONE_CAN_DIE;

                break;


            case 8:
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packEnemyBox1.pack", 200, 200, 3);
                animMove = new Animation(0.2F, textureArray);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                break;

            case 9:
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packEnemyBox2.pack", 200, 200, 3);
                animMove = new Animation(0.2F, textureArray);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                break;

            case 10:
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packEnemyBox3.pack", 200, 200, 3);
                animMove = new Animation(0.2F, textureArray);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                break;

            case 11: //ball
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packEnemyBall1.pack", 200, 200, 1);
                animMove = new Animation(20f, textureArray);
                isAnim = true;
                collisionType = CollisionType.PLAYER_CAN_DIE;
                // Restitution 1 on a circle makes the ball bounce without losing height.
                restitution = 1f;

                rotatePower = 10f;
                rotateLimit = 360f;
                isCircleShape = true;
                break;

            case 12://Hot brix
                textureArray = AssetsManager.atlasToArray(assets.manager, "atlas/packBrickHot.pack", 150, 100, 3);
                animMove = new Animation(0.2F, textureArray, Animation.PlayMode.LOOP_PINGPONG);
                isAnim = true;
                collisionType = CollisionType.DIE_TOGETHER;
                break;

            case 13: //brick_move
                notFlip = true;
                img = assets.getTexture("img/brick_move1.png");
                collisionType = CollisionType.NONE_CAN_DIE;
                break;

            case 14://falling_brix1
                forceJump = 0;
                img = assets.getTexture("img/drop_brix1.png");
                collisionType = CollisionType.ENEMY_CAN_DIE;
                paddingTop = 0f;
                IMG_DOWN = 0;
                // Kinematic, so the brick hangs in place until update gives it a velocity.
                bodyType = BodyDef.BodyType.KinematicBody;
                break;

            case 15://falling_brix2
                paddingTop = 0f;
                IMG_DOWN = 0;
                img = assets.getTexture("img/drop_brix2.png");
                collisionType = CollisionType.ENEMY_CAN_DIE;
                bodyType = BodyDef.BodyType.KinematicBody;
                break;

            case 16://pop brix
                paddingTop = 0f;
                IMG_DOWN = 0;
                // Categorised as ground and colliding with enemies, so other enemies can stand on
                // it.
                mask = C.PLAYER_BIT | C.ENEMY_BIT | C.PLAYER_HEAD_BIT | C.PLAYER_LEGS_BIT | C.BULLET_BIT;
                category = C.GROUND_BIT;
                bodyType = BodyDef.BodyType.KinematicBody;
                img = assets.getTexture("img/pop_brix1.png");
                collisionType = CollisionType.NONE_CAN_DIE;
                break;

            // Types 17 and 18 fall through into 19's shared setup; the null checks keep the first
            // texture picked.
            case 17://enemy brix pink
                if (img == null)
                    img = assets.getTexture("img/brix_pink.png");
            case 18://enemy brix blue
                if (img == null)
                    img = assets.getTexture("img/brix_blue.png");

            case 19://enemy brix green
                if (img == null)
                    img = assets.getTexture("img/brix_green.png");
                paddingTop = -0.03F;
                IMG_DOWN = -3;
                mask = C.GROUND_BIT | C.PLAYER_BIT | C.ENEMY_BIT | C.PLAYER_HEAD_BIT | C.ENEMY_RESTRICT_BIT
                        | C.PLAYER_LEGS_BIT | C.GROUND_ONE_WAY_BIT | C.BULLET_BIT;
                category = C.GROUND_BIT;
                collisionType = CollisionType.NONE_CAN_DIE;

                break;

            case 20:
                img = assets.getTexture("img/bubble.png");
                collisionType = CollisionType.NONE_CAN_DIE;
                bodyType = BodyDef.BodyType.KinematicBody;
                isCircleShape = true;
                break;


            case 0:
            default:
                img = assets.getTexture("img/test1.png");
                collisionType = CollisionType.PLAYER_CAN_DIE;

                break;

        }

        // The value 999 overrides any type's body type with kinematic.
        if (gravity == 999f)
            bodyType = BodyDef.BodyType.KinematicBody;

    }

    /**
     * jumpTimer runs negative during the start delay.
     */
    float jumpTimer, timeToJump, jumpVelocity;

    /**
     * The first jump comes after timeDelay + timeToJump, then every timeToJump. With delay 1 and
     * period 2, jumps happen at 3, 5 and 7 s.
     */
    public void createJumpAction(float timeToJump, float jumpVelocity, float timeDelay) {
        jumpTimer = -timeDelay;
        this.timeToJump = timeToJump;
        this.jumpVelocity = jumpVelocity;
    }

    private void updateJump(float dt) {
        jumpTimer += dt;

        if (jumpTimer >= timeToJump) {
            body.setLinearVelocity(body.getLinearVelocity().x, jumpVelocity);

            // Resetting to 0 instead of subtracting timeToJump drops any overshoot, so periods
            // drift slightly later.
            jumpTimer = 0;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The rule hitPlayer applies when a non-special enemy touches the player.
     */
    enum CollisionType {
        ENEMY_CAN_DIE, PLAYER_CAN_DIE, BOTH_CAN_DIE, NONE_CAN_DIE, DIE_TOGETHER
    }


}
