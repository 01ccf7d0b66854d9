/*
 * Supplies graphics for the rest of the game: one atlas loaded when an instance is created,
 * sprites from single image files, frames cut from a horizontal strip inside an atlas region, and
 * scene2d Images backed by nine-patches. The only instance state is the atlas and a texture field,
 * and dispose releases both. No static helper reads instance state. The strip helpers fetch an
 * atlas by path from an AssetManager and look up the region named after that atlas, so the atlas
 * must already be loaded there before the call.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds the shared atlas from "atlas/pack1.pack", and dispose releases it. The static helpers do
 * not use that atlas; the atlas helpers take AM's atlases, the others build their own textures
 * from the paths they are given.
 */
public class AssetsManager implements Disposable {


    private Texture texture;
    private TextureAtlas atlas;
    private Sprite sprite;

    public  AssetsManager(){
        // Loading is eager, so constructing an instance reads the pack file and its page images at
        // once; each instance holds its own atlas until dispose.
        atlas = new TextureAtlas("atlas/pack1.pack");
    }

    public TextureAtlas getAtlas(){
        return  atlas;
    }

    /**
     * Each call creates a new Texture that no instance tracks, so the caller must dispose it; the
     * Sprite spans the whole image.
     */
    public static TextureRegion getSprite(String tPath) {
        return new Sprite(new Texture(tPath));
    }


    @Override
    public void dispose() {
        // The null checks let dispose run even when a field was never set.
        if (texture != null)
            texture.dispose();
        if (atlas != null)
            atlas.dispose();
    }

    /**
     * Frames are cut from one horizontal strip at x = i * frameW, starting at 0. For example,
     * frameW 64 and frameCount 4 give x = 0, 64, 128, 192. The region name must match the pack
     * file's base name. When reverse is true, the same frames are added last to first.
     */
    public static Animation createFrames(String img, int frameW, int frameH, int frameCount, float speed, boolean reverse) {

        // AM has every atlas loaded already and owns it, so no atlas is built here.
        TextureAtlas atlas = AM.getInstance().manager.get("atlas/" + img + ".pack", TextureAtlas.class);
        // findRegion returns null when the pack has no region named img, and building the first
        // TextureRegion from it then fails unless frameCount is 0.
        TextureAtlas.AtlasRegion region = atlas.findRegion(img);

        Array<TextureRegion> keyFrames = new Array<TextureRegion>();

        // With frameW 64 and frameCount 3, reverse gives x = 128, 64, 0; the strip is read the
        // same way and only the order of keyFrames changes.
        if (reverse) {
            for (int i = frameCount - 1; i >= 0; i--) {

                keyFrames.add(new TextureRegion(region, i * frameW, 0, frameW, frameH));
            }

        } else
            for (int i = 0; i < frameCount; i++) {

                keyFrames.add(new TextureRegion(region, i * frameW, 0, frameW, frameH));
            }

        // speed becomes the Animation frame duration, the time each key frame is shown.
        Animation animation = new Animation(speed, keyFrames);

        keyFrames.clear();


        return animation;
    }

    static private NinePatch createNinePatch (String path, int size) {
        Texture texture = new Texture(Gdx.files.internal(path));
        int width = texture.getWidth();
        int height = texture.getHeight();
        // The region covers the whole texture and size is used for all four borders, so a 64 by 64
        // image with size 15 leaves a 34 by 34 stretchable centre.
        return new NinePatch(new TextureRegion(texture, 0, 0, width, height), size, size, size, size);
    }
    static private NinePatch createNinePatch (Texture texture, int size) {

        int width = texture.getWidth();
        int height = texture.getHeight();
        return new NinePatch(new TextureRegion(texture, 0, 0, width, height), size, size, size, size);
    }

    static public Image getBgMsg(Texture texture) {
        // The caller supplies the texture and keeps ownership of it; the border of 8 matches
        // getBgMsg4.
        return new Image(createNinePatch(texture, 8));
    }
    /**
     * Each of these helpers loads a new Texture from its internal path on every call, so repeated
     * calls create separate textures.
     */
    static public Image getBgMsg1() {
        return new Image(createNinePatch("hub/img/msg_bg_1.png", 15));
    }
    static public Image getBgMsg3() {
        return new Image(createNinePatch("hub/img/msg_bg_3.png", 15));
    }
    static public Image getBgMsg4() {
        return new Image(createNinePatch("hub/img/msg_bg_4.png", 8));
    }
    static public Image getBgMsg5() {
        return new Image(createNinePatch("hub/img/msg_bg_5.png", 35));
    }
    static public Image getBgTutorial() {
        return new Image(createNinePatch("hub/img/tutorial_bg.png", 25));
    }
    static public Image getBgMsg2() {
        return new Image(createNinePatch("hub/img/msg_bg_2.png", 50));
    }

    static public Array<TextureRegion> atlasToArray(String name, int frameWidth, int frameHeight, int frameCount) {

        TextureAtlas atlas = AM.getInstance().manager.get("atlas/" + name + ".pack", TextureAtlas.class);
        TextureAtlas.AtlasRegion region = atlas.findRegion(name);

        Array<TextureRegion> keyFrames = new Array<TextureRegion>();
        // Same strip layout as createFrames, without building an Animation: frame i starts at x =
        // i * frameWidth and y 0 of the region.
        for (int i = 0; i < frameCount; i++) {
             keyFrames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, frameHeight));
          }
        return  keyFrames;

    }
    static public Array<TextureRegion> atlasToArray(AssetManager assetManager, String path, int frameWidth, int frameHeight, int frameCount) {

        TextureAtlas atlas = assetManager.get(path,TextureAtlas.class);
        // The region name is the path with every "atlas/" and ".pack" removed, so
        // "atlas/coin.pack" looks up "coin"; replaceAll strips these anywhere in the string, not
        // only at its ends.
        TextureAtlas.AtlasRegion region = atlas.findRegion(path.replaceAll("atlas/","").replaceAll("\\.pack",""));

        Array<TextureRegion> keyFrames = new Array<TextureRegion>();
        for (int i = 0; i < frameCount; i++) {
            keyFrames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, frameHeight));
        }
        return  keyFrames;

    }

    static public Image getImage (String path, AM assets) {
        // The Image is built straight from the texture returned for path.
        return new Image(assets.getTexture(path));
    }

}
