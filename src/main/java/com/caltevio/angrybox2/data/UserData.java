/*
 * Holds the player's progress as one shared object: level results for each map, unlocked-level
 * indexes, totals of stars, coins and diamonds, the heart refill time, sound settings and counters
 * kept for remote saving. getInstance builds and resets it on first use. loadData swaps in an
 * object read elsewhere, so later getInstance calls return that object. The nested Game object
 * tracks the level in play (timer, coins, key, door), and updateLevel folds it into the stored
 * results and totals for the level chosen by currentMap and currentLevel. Only map numbers 1 to 3
 * select a level list.
 */
package com.caltevio.angrybox2.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;
import com.caltevio.angrybox2.units.GameState;
import com.caltevio.angrybox2.units.LevelAchievement;

import java.util.UUID;

public class UserData {

    private static UserData instance;
    public Array<LevelAchievement> levels_map1,levels_map2,levels_map3;
    /**
     * currentMap picks which of the three level lists and openLevelsMax fields the map-dependent
     * methods use. counter is raised by one each time UserDataFile reads saved data.
     */
    public int counter,currentLevel,currentMap,openLevelsMax_map1,openLevelsMax_map2,openLevelsMax_map3;
    public Game game;
    public Statistics statistics;
    public boolean notFirstTime,music,sound;
    private ArrayMap<String,String> remoteSaveData;
    public long ratingMsgTime;
    private String remoteId;
    public String diamondLastMapId;
    public int diamondLevelProgressIndex;//3 - release diamond
    private int remoteAds,remoteAdsFinish;

    public void addRemoteSaveData_Counter(String key){
        if (remoteSaveData == null)
            remoteSaveData = new ArrayMap<>();
        String val = null;
        // A key that is new or holds an empty string gets a fresh node from
        // RemoteDataNodeManager.createNode, and an existing value goes through setValue. Any
        // exception falls back to storing the plain string "1".
        try{
            val = remoteSaveData.get(key);
            if (val == null || val.isEmpty())
                val = RemoteDataNodeManager.createNode(1,"1");
            else
                val = RemoteDataNodeManager.setValue(val,"1");
        }
        catch (Exception e){
            e.printStackTrace();
            val = "1";
        }
        remoteSaveData.put(key,val);
    }

    public ArrayMap<String, String> getRemoteSaveData() {
        if (remoteSaveData == null)
            remoteSaveData = new ArrayMap<>();
        return remoteSaveData;
    }

    public String getRemoteId() {
        // Returns null on the call that finds no id, after creating one, so only a later call
        // returns the new id.
        if (remoteId == null || remoteId.equals("")){
            createRemoteId();
            return null;
        } else
            return remoteId;
    }

    private void createRemoteId() {
        remoteId = UUID.randomUUID().toString();
    }

    public void addAds(){
        remoteAds++;
    }

    public void addAdsFinish(){ remoteAdsFinish++;}

    public int getRemoteAds() { return remoteAds;
    }

    public int getRemoteAdsFinish() { return remoteAdsFinish;
    }

    public static class Statistics{
        private int stars;
        private int coins;
        private int diamond;
        /*Hearts*/
        private long heart;

        public void addDiamond(int num){
           diamond = diamond+num;
        }

        public int getDiamond() {
            return diamond;
        }

        public void addStars(int num){
            stars = stars+num;
        }

        public void addCoins(int num) { coins = coins+num; }

        public int getStars(){
            return stars;
        }

        public int getCoins(){
            return coins;
        }

        public void setHeart(long time){
            this.heart = time;
        }

        public long getHeart() {
            return heart;
        }

        /**
         * heart is not a count but the Server.getNowSec time at which all hearts are full again.
         * Using h hearts pushes that time later by h fill periods.
         */
        public void minusHeart(int h) {
            heart += h * C.TIME_TO_FILL_HEART;
        }

        public int[] getHeartStatus() {
            // Returns {hearts now, seconds until the next heart}. The time left until full,
            // rounded up to whole fill periods, is the number of missing hearts. For example, with
            // a fill time of 600 and 1000 left, (1000+599)/600 = 2 hearts are missing, and the
            // second value is 1000 - 1*600 = 400.
            long buff = heart - Server.getInstance().getNowSec();
            int h = (int) ((buff+C.TIME_TO_FILL_HEART-1)/C.TIME_TO_FILL_HEART);
            h = C.MAX_HEART - h;
            // Integer division truncates toward zero, so this only triggers once the full time
            // lies about two fill periods in the past. The full time is then pulled up to now, and
            // the second value becomes -1.
            if (h > C.MAX_HEART){//set full
                buff = -1;
                setHeart(Server.getInstance().getNowSec());
                h = C.MAX_HEART;
            }
            // With nothing left to fill, the time part is just buff, which is zero or negative.
            // Otherwise the periods of the hearts after the next one are taken off.
            int m = (int) (buff - ((buff <= 0) ? 0 : (C.MAX_HEART-h-1) * C.TIME_TO_FILL_HEART));
            return new int[]{h,m};
        }
    }

    public static class Game{
        private float timer;
        private int coinsCounter;
        private boolean isKeyCollected;
        private boolean isDoorOpen;
        public GameState state;

        /**
         * Resets the per-level state. The timer counts down from the given value, because addTimer
         * subtracts the frame time.
         */
        public void createLevel(int timer){
            coinsCounter = 0;
            isKeyCollected = false;
            isDoorOpen = false;
            this.timer = timer;
        }

        public float getTimer() {
            return timer;
        }

        public void addTimer(float dt) {
            this.timer -= dt;
        }

        public int getCoinsCounter() {
            return coinsCounter;
        }

        public void addCoin() {
            this.coinsCounter += 1;
        }

        public boolean isKeyCollected() {
            return isKeyCollected;
        }

        public void setKeyAsCollected() {
            isKeyCollected = true;
        }

        public void setDoorOpen() {
            isDoorOpen = true;
        }

        public boolean isDoorOpen() {
            return isDoorOpen;
        }
    }


    public static UserData getInstance(){

        // clearData writes the level lists through the static field, so instance must be assigned
        // before it runs, and this order ensures that.
        if (instance == null){
            instance = new UserData();
            instance.clearData();
        }
        return instance;
    }

    /**
     * Resets progress, marks the hearts full as of now and assigns a new remote id. music, sound
     * and notFirstTime are left as they are.
     */
    public void clearData() {
        game = new UserData.Game();
        statistics = new UserData.Statistics();
        instance.levels_map1 = new Array<LevelAchievement>();
        instance.levels_map2 = new Array<LevelAchievement>();
        instance.levels_map3 = new Array<LevelAchievement>();
        counter = 0;
        currentMap = 0;
        currentLevel = 0;
        openLevelsMax_map1 = 0;
        openLevelsMax_map2 = 0;
        openLevelsMax_map3 = 0;
        statistics.setHeart(Server.getInstance().getNowSec());
        remoteSaveData = new ArrayMap<>();
        createRemoteId();
        remoteAds = 0;
        remoteAdsFinish = 0;
    }

    public void newDiamondMap(String mapId) {
        // A null id is ignored. An id different from the last one restarts progress at 0, while
        // the same id keeps the current progress.
        if (mapId != null && !mapId.equals(diamondLastMapId)){
            diamondLastMapId = mapId;
            diamondLevelProgressIndex = 0;
        }
    }

    public void setDiamondProgress(int progress) {
        // Progress only moves forward. A diamond is awarded only on the step from exactly 2 to 3,
        // so a jump from 1 straight to 3 updates progress without a diamond.
        if (diamondLevelProgressIndex < progress){
            if (progress == 3 && diamondLevelProgressIndex == 2){
                statistics.addDiamond(1);
            }
            diamondLevelProgressIndex = progress;
        }
    }

    /**return null if not exist*/
    public LevelAchievement getLevel(int levelNumber){
        // Searches the current map's list by levelId, one entry at a time. A currentMap outside 1
        // to 3 leaves the list null.
        Array<LevelAchievement> list = null;
        switch (currentMap){
            case 1: list = levels_map1; break;
            case 2: list = levels_map2; break;
            case 3: list = levels_map3; break;
        }
        if (list == null)
            return null;
        for (LevelAchievement l:list)
            if (l.levelId == levelNumber)
                return l;
        return null;
    }

    public void updateLevel(){
        Array<LevelAchievement> list = null;
        switch (currentMap){
            case 1: list = levels_map1; break;
            case 2: list = levels_map2; break;
            case 3: list = levels_map3; break;
        }
        if (list == null)
            return;
        LevelAchievement l = getLevel(currentLevel);
        int s =  Levels.starsToAdd;
        // Time taken is the level's starting timer minus what is left on the countdown.
        int sec = PlayScreen.mapProp.timer - (int) game.timer;
        // A first clear stores the result as it is. A repeat keeps the lower time and the higher
        // coin count, and adds only the stars above the stored amount: with 1 stored, earning 3
        // adds 2, and earning 1 adds none.
        if (l == null) {
            l  = new LevelAchievement(currentLevel, s, sec, game.coinsCounter);
            list.add(l);
        } else {
            l.seconds = (l.seconds < sec) ? l.seconds : sec;
            l.coins = (l.coins > game.coinsCounter) ? l.coins : game.coinsCounter;
            s = (l.stars >= s) ? 0 : s - l.stars;
            l.stars += s;
        }
        // All coins from this run are added to the totals even on a repeat, while stars are added
        // only as the difference.
        statistics.addCoins(game.coinsCounter);
        statistics.addStars(s);
    }

    public int getOpenLevelMax(){
        switch (currentMap){
            case 1: return openLevelsMax_map1;
            case 2: return openLevelsMax_map2;
            case 3: return openLevelsMax_map3;
        }
        // Returns -2 when currentMap is not 1 to 3.
        return -2;
    }


    public int getMapStars(int mapNum) {
        // Any map number other than 2 or 3 sums the first map's list.
        Array<LevelAchievement> list = levels_map1;
        switch (mapNum){
            case 2: list = levels_map2; break;
            case 3: list = levels_map3; break;
        }
        int sum = 0;
        for (int i = 0; i < list.size; i++) {
            sum += list.get(i).stars;
        }
        return sum;
    }


    public void setOpenLevelIndex(int updateIndex) {
        // A currentMap outside 1 to 3 changes nothing.
        switch (currentMap){
            case 1: openLevelsMax_map1 = updateIndex; break;
            case 2: openLevelsMax_map2 = updateIndex; break;
            case 3: openLevelsMax_map3 = updateIndex; break;
        }
    }

    public void loadData(UserData loaded){
        // Replaces the shared object, so the object this was called on is no longer what
        // getInstance returns.
        instance = loaded;
    }

    private UserData() {
        // notFirstTime is false on every newly built object, so the constructor always turns music
        // and sound on.
        if (!notFirstTime){
            music = true;
            sound = true;
            notFirstTime = true;
        }
    }

}
