/*
 * Creates a dynamic block whose sprite mirrors its Box2D body, rotation included, so the block can
 * be pushed and toppled. The type code picks one of four block images, and the constructor
 * converts the given pixel size to meters before sizing both sprite and body.
 */
package com.caltevio.angrybox2.game_objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AssetsManager;

public class Lego extends GameObject {
	private final float W;
    private final float H;
    
	private TextureRegion texture;
	
	public Lego(PlayScreen screen, float x, float y, float w, float h, int type) {
		super(screen, x, y);
		this.W = w / C.PPM;
		this.H = h / C.PPM;
				
		texture = getTexture(type);

		setRegion(texture);
		setBounds(x / C.PPM, y / C.PPM, W, H);
		// Rotating the sprite about its center matches the body, which turns about its center.
		setOrigin(W / 2, H / 2);
		
		defineBody();
		
	}
	
	@Override
	protected void defineBody() {
		BodyDef bdef = new BodyDef();
		bdef.position.set(getX() + W / 2, getY() + H / 2);
		bdef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody(bdef);
		
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// The fixture is 0.04 m smaller than the sprite in each dimension, so the drawn image
		// reaches 0.02 m past the collision box on each side.
		shape.setAsBox((W - 0.04f) / 2, (H - 0.04f) / 2);
	
		fdef.shape = shape;
		// No filter is set, so Box2D's default category and mask apply.
		fdef.density = 4f;

		body.createFixture(fdef).setUserData(this);
		shape.dispose();
	}

	@Override
	public void hitOnHead() { }

	@Override
	public void hitOnLegs() { }

	@Override
	public void hitPlayer(Player player) { }

	@Override
	public void destroyBody(World world) {  }
	
	@Override
	public void update(float delta) {
		// Box2D gives the angle in radians, while the sprite takes degrees.
		setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		
		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2);		
	}

	
	private TextureRegion getTexture(int type) {
		// Types 1 to 3 pick specific images; any other value, including 0 or a negative number,
		// gets the small block.
		switch (type) {
		case 1:
			return AssetsManager.getSprite("img/lego_red.png"); 
		case 2:
			return AssetsManager.getSprite("img/lego_horizontal.png");
		case 3:
			return AssetsManager.getSprite("img/lego_vertical.png");
		default:
			return AssetsManager.getSprite("img/lego_small.png");
		}
	}
}
