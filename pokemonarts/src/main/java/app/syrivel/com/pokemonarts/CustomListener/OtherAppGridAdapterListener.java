/*
 * OtherAppGridAdapter calls this for its cell count, each cell's app and the id of a tapped app.
 */
package app.syrivel.com.pokemonarts.CustomListener;

import app.syrivel.com.pokemonarts.Model.OtherAppObject;

public interface OtherAppGridAdapterListener {
    OtherAppObject getAppAtIndex(int index);

    int getNumberOfApps();

    void otherAppSelected(String appID);
}
