/*
 * Builds a row of horizontally tiled strips and keeps them wrapped around the camera so they seem
 * endless. The constructor picks mapStyle for a MapScreen, which layers three sets of three cloud
 * strips, and playStyle otherwise, which lays three water-surface strips over a solid bottom
 * sprite. On each call, update shifts any strip that has drifted more than half the row's width
 * from the camera by one full row width. draw then paints the bottom sprite and the strips in the
 * order they were added. A null waterList, left when the level has no water, makes both calls do
 * nothing.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.game_objects.Water;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.screens.SuperScreen;

public class WaterManager {

    /**
     * Width of one strip; both styles divide it by C.PPM for each strip's x position and width.
     */
    private float waterUnitW; // in pixels

    /**
     * Span of the whole row, and so the distance a strip jumps when update wraps it; three strips
     * of 1400 px give 4200 / C.PPM.
     */
    private float allWaterW; // in meter
    private Array<Water> waterList;

    Texture bWater;
    /**
     * Stays null in map style or when the level has no water, so update and draw skip it.
     */
    private Sprite bottomWater;



    /**
     * Must run before any strip is built, since both styles read waterUnitW and update reads
     * allWaterW.
     */
    void setSize(int howMany, float units) {
        waterUnitW = units;
        allWaterW = (waterUnitW * howMany) / C.PPM;
    }

    public WaterManager(SuperScreen screen) {
        if(screen instanceof MapScreen) {
            mapStyle(screen);
        }
        else {
            playStyle(screen);
        }
    }

    public void playStyle(SuperScreen screen) {
        setSize(3, 1400f);

        float water = PlayScreen.mapProp.water;
        // With no water the method returns before waterList is set, which turns update and draw
        // into no-ops for this manager.
        if(water <= 0)
            return;

        String s = "img/bottom_water.png";
        // Sky style 2 swaps both the bottom and the surface texture for their alternate images.
        if(PlayScreen.mapProp.sky==2)
            s = "img/bottom_water2.png";
        bWater = AM.getInstance().getTexture(s);
        bottomWater = new Sprite();
        // The view width in meters, like the strip's height and its place in update.
        bottomWater.setBounds(0,0,C.VIEW_W/C.PPM+0.5f, water/C.PPM);
        bottomWater.setRegion(bWater);


        waterList = new Array<Water>();
        int uW = (int)waterUnitW;

        String topWaterStr = "img/top_water.png";
        if(PlayScreen.mapProp.sky==2)
            topWaterStr = "img/top_water2.png";

        Texture waterTexture = AM.getInstance().getTexture(topWaterStr);

        float wh = 0.5f;
        float wy = (water-wh)/ C.PPM;

        // Strips start one width left of the origin, at it, and one width right, so together they
        // span from -uW to 2uW before any wrapping.
        waterList.add(new Water(screen, -uW / C.PPM, wy, uW / C.PPM, wh, -0.8f, waterTexture));
        waterList.add(new Water(screen, 0, wy, uW / C.PPM, wh, -0.8f, waterTexture));
        waterList.add(new Water(screen, uW / C.PPM, wy, uW / C.PPM, wh, -0.8f, waterTexture));
    }

    public void mapStyle(SuperScreen screen) {
        setSize(3, 1400f);

        waterList = new Array<Water>();
        Texture txBg1 = AM.getInstance().getTexture("img/cloud_bg1.png");
        Texture txBg2 = AM.getInstance().getTexture("img/cloud_bg2.png");
        Texture txBg3 = AM.getInstance().getTexture("img/cloud_bg3.png");

        int uW = (int)waterUnitW;
        // Three layers of three strips, bg3, bg2 then bg1, each layer with its own factor; draw
        // follows this order, so bg1 ends up on top.
        waterList.add(new Water(screen, -uW / C.PPM, 0, uW / C.PPM, 1.5f, -1.0f, txBg3));
        waterList.add(new Water(screen, 0, 0, uW / C.PPM, 1.5f, -1.0f, txBg3));
        waterList.add(new Water(screen, uW / C.PPM, 0, uW / C.PPM, 1.5f, -1.0f, txBg3));

        waterList.add(new Water(screen, -uW / C.PPM, 0, uW / C.PPM, 1.5f, -0.8f, txBg2));
        waterList.add(new Water(screen, 0, 0, uW / C.PPM, 1.5f, -0.8f, txBg2));
        waterList.add(new Water(screen, uW / C.PPM, 0, uW / C.PPM, 1.5f, -0.8f, txBg2));

        waterList.add(new Water(screen, -uW / C.PPM, 0, uW / C.PPM, 1.5f, -0.6f, txBg1));
        waterList.add(new Water(screen, 0, 0, uW / C.PPM, 1.5f, -0.6f, txBg1));
        waterList.add(new Water(screen, uW / C.PPM, 0, uW / C.PPM, 1.5f, -0.6f, txBg1));
    }

    public void update(float delta, float cameraPosX) {

        if(waterList == null)
            return;

        if(bottomWater != null) {
            // Keeps the bottom sprite's left edge at the view's left edge; its width reaches 0.5 m
            // past the right edge.
            bottomWater.setPosition(cameraPosX - C.VIEW_W / C.PPM / 2f, 0);
        }

        for(Water w : waterList) {
            float bX = w.body.getPosition().x;
            // Example with a row 3W wide: a camera at 0.4W and a strip at 2W give 1.9W < 2W, so
            // the strip moves to -W. Each call shifts a strip by at most one row width.
            if(cameraPosX + allWaterW / 2f < bX) {
                w.body.setTransform(bX - allWaterW, w.body.getPosition().y, 0);
            }
            else if(cameraPosX - allWaterW / 2f > bX) {
                w.body.setTransform(bX + allWaterW, w.body.getPosition().y, 0);
            }

            w.update(delta);
        }
    }

    public void draw(Batch batch) {

        if(waterList == null)
            return;

        // The bottom sprite is drawn first so the surface strips cover its top.
        if(bottomWater != null)
            bottomWater.draw(batch);

        for(Water w : waterList) {
            w.draw(batch);
        }
    }

}
