/*
 * Supplies the app grid's count and its apps by index, and receives the tapped app's id.
 */
package app.syrivel.com.fantasticanime.CustomListener;

import app.syrivel.com.fantasticanime.Model.OtherAppObject;

public interface OtherAppGridAdapterListener {
    int getNumberOfApps();

    OtherAppObject getAppAtIndex(int position);

    void otherAppSelected(String id);
}
