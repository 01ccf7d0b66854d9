/*
 * Server payload: start and end in epoch seconds, a now value, and three TMX level texts.
 */
package com.caltevio.angrybox2.remote_levels;

public class ResFirstData {
    public long start;
    public long end;
    public long now;
    public String diamondLevel1;
    public String diamondLevel2;
    public String diamondLevel3;
}
