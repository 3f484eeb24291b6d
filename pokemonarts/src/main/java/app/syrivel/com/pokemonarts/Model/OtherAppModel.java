/*
 * Holds the other-apps list read once from the Global object at construction, so later downloads
 * are not seen unless setAppArray is called; the context must itself be Global.
 */
package app.syrivel.com.pokemonarts.Model;

import android.content.Context;

import app.syrivel.com.pokemonarts.Ultilities.Global;

import java.util.ArrayList;

public class OtherAppModel {
    private ArrayList<OtherAppObject> appArray;
    private Context context;

    public OtherAppModel(Context context) {
        this.context = context;
        appArray = ((Global) context).getOtherApps();
    }

    public ArrayList<OtherAppObject> getAppArray() {
        return appArray;
    }

    public void setAppArray(ArrayList<OtherAppObject> appArray) {
        this.appArray = appArray;
    }
}
