/*
 * Keeps an offset between server time and device time, so getNowSec reports server-aligned
 * seconds. refreshServerTime fetches the first-data response, writes the remote levels to file,
 * refreshes RemoteLevelManager, sets the offset, and then uploads save data through
 * RemoteDataSaveManager. The result is delivered to the stored callback on the application thread
 * through postRunnable. Parse errors, processing errors, network failures and cancellations all
 * end in refreshTimeFailed("No internet").
 */
package com.caltevio.angrybox2.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.remote_levels.RemoteLevelFileManager;
import com.caltevio.angrybox2.remote_levels.RemoteLevelManager;
import com.caltevio.angrybox2.remote_levels.ResFirstData;
import com.caltevio.angrybox2.tools.HTTP;

public class Server {
    private static Server instance = null;
    private long diffTimeFromServer;
    /**
     * Only the latest callback is kept. If a second refresh starts before the first finishes, both
     * results go to the newer callback.
     */
    RefreshTimeCallback refreshCallback;


    public static Server getInstance() {
        if (instance == null)
            instance = new Server();

        return instance;
    }

    private Server() {

    }

    public void refreshServerTime(RefreshTimeCallback callback) {
        this.refreshCallback = callback;

        // In this mode the network is skipped, the offset becomes 0 and success is reported.
        if (C.NOT_CHECK_TIME_MODE) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    diffTimeFromServer = 0;
                    refreshCallback.refreshTimeSuccess();
                }
            });
            return;
        }


        HTTP.getFirstData(new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final String response = httpResponse.getResultAsString();

                Json json = new Json();
                try {
                    ResFirstData res = json.fromJson(ResFirstData.class, response);

                    new RemoteLevelFileManager().writeLevels(res);
                    RemoteLevelManager.getInstance().refresh(res);

                    handleHeartTimer(res);

                    RemoteDataSaveManager.getInstance().sendData();

                }
                catch (Exception e) {
                    // Errors route through failed into cancelled, so every error path posts the
                    // same failure message.
                    failed(e);
                }
            }

            @Override
            public void failed(Throwable t) {
                cancelled();
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        refreshCallback.refreshTimeFailed("No internet");
                    }
                });
            }
        });
    }

    public long getNowSec() {
        // Until a refresh succeeds the offset is 0, so this returns device time.
        return System.currentTimeMillis() / 1000 + diffTimeFromServer;
    }

    private void handleHeartTimer(ResFirstData res) {
        // diff = server time minus local time. With res.now = 1000 and local 1400, diff is -400,
        // so getNowSec returns local - 400.
        final long serverTime = res.now;
        diffTimeFromServer = serverTime - (System.currentTimeMillis() / 1000);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A server time of 0 counts as failure even though parsing worked. By then the
                // offset is already set to minus local time, so getNowSec returns about 0.
                if (serverTime == 0)
                    refreshCallback.refreshTimeFailed("No internet");
                else
                    refreshCallback.refreshTimeSuccess();
            }
        });
    }


    public interface RefreshTimeCallback {
        public void refreshTimeFailed(String msg);
        public void refreshTimeSuccess();
    }
}
