/*
 * Application subclass that holds two lists shared across the app's activities for the life of the
 * process. Both fields stay null until a setter runs. The setters store the list passed in, and
 * the getters return that same list, so changes made through any reference are seen everywhere.
 */
package app.syrivel.com.hdwallpaper.Ultilities;

import android.app.Application;

import app.syrivel.com.hdwallpaper.Model.OtherAppObject;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;

import java.util.ArrayList;

public class Global extends Application {


    private ArrayList<WallpaperObject> localWallpapers;
    private ArrayList<OtherAppObject> otherApps;

    public ArrayList<WallpaperObject> getLocalWallpapers() {
        return localWallpapers;
    }

    public ArrayList<OtherAppObject> getOtherApps() {
        return otherApps;
    }

    public void setOtherApps(ArrayList<OtherAppObject> otherApps) {
        this.otherApps = otherApps;
    }

    public void setLocalWallpapers(ArrayList<WallpaperObject> localWallpapers) {
        this.localWallpapers = localWallpapers;
    }
}
