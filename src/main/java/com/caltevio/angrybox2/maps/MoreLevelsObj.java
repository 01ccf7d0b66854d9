/*
 * Shows the panel for locked level ranges: a button image over a background strip, with a black
 * overlay covering the map from the panel rightward. Its kinematic sensor body pairs only with the
 * pointer category and bobs up and down; update re-centres the button on the body and places the
 * strip and overlay from it. hideMe gives the body a horizontal speed so the panel slides right,
 * and draw layers overlay, strip and button in that order.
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

public class MoreLevelsObj extends MapObj {

    private final int W;
    private final int H;
    private Texture bg;
    private Sprite bgSprite;
    private float y1, y2;
    private float speedY;
    private float speedX;
    private Texture bgBtn;
    private float btnAnimY;
    private boolean isBtnAnimUp = true;
    private float btnAnimDistance = 20;
    private final int Y;
    private boolean hideMe;
    private Texture bgBlack;
    private Sprite bgBlackSprite;

    public MoreLevelsObj(MapScreen screen, float x) {
        super(screen, x, 200f);
        W = 160;
        H = 110;
        Y = 450;
        // Replaces the position set from the 200-pixel y with a fixed 2.86 and a 2.0 by 1.38 size;
        // y1 and y2 below read this y.
        setBounds(x / C.PPM, 2.86f, 2.0f, 1.38f);
        AM am = AM.getInstance();
        y1 = getY();
        y2 = y1 -0.2f;

        speedY = 0.5f;
        defineBody();
        bg = am.getTexture("map/more_levels_bg.png");
        bgBlack = am.getTexture("hub/img/black_dialog.png");
        bgBtn = am.getTexture("map/play_video_to_unlock_levels.png");
        createBgSprite();
        setRegion(bgBtn);

        body.setLinearVelocity(speedX, speedY);
    }

    private void createBgSprite() {
        bgSprite = new Sprite();
        bgSprite.setSize(C.VIEW_W*368/900/C.PPM, C.VIEW_H/C.PPM);
        bgSprite.setRegion(bg);

        bgBlackSprite = new Sprite();
        bgBlackSprite.setSize(C.VIEW_W /C.PPM, C.VIEW_H/C.PPM);
        bgBlackSprite.setRegion(bgBlack);
    }

    public int getLevel() {
        return -1;
    }

    public void hideMe() {
        // The new speed applies only at the next bob reversal, because updateMovement is the only
        // place velocity is set after the constructor.
        speedX = 5;
        hideMe = true;
    }

    public boolean isHideMe() {
        return hideMe;
    }

    @Override
    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX() + (W / 2)/C.PPM, getY() +   (H / 2)/C.PPM);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(( W / 2 )/C.PPM,( H/2 )/C.PPM);
        fdef.filter.categoryBits = C.LEVEL_BIT;
        fdef.filter.maskBits = C.POINTER_BIT;
        fdef.isSensor = true;
        fdef.shape = shape;
        body.createFixture(fdef).setUserData(this);
        shape.dispose();

    }

    @Override
    public void update(float delta) {

        // The overlay starts at the camera's left edge or the body centre, whichever is further
        // right, so nothing left of the panel's centre is covered.
        float sliderX = screen.getGameCam().position.x - screen.getGameCam().viewportWidth/2;
        float max = body.getPosition().x;
        if(sliderX < max){
            sliderX = max;
        }

        // Past x 3000 world units the slide stops, again only at the next reversal.
        if(body.getPosition().x > 3000){
            speedX = 0;
        }

        setPosition(body.getPosition().x - (getWidth()/2), body.getPosition().y - (getHeight()/2));
        setRegion(bgBtn);
        // The strip starts 1.8 left of the button and runs up from y 0.
        bgSprite.setPosition(getX() - 1.8f, 0);
        bgSprite.setRegion(bg);

        bgBlackSprite.setPosition(sliderX,0);
        bgBlackSprite.setRegion(bgBlack);

        updateMovement();
    }

    private void updateMovement(float delta) {
        btnAnimY += isBtnAnimUp ? 0.5f : -0.5f;
        if(btnAnimY > btnAnimDistance){
            isBtnAnimUp = false;
        }
        if(btnAnimY < 0){
            isBtnAnimUp = true;
        }
    }

    private void updateMovement() {
        if(getY() > y1){// top
            body.setLinearVelocity(speedX, -speedY);
        } else if(getY() < y2){// bottom
            body.setLinearVelocity(speedX, speedY);
        }
    }

    @Override
    public void draw(Batch batch){
        bgBlackSprite.draw(batch);
        bgSprite.draw(batch);
        super.draw(batch);
    }
}
