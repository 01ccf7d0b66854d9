/*
 * Fires a small round bullet from the player's position, with a launch velocity derived from the
 * player's own velocity. The body collides with ground and enemies but not the player. update
 * removes the bullet once it falls below y 0 or has stood still long enough.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.Texture;
import com.caltevio.angrybox2.C;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

public class PlayerBullet extends GameObject {
	private final int W = 30;
	private final int H = 30;

	private float timeNotMove;
	private Texture texture;

	public PlayerBullet(PlayScreen screen, Player player) {
		super(screen, 0, 0);
		setBounds(player.getX(), player.getY() + 0.05f, 0.3f, 0.3f);

		texture = screen.am.getTexture("img/player_bullet.png");
		defineBody();

		// Example: player velocity (1, 2) gives x = 2 and y = 3; y is raised to 4 and x to 3, so
		// the bullet leaves at (3, 4). A player at rest also fires at (3, 4), because x = 0 takes
		// the positive branch.
		float y = player.body.getLinearVelocity().y * 1.5f; 
		float x = player.body.getLinearVelocity().x * 2.0f;
		
		// When the player is flipped, the vertical launch speed is zeroed.
		if(player.isFlipY())
			y = 0;
		else if(y < 4)
			y = 4;

		
		// The horizontal speed is raised to at least 3 in magnitude, keeping the player's
		// direction.
		if(x < 0)
			x = x > -3f ?  -3f : x;
		else
			x = x < 3f ?  3f : x;
		
		
		body.setLinearVelocity(x, y);
	}
	
	@Override
	protected void defineBody() {
		BodyDef bdef = new BodyDef();
		// The bounds start at the player's X and Y, so the circle of radius 0.14 sits centered in
		// the 0.3 square.
		bdef.position.set(getX() + 0.15f, getY() + 0.15f);
		bdef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		CircleShape shape = new CircleShape();
		shape.setRadius(0.14f);
		
		fdef.filter.categoryBits = C.BULLET_BIT;
		fdef.filter.maskBits = C.GROUND_BIT | C.ENEMY_BIT | C.GROUND_ONE_WAY_BIT;
		fdef.shape = shape;

		body.createFixture(fdef).setUserData(this);
		shape.dispose();
	}

	@Override
	public void hitOnHead() {
	}

	@Override
	public void hitOnLegs() {
	}
	
	@Override
	public void hitPlayer(Player player) { }
	
	@Override
	public void destroyBody(World world) {
	}

	@Override
	public void update(float delta) {
		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2 - 0.02f);

		setRegion(texture);

		// timeNotMove is never reset, so it adds up every update spent exactly at rest.
		if (body.getLinearVelocity().y == 0
				&& body.getLinearVelocity().x == 0)
			timeNotMove += delta;
		
		if (body.getPosition().y < 0 || timeNotMove > 0.3)
			removeMe = true;

	}
}
