/*
 * Builds ARGB colour ints by putting an alpha byte, derived from a percentage, in front of a
 * six-digit hex RGB string, and supplies the app's fixed palette through it.
 */
package app.syrivel.com.hdwallpaper.Ultilities;

import android.graphics.Color;

public class ColorUtils {

    public static int  colorWithOpacity(String color, int opacityPercentage){
        // Integer division truncates: 90 gives 22950/100 = 229 ("e5"), 5 gives 12 ("c", padded
        // below to "0c"). The input is expected to lie in the range 0 to 100.
        int opacity = opacityPercentage * 255 / 100;
        String hexOpacity = Integer.toHexString(opacity);
        // alpha must be two hex digits
        if (hexOpacity.length() < 2) hexOpacity = "0" + hexOpacity;
        return Color.parseColor("#"+hexOpacity+color);
    }

    public static int getLoadingColor(){
        return colorWithOpacity("ffffff",100);
    }
    public static int getUnfinishedLoadingColor(){
        // At 20 percent the alpha is 51, so the hex string is "33".
        return colorWithOpacity("2a2727",20);
    }
    public static int getLoadingPercentageColor(){
        return colorWithOpacity("ffffff",100);
    }

    public static String getAppMainColor(){
        return "fd6a01";
    }

    public static int getNavigationColor(){
        return colorWithOpacity(getAppMainColor(), 90);
    }

    public static int getSelectedMenuBackgroundColor(){
        return colorWithOpacity(getAppMainColor(), 70);
    }



}
