/*
 * Supplies a wallpaper grid's count and its items by index, and receives the chosen image link and
 * position.
 */
package app.syrivel.com.fantasticanime.CustomListener;

import app.syrivel.com.fantasticanime.Model.WallpaperObject;

public interface GridviewAdapterListener {
    int getNumberOfWallpapers();

    WallpaperObject getWallpaperAtIndex(int index);

    void imageSelected(String imageLink, int position);
}
