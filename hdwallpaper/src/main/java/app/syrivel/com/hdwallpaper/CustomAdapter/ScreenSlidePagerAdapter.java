/*
 * Supplies one ScreenSlidePageFragment per wallpaper to a ViewPager, building each from wallArray
 * and handing it the shared loading listener and the screen mode. It records which fragments are
 * alive, by position, from instantiateItem to destroyItem, and which one setPrimaryItem last made
 * current, so callers can reach the pages on screen. wallArray must be set before the pager asks
 * for the count.
 */
package app.syrivel.com.hdwallpaper.CustomAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.syrivel.com.hdwallpaper.Activity.ScreenSlidePageFragment;
import app.syrivel.com.hdwallpaper.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;

import java.util.ArrayList;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only pages whose fragments are alive; the entry for a position is removed before the
     * base class destroys that page.
     */
    private SparseArray<ScreenSlidePageFragment> registeredFragments = new SparseArray<ScreenSlidePageFragment>();
    private ScreenSlidePageFragment currentFragment;
    ArrayList<WallpaperObject> wallArray;
    ImageLoadingStateListener imageLoadingStateListener;
    /**
     * Read only when getItem builds a fragment, so a change reaches pages created afterwards and
     * not ones already in registeredFragments.
     */
    int currentScreenMode;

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

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position, so
        // each new page gets the values the adapter has at that moment.
        ScreenSlidePageFragment newFragment = new ScreenSlidePageFragment();
        WallpaperObject wallpaper = this.wallArray.get(position);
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
        // The base class returns the fragment it already holds for this position or a new one from
        // getItem; either way it is recorded here.
        ScreenSlidePageFragment fragment = (ScreenSlidePageFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stores the fragment only when the current page changes.
        if (getCurrentFragment() != object)
            currentFragment = (ScreenSlidePageFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
