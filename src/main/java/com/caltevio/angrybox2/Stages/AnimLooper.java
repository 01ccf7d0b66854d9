/*
 * Produces a value that bounces between minDistance and maxDistance, moving one fixed step of
 * speed per update call, starting from 0.
 */
package com.caltevio.angrybox2.Stages;

public class AnimLooper {
    private float minDistance;
    private float maxDistance;
    private float currentDistance;
    private boolean direction;
    private boolean isGoUp = false;
    private float speed = 1;

    public AnimLooper(float minDistance,float maxDistance,float speed){
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.speed = speed;
    }

    public float update(float delta) {

        if (minDistance >= currentDistance) {
            isGoUp = true;
        }
        if (maxDistance <= currentDistance) {
            isGoUp = false;
        }

        // Bounds are checked before stepping, so output can overshoot by one step: min 0, max 5,
        // speed 2 gives 2, 4, 6, 4.
        currentDistance += isGoUp ? speed : -speed;

        return currentDistance;
    }
}
