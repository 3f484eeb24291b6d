/*
 * Backs a swipeable pager of wallpapers, creating one ScreenSlidePageFragment for each entry of
 * wallArray. getCount and getItem read the wallpaper list directly, so it must be set before the
 * pager asks for pages. The loading listener and screen mode must likewise be set beforehand if
 * pages are to receive them. On top of the base class's state handling, it keeps a
 * position-to-fragment map of the pages currently instantiated and remembers the page that is
 * currently primary.
 */
package app.syrivel.com.fantasticanime.CustomAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.syrivel.com.fantasticanime.Activity.ScreenSlidePageFragment;
import app.syrivel.com.fantasticanime.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.fantasticanime.Model.WallpaperObject;

import java.util.ArrayList;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<WallpaperObject> wallArray;
    ImageLoadingStateListener imageLoadingStateListener;
    int currentScreenMode;
    private ScreenSlidePageFragment currentFragment;
    /**
     * Holds only pages between instantiateItem and destroyItem. That means the shown page and the
     * neighbours the pager keeps alive, not every position.
     */
    private SparseArray<ScreenSlidePageFragment> registeredFragments = new SparseArray<ScreenSlidePageFragment>();

    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ScreenSlidePageFragment getCurrentFragment() {
        return currentFragment;
    }

    public ArrayList<WallpaperObject> getWallArray() {
        return wallArray;
    }

    public void setWallArray(ArrayList<WallpaperObject> wallArray) {
        this.wallArray = wallArray;
    }

    public void setImageLoadingStateListener(ImageLoadingStateListener imageLoadingStateListener) {
        this.imageLoadingStateListener = imageLoadingStateListener;
    }

    public int getCurrentScreenMode() {
        return currentScreenMode;
    }

    public void setCurrentScreenMode(int currentScreenMode) {
        this.currentScreenMode = currentScreenMode;
    }

    public SparseArray<ScreenSlidePageFragment> getRegisteredFragments() {
        return registeredFragments;
    }

    /**
     * The base class calls this only when it needs a new fragment. The listener and screen mode
     * are copied in at that moment, so a later setCurrentScreenMode call does not reach pages
     * already created.
     */
    @Override
    public Fragment getItem(int position) {
        ScreenSlidePageFragment newFragment = new ScreenSlidePageFragment();
        WallpaperObject wallpaper = wallArray.get(position);
        newFragment.setWallpaper(wallpaper);
        newFragment.setCurrentPosition(position);
        newFragment.setImageLoadingStateListener(imageLoadingStateListener);
        newFragment.setCurrentScreenMode(currentScreenMode);
        return newFragment;
    }

    @Override
    public int getCount() {
        return wallArray.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base may return a fragment it already holds instead of calling getItem, so
        // registering here covers both new and existing pages.
        ScreenSlidePageFragment fragment = (ScreenSlidePageFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class destroys the page, so the map never holds a
        // fragment the pager has released.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reference comparison. The pager calls this repeatedly for the same page, and the field
        // changes only when a different page becomes primary.
        if (getCurrentFragment() != object) {
            currentFragment = (ScreenSlidePageFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

}
