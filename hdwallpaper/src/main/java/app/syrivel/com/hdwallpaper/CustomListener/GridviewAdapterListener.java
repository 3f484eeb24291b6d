/*
 * Supplies a wallpaper grid's count and items and receives the tapped image link and its position.
 */
package app.syrivel.com.hdwallpaper.CustomListener;

import app.syrivel.com.hdwallpaper.Model.WallpaperObject;

public interface GridviewAdapterListener {
    int getNumberOfWallpapers();
    WallpaperObject getWallpaperAtIndex(int index);
    void imageSelected(String imageLink, int position);
}
