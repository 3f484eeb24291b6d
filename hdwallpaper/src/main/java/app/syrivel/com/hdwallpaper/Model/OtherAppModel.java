/*
 * Holds the other-apps list taken once, at construction, from the Global application object. The
 * context is cast directly, so it must be that Global instance itself, or construction throws.
 */
package app.syrivel.com.hdwallpaper.Model;

import android.content.Context;

import app.syrivel.com.hdwallpaper.Ultilities.Global;

import java.util.ArrayList;

public class OtherAppModel {
    private Context context;
    private ArrayList<OtherAppObject> appArray;

    public OtherAppModel(Context context){
        this.context = context;
        appArray = ((Global)context).getOtherApps();
    }

    public ArrayList<OtherAppObject> getAppArray() {
        return appArray;
    }

    public void setAppArray(ArrayList<OtherAppObject> appArray) {
        this.appArray = appArray;
    }
}
