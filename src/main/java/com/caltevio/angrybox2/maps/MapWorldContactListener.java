package com.caltevio.angrybox2.maps;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Turns the tap pointer's contacts on the world map into taps on a level marker or on the
 * more-levels panel. It runs inside world.step, so it creates and destroys no bodies.
 */
public class MapWorldContactListener implements ContactListener {

    private Callback callback;

    public MapWorldContactListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void beginContact(Contact contact) {
        // The pointer is one side of the contact; the object it touched is the other.
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        Object touched = a instanceof PointerObj ? b : a;

        if (touched instanceof LevelObj) {
            callback.openLevel(((LevelObj) touched).getLevel());
        } else if (touched instanceof MoreLevelsObj) {
            callback.openRoulette((MoreLevelsObj) touched);
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    public interface Callback {
        void openLevel(int level);

        void openRoulette(MoreLevelsObj moreLevelsObj);
    }
}
