package com.caltevio.angrybox2.data;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.ArrayMap;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.tools.HTTP;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports player progress to a remote server. sendData turns UserData's remote save map into a
 * JSON object string and posts it with the user id and ad fields. sendAds posts a single ad event,
 * and addLevelAttempt only records a per-level counter key in the save map, with no network call.
 * Both sending methods do nothing when there is no remote id, and they print exceptions instead of
 * throwing. Server calls sendData after a successful first-data fetch.
 */
public class RemoteDataSaveManager {

    private static RemoteDataSaveManager instance = null;

    private RemoteDataSaveManager() {

    }

    public static RemoteDataSaveManager getInstance() {
        if (instance == null)
            instance = new RemoteDataSaveManager();

        return instance;
    }

    public void sendData() {
        try {
            UserData userData = UserData.getInstance();
            String id = userData.getRemoteId();
            if (id == null)
                return;

            ArrayMap<String,String> map = userData.getRemoteSaveData();
            String dataInJson = "";
            // The JSON is built by hand. Keys are wrapped in quotes as they are, and
            // getCleanNodeValue already returns values in JSON form. For example, entries "M1 L3"
            // = "1###5" and "t" = "0###abc" become {"M1 L3" : 5 , "t" : "abc"}.
            for (int i = 0; i < map.size; i++) {
                String key = map.getKeyAt(i);
                String value = map.get(key);
                value = RemoteDataNodeManager.getCleanNodeValue(value);
                // A malformed or empty node has no JSON value, so its key is left out.
                if (value.isEmpty())
                    continue;
                // The separator goes only between kept entries, so there is no leading comma, and
                // an empty map gives "{}".
                if (!dataInJson.isEmpty())
                    dataInJson += " , ";

                dataInJson += "\"" + key + "\"" + " : " + value;
            }
            dataInJson = "{" + dataInJson + "}";

            Map<String, String> params = new HashMap<String, String>();
            params.put("id",id);
            params.put("ads", "" + userData.getRemoteAds());
            params.put("ads_end", "" + userData.getRemoteAdsFinish());
            params.put("data",dataInJson);


            // Every callback only logs. There is no retry and the save map is not cleared here, so
            // each sendData call sends the whole map again.
            HTTP.sendSaveData(params, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    U.msg("end send");
                }

                @Override
                public void failed(Throwable t) {
                    U.msg("failed send");
                }

                @Override
                public void cancelled() {
                    U.msg("cancelled send");
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void addLevelAttempt() {
        final UserData userData = UserData.getInstance();
        if (userData == null)
            return;

        final int currentMap = userData.currentMap;
        final int currentLevel = userData.currentLevel;

        // The counter key depends on the map. Map 2 level 5 gives "M2 L5". Map 0, with
        // diamondLastMapId 4 and level 1, gives "D4 L1".
        if (currentMap == 0) {
            userData.addRemoteSaveData_Counter("D" + userData.diamondLastMapId + " L" + currentLevel);
        }
        else {
            userData.addRemoteSaveData_Counter("M" + currentMap + " L" + currentLevel);
        }
    }


    /**
     * adsStage is sent as the "type" parameter alongside the user id.
     */
    public void sendAds(int adsStage) {
        try {
            UserData userData = UserData.getInstance();
            String id = userData.getRemoteId();
            if (id == null)
                return;

            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id",id);
            params.put("type", "" + adsStage);


            HTTP.sendAds(params, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    U.msg("end send");
                }

                @Override
                public void failed(Throwable t) {
                    U.msg("failed send");
                }

                @Override
                public void cancelled() {
                    U.msg("cancelled send");
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }


}
