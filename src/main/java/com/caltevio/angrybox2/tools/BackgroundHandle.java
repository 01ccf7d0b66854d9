/*
 * Builds parallax background layers for a map from a MapProp and draws them relative to the game
 * camera. createLayers fills two lists of PosSize entries: bgs, which draw renders with the sky at
 * index 0, and bgsForegrounds, which drawForegrounds renders. update should run each frame before
 * drawing: it moves every entry horizontally from the camera x and wraps repeating entries by
 * their repeat span. draw then derives each background layer's vertical position from the camera's
 * bottom edge. Positions and sizes are given in pixels and turned into world units by dividing by
 * C.PPM, and dispose releases the texture of every entry.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.ScreenBackgroundHandler;

/**
 * Handles the layering and rendering of backgrounds.
 */

public class BackgroundHandle implements Disposable {

    /**
     * Source of the game camera that draw uses to place the sky and compute vertical parallax.
     */
    private ScreenBackgroundHandler screen;
    private AM assetManager;

    /**
     * Background entries in draw order; createSky adds first, so index 0 is the full-view sky that
     * draw pins to the camera.
     */
    private Array<PosSize> bgs;
    /**
     * Entries drawn by drawForegrounds; their y stays at the constructed value because only
     * horizontal position is ever updated.
     */
    private Array<PosSize> bgsForegrounds;

    /**
     * Pixel baseline added to the y of created layers; createLayers resets it to 0 before
     * building.
     */
    private float bgY;

    public BackgroundHandle(ScreenBackgroundHandler screen, MapProp prop) {

        this.screen = screen;
        assetManager = AM.getInstance();
        bgs = new Array<PosSize>();
        bgsForegrounds = new Array<PosSize>();

        createLayers(prop);

    }

    /**
     * Does nothing when prop is null, leaving both lists as they were; otherwise it appends layers
     * without clearing existing ones, so a second call stacks new layers on the old. Both mushroom
     * styles pick their texture from prop.sky, not prop.mushroom, and any mushroom value other
     * than 1 or 2 adds none.
     */
    public void createLayers(MapProp prop) {
        if (prop == null) {
            return;
        }

        bgY = 0;

        createSky(prop.sky);
        createClouds(prop.clouds);
        createMountains(prop.mountains);

        //only one of those
        switch (prop.mushroom) {
            case 1:
                createMushroom1(prop.sky);
                break;
            case 2:
                createMushroom2(prop.sky);
                break;
        }
    }

    /**
     * Recomputes x for every entry in both lists from the camera position; call it before draw and
     * drawForegrounds so they use this frame's x.
     */
    public void update(Vector2 cam) {
        //bgs
        for (PosSize bg : bgs) {
            updateItem(bg, cam);
        }

        //fg
        for (PosSize bg : bgsForegrounds) {
            updateItem(bg, cam);
        }
    }

    /**
     * Sets x to xOrigin plus cam.x divided by speed, so a larger speed moves the item less with
     * the camera and a negative speed moves it against the camera. Entries with speed 0 and no
     * repeat, such as the sky, are left untouched.
     */
    private void updateItem(PosSize bg, Vector2 cam) {
        //repeat bg items every x
        if (bg.repeat != 0) {
            bg.x = bg.xOrigin + (cam.x / (bg.speed));

            //right
            if (bg.x + bg.repeat / 2 < cam.x) {
                // The item lies more than half a repeat span left of the camera, so it jumps one
                // span right. For example, repeat 8, speed 2, xOrigin 0 and cam.x 10 give x 5;
                // since 5 + 4 < 10, xOrigin becomes 8 and the next update gives x 13. Only xOrigin
                // changes, one span per call, so x catches up on the following call.
                bg.xOrigin += bg.repeat;
            }
            //left
            else if (bg.x - bg.repeat / 2 > cam.x) {
                // Mirror case for an item more than half a span right of the camera.
                bg.xOrigin -= bg.repeat;
            }
        }
        //none repeat items, camera follower
        else if (bg.speed != 0) {
            // Non-repeating items keep sliding with the camera without wrapping.
            bg.x = bg.xOrigin + (cam.x / (bg.speed));
        }


    }

    public void draw(Batch batch) {
        // Returns early when there are no layers, as after construction with a null MapProp.
        if (bgs.size == 0) {
            return;
        }

        // Bottom edge of the camera in world units, since C.VIEW_H / 2 / C.PPM is half the view
        // height.
        float y = screen.getGameCam().position.y - C.VIEW_H / 2 / C.PPM;
        // Pins the sky to the camera's bottom-left corner so its view-sized rectangle lines up
        // with the visible area however the camera moves.
        bgs.get(0).setPosition(screen.getGameCam().position.x - C.VIEW_W / 2 / C.PPM, y);


        PosSize pos = bgs.get(0);
        batch.draw(pos.texture, pos.x, pos.y, pos.w, pos.h);

        //layering effect
        float newY;
        // The loop starts at 1 because the sky has speedY 0 and must not be divided by. Vertical
        // parallax is computed every frame from the camera's bottom edge, so pos.y is not used for
        // these layers.
        for (int i = 1; i < bgs.size; i++) {
            pos = bgs.get(i);
            // Dividing the bottom edge by speedY scales how far the layer follows vertically; e.g.
            // y 6, speedY 2 and yOrigin 1 draw it at 4, while x comes from update.
            newY = y / pos.speedY + pos.yOrigin;

            batch.draw(pos.texture, pos.x, newY, pos.w, pos.h);
        }
    }

    /**
     * Draws foreground entries at their updated x and their fixed constructed y, so speedY has no
     * effect on them.
     */
    public void drawForegrounds(Batch batch) {

        for (PosSize bg : bgsForegrounds) {
            batch.draw(bg.texture, bg.x, bg.y, bg.w, bg.h);
        }
    }

    @Override
    public void dispose() {
        // Disposes the texture of every entry in both lists, treating them as owned by this
        // handle; nothing should be drawn with it afterwards.
        for (PosSize o : bgs) {
            o.texture.dispose();
        }
        for (PosSize o : bgsForegrounds) {
            o.texture.dispose();
        }
    }


    //BACKGROUND CREATORS
    public class PosSize {
        Texture texture;
        /**
         * Pixel positions passed in are stored divided by C.PPM; updateItem shifts xOrigin by
         * whole repeat spans, while yOrigin stays fixed.
         */
        float xOrigin, yOrigin;
        float x, y, w, h;
        /**
         * speed and speedY divide the camera coordinates rather than multiply them; repeat is the
         * wrap span in world units, and 0 means no wrapping.
         */
        float speed, repeat;

        float speedY;

        /**
         * Builds a non-repeating entry.
         */
        PosSize(Texture t, float x, float y, float w, float h, float speed, float speedY) {
            this(t, x, y, w, h, speed, speedY, 0);
        }

        PosSize(Texture t, float x, float y, float w, float h, float speed, float speedY, float repeat) {
            this.texture = t;
            this.xOrigin = x / C.PPM;
            this.yOrigin = y / C.PPM;
            this.x = xOrigin;
            this.y = yOrigin;
            this.w = w / C.PPM;
            this.h = h / C.PPM;
            this.speed = speed;
            this.speedY = speedY;
            this.repeat = repeat / C.PPM;
        }

        /**
         * Only draw calls this, for the sky; other entries get x from updateItem.
         */
        void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


    /**
     * Only type -1 adds anything: 16 small, medium and large stars in the foreground list, all
     * moving against the camera at speed -0.8 and wrapping every two view widths.
     */
    private void createStars(int type) {
        if (type == -1) {

            Texture star2 = assetManager.getTexture("img/sky_star2.png");
            Texture star3 = assetManager.getTexture("img/sky_star3.png");
            Texture star4 = assetManager.getTexture("img/sky_star4.png");
            Texture star5 = assetManager.getTexture("img/sky_star5.png");

            // Given in pixels; PosSize divides it by C.PPM.
            float repeat = C.VIEW_W * 2;

            //--------- small -----------
            bgsForegrounds.add(new PosSize(star3, 100, bgY + -20 + 50, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star2, 160, bgY + -20 + 30, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star5, 200, bgY + -20 + 60, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star4, 230, bgY + -20 + 80, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star2, 265, bgY + -20 + 45, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star4, 300, bgY + -20 + 100, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star5, 360, bgY + -20 + 105, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star3, 100, bgY + -20 + 50, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star4, 400, bgY + -20 + 85, 35, 35, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star5, 470, bgY + -20 + 75, 35, 35, -0.8f, -0.8f, repeat));


            //--------- medium -----------
            bgsForegrounds.add(new PosSize(star2, 150, bgY + -20 + 45, 50, 50, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star4, 350, bgY + -20 + 55, 50, 50, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star3, 550, bgY + -20 + 35, 50, 50, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star4, 650, bgY + -20 + 55, 50, 50, -0.8f, -0.8f, repeat));

            //--------- big -----------
            bgsForegrounds.add(new PosSize(star2, 200, bgY + -20 + 60, 60, 60, -0.8f, -0.8f, repeat));
            bgsForegrounds.add(new PosSize(star3, 330, bgY + -20 + 70, 60, 60, -0.8f, -0.8f, repeat));
        }
    }

    /**
     * Adds exactly one full-view entry with speed 0 for any type, falling back to the default sky
     * for types outside 1 to 6; draw relies on it being the first entry.
     */
    private void createSky(int type) {
        switch (type) {
            case 1:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky2.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            case 2:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky3.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            case 3:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky4.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            case 4:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky5.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            case 5:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky6.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            case 6:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky7.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;
            default:
                bgs.add(new PosSize(assetManager.getTexture("img/bg_sky.png"), 0, 0, C.VIEW_W, C.VIEW_H, 0, 0));
                break;

        }
    }

    /**
     * Only type 1 adds entries: three copies of one cloud texture at x 200, 1000 and 1500 px,
     * repeating every two view widths; other types add nothing.
     */
    private void createClouds(int type) {
        Texture bg1 = assetManager.getTexture("img/cloud_bg2.png");
        Texture bg2 = assetManager.getTexture("img/cloud_bg3.png");
        Texture bg3 = assetManager.getTexture("img/cloud_bg4.png");

        float repeat = C.VIEW_W * 2.0F;

        switch (type) {
            case 1:
                bgs.add(new PosSize(bg2, 200, bgY + 320, 400, 300, 1.7f, 1.1f, repeat));
                bgs.add(new PosSize(bg2, 1000, bgY + 100, 400, 300, 1.7f, 1.1f, repeat));
                bgs.add(new PosSize(bg2, 1500, bgY + 200, 400, 300, 1.7f, 1.1f, repeat));
                break;
        }
    }

    /**
     * Type 0 adds one tree layer that follows half the camera's movement both horizontally and
     * vertically.
     */
    private void createTrees(int type) {
        Texture bg1 = assetManager.getTexture("img/trees.png");

        if (type == 0) {
            bgs.add(new PosSize(bg1, 200, bgY, 600, 400, 2, 2));
        }
    }

    private void createMountains(int type) {
    }

    /**
     * type is the sky value; sky types 0, 1, 2, 3 and 6 pick a coloured texture, and any other
     * returns without adding a layer.
     */
    private void createMushroom1(int type) {
        Texture mushroom = null;
        switch (type) {
            case 0:
                mushroom = assetManager.getTexture("img/bg_light_blue_mashroom.png");
                break;
            case 1:
                mushroom = assetManager.getTexture("img/bg_brown_mashroom.png");
                break;
            case 2:
                mushroom = assetManager.getTexture("img/bg_blue_mashroom.png");
                break;
            case 3:
                mushroom = assetManager.getTexture("img/bg_green_mashroom.png");
                break;
            case 6:
                mushroom = assetManager.getTexture("img/bg_pink_mashroom.png");
                break;
            default:
                return;
        }

        float y = bgY;
        if (type == 10 || type == 11 || type == 12) {
            y = bgY - 400;
        }


        // Two mushrooms, the second smaller and at x 2600 px, both following 1/1.5 of the camera's
        // x and 1/2 of its y without wrapping.
        PosSize layer = new PosSize(mushroom, 400, y - 150, 650, 930, 1.5f, 2);
        bgs.add(layer);
        layer = new PosSize(mushroom, 400 * 6.5f, y - 75, 520, 744, 1.5f, 2);
        bgs.add(layer);
    }

    /**
     * Adds a light layer for sky types 0 and 3 only; other types add nothing.
     */
    private void createMushroom2(int type) {
        Texture light = null;

        switch (type) {
            case 0:
                //blue other
                light = assetManager.getTexture("img/bg_mash_light_blue.png");
                break;
            case 3:
                //green
                light = assetManager.getTexture("img/bg_mash_light_green.png");
                break;
            default:
                return;
        }


        // Two copies 3400 px apart, following a third of the camera's x and 1/3.5 of its y.
        PosSize layer = new PosSize(light, 1200, bgY, 1200, 1200, 3, 3.5f);
        bgs.add(layer);
        layer = new PosSize(light, 4600, bgY, 1200, 1200, 3, 3.5f);
        bgs.add(layer);
    }

    /**
     * Type 0 lays three view-wide strips along the bottom and three along the top, at x -w, 0 and
     * w. The repeat of three widths lets a strip that falls half a span behind jump to the far
     * side of the others, keeping each row continuous.
     */
    private void createForegroundClouds(int type) {
        Texture bg1 = assetManager.getTexture("img/cloud_bg1.png");
        Texture bg2 = assetManager.getTexture("img/cloud_bg2.png");

        float w = C.VIEW_W;
        float repeat = w * 3;

        if (type == 0) {
            bgsForegrounds.add(new PosSize(bg1, 0, bgY + 0, w, 150, -0.8f, 1, repeat));
            bgsForegrounds.add(new PosSize(bg1, w, bgY + 0, w, 150, -0.8f, 1, repeat));
            bgsForegrounds.add(new PosSize(bg1, -w, bgY + 0, w, 150, -0.8f, 1, repeat));

            // C.VIEW_H - 150 puts these 150 px strips flush with the top of the view.
            bgsForegrounds.add(new PosSize(bg2, 0, C.VIEW_H + bgY - 150, w, 150, -0.9f, 1, repeat));
            bgsForegrounds.add(new PosSize(bg2, w, C.VIEW_H + bgY - 150, w, 150, -0.9f, 1, repeat));
            bgsForegrounds.add(new PosSize(bg2, -w, C.VIEW_H + bgY - 150, w, 150, -0.9f, 1, repeat));
        }
    }
}
