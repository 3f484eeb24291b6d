/*
 * Integer constants naming two screen modes, full (1) and free (0).
 */
package app.syrivel.com.hdwallpaper.Ultilities;

public class ScreenMode {
    public static final int FULL_SCREEN_MODE = 1;
    public static final int FREE_SCREEN_MODE = 0;
}
