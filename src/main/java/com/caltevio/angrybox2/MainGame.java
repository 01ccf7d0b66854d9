/*
 * Root libGDX game: create stores the screen size in C, makes the shared SpriteBatch and opens the
 * main menu through ScreenManager; render hands off to the current screen, and dispose frees the
 * batch.
 */
package com.caltevio.angrybox2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.caltevio.angrybox2.screens.ScreenManager;

public class MainGame extends Game {


	public SpriteBatch batch;


	@Override
	public void create () {
		C.DEVICE_WIDTH = Gdx.graphics.getWidth();
		C.DEVICE_HEIGHT = Gdx.graphics.getHeight();
		batch = new SpriteBatch();
		ScreenManager.getInstance(this).openMainMenuScreen();

	}

	@Override
	public void render () {
		super.render(); //screen.render

	}

	@Override
	public void dispose () {
		super.dispose();
		batch.dispose();
	}

}
