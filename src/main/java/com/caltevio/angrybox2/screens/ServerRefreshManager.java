/*
 * Refreshes the server time around pause and resume, blocking input behind a loading group while
 * the request runs and showing a no-internet group with a retry when it fails. The static
 * needToRefreshServerTime flag, also set by PlayScreen.pause, decides whether show starts a
 * refresh; success or ad mode clears it.
 */
package com.caltevio.angrybox2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.caltevio.angrybox2.Stages.Hub;
import com.caltevio.angrybox2.Stages.NoInternetGroup;
import com.caltevio.angrybox2.data.Server;
import com.caltevio.angrybox2.tools.GameAdManager;

/**
 * Manager for server time refresh operations.
 * Handles:
 * - Server time refresh
 * - Ad mode handling
 * - Network error messaging and retry logic
 */
public class ServerRefreshManager implements NoInternetGroup.Callback {
    public static boolean needToRefreshServerTime = true;
    private Stage stage;
    private Hub hub;

    public ServerRefreshManager(Stage stage, Hub hub) {
        this.stage = stage;
        this.hub = hub;
    }

    public void resume() {
        // In ad mode the flag is cleared without sending a request.
        if (GameAdManager.adMode) {
            needToRefreshServerTime = false;
        } else {
            refreshServerTime();
        }
    }

    public void pause() {
        needToRefreshServerTime = true;
        setAllInternetInvisible();
    }

    public void show() {
        if (needToRefreshServerTime) {
            resume();
        }
    }

    public void setAllInternetInvisible() {
        hub.loadingGroupForceDispose();
        hub.setNoInternetGroup_invisible();
    }

    private void refreshServerTime() {
        // Input stays detached until the callback answers, and both outcomes hand it back to the
        // stage; a failure leaves the flag set, so a later show or a retry tries again.
        Gdx.input.setInputProcessor(null);
        hub.openLoadingGroup();
        Server.getInstance().refreshServerTime(new Server.RefreshTimeCallback() {
            @Override
            public void refreshTimeSuccess() {
                hub.setNoInternetGroup_invisible();
                needToRefreshServerTime = false;
                Gdx.input.setInputProcessor(stage);
                hub.loadingGroupFinish();
            }

            @Override
            public void refreshTimeFailed(String msg) {
                Gdx.input.setInputProcessor(stage);
                hub.loadingGroupSetText("Server login failed");
                hub.openNoInternetGroup(ServerRefreshManager.this);
            }
        });
    }

    @Override
    public void onClickTryAgain() {
        refreshServerTime();
    }
}
