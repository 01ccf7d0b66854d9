/*
 * Builds the game's three server requests and hands each to libGDX networking, which delivers the
 * reply to the caller's listener instead of returning it. getFirstData sends a bare GET, while
 * sendSaveData and sendAds both form-encode the given map as the POST body and differ only in the
 * target URL.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.Map;

public class HTTP {
	// The game server's address; -Dgame.server=http://127.0.0.1:PORT points the game at another one.
	private static final String BASE_URL = System.getProperty("game.server", "https://www.game-server.example");
	/**
	 * Each URL is built once when the class loads, so the game.server property must be set before
	 * any of these constants is first used.
	 */
	public static final String FIRST_DATA_URL = BASE_URL + "/AngryBox/getFirstData.php";
	public static final String SAVE_DATA_URL = BASE_URL + "/AngryBox/data/saveData.php";
	public static final String SAVE_ADS_URL = BASE_URL + "/AngryBox/data/saveAds.php";

	public static void getFirstData(Net.HttpResponseListener listener) {
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
		httpGet.setUrl(FIRST_DATA_URL);
		Gdx.net.sendHttpRequest(httpGet, listener);
	}

	public static void sendSaveData(Map<String, String> map, Net.HttpResponseListener listener) {
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(SAVE_DATA_URL);
		httpRequest.setContent(HttpParametersUtils.convertHttpParameters(map));
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}

	public static void sendAds(Map<String, String> map, Net.HttpResponseListener listener) {
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(SAVE_ADS_URL);
		httpRequest.setContent(HttpParametersUtils.convertHttpParameters(map));
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}
}
