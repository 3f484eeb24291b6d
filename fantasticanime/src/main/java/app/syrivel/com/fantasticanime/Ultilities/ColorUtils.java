/*
 * Builds packed ARGB colour ints by putting an alpha byte, worked out from a percentage, in front
 * of a six-digit hex RGB string. Every fixed colour below goes through that one helper.
 */
package app.syrivel.com.fantasticanime.Ultilities;

import android.graphics.Color;

public class ColorUtils {
    public static int colorWithOpacity(String colorValue, int opacityValueInPercent) {
        // Integer division truncates: 90% gives 22950/100 = 229, hex "e5", so the navigation
        // colour parses "#e5196513". 20% gives 51, hex "33".
        int opacity = opacityValueInPercent * 255 / 100;
        String opacityHex = Integer.toHexString(opacity);
        // Alpha must be two hex digits
        if (opacityHex.length() == 1)
            opacityHex = "0" + opacityHex;
        return Color.parseColor("#" + opacityHex + colorValue);
    }

    public static int getLoadingColor(){
        return ColorUtils.colorWithOpacity("ffffff", 100);
    }

    public static int getUnfinishedLoadingColor(){
        return ColorUtils.colorWithOpacity("2a2727", 20);
    }

    public static int getLoadingPercentageColor(){
        return ColorUtils.colorWithOpacity("ffffff", 100);
    }

    public static String getAppMainColor(){
        return ("196513");
    }

    public static int getNavigationColor(){
        return colorWithOpacity(getAppMainColor(), 90);
    }

    public static int getSelectedMenuBackgroundColor(){return  colorWithOpacity(getAppMainColor(), 70);}
}
