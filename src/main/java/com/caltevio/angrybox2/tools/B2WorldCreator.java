/*
 * Turns a Tiled map into game entities by walking a fixed list of named object layers, each
 * holding rectangle objects, and building one kind of object per layer from the rectangle and its
 * custom properties. Layers missing from the map are skipped. Most built objects go into
 * gameObjects, and the "pe" layer fills peObjects. Ground, one-way ground, flags, enemy
 * restrictions and kill zones are only constructed with the screen. Besides the arrays, it writes
 * the static player start and the level coin count, and it ends by activating every collected
 * body.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.actions.Bullet1;
import com.caltevio.angrybox2.data.Levels;
import com.caltevio.angrybox2.game_objects.Anim;
import com.caltevio.angrybox2.game_objects.Cloud;
import com.caltevio.angrybox2.game_objects.Coin;
import com.caltevio.angrybox2.game_objects.Enemy;
import com.caltevio.angrybox2.game_objects.GameObject;
import com.caltevio.angrybox2.game_objects.Item;
import com.caltevio.angrybox2.game_objects.Lego;
import com.caltevio.angrybox2.game_objects.PlayerLayer;
import com.caltevio.angrybox2.game_objects.RedBird;
import com.caltevio.angrybox2.screens.MainMenuScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.EnemyRestriction;
import com.caltevio.angrybox2.sprites.GameFlag;
import com.caltevio.angrybox2.sprites.GroundOneWay;
import com.caltevio.angrybox2.sprites.GroundRect;
import com.caltevio.angrybox2.sprites.PEObject;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.sprites.StaticKill;

public class B2WorldCreator {


    /**
     * Entries keep the layer order below, with the single PlayerLayer placed between the enemies
     * and the small clouds.
     */
    private Array<GameObject> gameObjects;
    /**
     * Holds one PEObject per rectangle on the "pe" layer.
     */
    private Array<PEObject> peObjects;

    /**
     * Everything is read from screen.getMap(), so the screen's map must be loaded before this
     * runs. Bullet and cloud textures are fetched through assets.
     */
    public B2WorldCreator(PlayScreen screen, AM assets) {

        TiledMap map = screen.getMap();
        gameObjects = new Array<>();
        peObjects = new Array<>();

        //pe
        if (map.getLayers().get("pe") != null) {
            for (MapObject object : map.getLayers().get("pe").getObjects().getByType(RectangleMapObject.class)) {
                // PEObject receives the rectangle's bottom-left map coordinates, not divided by
                // C.PPM as bullet positions are, together with the SCALE value.
                float scale = U.getValue(object,"SCALE",1f);
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                peObjects.add(new PEObject(rect.getX(),rect.getY(),scale));


            }
        }
        //ground
        if (map.getLayers().get("ground") != null) {
            for (MapObject object : map.getLayers().get("ground").getObjects().getByType(RectangleMapObject.class)) {

                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The GroundRect instance is kept in neither array. One-way ground, flags, enemy
                // restrictions and kill zones are handled the same way.
                new GroundRect(screen, rect);
            }
        }

        //Player
        if (map.getLayers().get("player") != null) {
            for (MapObject object : map.getLayers().get("player").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The cast binds to getX alone, so the division is between ints and truncates.
                // With several rectangles on this layer, the last one sets the start.
                Player.startX = (int) rect.getX() / C.TILED_SIZE;
                Player.startY = (int) rect.getY() / C.TILED_SIZE;
            }
        }

        //groundOneWay
        if (map.getLayers().get("ground one way") != null) {
            for (MapObject object : map.getLayers().get("ground one way").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                new GroundOneWay(screen, rect);

            }
        }
        //gameFlag
        if (map.getLayers().get("game flag") != null) {
            for (MapObject object : map.getLayers().get("game flag").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // Both properties are cast to int, which truncates toward zero, so 2.7 becomes 2.
                int type = (int)U.getValue(object,"TYPE",0f);
                int flagId  = (int) U.getValue(object,"FLAG_ID",0f);
                new GameFlag(screen, rect,type,flagId);

            }
        }
        //enemyRestrict
        if (map.getLayers().get("enemy restrict") != null) {
            for (MapObject object : map.getLayers().get("enemy restrict").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                new EnemyRestriction(screen, rect);

            }
        }

        //StaticKill
        if (map.getLayers().get("static kill") != null) {
            for (MapObject object : map.getLayers().get("static kill").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                new StaticKill(screen, rect);

                // An Item of type 99 covering each kill zone is added only when debugCounter
                // exceeds 2.
                if(MainMenuScreen.debugCounter> 2)gameObjects.add(new Item(screen,99,rect.getX(),
                        rect.getY(),rect.getWidth(),rect.getHeight()));

            }
        }

        //coin
        Levels.currentLevelCoinsForStar=0;
        // Because of the reset just above, the counter ends equal to the number of coin rectangles
        // in this map, or 0 when the layer is missing.
        if (map.getLayers().get("coin") != null) {
            for (MapObject object : map.getLayers().get("coin").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                gameObjects.add( new Coin(screen, rect.getX(),rect.getY()));
                Levels.currentLevelCoinsForStar++;
            }
        }

        //key
        if (map.getLayers().get("key") != null) {
            for (MapObject object : map.getLayers().get("key").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // Keys are Item type 2 with a fixed size of 60 by 60; the rectangle's own width
                // and height are ignored.
                gameObjects.add( new Item(screen,2, rect.getX(),rect.getY(),60,60));
            }
        }

        //door
        if (map.getLayers().get("door") != null) {
            for (MapObject object : map.getLayers().get("door").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                int type = (int) U.getValue(object,"TYPE",1f);
                // Unlike keys and items, doors take the rectangle's full size along with their
                // TYPE.
                gameObjects.add(new Item(screen, type, rect.getX(),
                        rect.getY(), rect.getWidth(),rect.getHeight()));

            }
        }


        //item
        if (map.getLayers().get("item") != null) {
            for (MapObject object : map.getLayers().get("item").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The int cast truncates the value read, so 0.5 becomes type 0. Like keys, items
                // are fixed at 60 by 60.
                int type = (int) U.getValue(object,"TYPE",0.5f);
                gameObjects.add(new Item(screen, type, rect.getX(),
                        rect.getY(), 60,60));

            }
        }

        //redBird
        if (map.getLayers().get("red bird") != null) {
            for (MapObject object : map.getLayers().get("red bird").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The S property is handed to RedBird as its speed, alongside the rectangle's
                // bottom-left corner.
                float speed = U.getValue(object,"S",0.5f);
                gameObjects.add( new RedBird(screen,rect.getX(),rect.getY(),speed));

            }
        }

        //lego
        if (map.getLayers().get("lego") != null) {
            for (MapObject object : map.getLayers().get("lego").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // IMG is truncated to an int image id, and Lego gets the full rectangle.
                int imageId = (int)U.getValue(object,"IMG",0f);
                gameObjects.add( new Lego(screen,rect.getX(),rect.getY(),rect.width,rect.height,imageId));


            }
        }

        //bullet
        if (map.getLayers().get("bullet") != null) {
            for (MapObject object : map.getLayers().get("bullet").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float speedX = U.getValue(object,"SX",0f);
                float speedY = U.getValue(object,"SY",0f);
                int type = (int)U.getValue(object,"TYPE",0f);
                // isDynamic holds only when the value equals exactly 1, and Bullet1 receives it
                // negated, so 0 or any other number gives true for that argument.
                boolean isDynamic = U.getValue(object,"IS DYNAMIC",1f) == 1;
                float interval = U.getValue(object,"INTERVAL",10f);
                float delay = U.getValue(object,"DELAY",0f);
                float rotationSpeed;
                Texture texture;

                // TYPE 1 gives fire with rotation speed 6 and TYPE 2 gives a ball with 3. Any other
                // value falls back to a rock with 6.
                switch (type){
                    case 1: rotationSpeed=6; texture = assets.getTexture("img/items/fire.png");break;
                    case 2: rotationSpeed=3; texture = assets.getTexture("img/items/ball.png");break;
                    default:rotationSpeed=6; texture = assets.getTexture("img/items/rock.png");break;
                }

                // Bullet1 gets the rectangle centre divided by C.PPM but the width and height
                // unscaled. For x 100 and width 40, the centre is 120 before the division.
                gameObjects.add( new Bullet1(screen,(rect.getX()+rect.getWidth()/2)/ C.PPM,
                        (rect.getY()+rect.getHeight()/2)/C.PPM,
                        rect.getWidth(),
                        rect.getHeight(),
                        speedX,
                        speedY,
                        interval,
                        delay,
                        rotationSpeed,
                        !isDynamic,
                        texture
                        ));

            }
        }

        //enemy
        if (map.getLayers().get("enemy") != null) {
            for (MapObject object : map.getLayers().get("enemy").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float speedX = U.getValue(object,"SX",0f);
                float speedY = U.getValue(object,"SY",0f);
                int type = (int)U.getValue(object,"TYPE",0f);
                float jumpPower = U.getValue(object,"JUMP_POWER",0f);
                float jumpTimer = U.getValue(object,"JUMP_TIMER",0f);
                float jumpDelay = U.getValue(object,"JUMP_DELAY",0f);
                // Flip values are truncated to ints before they reach Enemy.
                int flipX = (int)U.getValue(object,"FLIP X",0f);
                int flipY = (int)U.getValue(object,"FLIP Y",0f);
                float gravity = U.getValue(object,"GRAVITY",1f);
                int flag1 = (int)U.getValue(object,"FLAG1",0f);
                Enemy enemy = new Enemy(screen,type, rect.getX(),rect.getY(),rect.width,rect.height,speedX,speedY,flipX,flipY,gravity,flag1);
                // A jump action is added only when both power and timer are non-zero; jumpDelay
                // may stay 0.
                if(jumpPower!=0 && jumpTimer!=0){
                    enemy.createJumpAction(jumpTimer,jumpPower,jumpDelay);
                }

                // The enemy is stored only after the optional jump action is attached.
                gameObjects.add(enemy);

            }
        }

        //player layer
        gameObjects.add(new PlayerLayer(screen, 0,0));

        //smallCloud
        if (map.getLayers().get("small cloud") != null) {
            // Small clouds and top water are appended after the PlayerLayer, so any pass over
            // gameObjects in array order reaches them after it.
            for (MapObject object : map.getLayers().get("small cloud").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float speed = U.getValue(object,"SX",0.5f);
                // The cloud's far bounds are the rectangle's right and top edges pulled in by 50.
                // For example, x 200 and width 300 give 450.
                gameObjects.add(new Cloud(screen, rect.getX(), rect.getY(),
                        rect.getX()+rect.getWidth()-50,
                        rect.getY()+rect.getHeight()-50,
                        speed,
                        assets.getTexture("img/small_cloud.png")
                        ));

            }
        }

        //top water
        if (map.getLayers().get("top water") != null) {
            for (MapObject object : map.getLayers().get("top water").getObjects().getByType(RectangleMapObject.class)) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // Each top-water rectangle yields an Anim at its bottom-left corner with the fixed
                // argument 1; its size is not passed.
                gameObjects.add(new Anim(screen, rect.getX(), rect.getY(), 1));
            }
        }



        // Activation runs last, after every object exists. Entries without a body are skipped, and
        // objects kept in neither array, such as ground, are not touched here.
        for(GameObject g : getGameObjects()){
           if(g.body!=null) g.body.setActive(true);
        }


    }

    /**
     * Returns the live array, so changes made by a caller alter this creator's list.
     */
    public Array<GameObject> getGameObjects() {
        return gameObjects;
    }

    /**
     * Also returns the live array rather than a copy.
     */
    public Array<PEObject> getPeObjects() {
        return peObjects;
    }
}
