/*
 * A square 50×50-pixel dynamic Box2D body that stands for a pointer on the map screen and collides
 * only with fixtures in the level category. The constructor sizes the sprite in world units
 * (pixels divided by PPM) and then builds the body from that sprite position. setPos tears the
 * body down and rebuilds it centred on a new point. The fixture's user data is the PointerObj
 * itself, so contact handling can get back to this object.
 */
package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.MapScreen;

public class PointerObj extends MapObj {

    FixtureDef fDef;
    private final int W = 50;
    private final int H = 50;

    public PointerObj(MapScreen screen, float x, float y) {
        super(screen, x, y);
        //set sprite size
        setBounds(x / C.PPM, y / C.PPM, W / C.PPM, H / C.PPM);

        defineBody();
    }

    @Override
    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        // Box2D positions a body by its centre, but getX/getY are the sprite's lower-left corner
        // in metres, so half of W and H is added; for x = 200 px the centre lands at (200 + 25) /
        // PPM.
        bdef.position.set(getX() + W / 2f / C.PPM, getY() + H / 2f / C.PPM);
        bdef.type = BodyDef.BodyType.DynamicBody;

        body = world.createBody(bdef);
        fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so W/2 gives a box exactly W pixels wide, matching the
        // sprite bounds.
        shape.setAsBox(W / 2f / C.PPM, H / 2f / C.PPM);
        // This fixture only collides with the level markers and panels.
        fDef.filter.categoryBits = C.POINTER_BIT;
        fDef.filter.maskBits = C.LEVEL_BIT;
        fDef.shape = shape;
        body.createFixture(fDef).setUserData(this);
        // The fixture is already created at this point, so the temporary shape can be released.
        shape.dispose();

    }

    public void setPos(float x, float y) {
        Array<Fixture> fixtures = body.getFixtureList();
        // Fixtures are destroyed, and the old body with them, before defineBody adds a fresh one.
        for (Fixture f : fixtures) {
            body.destroyFixture(f);
        }
        world.destroyBody(body);
        // x and y are taken as the new centre in pixels, so half the sprite size is subtracted to
        // get the lower-left corner; setBounds must run before defineBody because defineBody reads
        // getX/getY.
        setBounds(x / C.PPM - getWidth() / 2f, y / C.PPM - getHeight() / 2f, W / C.PPM, H / C.PPM);
        defineBody();
    }


    /**
     * The body only moves through setPos; no per-frame work is done here.
     */
    @Override
    public void update(float delta) {

    }

}
