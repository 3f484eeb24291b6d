/*
 * Takes the other-app list from Global once, at construction; the given context must itself be the
 * Global application object, or the cast throws.
 */
package app.syrivel.com.fantasticanime.Model;

import android.content.Context;

import app.syrivel.com.fantasticanime.Ultilities.Global;

import java.util.ArrayList;

public class OtherAppModel {
    private Context context;
    private ArrayList<OtherAppObject> appArray;

    public OtherAppModel(Context context) {
        this.context = context;
        this.appArray = ((Global)context).getOtherApps();
    }

    public ArrayList<OtherAppObject> getAppArray() {
        return appArray;
    }

    public void setAppArray(ArrayList<OtherAppObject> appArray) {
        this.appArray = appArray;
    }
}
