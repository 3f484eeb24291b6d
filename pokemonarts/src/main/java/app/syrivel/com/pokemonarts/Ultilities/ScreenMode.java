/*
 * Integer constants for two screen modes: free (0) and full (1).
 */
package app.syrivel.com.pokemonarts.Ultilities;

public class ScreenMode {
    public static final int FREE_SCREEN_MODE = 0;
    public static final int FULL_SCREEN_MODE = 1;
}
