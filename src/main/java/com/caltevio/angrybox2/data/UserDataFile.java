/*
 * Saves and loads the shared UserData as Base64-encoded, pretty-printed JSON in a local file,
 * through one lazily created instance. On creation it writes the current data if the file is
 * missing, and otherwise reads the file.
 */
package com.caltevio.angrybox2.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class UserDataFile {

    public static UserDataFile instance;
    private FileHandle fileHandle;
    private Json json;

    public static UserDataFile getInstance(){
        if (instance == null)
            instance = new UserDataFile();
        return instance;
    }

    private UserDataFile() {
        fileHandle = Gdx.files.local("data/GameData.txt");
        json = new Json();
        if (!fileHandle.exists())
            saveData();
        else
            loadData();
    }

    public void clearData() {
        UserData.getInstance().clearData();
        saveData();
    }

    public void saveData() {
        // The false flag overwrites the file instead of appending to it.
        fileHandle.writeString(Base64Coder.encodeString(json.prettyPrint(UserData.getInstance())), false);
    }

    public void loadData() {
        String data = read();
        UserData loaded = json.fromJson(UserData.class,data);
        // Raised by one each time saved data is read.
        loaded.counter++;
        UserData.getInstance().loadData(loaded);
    }

    private String read() {
        String data = fileHandle.readString();
        data = Base64Coder.decodeString(data);
        return data;
    }
}
