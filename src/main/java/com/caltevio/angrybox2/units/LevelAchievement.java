/*
 * Plain record of one level's result: its id, stars, seconds and coins, all zero by default.
 */
package com.caltevio.angrybox2.units;

public class LevelAchievement {
    public int levelId = 0;
    public int stars = 0;
    public int seconds = 0;
    public int coins = 0;

    public LevelAchievement() {};

    public LevelAchievement(int levelId, int stars, int seconds, int coins) {
        this.levelId = levelId;
        this.stars = stars;
        this.seconds = seconds;
        this.coins = coins;
    }


}
