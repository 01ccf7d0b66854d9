/*
 * Holds a fixed catalog of levels for three maps, where each level carries an id, a heart cost and
 * an end-of-level message string. The catalog is built once, on the first getInstance call. Levels
 * are then looked up by map number and 1-based level number, and getCurrent resolves the player's
 * position read from UserData. Two public static counters sit alongside the catalog and are shared
 * by any code that reads or writes them.
 */
package com.caltevio.angrybox2.data;

import com.badlogic.gdx.utils.Array;

public class Levels {
    /**
     * This is public, static and mutable, with a default of 1, and any code can overwrite it.
     */
    public static int starsToAdd = 1; // stars to gain on pass the current level
    /**
     * It starts at zero and nothing in this class changes it, so it holds whatever value other
     * code last assigned.
     */
    public static int currentLevelCoinsForStar = 0;

    private static Levels instance = null;

    private Array<Level> map1;
    private Array<Level> map2;
    private Array<Level> map3;

    /**
     * The constructor is private, so a catalog can only come from getInstance, which fills all
     * three maps.
     */
    private Levels() {

    }

    public static Levels getInstance(){
        // The maps are filled within the same call that creates the instance, so callers of
        // getInstance always receive populated lists.
        if (instance == null){
            instance = new Levels();
            instance.createMap1();
            instance.createMap2();
            instance.createMap3();
        }

        return instance;
    }

    /**
     * Map 1 holds 30 levels. Ids run from 1 to 30, matching list position plus one, and each level
     * costs 1 heart.
     */
    private void createMap1() {
        map1 = new Array<Level>();
        map1.add(new Level(1,1,"I'm too good for this guide"));
        map1.add(new Level(2,1,"Give me something harder. I can pass these levels with one eye closed"));
        map1.add(new Level(3,1,"Just know you woke me up. I passed this level while asleep"));
        map1.add(new Level(4,1,"Just know that I played with my weak left hand"));
        map1.add(new Level(5,1,"You probably want to know what I eat to be like me"));
        map1.add(new Level(6,1,"You look at me and jealous. Just know that all this beauty I build in a gym"));
        map1.add(new Level(7,1,"I want to thank my parents for the perfect genetics"));
        map1.add(new Level(8,1,"If I were born as you. I would like to be me"));
        map1.add(new Level(9,1,"I'm so good. I'm so perfect and I feel so hot"));
        map1.add(new Level(10,1,"I passed this level with one hand behind my back"));
        map1.add(new Level(11,1,"I am as beautiful as a swan and I like it"));
        map1.add(new Level(12,1,"In addition to my perfect square shape , I have also 6 pack in my stomach"));
        map1.add(new Level(13,1,"If I could I would divide myself up to be more perfect cubes like me"));
        map1.add(new Level(14,1,"If I could, I would shake my hand to myself"));
        map1.add(new Level(15,1,"Look at me. Now look at yourself. Now on me again. You don't look like me."));
        map1.add(new Level(16,1,"I have no vocabulary to describe how good I am"));
        map1.add(new Level(17,1,"I'm not just pretty. I also know how to do a moon walk .... wow .... I am bad"));
        map1.add(new Level(18,1,"There are princes in the world, there are kings and there is me"));
        map1.add(new Level(19,1,"If I wasn't such a good player in this game, then I would be a lingerie model"));
        map1.add(new Level(20,1,"I'm such a beautiful cube that even today two Rubik's Cube asked me how I built my body"));
        map1.add(new Level(21,1,"I was all over the world and didn't see anyone as perfect as me"));
        map1.add(new Level(22,1,"There are 7 world wonders. I am the eighth and most special"));
        map1.add(new Level(23,1,"My mom always told me I was the most special and beautiful in the world. She doesn't understand how much she was right"));
        map1.add(new Level(24,1,"When I look in the mirror every morning. I tell myself I would not change anything about this beauty"));
        map1.add(new Level(25,1,"I need more mirrors at home. Because every time I don't see myself. I miss to myself"));
        map1.add(new Level(26,1,"I'm sad when I go to sleep. Because I know I won't see myself in the mirror for the next 8 hours"));
        map1.add(new Level(27,1,"There's one Michael Jordan. There is one Brad Pitt and there is me"));
        map1.add(new Level(28,1,"I'm hungry, the problem is I can't find a restaurant for pretty people like me"));
        map1.add(new Level(29,1,"Sometimes I want to go on a date with myself"));
        map1.add(new Level(30,1,"I have nothing to say now. Just look at me and fade away from the beauty"));
    }

    /**
     * Map 2 holds 16 levels, with ids 1 to 16 and a cost of 1 heart each.
     */
    private void createMap2() {
        map2 = new Array<Level>();
        map2.add(new Level(1,1,"My performance now, makes me feel like a rock star"));
        map2.add(new Level(2,1,"All this beauty you see, it's without any plastic surgery at all"));
        map2.add(new Level(3,1,"My hand hurts because of all the fan signatures"));
        map2.add(new Level(4,1,"Sometimes I'm speechless when I look at myself"));
        map2.add(new Level(5,1,"There are many stars in the sky, there is only one here, you look at him"));
        map2.add(new Level(6,1,"On the one hand, I am as beautiful as the flowering of spring. And on the other hand, I'm as tough as the winter flood"));
        map2.add(new Level(7,1,"It was easy. I go to the gym to practice on my back hand"));
        map2.add(new Level(8,1,"If you think you've seen a sports car or a plane. Then you are wrong. Did you see me"));
        map2.add(new Level(9,1,"Press the exit button, I'm hot and I don't want to cool down. I have to play again as quickly as possible"));
        map2.add(new Level(10,1,"If I wore my special shoes, I would show you my special dance"));
        map2.add(new Level(11,1,"Sometimes I have to pinch myself to make sure I'm real"));
        map2.add(new Level(12,1,"Some are waiting for my speech at the end of each level, just know that if I wasn't such a good player then I would be a writer or poet"));
        map2.add(new Level(13,1,"The world is divided into two main parts: there is me, and there is everything else that is not me"));
        map2.add(new Level(14,1,"Sometimes I look at myself in the mirror, and I have duck skin /goosebumps because I'm so pretty"));
        map2.add(new Level(15,1,"Tell me when the game starts ...... Oh, the game is over? Because it was so easy, I finished it without paying attention"));
        map2.add(new Level(16,1,"Not try at home what you saw here, the presenter (me) is a professional who can handle extreme situations"));
    }

    /**
     * Map 3 holds 6 levels, with ids 1 to 6 and a cost of 1 heart each.
     */
    private void createMap3() {
        map3 = new Array<Level>();
        map3.add(new Level(1,1,"Because it was easy, I didn't even need a shower"));
        map3.add(new Level(2,1,"My morning training is to watch 3 episodes of the \"Friends\" series while doing a headstand"));
        map3.add(new Level(3,1,"Anyone know a good sculptor who can sculpt my complex beauty?"));
        map3.add(new Level(4,1,"I'm setting up a college to teach you how to be like me. The studies will take 10 years. The results are not guaranteed. That's because it's hard to be like me"));
        map3.add(new Level(5,1,"Despite everything I've said so far, in my personality, I'm a very modest box"));
        map3.add(new Level(6,1,"What a good smell? Do you smell it too? This is the smell of my impressive performance"));
    }

    public Level get(int map,int level) {
        // The 1-based level number becomes a list index. Any map value other than 2 or 3,
        // including 0 and 1, selects map 1.
        level -= 1;
        Array<Level> array = map1;
        if (map == 2)
            array = map2;
        else if (map == 3)
            array = map3;

        // An out-of-range level falls back to the first level of the chosen map, so this never
        // returns null. For example, get(3, 7) gives index 6, which is not below size 6, so it
        // returns map 3 level 1. get(2, 0) gives index -1 and returns map 2 level 1.
        if (level >= 0 && level < array.size)
            return array.get(level);
        else
            return array.get(0);
    }

    public Level getCurrent() {
        // A currentMap of 0, which addLevelAttempt labels using diamondLastMapId, resolves to map
        // 1 here.
        return get(UserData.getInstance().currentMap,UserData.getInstance().currentLevel);
    }

    /**
     * Level is a non-static inner class, so every Level keeps a reference to its enclosing Levels
     * and can only be constructed through one, as the createMap methods do. Its fields are public
     * and mutable.
     */
    public class Level {
        public int id,heartCost;
        public String endLevelMsg;

        public Level(int id, int heartCost,String msg) {
            this.id = id;
            this.heartCost = heartCost;
            this.endLevelMsg = msg;
        }
    }



}
