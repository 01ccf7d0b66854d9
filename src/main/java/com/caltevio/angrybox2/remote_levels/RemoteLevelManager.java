/*
 * A lazily created singleton that holds the latest ResFirstData and turns its start and end times
 * into a countdown for the UI. refresh stores new data and clear drops it. getTimeToStart returns
 * null until refresh has supplied data.
 */
package com.caltevio.angrybox2.remote_levels;

public class RemoteLevelManager {
    private static RemoteLevelManager instance;
    private ResFirstData data;

    private RemoteLevelManager() {
    }

    public static RemoteLevelManager getInstance() {
        if (instance == null) {
            instance = new RemoteLevelManager();
        }
        return instance;
    }

    public void refresh(ResFirstData data) {
        this.data = data;
    }

    public timerState getTimeToStart() {
        if(data == null){
            return null;
        }

        // Current time in whole seconds, the same unit as data.start and data.end.
        long now = System.currentTimeMillis() / 1000L;
        if (now < data.start) {
            // State 0 means not yet started, 1 means running, and 2 means ended. With start =
            // 1000, end = 2000 and now = 1500, the result is state 1 with 500 seconds left,
            // formatted "8m 20s".
            return new timerState(0, formatTimer(data.start - now), "Starts in");
        } else if (now >= data.end) {
            return new timerState(2, "", "End");
        }
        return new timerState(1, formatTimer(data.end - now), "Ends in");
    }

    /**
     * Splits seconds into days, hours and minutes by repeated division. For 90061 this gives 1 day
     * (86400), then 1 h from 3661, then 1 m from 61, leaving 1 s: "1d 1h 1m 1s". Leading zero
     * units are dropped, but inner ones are kept, so 3601 gives "1h 0m 1s".
     */
    private String formatTimer(long time) {
        long day = time / (24 * 60 * 60);
        if (day > 0) time = time - (day * 24 * 60 * 60);

        long hour = time / (60 * 60);
        if (hour > 0) time = time - (hour * 60 * 60);

        long min = time / (60);
        if (min > 0) time = time - (min * 60);

        if (day > 0) return day + "d " + hour + "h " + min + "m " + time + "s";

        if (hour > 0) return hour + "h " + min + "m " + time + "s";

        if (min > 0) return min + "m " + time + "s";


        return "" + time + "s";
    }

    public void clear() {
        data = null;
    }


    /**
     * This is an inner class, not a static one, so its instances are created through a manager
     * instance.
     */
    public class timerState {
        public int state;
        public String time;
        public String msg;

        public timerState(int state, String time,String msg) {
            this.state = state;
            this.time = time;
            this.msg = msg;
        }
    }
}
