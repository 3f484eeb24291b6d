/*
 * Stores four ad-display flags as strings in one private SharedPreferences file and reads them
 * back as booleans. Each setter writes the given string under its key and commits it; each getter
 * reads the same key with a default of "no". A getter returns true only when the stored text is
 * exactly "yes", so "Yes", "true" or a key never set all read as false.
 */
package app.syrivel.com.hdwallpaper.Ultilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    public static final String DISPLAY_ADS_AT_MAIN = "displayAdsAtMain";
    public static final String DISPLAY_ADS_AFTER_CHANGE_WALLPAPER = "displayAdsAfterChangeWall";
    public static final String DISPLAY_ADS_AFTER_SHARE = "displayAdsAfterShare";
    public static final String DISPLAY_ADS_AT_SLIDER = "displayAdsAtSlider";


    /**
     * All four flags live in this one preferences file, so renaming it makes every getter fall
     * back to the "no" default until the setters run again.
     */
    public static final String PREFERENCES_NAME = "MyPreferences";

    /**
     * commit() writes synchronously, so the value is stored before this method returns and a
     * getter called right after sees it.
     */
    public static void setShouldDisplayAdsAtMain( Context c, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DISPLAY_ADS_AT_MAIN, value);
        editor.commit();
    }
    public static boolean shouldDisplayAdsAtMain ( Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // An unset key yields the default "no", so the result stays false until the matching
        // setter has stored "yes".
        String shouldDisplay =  sharedPreferences.getString(DISPLAY_ADS_AT_MAIN, "no");

        // The comparison is case-sensitive and exact, with no trimming.
        return shouldDisplay.equals("yes");
    }

    /**
     * Writes a different key in the same file, in the same way as setShouldDisplayAdsAtMain.
     */
    public static void setShouldDisplayAdsAfterChangeWall( Context c, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, value);
        editor.commit();
    }
    public static boolean shouldDisplayAdsAfterChangeWall ( Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String shouldDisplay =  sharedPreferences.getString(DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, "no");

        return shouldDisplay.equals("yes");
    }


    /**
     * Same pattern as the other setters, for the after-share flag.
     */
    public static void setShouldDisplayAdsAfterShare( Context c, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DISPLAY_ADS_AFTER_SHARE, value);
        editor.commit();
    }
    public static boolean shouldDisplayAdsAfterShare( Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String shouldDisplay =  sharedPreferences.getString(DISPLAY_ADS_AFTER_SHARE, "no");

        return shouldDisplay.equals("yes");
    }


    /**
     * Same pattern again, for the slider flag.
     */
    public static void setShouldDisplayAdsAtSlider( Context c, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DISPLAY_ADS_AT_SLIDER, value);
        editor.commit();
    }
    public static boolean shouldDisplayAdsAtSlider ( Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String shouldDisplay =  sharedPreferences.getString(DISPLAY_ADS_AT_SLIDER, "no");

        return shouldDisplay.equals("yes");
    }


}
