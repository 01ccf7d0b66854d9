/*
 * Sets up a dynamic 0.5 by 0.5 box that never moves sideways and, every timerCycle seconds, is
 * given the vertical velocity jumpVelocity. The constructor cuts a row of frames from the atlas
 * texture, then switches to a plain face texture, which update draws at the body's position.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;

public class JumpObject extends GameObject {

	private final int W = 50;
	private final int H = 50;
	private int srcW = 50;
	private int srcH = 50;
	private float timerCycle;
	private float timer;
	private float jumpVelocity;
	private float stateTimer;
	
	
	private Texture texture;
	
	private Animation animCoin;

	
 	public JumpObject(PlayScreen screen, float x, float y,float timerCycle, float jumpVelocity) {
		super(screen, x, y);
		this.timerCycle = timerCycle;
		this.jumpVelocity = jumpVelocity;
		
        setRegion(screen.assets.getAtlas().findRegion("coin"));
        setBounds(x / C.PPM, y / C.PPM, 0.5f, 0.5f);
        
        
        Array<TextureRegion> frames = new Array<TextureRegion>();
		
        // getTexture() here is the atlas texture behind the coin region, so the 14 frames are 50
        // px wide cells taken along one row starting at y = 161.
        for (int i = 0; i < 14; i++) {
         	frames.add(new TextureRegion(getTexture(), i * srcW, 161, srcW, srcH));
        }
        
        animCoin = new Animation(0.05f, frames);
        frames.clear();
        
		texture = screen.am.getTexture("img/green_face.png");
		defineBody();
	}

	@Override
	protected void defineBody() {
		BodyDef bdef = new BodyDef();
		// The bounds are 0.5 m square, so adding 0.25 centers the body on the sprite.
		bdef.position.set(getX() + 0.25f, getY() + 0.25f);
		bdef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.25f, 0.25f);

		fdef.filter.categoryBits = C.ENEMY_RESTRICT_BIT;
		// The box collides with ground, one-way ground and the player.
		fdef.filter.maskBits = C.GROUND_BIT | C.PLAYER_BIT | C.GROUND_ONE_WAY_BIT;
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
	public void hitPlayer(Player player) {
	}

	@Override
	public void destroyBody(World world) {
	}

	@Override
	public void update(float delta) {
		
		timer += delta;
		// For example, with timerCycle 2 the jump velocity is set after a little more than 2 s of
		// summed delta, and the timer restarts at 0 after each jump.
		if(timer > timerCycle){
			timer = 0;
			body.setLinearVelocity(0, jumpVelocity);
		} else {
			// Between jumps only the vertical speed is kept, so any horizontal push from a
			// collision is cancelled on the next update.
			body.setLinearVelocity(0, body.getLinearVelocity().y);
		}
		
	
		// The extra 0.02 draws the sprite slightly below the body's box.
		setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y
				- getHeight() / 2 - 0.02f);
	
		setRegion(texture);
	}

	private TextureRegion getFrame(float delta) {
		stateTimer += delta;
		return (TextureRegion) animCoin.getKeyFrame(stateTimer, true);
	}

}
