/*
 * Builds the map's markers from two Tiled layers and the saved progress. Each rectangle in the
 * levels layer becomes a LevelObj with its saved star image and, after the first starless level, a
 * lock; an ArrowNextLevel is then placed above the last unlocked level. The more_levels layer
 * yields a MoreLevelsObj for a rectangle whose MAX matches the saved open index, and sets
 * nextOpenLevelsIndex. The screen reads the markers through getMapObjs and moves the pointer
 * through addPointer.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.screens.MapScreen;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.units.LevelAchievement;

public class B2MapWorldCreator {


    private Array<MapObj> mapObjs;
    private AM am;
    private PointerObj pointer;
    public static int nextOpenLevelsIndex;
    public MoreLevelsObj lastMoreLevelsObj;

    public B2MapWorldCreator(MapScreen screen, AM am) {
        this.am = am;
        TiledMap map = screen.getMap();
        mapObjs = new Array<MapObj>();

        pointer = new PointerObj(screen, 0, 0);
        pointer.body.setActive(true);
        Array<TextureRegion> nums = AssetsManager.atlasToArray(am.manager, "atlas/packNumbers.pack", 30, 33, 10);

        // create levels
        Texture levelImg = am.getTexture("map/level_number.png");
        int lastStarLevelScreenX  = 0;
        int lastStarLevelScreenY  = 0;
        Texture lockImg = am.getTexture("hub/img/lock.png");
        MapLayer mapLayer = map.getLayers().get("levels");
        if (mapLayer != null) {
            boolean isThereAnyLock = false;
            // Locks follow layer order: every level read after the first starless one is given the
            // lock image.
            for (MapObject mapObject : mapLayer.getObjects().getByType(RectangleMapObject.class)) {
                RectangleMapObject sensor = (RectangleMapObject) mapObject;
                Rectangle rect = sensor.getRectangle();
                int number = (int) U.getValue(sensor, "lvl", 0f);
                LevelAchievement levelAchievement = UserData.getInstance().getLevel(number);
                int starsCount = levelAchievement == null ? 0 : levelAchievement.stars;
                mapObjs.add(new LevelObj(screen, rect.getX(), rect.getY(), number,
                        am.getTexture("map/stars" + starsCount + ".png"),
                        nums, levelImg, isThereAnyLock ? lockImg : null));

                // The position updates up to and including the first starless level, so the arrow
                // marks the next level to play; with every level starred it marks the last one,
                // and with no levels layer it stays at 0,0.
                if (!isThereAnyLock){
                    lastStarLevelScreenX = (int) rect.getX();
                    lastStarLevelScreenY = (int) (rect.getY()+110);
                }

                if (starsCount == 0) {
                    isThereAnyLock = true;//next level is lock
                }
            }
        }

        mapObjs.add(new ArrowNextLevel(screen, lastStarLevelScreenX, lastStarLevelScreenY));

        // more levels
        int openLevelIndex = UserData.getInstance().getOpenLevelMax();
        MapLayer moreLevelsLayer = map.getLayers().get("more_levels");
        if (moreLevelsLayer != null) {
            for (MapObject mapObject : moreLevelsLayer.getObjects().getByType(RectangleMapObject.class)) {
                RectangleMapObject sensor = (RectangleMapObject) mapObject;
                int max = (int) U.getValue(sensor, "MAX", 0f);

                // A saved index of 0 adopts the first range's MAX and saves it at once.
                if (openLevelIndex == 0) {// no level range opened yet
                    UserData.getInstance().setOpenLevelIndex(max);
                    UserDataFile.getInstance().saveData();
                    openLevelIndex = max;
                }

                // A matching range shows the panel and sets 999999; the first larger MAX is stored
                // as the next range and ends the scan, while smaller ones are passed over.
                if (max == openLevelIndex) {// more levels
                    Rectangle rect = sensor.getRectangle();
                    lastMoreLevelsObj = new MoreLevelsObj(screen, rect.getX());
                    mapObjs.add(lastMoreLevelsObj);
                    nextOpenLevelsIndex = 999999;
                }else if(max>openLevelIndex){
                    nextOpenLevelsIndex = max;
                    break;
                }
            }
        }
        // This must run before a MapInput is built, because its constructor copies this value to
        // set the starting scroll.
        MapInput.nextLevelX = lastStarLevelScreenX;
        // activate all object
        for (MapObj mapObj : mapObjs) {
            mapObj.body.setActive(true);
        }


    }

    public Array<MapObj> getMapObjs() {
        return mapObjs;
    }

    public void addPointer(MapScreen screen, float x, float y) {
        pointer.setPos(x, y);
    }
}
