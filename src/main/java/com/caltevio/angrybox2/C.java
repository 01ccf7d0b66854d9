/*
 * Global constants and mutable static settings shared across the game: debug flags, view and
 * device sizes, collision filter bits, tile ids, heart and star limits, and the integer codes
 * AndroidLauncher uses to report ad events to GameAdManager. The non-final fields are plain
 * statics with no synchronisation, written by whatever code sets them, such as MainGame.create for
 * the device size.
 */
package com.caltevio.angrybox2;

public class C {


    /**
     * The other debug flags start false because they are uninitialised statics; only this one and
     * IS_DESKTOP_MODE start true.
     */
    public static boolean DISABLE_ANY_DEBUG = true;
    public static  boolean IS_DEBUG_MODE;
    public static boolean NOT_CHECK_TIME_MODE;
    public static boolean OPEN_ALL_LEVELS_MODE;
    public static boolean PLAYER_NOT_DIE_MODE;
    public static boolean START_WITH_WINGS_MODE;


    public static boolean IS_DEBUG_MAP;

    public static boolean SHOW_MEMORY_MODE;
    public static boolean IS_DESKTOP_MODE = true;





    public static final float PPM= 100;

    public static final int TILED_SIZE = 50;
    public static int VIEW_W = 1050; //view size
    public static int VIEW_H = 500; // view size
    /**
     * Copied from VIEW_W once at class load, so later changes to VIEW_W do not update it.
     */
    public static int HUB_W = VIEW_W; //hub size
    public static int HUB_H = 500;

    public static int DEVICE_WIDTH;
    public static int DEVICE_HEIGHT;
    public static boolean isFirstRendered;

    /**
     * Each category takes one bit from 0 to 14, so masks can be ORed together; 1<<15 is 32768,
     * which does not fit a short without a cast.
     */
    public static final short GROUND_BIT = 1;// 1 binary (1)
    public static final short PLAYER_BIT = 1<<1; // 10 - binary
    public static final short SPIKE_BIT = 1<<3; // 1000 - binary
    public static final short GAME_FLAG_BIT = 1<<2 ; //100 - binary
    public static final short DESTROYED_BIT = 1<<4; // 10000
    public static final short BODY_SENSOR = 1<<5; // 100000
    public static final short ENEMY_BIT = 1<<6; // 1000000
    public static final short FREE2_BIT = 1<<7;
    public static final short COIN_BIT = 1<<10; // 10000000000
    public static final short ITEM_BIT = 1<<8; // 100000000


    /**
     * These two reuse the values of PLAYER_BIT and GROUND_BIT, so filters cannot tell pointer from
     * player or level from ground.
     */
    public static final short POINTER_BIT = 1<<1; // same PLAYER_BIT
    public static final short LEVEL_BIT = 1; // same GROUND_BIT
    public static final short BULLET_BIT = 1<<14;
    public static final short PLAYER_HEAD_BIT = 1<<9; // 1000000000
    public static final short GROUND_ONE_WAY_BIT = 1<<13; //10000000000000
    public static final short ENEMY_RESTRICT_BIT = 1<<11; // 100000000000
    public static final short PLAYER_LEGS_BIT = 1<<12; // 1000000000000

    public static final int TILE_ID_BRICK1 = 13;// 1101 - id
    public static final int TILE_ID_BRICK2 = 14; // 1110 - id
    public static final int TILE_ID_BLUE = 30;
    public static final int TILE_ID_GREEN = 29;

    public static final int MAX_HEART = 8;


    /**
     * Map 1 alone holds 90 stars, enough for the 60 needed here; maps 1 and 2 together hold 138,
     * enough for the 120 needed for map 3.
     */
    public static int MAP2_STARS_TO_UNLOCK = 60; // needed stars to unlock level-map 2
    public static int MAP3_STARS_TO_UNLOCK = 120; // needed stars to unlock level-map 3
    public static final int MAP1_MAX_STARS = 90;
    public static final int MAP2_MAX_STARS = 48;
    public static final int MAP3_MAX_STARS = 18;


    public static int STARS_TO_UNLOCK_DIAMOND_MAP;
    public static final int TIME_TO_FILL_HEART = 3600;

    /*Ads */
    public static final int ON_REWARDED_VIDEO_AD_LOADED = 1;
    public static final int ON_REWARDED_VIDEO_AD_OPENED = 2;
    public static final int ON_REWARDED_VIDEO_STARTED = 3;
    public static final int ON_REWARDED_VIDEO_AD_CLOSED = 4;
    public static final int ON_REWARDED = 5;
    public static final int ON_REWARDED_VIDEO_AD_LEFT_APPLICATION = 6;
    public static final int ON_REWARDED_VIDEO_AD_FAILED_TO_LOAD = 7;
    public static final int ON_REWARDED_VIDEO_COMPLETED = 8;

}
