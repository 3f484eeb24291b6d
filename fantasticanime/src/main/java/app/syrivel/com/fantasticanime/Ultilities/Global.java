/*
 * An Application subclass that holds the wallpaper list and the other-apps list in memory for as
 * long as the process runs, so every component that reaches the application object reads the same
 * lists. Both fields stay null until their setters run.
 */
package app.syrivel.com.fantasticanime.Ultilities;

import android.app.Application;

import app.syrivel.com.fantasticanime.Model.OtherAppObject;
import app.syrivel.com.fantasticanime.Model.WallpaperObject;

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
