/*
 * Integer constants that tell free screen mode apart from full screen mode.
 */
package app.syrivel.com.fantasticanime.Ultilities;

public class ScreenMode {
    public static final int FREE_SCREEN_MODE = 0;
    public static final int FULL_SCREEN_MODE = 1;
}
