/*
 * This Application subclass keeps the wallpaper list and the other-apps list in memory for the
 * life of the process. Both are null until their setters run, and each getter returns the stored
 * reference itself.
 */
package app.syrivel.com.pokemonarts.Ultilities;

import android.app.Application;

import app.syrivel.com.pokemonarts.Model.OtherAppObject;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;

import java.util.ArrayList;

public class Global extends Application {

    private ArrayList<WallpaperObject> localWallpapers;

    private ArrayList<OtherAppObject> otherApps;

    public ArrayList<WallpaperObject> getLocalWallpapers()
    {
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
