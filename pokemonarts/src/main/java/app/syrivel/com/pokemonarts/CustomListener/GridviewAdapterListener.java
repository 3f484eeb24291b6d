/*
 * Callbacks a wallpaper grid uses to count its items, fetch each one and report a tapped image.
 */
package app.syrivel.com.pokemonarts.CustomListener;

import app.syrivel.com.pokemonarts.Model.WallpaperObject;

public interface GridviewAdapterListener {

    void imageSelected(String imageLink, int position);

    int getNumberOfWallpapers();

    WallpaperObject getWallpaperAtIndex(int index);
}
