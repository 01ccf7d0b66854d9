/*
 * Draws one level button on the map: a background image with the level number built from digit
 * regions, a star rating above it and an optional lock. Its kinematic sensor body only pairs with
 * the pointer category and bobs up and down; update copies the body position into the sprite and
 * places each child sprite relative to it. draw layers background, digits, lock and stars in that
 * order. The lock shows only when a lock texture was passed, which B2MapWorldCreator does for
 * levels after the first starless one.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.MapScreen;

import java.util.Random;

public class LevelObj extends MapObj {

    private final int W;
    private final int H;
    private Sprite starsSprite;
    private TextureRegion num1Img;
    private int level;
    private Sprite num1Sprite;
    private Array<TextureRegion> nums;
    private Texture starsImg;
    private Texture levelImg;
    private Texture lockImg;
    private Sprite lockSprite;
    private TextureRegion num2Img;
    private Sprite num2Sprite;
    private float y1, y2;
    private float speed;

    public LevelObj(MapScreen screen, float x, float y, int level, Texture stars, Array<TextureRegion> textureRegions, Texture levelImg, Texture lockImg) {
        super(screen, x-12, y-12);
        W = 75;
        H = 75;
        this.level = level;
        nums = textureRegions;
        this.lockImg = lockImg;
        this.levelImg = levelImg;
        starsImg = stars;

        y1 = getY();
        // The bob band reaches 0.2 world units below the start height; updateMovement turns the
        // body down above y1 and up below y2.
        y2 = y1 -0.2f;

        Random random = new Random();
        // nextInt(10) gives 0 to 9, so the speed is 0.10 to 0.19 world units per second and
        // neighbouring buttons bob out of step.
        speed = (random.nextInt(10)+10)/100f;
        setBounds((x-12)/C.PPM, (y-12)/C.PPM, W/C.PPM, H/C.PPM);
        defineBody();
        setRegion(levelImg);
        createNumber();
        createStars();
        createLock();

        body.setLinearVelocity(0f, speed);
    }

    private void createStars() {
        starsSprite = new Sprite();
        starsSprite.setSize(1.16f, 0.58f);
        starsSprite.setRegion(starsImg);
    }

    private void createLock() {
        if(lockImg==null){
            return;
        }
        lockSprite = new Sprite();
        lockSprite.setSize( 0.6f, 0.6f);
        lockSprite.setRegion(lockImg);
    }

    private void createNumber() {
        int firstDigit;
        int secondDigit;
        // Splits the level into digit indexes for nums: level 23 gives 2 and 3; a single-digit
        // level gives itself and 0, and that second digit is then neither placed nor drawn.
        if (level > 9) {
            firstDigit = level / 10;
            secondDigit = level % 10;
        } else {
            firstDigit = level;
            secondDigit = 0;
        }

        num1Img = nums.get(firstDigit);
        num1Sprite = new Sprite();
        num1Sprite.setSize(0.25f, 0.25f);
        num1Sprite.setRegion(num1Img);

        num2Img = nums.get(secondDigit);
        num2Sprite = new Sprite();
        num2Sprite.setSize(0.25f, 0.25f);
        num2Sprite.setRegion(num2Img);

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
        setRegion(levelImg);
        // Raises the star strip 0.45 above the box's bottom and shifts it left of the box by 0.2
        // plus a C.PPM-scaled share of its width.
        starsSprite.setPosition(getX() - starsSprite.getWidth()/2 / C.PPM - 0.2f, getY() + 0.45f);
        starsSprite.setRegion(starsImg);
        if(lockImg!=null) {
            lockSprite.setPosition(getX() + getWidth() / 2 - lockSprite.getWidth() / 2, getY() - lockSprite.getHeight() / 2-0.1f);
            lockSprite.setRegion(lockImg);
        }
        if(level > 9){
            // For two digits the first ends 0.02 right of the centre and the second starts 0.02
            // left of it, so the pair overlaps by 0.04 around the centre; both use num1's height
            // to centre vertically.
            num1Sprite.setPosition(getX() + getWidth()/2 - num1Sprite.getWidth() + 0.02f,
                    getY() + (getHeight() - num1Sprite.getHeight()) / 2);
            num2Sprite.setPosition(getX() + getWidth()/2 - 0.02f,
                    getY() + (getHeight() - num1Sprite.getHeight()) / 2);
            num2Sprite.setRegion(num2Img);
        }else {
            num1Sprite.setPosition(getX() + getWidth()/2 - num1Sprite.getWidth()/2,
                    getY() + (getHeight() - num1Sprite.getHeight()) / 2);
        }
        num1Sprite.setRegion(num1Img);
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

    public int getLevel(){
        return level;
    }

    @Override
    public void draw(Batch batch){
        super.draw(batch);
        num1Sprite.draw(batch);
        if(level > 9){
            num2Sprite.draw(batch);
        }
        if(lockImg!=null) lockSprite.draw(batch);
        starsSprite.draw(batch);
    }
}
