/*
 * Spawns a red bird that flies horizontally at a fixed speed on a kinematic body, with collision
 * fixtures loaded from a Physics Body Editor file. Its sprite frames are cut from the atlas into a
 * forward-and-back flapping animation. update moves the sprite to the body and picks a frame,
 * flipping it to face the direction of travel.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.BodyEditorLoader;

public class RedBird extends GameObject {
	private final int IMG_DOWN = 10;
	private final int W = 150;
	private final int H = 81;
	private int srcW = 256;
	private int srcH = 160;


	private boolean runningRight;
	public State currentState;
	private float stateTimer;
	private Animation animFly;
	
	public RedBird(PlayScreen screen, float x, float y, float speed) {
		super(screen, x, y);
		
        setRegion(screen.assets.getAtlas().findRegion("red_bird"));
        setBounds(x / C.PPM, y / C.PPM, 1.5f, 0.81f);
        currentState = State.FLYING;
        stateTimer = 0;
        
        runningRight = true;
		
        Array<TextureRegion> frames = new Array<TextureRegion>();
		
        // Frames 0 to 9 followed by frames 9 down to 1 make 19 frames, so one loop lasts 19 * 0.03
        // = 0.57 s.
        for (int i = 0; i < 10; i++) {
         	frames.add(new TextureRegion(getTexture(), i * srcW, 0, srcW, srcH));
        }
        
        for (int i = 9; i > 0; i--) {
         	frames.add(new TextureRegion(getTexture(), i * srcW, 0, srcW, srcH));
        }
        
        animFly = new Animation(0.03f, frames);
        frames.clear();
		
		defineBody();
		// A kinematic body ignores gravity and forces, so it keeps this velocity until something
		// sets a new one.
		body.setLinearVelocity(speed, 0);
	}

	@Override
	protected void defineBody() {
		BodyDef bdef = new BodyDef();
		bdef.position.set(getX() - 0.75f, getY() - 0.45f);
		bdef.type = BodyDef.BodyType.KinematicBody;
		body = world.createBody(bdef);
		
		//fixtures are loaded from a Physics Body Editor file
		FixtureDef fdef = new FixtureDef();
		
		// The bird is put in the ground category and is tested against ground, player and player
		// legs.
		fdef.filter.categoryBits = C.GROUND_BIT;
		fdef.filter.maskBits = C.GROUND_BIT | C.PLAYER_BIT | C.PLAYER_LEGS_BIT;

		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("pysics/pysics.json"), 0.52f, 0.2f);
		// attachFixture builds the fixtures named red_bird from the file, scaled by 1.58, using
		// fdef for each one, so they all carry the filter set above.
		loader.attachFixture(body, "red_bird", fdef, 1.58f);
	}

	@Override
	public void hitPlayer(Player player) {
	}

	@Override
	public void hitOnHead() {
	}

	@Override
	public void hitOnLegs() {
	}

	@Override
	public void destroyBody(World world) {
		world.destroyBody(body);
	}

	@Override
	public void update(float delta) {
		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2 + 0.1f);

        setRegion(getFrame(delta));
	}

	private TextureRegion getFrame(float delta) {
		//pick the frame for the current state
		currentState = getState();
		
		TextureRegion region;
			
		switch (currentState) {
		case FLYING:
			region = (TextureRegion) animFly.getKeyFrame(stateTimer, true);
			break;
		// DIE plays the same flapping animation as FLYING.
		default:
			region = (TextureRegion) animFly.getKeyFrame(stateTimer, true);
			break;
		}

		//flip img according to the flying direction
		if ((body.getLinearVelocity().x < 0f || !runningRight)
				&& !region.isFlipX()) {
			region.flip(true, false);
			runningRight = false;
		} else if ((body.getLinearVelocity().x > 0f || runningRight) && region.isFlipX()){
			region.flip(true, false);
			runningRight = true;
		}
		
		//stateTimer - frame timer
		stateTimer += delta;
		return region;
	}

	public State getState() {
		// Any nonzero horizontal speed counts as flying; a bird that has stopped reports DIE.
		if (body.getLinearVelocity().x != 0)
			return State.FLYING;

		return State.DIE;
	}
	
	public enum State {
		FLYING, DIE
	}


	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		
	}

}
