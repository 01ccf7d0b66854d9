/*
 * Static helpers for logging, turning seconds into timer text, toggling a button together with a
 * matching alpha, and reading float map properties.
 */
package com.caltevio.angrybox2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.util.Locale;

public class U {



    public static void msg(String str){
        Gdx.app.log("test1",str);
    }


    /**
     * value % 3600 drops whole hours before minutes are taken, so 3725 gives 02:05 and 3600 gives
     * 00:00.
     */
    public static String secToTimerFormat(float value ){
        if (value<=0)return "00:00";
        return String.format(Locale.ENGLISH,"%1$02d",(int)(value % 3600 /60))
                + ":" +
                String.format(Locale.ENGLISH,"%1$02d",(int)( value % 60));
    }
    /**
     * Under 10 it shows one decimal (9.46 gives 9.5), under 60 it rounds to whole seconds, and
     * otherwise it shows mm:ss.
     */
    public static String secToTimerFormat2(float value ){

        if ( value <=0) return "0";

        if (value <10){
            return String.format(Locale.ENGLISH,"%.1f",value);
        }
        if (value<60) {
            return String.format(Locale.ENGLISH, "%.0f", value);
        }

        return String.format(Locale.ENGLISH,"%1$02d",(int)(value % 3600 /60))
                + ":" +
                String.format(Locale.ENGLISH,"%1$02d",(int)( value % 60));

    }

    public static void setBtnDisable(Button btn){
        btn.setDisabled(true);
        btn.getColor().a = 0.5f;
    }
    public static void setBtnEnable(Button btn){
        btn.setDisabled(false);
        btn.getColor().a = 1f;
    }

    /**
     * A missing key, a non-String value or unparsable text throws, and the method returns
     * defaultValue.
     */
    public static float getValue(MapObject mapObject, String key, float defaultValue){

        try {
            return Float.parseFloat((String) mapObject.getProperties().get(key));
        }
        catch (Exception e ){
            return defaultValue;
        }
    }
}
