/*
 * Places a level item (a door, a moving arrow or a collectable) as a kinematic sensor body that
 * reports only the player, with a sprite drawn over it. The constructor runs createView to choose
 * texture, animation and motion flags from the type code, then sizes the sprite in meters and
 * builds the body from it. hitPlayer reacts to contact, either starting a door animation or
 * marking a collectable destroyed. update then moves, pulses or fades the item, applies a
 * collectable's effect once, and flags the item for removal after it has faded.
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
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.sprites.Player;
import com.caltevio.angrybox2.tools.AM;
import com.caltevio.angrybox2.tools.AssetsManager;
import com.caltevio.angrybox2.tools.BulletManager;

import java.util.Random;

public class Item extends GameObject {
	private int srcW = 50;
	private int srcH = 50;
	
    private boolean isRotateItem = true; // item that moves back and forth
    private boolean isRotateRandom; //after rotate the size of item will change
    
    /**
     * The fade lasts DIE_STEPS updates: dieCounter counts down from 100 and alpha is dieCounter *
     * alphaStep, so alpha reaches 0 after 100 updates.
     */
    private final float DIE_STEPS = 100f;
    private float dieCounter = DIE_STEPS;
    private float alphaStep = 0.01f;
	private long lastMsgMili = 0;

    private float ROTATE_TIME = 0.1f; //interval between direction changes - only when is rotate object
    private boolean rotateIsRight;
    /**
     * Set to ROTATE_TIME in the constructor after createView, so the first update flips the
     * direction and sets a velocity at once.
     */
    private float rotatePastTime;
    
    
    //size mode
    boolean isSizeMode;
    float minSize = -0.3f;
    float maxSize = 0.7f;
    float counterSize = minSize;
    float speedSize = 0.01f;
    boolean isSizeGrowing = true;
    
	
    private boolean isVertical; //for up/down arrow items

	private final float W;
    private final float H;
	private int type;
	private Texture texture;
	private Animation animItem;
    private boolean isAnim;
	private boolean loopAnim;
	private boolean startAnim;
	private float stateTimer;
	
	public Item(PlayScreen screen, int type, float x, float y, float w, float h) {
		super(screen, x, y);
		this.W = w;
		this.H = h;
		this.type = type;
		
		// createView has to run first, because it sets texture, isAnim and ROTATE_TIME, and the
		// next lines read all three.
		createView();
		rotatePastTime = ROTATE_TIME;
		
		if(isAnim)
			this.setRegion(getFrame(0f));
		else
			this.setRegion(texture);
		
		// Sprite bounds are in meters, and defineBody reads getX and getY from them, so setBounds
		// must come before it.
		setBounds(x / C.PPM, y / C.PPM, W / C.PPM, H / C.PPM);
		defineBody();
	}
	
	@Override
	protected void defineBody() {
		BodyDef bdef = new BodyDef();
		// getX and getY give the bottom-left corner, so adding half the size puts the body's
		// center on the sprite's center.
		bdef.position.set(getX() + W / 2f / C.PPM, getY() + H / 2f / C.PPM);
		bdef.type = BodyDef.BodyType.KinematicBody;
		
		body = world.createBody(bdef);
		
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		
		shape.setAsBox(W / 2f / C.PPM, H / 2f / C.PPM);
	
		fdef.filter.categoryBits = C.COIN_BIT;
		fdef.filter.maskBits = C.PLAYER_BIT;
		// As a sensor, the fixture reports contact without pushing anything, and it only reports
		// the player's fixtures.
		fdef.isSensor = true;
		fdef.shape = shape;
		

		body.createFixture(fdef).setUserData(this);
		shape.dispose();
	}

	@Override
	public void hitOnHead() { }

	@Override
	public void hitOnLegs() { }

	@Override
	public void hitPlayer(Player player) {
		switch (type) {
		// doors
		case 1:
		case 6:
		case 7:
			// Doors open only after the key (type 2) has been collected; startAnim lets getFrame
			// advance the door animation.
			if(UserData.getInstance().game.isKeyCollected()){
				startAnim = true;
			} else {
				if(playScreen != null) {
					long currentMillis = System.currentTimeMillis();
					
					// Limits the message to once every 3000 ms while the player stays against a
					// locked door.
					if(lastMsgMili + 3000 < currentMillis){
						lastMsgMili = currentMillis;
			            playScreen.getHub().openTopMessage("YOU NEED A KEY TO OPEN THE DOOR", "hub/img/key_on_panel.png");
					}
				}
			}
			break;
		// arrows
		case 12:
		case 13:
		case 11:
		case 10:
			break;
		// collectable items
		case 3:
		case 2:
		case 4:
		case 5:
			if(playScreen != null)
				playScreen.sound.item1();
			// The effect is not applied here but on the first destroyed update in update, so
			// repeated contacts while the item fades give it only once.
			isDestroyed = true;
			break;
		}
	}

	@Override
	public void destroyBody(World world) {
		world.destroyBody(body);
	}

	@Override
	public void update(float delta) {
		if(!isDestroyed){			
			if(isSizeMode){
				//for bullet
				if(counterSize >= maxSize)
					isSizeGrowing = false;
				
				if(counterSize <= minSize)
					isSizeGrowing = true;
	
	
				// Above 0.6 the counter moves by 0.01 per update; below that it grows by 0.02 and
				// shrinks by 0.005. Starting at 0.0 and growing, it passes 0.6 in about 30 updates
				// and reaches 0.7. It then takes about 180 updates to fall from 0.6 to -0.3, and
				// the drawn size stays clamped at 0.5 for that whole stretch.
				if(counterSize > 0.6f)
					counterSize += isSizeGrowing ? speedSize : -speedSize;
				else
					counterSize += isSizeGrowing ? speedSize * 2f : -speedSize / 2f;
				
				float size = Math.max(counterSize, 0.5f);
				
				// The size goes straight into setBounds as width and height in meters; the
				// position is kept and the body is not resized.
				setBounds(getX(), getY(), size, size);
				
			} else {
				if(isRotateItem){
					rotatePastTime += delta;
					// The direction flips every ROTATE_TIME. At speed 1, an arrow with ROTATE_TIME
					// 0.3 travels about 0.3 units each way.
					if(rotatePastTime >= ROTATE_TIME){
						rotatePastTime = 0f;
						rotateIsRight = !rotateIsRight;
						
						if(isRotateRandom){
							body.setLinearDamping(0.3f);
							
							//this code change the size of this item
							float curw = getWidth();
							if(curw < 0.6f)
								isSizeGrowing = true;
								
							if(curw > 0.8f)
								isSizeGrowing = false;
							
							curw += isSizeGrowing ? 0.03f : -0.03f;
							U.msg("size: " + curw);
							curw = curw < 0.75f ? 0.6f : 0.80f;
							
							setBounds(getX(), getY(), curw, curw);
						} else {
							if(isVertical)
								body.setLinearVelocity(0f, rotateIsRight ? 1f : -1f);
							else	
								body.setLinearVelocity(rotateIsRight ? 1f : -1f, 0f);
						}
					}
				}
			}
		}
		
		//Hide the item
		if(isDestroyed){
			//make work for one time
			if(dieCounter == DIE_STEPS){
				body.setLinearVelocity(0f, 0.8f);
				
				switch (type) {
				case 2:
					UserData.getInstance().game.setKeyAsCollected();
					break;
				case 5:
					if(playScreen != null)
						playScreen.getPlayer().setFlipY();
					break;
				case 3:
					Player.maxJump = 9999;
					break;
				case 4:
					BulletManager.getInstance().addBullets(5);
					break;

				default:
					break;
				}
			}
			
			dieCounter--;
			// Alpha falls by 0.01 per update whatever the delta is, for example 99 * 0.01 = 0.99
			// after the first fade update.
			setAlpha(dieCounter * alphaStep);
		}
		
		//remove the item from level when fully faded out
		if(dieCounter == 0)
			removeMe = true;
		
		// The sprite follows the body on every update, including while it drifts upward during the
		// fade.
		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2);

		if(isAnim)
			this.setRegion(getFrame(delta));
		else 
			this.setRegion(texture);
			
	}

	
	private TextureRegion getFrame(float delta) {
		// Until startAnim is set the timer stays at 0, so a door shows its first key frame.
		if(startAnim){
			stateTimer += delta;
			if(!loopAnim)
				checkIfAnimFinish(stateTimer);
		}
		return (TextureRegion) animItem.getKeyFrame(stateTimer, loopAnim);
	}
	
	private void checkIfAnimFinish(float stateTimer) {
		// After a non-looping door animation has finished, every later update calls setDoorOpen
		// again, because this check repeats while startAnim stays true.
		if(animItem.isAnimationFinished(stateTimer)){
			switch (type) {
			case 1:
			case 6:
			case 7:
				UserData.getInstance().game.setDoorOpen();
				break;
			}
		}
		
	}

	private void createView() {
		AM assets = AM.getInstance();
				
        switch (type) {
        	case 12:
        	case 10:
        		isVertical = true;
        		ROTATE_TIME = 0.3f;
    			// Types 10 and 12 move up and down with a slower 0.3 s swing; 10 uses the up arrow
    			// and 12 the down arrow.
    			texture = assets.getTexture(type == 10 ? "img/items/arrow_up.png" : "img/items/arrow_down.png");
    			break;        		
        	case 13:
        	case 11:
        		ROTATE_TIME = 0.3f;
    			texture = assets.getTexture(type == 11 ? "img/items/arrow_right.png" : "img/items/arrow_left.png");
    			break;
        		
            case 1:
            case 6:
            case 7:
            	isAnim = true;
            	isRotateItem = false;
            	loopAnim = false;
            	
            	// Each door type takes its frames from its own atlas; they play REVERSED at 0.03 s
            	// each and do not loop.
            	Array<TextureRegion> frames = AssetsManager.atlasToArray(assets.manager, this.type == 1 ? "atlas/pack_door.pack" : 
                                                                        this.type == 6 ? "atlas/pack_door_2.pack" : "atlas/pack_door_3.pack",
                                                                        163, 139, 9);   
        	    animItem = new Animation(0.03f, frames, Animation.PlayMode.REVERSED);
            	break;
				
			case 5:
			case 3:
				ROTATE_TIME = 0.1f;
    			texture = assets.getTexture("img/items/" +  (this.type == 3 ? "wings.png" : "flip_world.png"));
    			break;
			case 2:
				ROTATE_TIME = 0.1f;
    			texture = assets.getTexture("hub/img/key_on_panel.png");
				break;
			case 4:
				// In size mode update takes the pulsing branch instead of the back-and-forth one.
				// The random starting counter puts each bullet item at a different point in its
				// pulse.
				isSizeMode = true;
				Random rand = new Random();
				
				minSize = -0.3f;
				maxSize = 0.7f;
				speedSize = 0.01f;
				counterSize = (rand.nextInt(70) - 20) / 100f; // -0.2f to 0.49f 
    			texture = assets.getTexture("img/items/bullet.png");
    			break;

			case 99:
            	// Type 99 falls through to default, so it gets the default texture but does not
            	// move.
            	isRotateItem = false;
			default:
				ROTATE_TIME = 0.1f;
				texture = assets.getTexture("img/test1.png");
	            break;
        }		
	}

}
