package app.syrivel.com.pokemonarts.Ultilities;

import android.graphics.Color;

@SuppressWarnings("ResourceType")
public class ColorUtils {

    /**
     * mainColor is six hex digits without "#"; opacity is a percentage 0..100. Integer division
     * truncates: 70% gives 178 = b2, 90% gives 229 = e5, 20% gives 51 = 33. Values above 100 give
     * three hex digits and parseColor rejects the string.
     */
    public static int colorWithOpacity (String mainColor, int opacity)
    {
        // alpha must always be two hex digits so the result is #AARRGGBB
        final String alphaHex = String.format("%02x", opacity * 255 / 100);
        int color = Color.parseColor("#" + alphaHex + mainColor);

        return color;
    }

    // 000000 = black
    // ffffff = white

    public static int getLoadingColor()
    {
        String mainColor = "ffffff";
        int opacity = 100;

        int color = colorWithOpacity(mainColor, opacity);

        return color;
    }

    public static int getUnfinishLoadingColor()
    {
        String mainColor = "2a2727";
        int opacity = 20;

        int color = colorWithOpacity(mainColor, opacity);

        return color;
    }

    public static int getLoadingPercentageColor()
    {
        String mainColor = "ffffff";
        int opacity = 100;

        int color = colorWithOpacity(mainColor, opacity);

        return color;
    }

    /**
     * Returned without "#" because colorWithOpacity prepends it together with the alpha.
     */
    public static String getAppMainColor(){
        String color = "be33ff"; // purple
        return color;
    }

    public static int getNavigationColor(){

        String mainColor = ColorUtils.getAppMainColor();
        int opacity = 90;

        int color = colorWithOpacity(mainColor, opacity);

        return color;
    }

    public static int getSelectedMenuBackgroundColor(){

        String mainColor = ColorUtils.getAppMainColor();
        int opacity = 70;

        int color = colorWithOpacity(mainColor, opacity);

        return color;
    }
}
