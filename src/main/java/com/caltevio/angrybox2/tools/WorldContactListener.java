/*
 * Handles Box2D contact callbacks for the player, enemies, bullets, pickups and platforms. Each
 * callback ORs the category bits of both fixtures and switches on the result, so a case matches a
 * pair in whatever order Box2D reports the fixtures. The code then checks which fixture is which
 * before casting its user data. beginContact applies one-off effects such as death, flag and coin
 * hits, jump resets and bullet kills. preSolve, called each step while fixtures touch, enables or
 * disables one-way platform and bullet contacts. Jump and death state lives in static Player
 * fields, while hits receive the player given to the constructor.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.actions.Bullet1;
import com.caltevio.angrybox2.game_objects.Enemy;
import com.caltevio.angrybox2.game_objects.GameObject;
import com.caltevio.angrybox2.game_objects.PlayerBullet;
import com.caltevio.angrybox2.sprites.GameFlag;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.sprites.TileObject;

public class WorldContactListener implements ContactListener {

    /**
     * Passed to hitPlayer calls, and read for its position and velocity in preSolve.
     */
    Player player;


    public WorldContactListener(Player player) {
        this.player = player;
    }

    @Override
    public void beginContact(Contact contact) {
        Fixture fixA = contact.getFixtureA();
        Fixture fixB = contact.getFixtureB();

        // combined category bits of both fixtures
        int cdef = (fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits);

        switch (cdef) {
            case C.PLAYER_BIT | C.SPIKE_BIT: {
                // Touching a static kill fixture kills the player.
                Player.setIsDie(true);
                break;
            }

            // player with a flag
            case C.PLAYER_BIT | C.GAME_FLAG_BIT:{
                // The flag is whichever fixture lacks the player bit; its user data must be a
                // GameFlag.
                GameFlag gf;
                if(fixB.getFilterData().categoryBits == C.PLAYER_BIT)
                    gf = (GameFlag) fixA.getUserData();
                else
                    gf = (GameFlag) fixB.getUserData();
                gf.hitPlayer();
                break;
            }

            case C.PLAYER_LEGS_BIT | C.GROUND_BIT:
            case C.PLAYER_LEGS_BIT | C.ENEMY_BIT:{
                // The feet meeting ground or an enemy refill jumps only while not flipped; the head
                // handles the flipped case.
                if(Player.isFlipY == false) {
                    Player.jumpCounter = 0;
                }
                break;
            }

            case C.PLAYER_HEAD_BIT | C.GROUND_BIT:
            case C.PLAYER_HEAD_BIT | C.ENEMY_BIT:{
                if(Player.isFlipY)
                    Player.jumpCounter = 0;
                break;
            }

            case C.COIN_BIT | C.PLAYER_BIT:{
                // If neither fixture is the player's, nothing is hit.
                if(fixB.getFilterData().categoryBits == C.PLAYER_BIT)
                    ((GameObject) fixA.getUserData()).hitPlayer(this.player);
                else if(fixA.getFilterData().categoryBits == C.PLAYER_BIT)
                    ((GameObject) fixB.getUserData()).hitPlayer(this.player);
                break;
            }

            // The non-player fixture's user data must be a GameObject, and its hitPlayer decides
            // what touching the player does.
            case C.ENEMY_BIT | C.PLAYER_BIT:{
                GameObject actionObj = null;

                if(fixB.getFilterData().categoryBits == C.PLAYER_BIT)
                    actionObj = (GameObject) fixA.getUserData();
                else
                    actionObj = (GameObject) fixB.getUserData();

                actionObj.hitPlayer(this.player);
                break;
            }


            // player bullet with an enemy object
            case C.BULLET_BIT | C.GROUND_BIT:
            case C.BULLET_BIT | C.ENEMY_BIT:{
                GameObject e;
                GameObject pBullet;

                // Sorts the pair so pBullet holds the bullet fixture's user data and e the other
                // side's, which for ground hits is the ground's user data.
                if(fixB.getFilterData().categoryBits == C.BULLET_BIT) {
                    e = (GameObject) fixA.getUserData();
                    pBullet = (GameObject) fixB.getUserData();
                }
                else {
                    e = (GameObject) fixB.getUserData();
                    pBullet = (GameObject) fixA.getUserData();
                }

                // Anything other than an Enemy, such as ground, leaves both sides untouched here.
                if(e instanceof Enemy) {
                    Enemy enemy = (Enemy) e;
                    int enemyType = enemy.getType();
                    switch (enemyType) {
                        // these enemy types are not killed by player bullets
                        case 14:
                        case 15:
                        case 17:
                        case 18:
                        case 19:{
                            break;
                        }

                        default:{
                            enemy.killEnemyByBullet();
                            // The bullet is only flagged; Box2D locks the world during callbacks,
                            // so bodies can't be destroyed here.
                            if(pBullet instanceof PlayerBullet)
                                ((PlayerBullet) pBullet).removeMe = true;
                            break;
                        }
                    }
                }

                break;
            }

        }
    }

    /**
     * Nothing is undone when contacts end; jump resets and hits happen once, on begin.
     */
    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture fixA = contact.getFixtureA();
        Fixture fixB = contact.getFixtureB();

        int cDef = fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits;
        // Box2D re-enables each contact before preSolve, so setEnabled here lasts only for the
        // current step and is decided anew on the next.
        switch (cDef){
            // One-way platform with the player, an enemy or a bullet.
            case C.GROUND_ONE_WAY_BIT | C.PLAYER_BIT:
            case C.GROUND_ONE_WAY_BIT | C.ENEMY_BIT:
            case C.GROUND_ONE_WAY_BIT | C.BULLET_BIT: {
                float platformY = 0;
                float platformHeight = 0;
                //jump through platform: fixA becomes the platform fixture
                if(fixB.getFilterData().categoryBits == C.GROUND_ONE_WAY_BIT) {
                    Fixture temp = fixB;
                    fixB = fixA;
                    fixA = temp;
                }


                // Top of the platform less a margin. A GameObject gives y plus height minus 0.2 m.
                // A TileObject's pixel bounds give (y + height - 5) / C.PPM, so bounds at y 320 px
                // and height 32 px put the threshold at 347 px.
                if(fixA.getUserData() instanceof GameObject) {
                    GameObject go = (GameObject) fixA.getUserData();
                    platformY = go.getY();
                    platformHeight = go.getHeight();
                    platformHeight -= 0.2f;
                }
                else if(fixA.getUserData() instanceof TileObject) {
                    TileObject to = (TileObject) fixA.getUserData();
                    platformY = to.bounds.getY() / C.PPM;
                    platformHeight = (to.bounds.getHeight()-5f) / C.PPM;
                }
                else {
                    // A platform with other user data keeps the contact as Box2D set it.
                    break;
                }


                float platYH = platformY + platformHeight;
                if(cDef == (C.GROUND_ONE_WAY_BIT | C.PLAYER_BIT)) {
                    // The player collides only when its y is above the threshold; from below the
                    // contact is disabled, so it passes up through. Falling onto or resting on top
                    // (vertical velocity <= 0) also refills jumps.
                    if (player.getY() > platYH) {
                        //valid
                        if (player.body.getLinearVelocity().y <= 0) {
                            //jump top platform
                            Player.jumpCounter = 0;
                        }
                        contact.setEnabled(true);
                    } else {
                        //does not jump
                        contact.setEnabled(false);
                    }
                }
                else {
                    // Enemies and bullets use their body's y the same way, without a jump reset.
                    if (fixB.getBody().getPosition().y > platYH) {
                        contact.setEnabled(true);
                    } else {
                        contact.setEnabled(false);
                    }
                }
                break;
            }

            // Bullet against player: the non-player side's user data must be a Bullet1.
            case C.BULLET_BIT | C.PLAYER_BIT:{

                Bullet1 bullet;
                if(fixB.getFilterData().categoryBits == C.PLAYER_BIT)
                    bullet = (Bullet1) fixA.getUserData();
                else
                    bullet = (Bullet1) fixB.getUserData();

                // An active bullet hits the player with the contact kept enabled; an inactive one
                // passes through for this step.
                if(bullet.active)
                    bullet.hitPlayer(player);
                else
                    contact.setEnabled(false);
                break;
            }

        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

}
