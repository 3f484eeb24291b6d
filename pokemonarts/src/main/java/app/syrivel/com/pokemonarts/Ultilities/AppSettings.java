/*
 * Keeps four ad-display toggles as strings in one private SharedPreferences file and reads them
 * back as booleans. Each setter stores the caller's string as given under its key and commits.
 * Each getter reads that key with "no" as the default and returns true only when the value is
 * exactly "yes". Each setter/getter pair shares one key constant, so what a setter writes is what
 * its getter reads.
 */
package app.syrivel.com.pokemonarts.Ultilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    /**
     * Every method opens this same preferences file, so renaming it leaves values stored earlier
     * under the old name unread.
     */
    public static final String PREFERENCES_NAME = "MyPreferences";

    /**
     * The key is shared by setShouldDisplayAdsAtMain and shouldDisplayAdsAtMain; changing the
     * string makes previously saved toggles unreachable.
     */
    public static final String DISPLAY_ADS_AT_MAIN = "displayAdsAtMain";

    /**
     * The toggle is stored verbatim, so callers must pass "yes" to turn ads on; any other string
     * reads back as off.
     */
    public static void setShouldDisplayAdsAtMain(Context context, String toggle)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // store the toggle to setting:
        editor.putString(AppSettings.DISPLAY_ADS_AT_MAIN, toggle);
        // commit() persists the change synchronously on the calling thread before returning.
        editor.commit();
    }

    public static boolean shouldDisplayAdsAtMain(Context context)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The "no" default means a key never written reads as off, so ads stay hidden until "yes"
        // is stored.
        String yesOrNo = sharedPreferences.getString(AppSettings.DISPLAY_ADS_AT_MAIN, "no");

        // The comparison is exact and case-sensitive: "yes" gives true, while "Yes", "true" or "1"
        // give false.
        return yesOrNo.equals("yes");
    }

    /**
     * The remaining three keys follow the same pattern as DISPLAY_ADS_AT_MAIN: verbatim string in,
     * true only for "yes" out.
     */
    public static final String DISPLAY_ADS_AFTER_CHANGE_WALLPAPER = "displayAdsAfterChangeWall";

    public static void setShouldDisplayAdsAfterChangeWall(Context context, String toggle)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // store the toggle to setting:
        editor.putString(AppSettings.DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, toggle);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAfterChangeWall(Context context)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String yesOrNo = sharedPreferences.getString(AppSettings.DISPLAY_ADS_AFTER_CHANGE_WALLPAPER, "no");

        return yesOrNo.equals("yes");
    }

    public static final String DISPLAY_ADS_AFTER_SHARE = "displayAdsAfterShare";

    public static void setShouldDisplayAdsAfterShare(Context context, String toggle)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // store the toggle to setting:
        editor.putString(AppSettings.DISPLAY_ADS_AFTER_SHARE, toggle);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAfterShare(Context context)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String yesOrNo = sharedPreferences.getString(AppSettings.DISPLAY_ADS_AFTER_SHARE, "no");

        return yesOrNo.equals("yes");
    }


    public static final String DISPLAY_ADS_AT_SLIDER = "displayAdsAtSlider";

    public static void setShouldDisplayAdsAtSlider(Context context, String toggle)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // store the toggle to setting:
        editor.putString(AppSettings.DISPLAY_ADS_AT_SLIDER, toggle);
        editor.commit();
    }

    public static boolean shouldDisplayAdsAtSlider(Context context)
    {
        // get the setting
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String yesOrNo = sharedPreferences.getString(AppSettings.DISPLAY_ADS_AT_SLIDER, "no");

        return yesOrNo.equals("yes");
    }
}
