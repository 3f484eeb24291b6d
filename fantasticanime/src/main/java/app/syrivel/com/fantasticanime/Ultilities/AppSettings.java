/*
 * Keeps four independent ad-display switches in one private preferences file, each stored as a
 * string under its own key. Every setter writes the raw string it is given. Every matching getter
 * turns that string back into a boolean by comparing it with "yes", so a switch reads false until
 * a setter stores exactly "yes".
 */
package app.syrivel.com.fantasticanime.Ultilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    /**
     * Every method here opens this file in private mode, so all four switches share one file.
     */
    public static final String PREFERENCES_NAME = "MyPreferences";

    /**
     * Keys within that file; a getter only sees what was written by the setter that uses the same
     * key.
     */
    public static final String DISPLAY_ADS_AT_MAIN = "displayAdsAtMain";
    public static final String DISPLAY_ADS_AT_SLIDER = "displayAdsAtSlider";
    public static final String DISPLAY_ADS_AFTER_CHANGE_WALLPAPER = "displayAdsAfterChangeWall";
    public static final String DISPLAY_ADS_AFTER_SHARE = "displayAdsAfterShare";

    public static void setShouldDisplayAdsAtMain(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(DISPLAY_ADS_AT_MAIN, value);
        // commit() writes to storage before it returns, so a getter called right afterwards sees
        // the new value; its boolean success result is ignored.
        editor.commit();
    }

    public static boolean shouldDisplayAdsAtMain(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // A key that was never written falls back to "no", which reads as false.
        String adsAtMain = settings.getString(DISPLAY_ADS_AT_MAIN, "no");

        // The comparison is exact and case-sensitive: "yes" gives true, while "Yes", "true" or "1"
        // all give false.
        return adsAtMain.equals("yes");
    }

    public static void setShouldDisplayAdsAfterChangeWall(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, value);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAfterChangeWall(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String adsAfterChangeWall = settings.getString(DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, "no");

        return adsAfterChangeWall.equals("yes");
    }

    public static void setShouldDisplayAdsAfterShare(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(DISPLAY_ADS_AFTER_SHARE, value);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAfterShare(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String adsAfterShare = settings.getString(DISPLAY_ADS_AFTER_SHARE, "no");

        return adsAfterShare.equals("yes");
    }

    public static void setShouldDisplayAdsAtSlider(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(DISPLAY_ADS_AT_SLIDER, value);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAtSlider(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String adsAtSlider = settings.getString(DISPLAY_ADS_AT_SLIDER, "no");

        return adsAtSlider.equals("yes");
    }
}
