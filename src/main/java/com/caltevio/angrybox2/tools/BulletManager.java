/*
 * Keeps one shared bullet count and shows or hides the hub's bullet button whenever it changes.
 */
package com.caltevio.angrybox2.tools;

import com.caltevio.angrybox2.Stages.Hub;

public class BulletManager {
    private static BulletManager instance;
    private Hub hub;
    private int bulletCounter;

    public static BulletManager getInstance() {
        if (instance == null) {
            instance = new BulletManager();
        }
        return instance;
    }

    private BulletManager() {

    }

    /**
     * Resets the count and binds the hub; it must run before addBullets, which calls into the hub.
     */
    public void init(Hub hub) {
        bulletCounter = 0;
        this.hub = hub;
    }

    /**
     * Adds val rather than replacing the count; a negative val consumes bullets, and the button
     * shows only while the count is above zero.
     */
    private void setBulletCounter(int val) {
        bulletCounter += val;

        if (bulletCounter > 0) {
            //show bullet
            hub.openBulletButton();

        } else {
            // hide bullet
            hub.closeBulletButton();
        }
    }

    public void addBullets(int val) {
        setBulletCounter(val);
    }

    public int getBulletCounter() {
        return bulletCounter;
    }
}
