/*
 * Holds one shared libGDX AssetManager loaded with the game's textures, bitmap fonts and texture
 * atlases, each addressed by one of the path constants declared here. The private constructor
 * queues each group of assets through the load methods, builds four sound and music button
 * drawables straight from files, and then blocks in finishLoading(), so everything it queued is
 * ready when getInstance() returns. Callers read assets back with getTexture() or getBitmapFont(),
 * passing the same path constant that queued them. loadParticleEffects() only adds a particle
 * effect to the queue and leaves finishing that load to the caller. dispose() releases the manager
 * and the four button textures and clears the shared instance, so the next getInstance() reloads
 * everything.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Every String constant below is both a file path under the internal assets and the key that
 * manager.get() expects, so fetching works only with the exact string that was queued. A constant
 * the constructor never queues, such as PRACTICAL2, cannot be fetched until some other call queues
 * it and the manager finishes loading it.
 */
public class AM {
    /**
     * AssetManager is built with its default internal file resolver, so each path is read relative
     * to the root of the internal assets.
     */
    public static final String PLAYER = "img/player.png";
    /**
     * These .fnt paths are queued as BitmapFont, and the font loader also loads the page images
     * each .fnt file names, so those pages are released along with the font.
     */
    public static final String FONT_NEW4 = "font/font_new4.fnt";
    public static final String FONT_NEW5 = "font/font_new5.fnt";
    public static final String BALL = "img/items/ball.png";
    public static final String BUBBLE = "img/bubble.png";
    public static final String WINGS = "img/items/wings.png";

    //hub
    public static final String BULLET_BUTTON = "hub/img/bullet_button.png";
    public static final String MSG_BG2 = "hub/img/msg_bg_2.png";
    public static final String MSG_BG3 = "hub/img/msg_bg_2.png";
    public static final String FONT_NEW6 = "font/font_new6.fnt";
    public static final String FONT_NEW7 = "font/font_new7.fnt";
    public static final String LEVEL_NUMBER = "map/level_number.png";
    public static final String LOCK = "hub/img/lock.png";
    public static final String PLAY_VIDEO_TO_UNLOCK_LEVELS = "map/play_video_to_unlock_levels.png";
    public static final String ROULETTE_BG = "hub/img/roulette_bg.png";
    public static final String ROULETTE_CENTER = "hub/img/roulette_center.png";
    public static final String ARROW_UP = "hub/img/arrow_up.png";
    public static final String ROULETTE_STOP = "hub/img/roulette_stop.png";
    public static final String ROULETTE = "hub/img/roulette.png";
    public static final String ROULETTE_BTN = "hub/img/roulette_btn.png";
    public static final String ROULETTE_BTN2 = "hub/img/roulette_btn2.png";
    public static final String RECT_BTN_EXIT = "hub/img/rect_btn_exit.png";
    public static final String RECT_BTN_EXIT2 = "hub/img/rect_btn_exit2.png";
    public static final String RECT_BTN_EXIT3 = "hub/img/rect_btn_exit3.png";
    public static final String RECT_BTN_OK = "hub/img/rect_btn_ok.png";
    public static final String PLAY_VIDEO_BTN = "hub/img/play_video_btn.png";
    public static final String STAR = "hub/img/star.png";
    /**
     * ONE_STAR holds the same path as STAR, so both keys return the one Texture queued by
     * loadHub() and loadStage(). ONE_COIN and ONE_HEART below alias COIN and HEART the same way,
     * so none of the three needs a load call of its own.
     */
    public static final String ONE_STAR = "hub/img/star.png";
    public static final String ONE_STAR_OFF = "hub/img/star_off.png";
    public static final String BONUS_MAP = "hub/img/bunos_map.png";
    public static final String DIAMOND_END_LEVEL_BG = "hub/img/diamond_end_level_bg.png";
    public static final String V = "hub/img/v.png";
    public static final String DIAMOND_PROGRESS = "hub/img/diamond_progress.png";
    public static final String PANEL_MAIN_BG = "hub/img/panel_main.png";
    public static final String PANEL_GAME_BG = "hub/img/panel_game.png";
    public static final String RATE_US = "hub/img/rate_us.png";
    public static final String BONUS_MAP_BTN = "hub/img/bonus_map_btn.png";
    public static final String BONUS_MAP_BTN_ON = "hub/img/bonus_map_btn_on.png";
    public static final String BONUS_MAP_BTN_FINISH = "hub/img/bonus_map_btn_finish.png";
    public static final String KEY_OFF = "hub/img/key_off_panel.png";
    public static final String KEY_ON = "hub/img/key_on_panel.png";
    public static final String PLAYER_END1 = "hub/img/player_end.png";
    public static final String PLAYER_END2 = "hub/img/player_end2.png";
    public static final String PLAYER_END3 = "hub/img/player_end3.png";
    public static final String VIDEO_LOADING = "hub/img/video_loading.png";

    public static final String COIN = "hub/img/coin.png";
    public static final String ONE_COIN = "hub/img/coin.png";
    public static final String HEART = "hub/img/heart.png";
    public static final String ONE_HEART = "hub/img/heart.png";
    public static final String MULTIPLAYER_COMING_SOON = "hub/img/multiplayer_coming_soon.png";
    //map
    public static final String MAIN_MENU_TITLE = "hub/img/main_menu_title.png";
    public static final String BTN_PLAY_LEVEL = "hub/img/play_level.png";
    public static final String BTN_CLOSE = "hub/img/btn_close.png";
    public static final String BLACK_DIALOG = "hub/img/black_dialog.png";
    public static final String CLOCK = "hub/img/clock.png";
    public static final String CLOCK2 = "hub/img/clock2.png";
    public static final String FLAG_FINISH = "hub/img/flag_finish.png";

    public static final String PIG = "img/pig.png";
    public static final String TEST1 = "img/test1.png";
    public static final String GREEN_FACE = "img/green_face.png";
    public static final String MOON = "img/moon.png";
    public static final String SUN = "img/sun.png";
    public static final String SUN2 = "img/sun2.png";
    public static final String BG_GREEN_MUSHROOM = "img/bg_green_mashroom.png";
    public static final String BRICK_MOVE1 = "img/brick_move1.png";
    public static final String PE_FIRST = "pe/first_pe.pe.png";
    /**
     * Queued only by loadParticleEffects() and as a ParticleEffect, never by the constructor, so
     * getTexture() cannot return it.
     */
    public static final String PRACTICAL2 = "pe/practical2.pe";
    public static final String ROCK = "img/items/rock.png";
    public static final String FIRE = "img/items/fire.png";
    public static final String FLIP_WORLD = "img/items/flip_world.png";

    //Bg
    public static final String BG_PINK_MUSHROOM = "img/bg_pink_mashroom.png";
    public static final String BG_BROWN_MUSHROOM = "img/bg_brown_mashroom.png";
    public static final String BG_BLUE_MUSHROOM = "img/bg_blue_mashroom.png";
    public static final String BG_LIGHT_BLUE_MUSHROOM = "img/bg_light_blue_mashroom.png";
    public static final String BG_LIGHT_GREEN_MASH = "img/bg_mash_light_green.png";
    public static final String BG_LIGHT_BLUE_MASH = "img/bg_mash_light_blue.png";
    public static final String BG_TREES = "img/trees.png";
    public static final String BG_CLOUD = "img/cloud_bg1.png";
    public static final String BG_CLOUD2 = "img/cloud_bg2.png";
    public static final String BG_CLOUD3 = "img/cloud_bg3.png";
    public static final String BG_CLOUD4 = "img/cloud_bg4.png";
    public static final String BG_SKY1 = "img/bg_sky.png";
    public static final String BG_SKY2 = "img/bg_sky2.png";
    public static final String BG_SKY3 = "img/bg_sky3.png";
    public static final String BG_SKY4 = "img/bg_sky4.png";
    public static final String BG_SKY5 = "img/bg_sky5.png";
    public static final String BG_SKY6 = "img/bg_sky6.png";
    public static final String BG_SKY7 = "img/bg_sky7.png";

    public static final String SMALL_CLOUD = "img/small_cloud.png";
    public static final String UNDER_WATER = "img/bg/under_water.png";
    public static final String UNDER_WATER2 = "img/bg/under_water2.png";
    public static final String WATER_TOP = "img/top_water.png";
    public static final String WATER_TOP2 = "img/top_water2.png";
    public static final String BOTTOM_WATER = "img/bottom_water.png";
    public static final String BOTTOM_WATER2 = "img/bottom_water2.png";
    public static final String DROP_BRIX1 = "img/drop_brix1.png";
    public static final String DROP_BRIX2 = "img/drop_brix2.png";
    public static final String POP_BRIX1 = "img/pop_brix1.png";
    public static final String BRIX_PINK = "img/brix_pink.png";
    public static final String BRIX_GREEN = "img/brix_green.png";
    public static final String BRIX_BLUE = "img/brix_blue.png";
    public static final String SKY_STAR1 = "img/sky_star1.png";
    public static final String SKY_STAR2 = "img/sky_star2.png";
    public static final String SKY_STAR3 = "img/sky_star3.png";
    public static final String SKY_STAR4 = "img/sky_star4.png";
    public static final String SKY_STAR5 = "img/sky_star5.png";


    public static final String PLAYER_BULLET = "img/player_bullet.png";

    public static final String PLAYER_DIE = "img/player_die.png";
    public static final String PLAYER_DIE_BIG = "img/player_die_big.png";
    public static final String PLAYER_CLOSED_EYES = "img/player_closed_eyes.png";
    public static final String ARROW_UP_DIRECTION = "img/items/arrow_up.png";
    public static final String ARROW_RIGHT_DIRECTION = "img/items/arrow_right.png";
    public static final String ARROW_DOWN_DIRECTION = "img/items/arrow_down.png";
    public static final String ARROW_LEFT_DIRECTION = "img/items/arrow_left.png";
    public static final String BULLET_PICK = "img/items/bullet.png";
    public static final String MOUNTAIN1 = "img/bg/mountain1.png";
    public static final String MOUNTAIN1_2_1 = "img/bg/mountain1_2_1.png";
    public static final String MOUNTAIN1_2_2 = "img/bg/mountain1_2_2.png";
    public static final String MOUNTAIN2_2_1 = "img/bg/mountain2_2_1.png";
    public static final String MOUNTAIN2_2_2 = "img/bg/mountain2_2_2.png";
    public static final String MOUNTAIN1_2_3 = "img/bg/mountain1_2_3.png";
    public static final String MOUNTAIN2_2_3 = "img/bg/mountain2_2_3.png";
    public static final String MOUNTAIN1_1_1 = "img/bg/mountain1_1_1.png";
    public static final String MOUNTAIN2_1_1 = "img/bg/mountain2_1_1.png";
    public static final String MOUNTAIN1_1_2 = "img/bg/mountain1_1_2.png";
    public static final String MOUNTAIN2_1_2 = "img/bg/mountain2_1_2.png";
    public static final String MOUNTAIN1_1_3 = "img/bg/mountain1_1_3.png";
    public static final String MOUNTAIN2_1_3 = "img/bg/mountain2_1_3.png";
    public static final String MOUNTAIN2 = "img/bg/mountain2.png";
    public static final String MOUNTAIN3 = "img/bg/mountain3.png";

    //map
    public static final String MAP_PROGRESS = "map/map_progress.png";
    public static final String GREEN_LEFT_PROGRESS = "map/green_left_progress.png";
    public static final String GREEN_CENTER_PROGRESS = "map/green_center_progress.png";
    public static final String GREEN_RIGHT_PROGRESS = "map/green_right_progress.png";
    public static final String PROGRESS_LOCK_ICON = "map/progress_lock_icon.png";
    public static final String MORE_LEVELS_BG = "map/more_levels_bg.png";
    public static final String STARS0 = "map/stars0.png";
    public static final String STARS1 = "map/stars1.png";
    public static final String STARS2 = "map/stars2.png";
    public static final String STARS3 = "map/stars3.png";

    //atlas
    public static final String PACK_NUMBERS = "atlas/packNumbers.pack";
    public static final String PACK_WORM = "atlas/packWorm.pack";
    public static final String PACK_DOOR = "atlas/pack_door.pack";
    public static final String PACK_DOOR_2 = "atlas/pack_door_2.pack";
    public static final String PACK_DOOR_3 = "atlas/pack_door_3.pack";
    public static final String PACK_WINGS = "atlas/packWings.pack";
    public static final String PACK_WHEEL = "atlas/packWheel.pack";
    public static final String PACK_ANIM = "atlas/pack1.pack";
    public static final String PACK_PE = "atlas/packPE.pack";
    public static final String PACK_BEE = "atlas/packBee.pack";
    public static final String PACK_FISH = "atlas/packFish.pack";
    public static final String PACK_TURTLE = "atlas/packTurtle.pack";
    public static final String PACK_ENEMY_BOX1 = "atlas/packEnemyBox1.pack";
    public static final String PACK_ENEMY_BOX2 = "atlas/packEnemyBox2.pack";
    public static final String PACK_ENEMY_BOX3 = "atlas/packEnemyBox3.pack";
    public static final String PACK_ENEMY_CIRCLE1 = "atlas/packEnemyCircle1.pack";
    public static final String PACK_ENEMY_BALL1 = "atlas/packEnemyBall1.pack";
    public static final String PACK_ENEMY_BRICK_HOT = "atlas/packBrickHot.pack";

    /**
     * Created on the first call to getInstance(); dispose() clears it, so the next call loads
     * everything again.
     */
    private static AM instance;

    /**
     * Public, so callers can queue and fetch other asset types on it directly; it becomes null
     * once dispose() has run.
     */
    public AssetManager manager;
    /**
     * These four drawables are filled in by loadSoundMusicButtons() from textures created outside
     * the manager. They are not available through getTexture().
     */
    public Drawable SOUND_OFF;
    public Drawable SOUND_ON;
    public Drawable MUSIC_OFF;
    public Drawable MUSIC_ON;

    /**
     * The load methods only record requests, so their order among themselves does not matter;
     * nothing is read from disk until finishLoading() runs. loadSoundMusicButtons() is the
     * exception and creates its textures immediately. Both it and finishLoading() upload textures
     * to OpenGL, so this constructor must run on the thread that owns the graphics context.
     */
    private AM() {
        manager = new AssetManager();

        loadMap();
        loadLevel();
        loadBackground();
        loadStage();
        loadAtlas();
        loadItems();
        loadHub();
        loadPe();
        loadSoundMusicButtons();

        // Loads the whole queue synchronously on the calling thread. Without it the getters would
        // throw, because an asset counts as loaded only after the manager has processed it, not
        // when it is queued.
        manager.finishLoading();
    }

    /**
     * Unlike the other groups, these textures are built directly and not queued in the manager.
     * manager.dispose() does not release them, so dispose() does, and they are ready as soon as
     * this method returns.
     */
    private void loadSoundMusicButtons() {
        // Texture(String) reads an internal file and uploads it at once, outside the manager's
        // queue and reference counting.
        TextureRegion soundOff = new TextureRegion(new Texture("img/sound_off.png"));
        TextureRegion soundOn = new TextureRegion(new Texture("img/sound_on.png"));
        TextureRegion musicOff = new TextureRegion(new Texture("img/music_off.png"));
        TextureRegion musicOn = new TextureRegion(new Texture("img/music_on.png"));

        // Wrapping the regions as TextureRegionDrawable lets scene2d widgets use them; dispose()
        // reaches each texture back through getRegion().getTexture().
        SOUND_OFF = new TextureRegionDrawable(soundOff);
        SOUND_ON = new TextureRegionDrawable(soundOn);
        MUSIC_OFF = new TextureRegionDrawable(musicOff);
        MUSIC_ON = new TextureRegionDrawable(musicOn);
    }

    private void loadPe() {


    }

    /**
     * STAR and COIN are queued here and again in loadStage(); the manager accepts a repeated path
     * as long as the type is the same.
     */
    private void loadHub() {
        manager.load(ROULETTE_BG, Texture.class);
        manager.load(ROULETTE_CENTER, Texture.class);
        manager.load(ARROW_UP, Texture.class);
        manager.load(ROULETTE_STOP, Texture.class);
        manager.load(ROULETTE, Texture.class);
        manager.load(RECT_BTN_EXIT, Texture.class);
        manager.load(RECT_BTN_EXIT2, Texture.class);
        manager.load(RECT_BTN_EXIT3, Texture.class);
        manager.load(RECT_BTN_OK, Texture.class);
        manager.load(PLAY_VIDEO_BTN, Texture.class);
        manager.load(STAR, Texture.class);
        manager.load(COIN, Texture.class);
        manager.load(ROULETTE_BTN, Texture.class);
        manager.load(ROULETTE_BTN2, Texture.class);
        manager.load(PANEL_MAIN_BG, Texture.class);
        manager.load(PANEL_GAME_BG, Texture.class);

    }

    /**
     * Queues the item textures; the four arrow direction paths are separate files under img/items
     * and differ from ARROW_UP, which loadHub() queues from the hub folder.
     */
    private void loadItems() {
        manager.load(FIRE, Texture.class);
        manager.load(ROCK, Texture.class);
        manager.load(BALL, Texture.class);
        manager.load(BULLET_PICK, Texture.class);
        manager.load(WINGS, Texture.class);
        manager.load(FLIP_WORLD, Texture.class);
        manager.load(ARROW_UP_DIRECTION, Texture.class);
        manager.load(ARROW_RIGHT_DIRECTION, Texture.class);
        manager.load(ARROW_DOWN_DIRECTION, Texture.class);
        manager.load(ARROW_LEFT_DIRECTION, Texture.class);
    }

    /**
     * Public and not called by the constructor, so it only extends the queue: the effect can be
     * fetched only after the caller keeps calling manager.update() until it returns true, or calls
     * manager.finishLoading(). Calling it after dispose() fails because manager is then null.
     */
    public void loadParticleEffects() {
        ParticleEffectLoader.ParticleEffectParameter params = new ParticleEffectLoader.ParticleEffectParameter();
        // With atlasFile set, the loader takes the effect's images as regions from PACK_PE rather
        // than from separate image files and declares that atlas as a dependency; loadAtlas() has
        // already loaded it, so the manager reuses the loaded atlas instead of reading it again.
        params.atlasFile = PACK_PE;
        manager.load(PRACTICAL2, ParticleEffect.class, params);
    }

    /**
     * PACK_PE must stay in this list for loadParticleEffects() to find its regions in the already
     * loaded atlas.
     */
    private void loadAtlas() {

        manager.load(PACK_NUMBERS, TextureAtlas.class);
        manager.load(PACK_WORM, TextureAtlas.class);
        manager.load(PACK_DOOR, TextureAtlas.class);
        manager.load(PACK_DOOR_2, TextureAtlas.class);
        manager.load(PACK_DOOR_3, TextureAtlas.class);
        manager.load(PACK_WINGS, TextureAtlas.class);
        manager.load(PACK_PE, TextureAtlas.class);
        manager.load(PACK_ANIM, TextureAtlas.class);
        manager.load(PACK_WHEEL, TextureAtlas.class);
        manager.load(PACK_BEE, TextureAtlas.class);
        manager.load(PACK_FISH, TextureAtlas.class);
        manager.load(PACK_TURTLE, TextureAtlas.class);
        manager.load(PACK_ENEMY_BOX1, TextureAtlas.class);
        manager.load(PACK_ENEMY_BOX2, TextureAtlas.class);
        manager.load(PACK_ENEMY_BOX3, TextureAtlas.class);
        manager.load(PACK_ENEMY_CIRCLE1, TextureAtlas.class);
        manager.load(PACK_ENEMY_BALL1, TextureAtlas.class);
        manager.load(PACK_ENEMY_BRICK_HOT, TextureAtlas.class);
    }

    /**
     * Besides map textures this group queues all four fonts, so getBitmapFont() depends on this
     * method running. HEART is queued here and again in loadStage().
     */
    private void loadMap() {
        manager.load(MAP_PROGRESS, Texture.class);
        manager.load(GREEN_LEFT_PROGRESS, Texture.class);
        manager.load(GREEN_CENTER_PROGRESS, Texture.class);
        manager.load(GREEN_RIGHT_PROGRESS, Texture.class);
        manager.load(PROGRESS_LOCK_ICON, Texture.class);
        manager.load(MORE_LEVELS_BG, Texture.class);
        manager.load(BLACK_DIALOG, Texture.class);
        manager.load(MAIN_MENU_TITLE, Texture.class);
        manager.load(BTN_PLAY_LEVEL, Texture.class);
        manager.load(BTN_CLOSE, Texture.class);
        manager.load(HEART, Texture.class);
        manager.load(MSG_BG2, Texture.class);
        manager.load(MSG_BG3, Texture.class);
        manager.load(LEVEL_NUMBER, Texture.class);
        manager.load(LOCK, Texture.class);
        manager.load(PLAY_VIDEO_TO_UNLOCK_LEVELS, Texture.class);
        manager.load(STARS0, Texture.class);
        manager.load(STARS1, Texture.class);
        manager.load(STARS2, Texture.class);
        manager.load(STARS3, Texture.class);
        // The type passed here picks the loader; these paths must be fetched with getBitmapFont(),
        // since getTexture() on one of them throws ClassCastException.
        manager.load(FONT_NEW4, BitmapFont.class);
        manager.load(FONT_NEW5, BitmapFont.class);
        manager.load(FONT_NEW6, BitmapFont.class);
        manager.load(FONT_NEW7, BitmapFont.class);
    }

    /**
     * Queues the sprite textures for play; every Texture loaded here and in the other groups stays
     * in memory for the life of the instance, because nothing in this class unloads a single
     * asset.
     */
    private void loadLevel() {

        manager.load(SMALL_CLOUD, Texture.class);
        manager.load(GREEN_FACE, Texture.class);
        manager.load(PIG, Texture.class);
        manager.load(TEST1, Texture.class);
        manager.load(BOTTOM_WATER, Texture.class);
        manager.load(BOTTOM_WATER2, Texture.class);
        manager.load(PLAYER, Texture.class);
        manager.load(PLAYER_CLOSED_EYES, Texture.class);
        manager.load(PLAYER_DIE, Texture.class);
        manager.load(PLAYER_DIE_BIG, Texture.class);
        manager.load(DROP_BRIX1, Texture.class);
        manager.load(DROP_BRIX2, Texture.class);
        manager.load(POP_BRIX1, Texture.class);
        manager.load(BRIX_PINK, Texture.class);
        manager.load(BRIX_BLUE, Texture.class);
        manager.load(BRIX_GREEN, Texture.class);
        manager.load(PLAYER_BULLET, Texture.class);
        manager.load(BRICK_MOVE1, Texture.class);


    }

    /**
     * The largest group: the sun, moon, mountain, water, mushroom, cloud, sky and star background
     * layers, plus the bubble texture.
     */
    private void loadBackground() {
        manager.load(SUN, Texture.class);
        manager.load(SUN2, Texture.class);
        manager.load(MOON, Texture.class);
        manager.load(MOUNTAIN1_1_1, Texture.class);
        manager.load(MOUNTAIN1_1_2, Texture.class);
        manager.load(MOUNTAIN1_1_3, Texture.class);
        manager.load(MOUNTAIN1_2_1, Texture.class);
        manager.load(MOUNTAIN1_2_2, Texture.class);
        manager.load(MOUNTAIN1_2_3, Texture.class);
        manager.load(MOUNTAIN2_1_1, Texture.class);
        manager.load(MOUNTAIN2_1_2, Texture.class);
        manager.load(MOUNTAIN2_1_3, Texture.class);
        manager.load(MOUNTAIN2_2_1, Texture.class);
        manager.load(MOUNTAIN2_2_2, Texture.class);
        manager.load(MOUNTAIN2_2_3, Texture.class);
        manager.load(UNDER_WATER, Texture.class);
        manager.load(WATER_TOP, Texture.class);
        manager.load(WATER_TOP2, Texture.class);
        manager.load(UNDER_WATER2, Texture.class);
        manager.load(BG_LIGHT_BLUE_MASH, Texture.class);
        manager.load(BG_LIGHT_GREEN_MASH, Texture.class);
        manager.load(BG_BROWN_MUSHROOM, Texture.class);
        manager.load(BG_BLUE_MUSHROOM, Texture.class);
        manager.load(BG_LIGHT_BLUE_MUSHROOM, Texture.class);
        manager.load(BG_GREEN_MUSHROOM, Texture.class);
        manager.load(BG_PINK_MUSHROOM, Texture.class);
        manager.load(BG_TREES, Texture.class);
        manager.load(BG_CLOUD, Texture.class);
        manager.load(BG_CLOUD2, Texture.class);
        manager.load(BG_CLOUD3, Texture.class);
        manager.load(BG_CLOUD4, Texture.class);
        manager.load(BG_SKY1, Texture.class);
        manager.load(BG_SKY2, Texture.class);
        manager.load(BG_SKY3, Texture.class);
        manager.load(BG_SKY4, Texture.class);
        manager.load(BG_SKY5, Texture.class);
        manager.load(BG_SKY6, Texture.class);
        manager.load(BG_SKY7, Texture.class);
        manager.load(SKY_STAR1, Texture.class);
        manager.load(SKY_STAR2, Texture.class);
        manager.load(SKY_STAR3, Texture.class);
        manager.load(SKY_STAR4, Texture.class);
        manager.load(SKY_STAR5, Texture.class);
        manager.load(BUBBLE, Texture.class);

    }

    private void loadStage() {
        manager.load(RATE_US, Texture.class);
        manager.load(BONUS_MAP, Texture.class);
        manager.load(DIAMOND_END_LEVEL_BG, Texture.class);
        manager.load(DIAMOND_PROGRESS, Texture.class);
        manager.load(V, Texture.class);
        manager.load(BONUS_MAP_BTN, Texture.class);
        manager.load(BONUS_MAP_BTN_ON, Texture.class);
        manager.load(BONUS_MAP_BTN_FINISH, Texture.class);
        // COIN, HEART and STAR were already queued by loadHub() or loadMap(). Repeating a path
        // with the same type is allowed by AssetManager, while the same path with a different type
        // would throw.
        manager.load(COIN, Texture.class);
        manager.load(HEART, Texture.class);
        manager.load(STAR, Texture.class);
        manager.load(ONE_STAR_OFF, Texture.class);
        manager.load(KEY_OFF, Texture.class);
        manager.load(KEY_ON, Texture.class);
        manager.load(CLOCK, Texture.class);
        manager.load(CLOCK2, Texture.class);
        manager.load(FLAG_FINISH, Texture.class);
        manager.load(BULLET_BUTTON, Texture.class);
        manager.load(PLAYER_END1, Texture.class);
        manager.load(PLAYER_END2, Texture.class);
        manager.load(PLAYER_END3, Texture.class);
        manager.load(MULTIPLAYER_COMING_SOON, Texture.class);
        manager.load(VIDEO_LOADING, Texture.class);

    }

    /**
     * Looks the path up among assets the manager has finished loading. A path that was never
     * queued or is still loading, such as PRACTICAL2 before loadParticleEffects() completes,
     * throws GdxRuntimeException. A path holding a font or an atlas throws ClassCastException
     * here, because the generic get() is cast to Texture on return.
     */
    public Texture getTexture(String path) {
        return manager.get(path);
    }
    /**
     * Same lookup as getTexture(); only the four FONT_NEW paths are queued as BitmapFont, so any
     * other path throws ClassCastException or GdxRuntimeException.
     */
    public BitmapFont getBitmapFont(String path) {
        return manager.get(path);
    }

    /**
     * The first call runs the full blocking load in the constructor, so it must come from the
     * rendering thread and takes as long as every queued file; later calls return the same object
     * until dispose() clears it.
     */
    public static AM getInstance() {
        if (instance == null) {
            instance = new AM();
        }
        return instance;
    }

    /**
     * Releases every asset the manager loaded and the four textures of loadSoundMusicButtons(), so
     * textures and fonts obtained earlier must no longer be drawn. After this, getTexture() and
     * getBitmapFont() fail on this object's null manager, and getInstance() builds a new AM.
     */
    public void dispose() {
        // Disposing the manager releases every loaded asset, including the atlas pages and font
        // pages it loaded as dependencies, and empties its queue.
        manager.dispose();
        // The cast holds because loadSoundMusicButtons() only ever stores TextureRegionDrawable in
        // these four fields. Each region covers a whole Texture, so disposing that texture frees
        // the image read from the file.
        for (Drawable d : new Drawable[]{SOUND_OFF, SOUND_ON, MUSIC_OFF, MUSIC_ON})
            ((TextureRegionDrawable) d).getRegion().getTexture().dispose();
        // A second dispose() on the same object reaches manager.dispose() with this null and
        // throws NullPointerException. The four drawable fields keep pointing at disposed
        // textures.
        manager = null;
        // Clearing the static lets the next getInstance() build a new AM and reload everything,
        // blocking just as the first call did.
        instance = null;
    }


}
