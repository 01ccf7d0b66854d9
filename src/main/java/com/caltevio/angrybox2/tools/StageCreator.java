/*
 * Static factory for scene2d actors used by the HUD and the tutorials: images, labels, buttons,
 * the in-game and main info panels, and tutorial overlays. Fonts and panel textures come from the
 * shared AM instance. createImage, the path-based createButton and createInnerGroup_bigImage each
 * load a new Texture from internal files on every call. The createButton overloads all pass their
 * texture, path or region input down to the Drawable version, which builds the style.
 * createTutorial centres a group built by the caller on a background image.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.caltevio.angrybox2.C;

public class StageCreator {

	private static final String FONT = "font/font18.fnt";

	public static Image createImage(String path, float x, float y, float w, float h) {
		// The new Texture is referenced only by the returned Image; nothing here keeps it for
		// later disposal.
		Image image = new Image(new Texture(Gdx.files.internal(path)));
		image.setSize(w, h);
		image.setPosition(x, y);
		return image;
	}

	public static Label createLabel(BitmapFont font, String string, Color color) {
		// A new LabelStyle is made for each label, so changing one label's style does not affect
		// another.
		return new Label(string, new Label.LabelStyle(font, color));
	}

	public static Label createLabel(String string) {
		// Uses font_new5 in white. The panels use the same font in a light grey through the
		// three-argument overload.
		return new Label(string, new Label.LabelStyle(AM.getInstance().getBitmapFont("font/font_new5.fnt"), Color.WHITE));
	}

	public static Label createLabel(String string, float x, float y) {
		Label l = new Label(string, new Label.LabelStyle(AM.getInstance().getBitmapFont("font/font_new5.fnt"), Color.WHITE));
		l.setPosition(x, y);
		return l;
	}

	
	public static Button createButton(float x, float y, float w, float h, String name, Texture texture,ChangeListener listener) {
		return createButton(x, y, w, h, name, new TextureRegion(texture), listener);
	}

	public static Button createButton(float x, float y, float w, float h, String name, String imgPath,ChangeListener listener) {
		return createButton(x, y, w, h, name, new TextureRegion(new Texture(Gdx.files.internal(imgPath))), listener);
	}

	public static Button createButton(float x, float y, float w, float h,String name, TextureRegion textureRegion, ChangeListener listener) {
		return createButton(x, y, w, h, name, new TextureRegionDrawable(textureRegion), listener);
	}

	/**
	 * A null name gives a plain Button and any other name a TextButton showing it. A null image
	 * leaves the style without an up drawable.
	 */
	public static Button createButton(float x, float y, float w, float h,
			String name, Drawable image, ChangeListener listener) {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = AM.getInstance().getBitmapFont("font/font_new4.fnt");
		if (image != null) {
			style.up = image;
		}

		Button btn = null;
		if (name == null) {
			btn = new Button(style);
		} else {
			btn = new TextButton(name, style);
		}

		btn.setSize(w, h);
		// Sets the button's lower-left corner in its parent's coordinates.
		btn.setPosition(x, y);
		btn.addListener(listener);

		return btn;
	}

	/*********************** PANELS ******************************/

	
	public static Group createScorePanel() {
		// Children draw in the order they are added: background, timer, score, then the two key
		// images.
		Group group = new Group();
		group.setSize(90f, 122.4f);

		AM am = AM.getInstance();
		Color color = Color.valueOf("eeeeee");

		// panel
		Image img = new Image(am.getTexture("hub/img/panel_game.png"));
		img.setSize(90f, 122.4f);
		group.addActor(img);

		// timer
		Label timer = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		// Anchors the timer 5 units below the panel's top edge. The width of 85 with centre
		// alignment centres the text slightly left of the 90-wide panel.
		timer.setPosition(0f, 122.4f - timer.getHeight() - 5f);
		timer.setWidth(85f);
		timer.setAlignment(Align.center);
		group.addActor(timer);

		Label score = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		score.setPosition(45f, 57f);
		score.setWidth(35f);
		score.setAlignment(Align.center);
		group.addActor(score);

		Image imgKeyOff = new Image(am.getTexture("hub/img/key_off_panel.png"));
		imgKeyOff.setSize(40f, 40f);
		// Both key images sit at (20, 7) and only the off image starts visible, so showing the key
		// means swapping their visibility.
		imgKeyOff.setPosition(20f, 7f);
		group.addActor(imgKeyOff);

		Image imgKeyOn = new Image(am.getTexture("hub/img/key_on_panel.png"));
		imgKeyOn.setSize(40f, 40f);
		imgKeyOn.setPosition(20f, 7f);
		imgKeyOn.setVisible(false);
		group.addActor(imgKeyOn);

		return group;
	}

	/**
	 * Four right-aligned counters stand in a column 40 units apart, at y 133.33, 93.33, 53.33 and
	 * 13.33, all sharing the hearts label's x.
	 */
	public static Group createMainPanel() {
		AM am = AM.getInstance();
		Color color = Color.valueOf("eeeeee");
		Group group = new Group();
		group.setSize(106.66f, 192f);

		// panel
		Image img = new Image(am.getTexture("hub/img/panel_main.png"));
		img.setSize(106.66f, 192f);
		group.addActor(img);

		// timer
		Label timer = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		timer.setPosition(0f, 192f - timer.getHeight() - 5f);
		timer.setWidth(101.66f);
		timer.setAlignment(Align.center);
		group.addActor(timer);

		Label hearts = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		hearts.setWidth(50);
		hearts.setAlignment(Align.right);
		// Uses the width set just above: 106.66 - 50 - 12 = 44.66, which puts the right edge 12
		// units inside the panel. The width must be set before this position.
		hearts.setPosition(106.66f - hearts.getWidth() - 12f, 133.33f);
		group.addActor(hearts);

		Label stars = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		stars.setAlignment(Align.right);
		stars.setWidth(50);
		stars.setPosition(hearts.getX(), 93.33f);
		group.addActor(stars);

		Label coins = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		coins.setAlignment(Align.right);
		coins.setWidth(50);
		coins.setPosition(hearts.getX(), 53.33f);
		group.addActor(coins);

		Label diamonds = createLabel(am.getBitmapFont("font/font_new5.fnt"), "0", color);
		diamonds.setAlignment(Align.right);
		diamonds.setWidth(50);
		diamonds.setPosition(hearts.getX(), 13.33f);
		group.addActor(diamonds);

		return group;
	}

	/*********************** TUTORIALS ******************************/

	public static Group createTutorial(float x, float y, float w, float h, String text, Group group) {
		// Adds the background first, then the inner group, then the optional text, so the text
		// draws on top.
		Group tutorial = new Group();
		tutorial.setSize(w, h);
		tutorial.setPosition(x, y);

		Image bgTut = AssetsManager.getBgTutorial();
		bgTut.setSize(w, h);
		tutorial.addActor(bgTut);

		// Centres the given group in the w by h box; e.g. a 320-wide group in a 640-wide box lands
		// at x 160. addActor then moves it into the tutorial.
		group.setPosition(w / 2 - group.getWidth() / 2, h / 2 - group.getHeight() / 2);
		tutorial.addActor(group);

		// Null or empty text adds no label. The label is centred using the size it has when it is
		// created.
		if (text != null && !text.isEmpty()) {
			Label txt = createLabel(text);
			txt.setY(h / 2 - txt.getHeight() / 2);
			txt.setX(w / 2 - txt.getWidth() / 2);
			tutorial.addActor(txt);
		}

		return tutorial;
	}

	public static Group createInnerGroup_bigImage(String imagePath) {
		// Half the HUD width by the full HUD height, the same box TutorialClass passes to
		// createTutorial, so centring places this group at (0, 0).
		float w = C.HUB_W / 2, h = C.HUB_H;

		Group group = new Group();
		group.setSize(w, h);
		Texture texture = new Texture(Gdx.files.internal("img/tutorials/" + imagePath + ".png"));
		Image img = new Image(texture);
		img.setSize(w, h);
		// The image is the same size as the group, so this evaluates to (0, 0).
		img.setPosition(w / 2 - img.getWidth() / 2, h - img.getHeight());
		group.addActor(img);

		return group;
	}

}
