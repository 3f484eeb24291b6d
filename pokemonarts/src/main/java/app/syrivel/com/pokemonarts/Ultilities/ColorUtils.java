/*
 * Builds Android color ints from a six-digit hex RGB string plus a 0–100 opacity percentage, and
 * supplies the app's fixed palette through it.
 */
package app.syrivel.com.pokemonarts.Ultilities;

import android.graphics.Color;

@SuppressWarnings("ResourceType")
public class ColorUtils {

    /**
     * Opacity is a percentage and must stay within 0–100. Integer division scales it to 0–255, for
     * example 70 gives 178 ("b2"), 90 gives 229 ("e5") and 20 gives 51 ("33").
     */
    public static int colorWithOpacity (String mainColor, int opacity)
    {
        // alpha must always be two hex digits so the result is #AARRGGBB
        final String alphaHex = String.format("%02x", opacity * 255 / 100);
        return Color.parseColor("#" + alphaHex + mainColor);
    }

    // 000000 = black
    // ffffff = white

    public static int getLoadingColor()
    {
        return colorWithOpacity("ffffff", 100);
    }

    public static int getUnfinishedLoadingColor()
    {
        return colorWithOpacity("2a2727", 20);
    }

    public static int getLoadingPercentageColor()
    {
        return colorWithOpacity("ffffff", 100);
    }

    /**
     * The color is returned as bare RGB hex with no '#' or alpha, which is the form
     * colorWithOpacity expects.
     */
    public static String getAppMainColor(){
        return "be33ff"; // purple
    }

    public static int getNavigationColor(){

        return colorWithOpacity(ColorUtils.getAppMainColor(), 90);
    }

    public static int getSelectedMenuBackgroundColor(){

        return colorWithOpacity(ColorUtils.getAppMainColor(), 70);
    }
}
