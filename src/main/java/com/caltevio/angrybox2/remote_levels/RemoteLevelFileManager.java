/*
 * Writes the weekly diamond-level TMX files into local storage, either from an already-parsed
 * ResFirstData or from one downloaded text split into three parts. writeLevels first copies each
 * tileset image and .tsx file from internal assets into local levels/, so they sit in the same
 * folder as the written .tmx files. It then registers the level start time with UserData.
 * downloadLevels sends an asynchronous GET and posts the file writes back to the render thread.
 */
package com.caltevio.angrybox2.remote_levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.caltevio.angrybox2.U;
import com.caltevio.angrybox2.data.UserData;

public class RemoteLevelFileManager {
    /**
     * Each name is read from internal levels/ and written under the same name in local levels/,
     * replacing any existing copy.
     */
    String[] filesToCopy = {"brick.png", "brick.tsx",
            "deco.png", "deco.tsx",
            "garden.png", "garden.tsx",
            "items.png", "items.tsx",
            "white.png", "white.tsx",
    };

    public void writeLevels(ResFirstData data) {

        for (String f : filesToCopy) {
            FileHandle fh = Gdx.files.local("levels/" + f);
            fh.writeBytes(Gdx.files.internal("levels/" + f).readBytes(), false);
        }

        createFile("levels/test1.tmx", data.diamondLevel1);
        createFile("levels/test2.tmx", data.diamondLevel2);
        createFile("levels/test3.tmx", data.diamondLevel3);

        // The start timestamp is passed on as a decimal string.
        UserData.getInstance().newDiamondMap(data.start + "");
    }

    public void downloadLevels(String url) {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);

        Gdx.net.sendHttpRequest (request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String res = httpResponse.getResultAsString();
                // The body is expected to hold exactly three level texts separated by the ten-hash
                // marker; with any other count nothing is written and no error is raised.
                String[] all = res.split("##########");
                if (all.length == 3) {

                    // libGDX calls handleHttpResponse off the render thread, so the writes are
                    // posted to run on it.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            createFile("levels/test1.tmx", all[0]);
                            createFile("levels/test2.tmx", all[1]);
                            createFile("levels/test3.tmx", all[2]);
                        }
                    });

                }
            }

            @Override
            public void failed(Throwable t) {
                // A failure takes the same path as a cancel, which posts an empty runnable; no
                // level files change.
                cancelled();
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        });

    }

    private void createFile(String path, String data) {
        FileHandle fh = Gdx.files.local(path);
        // false overwrites the whole file rather than appending; the path is then logged through
        // U.msg.
        fh.writeString(data, false);
        U.msg(path);
    }
}
