/*
 * Serves full-screen wallpaper pages to a ViewPager, creating one ScreenSlidePageFragment per
 * entry in wallArray. The wallpaper list, the loading-state listener and the screen mode must be
 * set before the pager asks for pages, because each fragment receives them only when it is
 * created. The adapter also tracks which fragments are alive by position and which one the pager
 * currently shows as primary.
 */
package app.syrivel.com.pokemonarts.CustomAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.syrivel.com.pokemonarts.Activity.ScreenSlidePageFragment;
import app.syrivel.com.pokemonarts.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;

import java.util.ArrayList;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    ImageLoadingStateListener imageLoadingStateListener;
    ArrayList<WallpaperObject> wallArray;
    int currentScreenMode;
    /**
     * This holds only the pages currently instantiated, keyed by position; instantiateItem adds
     * them and destroyItem removes them.
     */
    private SparseArray<ScreenSlidePageFragment> registeredFragments = new SparseArray<ScreenSlidePageFragment>();
    private ScreenSlidePageFragment currentFragment;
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
        // Each call builds a new fragment with the values current at that moment, so later calls
        // to setCurrentScreenMode or setImageLoadingStateListener do not reach fragments that
        // already exist.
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
        // setWallArray must have been called first; a null list makes this throw
        // NullPointerException.
        return wallArray.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter may return a fragment it has restored instead of calling
        // getItem, so registration happens here to catch both cases.
        ScreenSlidePageFragment fragment = (ScreenSlidePageFragment) super.instantiateItem(container,position);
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
        // The check compares object identity, so currentFragment changes only when the pager's
        // primary page is a different fragment instance.
        if (getCurrentFragment() != object) {
            currentFragment = (ScreenSlidePageFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }


}
