/*
 * Supplies the side menu's item count and each item's label.
 */
package app.syrivel.com.hdwallpaper.CustomListener;

public interface SlideMenuAdapterListener {
    int getNumberOfSideMenuItems();
    String getSideMenuItemAtIndex(int index);
}
