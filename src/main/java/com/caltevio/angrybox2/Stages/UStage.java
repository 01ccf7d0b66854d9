/*
 * Builds scene2d widgets from textures loaded through AM: image buttons with an optional change
 * listener, and stretchable nine-patch images. Both button factories lead into the positioned
 * overload, and both nine-patch factories lead into the private Texture-based one.
 */
package com.caltevio.angrybox2.Stages;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.caltevio.angrybox2.tools.AM;

public class UStage {
    /**
     * Position and size are both zero here, so the caller must size the button, for example
     * through a layout table, or it covers no area.
     */
    public static Button createButton(String img,ChangeListener listener) {
        return createButton(0,0,0,0,img,listener);
    }
    public static Button createButton(float x,float y,float width,float height,String img,ChangeListener listener) {
        TextureRegion region = new TextureRegion(AM.getInstance().getTexture(img));
        TextureRegionDrawable btnDrawable = new TextureRegionDrawable(region);
        // Only the up drawable is set, so the button looks the same when pressed. A plain Button
        // draws no label, so the font stored in the style is never rendered as text.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = AM.getInstance().getBitmapFont("font/font_new5.fnt");
        style.up = btnDrawable;

        Button btn = new Button(style);
        btn.setPosition(x,y);
        btn.setSize(width,height);
        if (listener != null)
            btn.addListener(listener);
        return btn;
    }

    public static Image getBgMsg2() {
        return createNinePatch("hub/img/msg_bg_2.png",50);
    }


    public static Image createNinePatch(String path, int pad) {
        return new Image(createNinePatch(AM.getInstance().getTexture(path), pad));
    }

    /**
     * The whole texture becomes the patch region, and the same pad is cut from every edge. With
     * pad 50, a 300x200 texture keeps fixed 50-pixel corners and stretches its 200x100 middle.
     */
    private static NinePatch createNinePatch(Texture texture, int pad) {
        int width = texture.getWidth();
        int height = texture.getHeight();

        return new NinePatch(new TextureRegion(texture, 0, 0, width, height), pad, pad, pad, pad);
    }



}
