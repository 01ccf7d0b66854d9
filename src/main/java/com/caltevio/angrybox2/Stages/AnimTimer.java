/*
 * Turns elapsed time into a cumulative offset that walks through the distances array, each piece
 * taking an equal share of the total time after an initial delay. Callers feed frame deltas into
 * update and use the returned sum as a position offset. Once delay plus time has passed, update
 * keeps returning the final sum and fires the callback a single time.
 */
package com.caltevio.angrybox2.Stages;

public class AnimTimer {

    private float time;
    private float [] distances;
    private int currentPart = 0;
    private float distance;
    private float currentTime;
    private float delay = 0;
    private Callback callback;
    private float partTime;

    public AnimTimer(float [] distances,float delay ,float time,Callback callback){
        this.distances = distances;
        this.delay = delay;
        this.time = time;
        this.callback = callback;
        // Each part gets an equal slice of the time, so distances must hold at least one element.
        partTime = time/distances.length;
    }

    public AnimTimer(float distance,float delay ,float time,Callback callback){
        this(new float[]{distance},delay,time,callback);
    }

    public float update(float delta) {

        // The check uses the time from before this call's delta, so the callback fires on the call
        // after the end is passed.
        if(currentTime>= delay+time){
            if(callback!=null){
                callback.onFinish();
                callback = null;
            }
            return distance;
        }

        currentTime += delta;
        float timePassed = currentTime-delay;
        // Example: distances {40, 20}, time 1, so each part lasts 0.5; at 0.75 s past the delay
        // the part is 1, plus is 40 and present is 0.5, giving 40 + 10 = 50.
        currentPart = (int) (timePassed/partTime);
        if(currentPart>=distances.length){
            currentPart=distances.length-1;
        }
        float plus = 0;
        //Make sure the timer is not delayed
        if(timePassed<0){
            return 0;
        }
        for(int i =0 ;i<currentPart;i++){
            plus+=distances[i];
        }
        //Diff the current absolute time from current start part  time
        float diff = timePassed-(currentPart*partTime);
        //Get present from the part time difference, at most the whole of the last part
        float present = Math.min(1, diff/partTime);
        float currentPartDistance = distances[currentPart];
        float addPartDistance = currentPartDistance*present;
        distance = plus+addPartDistance;
        return distance;
    }

    public float getCurrentDistance(){
        // Returns the current part's own distance, not the accumulated offset.
        return distances[currentPart];
    }

    public static interface Callback {
        public abstract void onFinish();
    }
}
