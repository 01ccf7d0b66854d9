/*
 * Reads a Tiled map's custom properties into plain int fields, with a default for each one. The
 * constructor also changes the global view size in C through setScale before it converts the map
 * height, so that height depends on shared static state. A scale value outside 1 to 6 leaves
 * C.VIEW_H and C.VIEW_W as they were.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.maps.MapProperties;
import com.caltevio.angrybox2.C;

public class MapProp {
	public int timer;
	public int timeForStar;
	public int tutorialId;
	public int sky;
	public int mountains;
	public int stars;
	public int clouds;
	public int mushroom;
	public int trees;
	public int f_clouds;
	public int water;
	public int mapHeight;

	public MapProp(MapProperties prop) {
		// Read as an Integer, unlike the other properties. The field holds the tile count only
		// until it is converted below.
		this.mapHeight = prop.get("height", Integer.class);

		// The map's own scale sets C.VIEW_H first, so the height counts this map's view.
		setScale(getIntValue(prop, "04_SCALE", 0));
		// Multiplies the tile count by the tile size to get pixels, adds three view heights, then
		// divides by PPM; e.g. 20 tiles with VIEW_H 500 gives (20 * TILED_SIZE + 1500) / PPM.
		this.mapHeight = (int) ((mapHeight * C.TILED_SIZE + C.VIEW_H * 3) / C.PPM);

		this.timer = getIntValue(prop, "01_TIMER", 50);
		this.timeForStar = getIntValue(prop, "02_TIME_FOR_STAR", 40);
		this.tutorialId = getIntValue(prop, "03_TUTORIAL_ID", 0);
		this.sky = getIntValue(prop, "10_SKY", 0);
		this.mountains = getIntValue(prop, "11_MOUNTAINS", -1);
		this.stars = getIntValue(prop, "12_STARS", -1);
		this.clouds = getIntValue(prop, "13_CLOUDS", -1);
		this.mushroom = getIntValue(prop, "14_MASHROOM", -1);
		this.trees = getIntValue(prop, "15_TREES", -1);
		this.f_clouds = getIntValue(prop, "50_F_CLOUDS", -1);
		this.water = getIntValue(prop, "51_WATER", 50);

	}

	/**
	 * Each case sets height and width together at about a 2.1 ratio, e.g. 500 by 1050. Any other
	 * value, including the constructor's default 0, keeps the current size.
	 */
	public void setScale(int scale) {
		switch (scale) {
		case 1:
			C.VIEW_H = 500;
			C.VIEW_W = 1050;
			break;
		case 2:
			C.VIEW_H = 555;
			C.VIEW_W = 1165;
			break;
		case 3:
			C.VIEW_H = 611;
			C.VIEW_W = 1283;
			break;
		case 4:
			C.VIEW_H = 639;
			C.VIEW_W = 1342;
			break;
		case 5:
			C.VIEW_H = 666;
			C.VIEW_W = 1399;
			break;
		case 6:
			C.VIEW_H = 1000;
			C.VIEW_W = 2100;
			break;

		default:
			break;
		}
	}

	/**
	 * Returns defaultVal when the stored text is not a valid float.
	 */
	public static float getFloatValue(MapProperties prop, String name, float defaultVal) {
		try {
			String value = prop.get(name, String.class);
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return defaultVal;
		}
	}

	/**
	 * A missing property reaches parseInt as null, which throws NumberFormatException, so absent
	 * and malformed values both return defaultVal.
	 */
	public static int getIntValue(MapProperties prop, String name, int defaultVal) {
		try {
			String value = prop.get(name, String.class);
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultVal;
		}
	}
}
