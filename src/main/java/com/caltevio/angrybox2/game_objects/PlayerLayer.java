package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

/**
 * An object with no body and no behaviour: every hook is empty, and defineBody is never called.
 */
public class PlayerLayer extends GameObject {
	
	
	public PlayerLayer(PlayScreen screen, float x, float y) {
		super(screen, x, y);
		
	}

	@Override
	protected void defineBody() {
	}

	@Override
	public void hitOnHead() {
	}

	@Override
	public void hitOnLegs() {
	}
	
	@Override
	public void hitPlayer(Player player) {
	}

	@Override
	public void destroyBody(World world) {
	}

	@Override
	public void update(float delta) {
	}
	
}
