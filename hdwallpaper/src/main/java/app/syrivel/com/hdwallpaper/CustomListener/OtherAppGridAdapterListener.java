/*
 * Supplies an app grid's count and items and receives the ID of the tapped app.
 */
package app.syrivel.com.hdwallpaper.CustomListener;

import app.syrivel.com.hdwallpaper.Model.OtherAppObject;

public interface OtherAppGridAdapterListener {
    int getNumberOfApps();
    OtherAppObject getAppAtIndex(int position);
    void otherAppSelected(String packageName);
}
