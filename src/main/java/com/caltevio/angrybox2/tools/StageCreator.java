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
		Image image = new Image(new Texture(Gdx.files.internal(path)));
		image.setSize(w, h);
		image.setPosition(x, y);
		return image;
	}

	public static Label createLabel(BitmapFont font, String string, Color color) {
		Label l = new Label(string, new Label.LabelStyle(font, color));
		return l;
	}

	public static Label createLabel(String string) {
		Label l = new Label(string, new Label.LabelStyle(AM.getInstance().getBitmapFont("font/font_new5.fnt"), Color.WHITE));
		return l;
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

	public static Button createButton(float x, float y, float w, float h,
			String name, Drawable image, ChangeListener listener) {
		TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle();
		bs.font = AM.getInstance().getBitmapFont("font/font_new4.fnt");
		if (image != null) {
			bs.up = image;
		}

		Button btn = null;
		if (name == null) {
			btn = new Button(bs);
		} else {
			btn = new TextButton(name, bs);
		}

		btn.setSize(w, h);
		btn.setPosition(x, y);
		btn.addListener(listener);

		return btn;
	}

	/*********************** PANELS ******************************/

	
	public static Group createScorePanel() {
		Group group = new Group();
		group.setSize(90f, 122.4f);

		AM ga = AM.getInstance();
		Color c = Color.valueOf("eeeeee");

		// panel
		Image img = new Image(ga.getTexture("hub/img/panel_game.png"));
		img.setSize(90f, 122.4f);
		group.addActor(img);

		// title
		Label title = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		title.setPosition(0f, 122.4f - title.getHeight() - 5f);
		title.setWidth(85f);
		title.setAlignment(Align.center);
		group.addActor(title);

		Label score = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		score.setPosition(45f, 57f);
		score.setWidth(35f);
		score.setAlignment(Align.center);
		group.addActor(score);

		Image img2 = new Image(ga.getTexture("hub/img/key_off_panel.png"));
		img2.setSize(40f, 40f);
		img2.setPosition(20f, 7f);
		group.addActor(img2);

		Image img3 = new Image(ga.getTexture("hub/img/key_on_panel.png"));
		img3.setSize(40f, 40f);
		img3.setPosition(20f, 7f);
		img3.setVisible(false);
		group.addActor(img3);

		return group;
	}

	public static Group createMainPanel() {
		AM ga = AM.getInstance();
		Color c = Color.valueOf("eeeeee");
		Group group = new Group();
		group.setSize(106.66f, 192f);

		// panel
		Image img = new Image(ga.getTexture("hub/img/panel_main.png"));
		img.setSize(106.66f, 192f);
		group.addActor(img);

		// title
		Label title = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		title.setPosition(0f, 192f - title.getHeight() - 5f);
		title.setWidth(101.66f);
		title.setAlignment(Align.center);
		group.addActor(title);

		Label life = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		life.setWidth(50);
		life.setAlignment(Align.right);
		life.setPosition(106.66f - life.getWidth() - 12f, 133.33f);
		group.addActor(life);

		Label score = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		score.setAlignment(Align.right);
		score.setWidth(50);
		score.setPosition(life.getX(), 93.33f);
		group.addActor(score);

		Label timer = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		timer.setAlignment(Align.right);
		timer.setWidth(50);
		timer.setPosition(life.getX(), 53.33f);
		group.addActor(timer);

		Label guns = createLabel(ga.getBitmapFont("font/font_new5.fnt"), "0", c);
		guns.setAlignment(Align.right);
		guns.setWidth(50);
		guns.setPosition(life.getX(), 13.33f);
		group.addActor(guns);

		return group;
	}

	/*********************** TUROTIALS ******************************/

	public static Group createTutorial(float x, float y, float w, float h, String text, Group group) {
		Group tutorial = new Group();
		tutorial.setSize(w, h);
		tutorial.setPosition(x, y);

		Image bgTut = AssetsManager.getBgTutorial();
		bgTut.setSize(w, h);
		tutorial.addActor(bgTut);

		group.setPosition(w / 2 - group.getWidth() / 2, h / 2 - group.getHeight() / 2);
		tutorial.addActor(group);

		if (text != null && !text.isEmpty()) {
			Label txt = createLabel(text);
			txt.setY(h / 2 - txt.getHeight() / 2);
			txt.setX(w / 2 - txt.getWidth() / 2);
			tutorial.addActor(txt);
		}

		return tutorial;
	}

	public static Group createInnerGroup_bigImage(String imagePath) {
		float w = C.HUB_W / 2, h = C.HUB_H;

		Group group = new Group();
		group.setSize(w, h);
		Texture texture = new Texture(Gdx.files.internal("img/tutorials/" + imagePath + ".png"));
		Image img = new Image(texture);
		img.setSize(w, h);
		img.setPosition(w / 2 - img.getWidth() / 2, h - img.getHeight());
		group.addActor(img);

		return group;
	}

}
