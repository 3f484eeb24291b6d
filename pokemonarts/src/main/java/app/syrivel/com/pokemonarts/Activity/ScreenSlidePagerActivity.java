/*
 * Shows a swipeable gallery of the wallpapers passed in the launching intent, starting at a given
 * index, with buttons to favourite, share, set as wallpaper and switch image scaling. The pager
 * adapter supplies one fragment per wallpaper and reports image-load events back through a
 * listener. Those events and page changes enable the action buttons when the visible page's image
 * has loaded and disable them otherwise. The fields currentPosition, wallpaper and
 * currentScreenMode track the visible page and are read by the button handlers. Setting a
 * wallpaper writes the shown bitmap in a background task and opens a system chooser; returning
 * from it can show an interstitial ad, and a new ad is requested each time one closes.
 */
package app.syrivel.com.pokemonarts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.syrivel.com.pokemonarts.CustomAdapter.ScreenSlidePagerAdapter;
import app.syrivel.com.pokemonarts.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.pokemonarts.DAO.DataAccessor;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.AppSettings;
import app.syrivel.com.pokemonarts.Ultilities.Common;
import app.syrivel.com.pokemonarts.Ultilities.ScreenMode;
import app.syrivel.com.pokemonarts.Ultilities.ShareUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenSlidePagerActivity extends FragmentActivity {

    /**
     * Passed to startActivityForResult by the wallpaper task and checked in onActivityResult, so
     * the ad is shown only after returning from that chooser.
     */
    static final int SET_WALLPAPER_REQUEST_CODE = 1;
    /**
     * The adapter that provides a fragment for each wallpaper.
     */
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mPager;
    /**
     * The visible page's wallpaper; resetView replaces it on each page change, and the favourite
     * button toggles its flag.
     */
    WallpaperObject wallpaper;
    ArrayList<WallpaperObject> wallpaperList;
    ProgressBar loadingProgressBar;
    TextView txtLoadingText;

    Button buttonWallpaper, buttonFav, buttonFB, buttonTwitter, buttonScreenMode;

    /**
     * Index of the visible page; the load listener compares event positions against it to ignore
     * events from offscreen pages.
     */
    int currentPosition;

    /**
     * Set by the load listener when the current page's image completes and cleared when it fails
     * or is cancelled.
     */
    Bitmap selectedImageBitmap;
    ScreenSlidePagerActivity currentActivity;

    DataAccessor dataAccessor;
    TextView txtCurrentWall;
    InterstitialAd mInterstitialAd;
    /**
     * FREE_SCREEN_MODE maps to FIT_CENTER and FULL_SCREEN_MODE to CENTER_CROP; the screen mode
     * button toggles it and resetView reapplies it.
     */
    int currentScreenMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        currentActivity = this;
        Intent i = getIntent();
        // The intent must carry "data"; its absence leads to a NullPointerException at the first
        // use below.
        wallpaperList = i.getParcelableArrayListExtra("data");
        currentPosition = i.getIntExtra("position", 0);
        // The list's own element, so a favourite set here is still there after swiping back.
        wallpaper = wallpaperList.get(currentPosition);
        txtCurrentWall = (TextView) findViewById(R.id.txt_currentWall);
        // The counter is 1-based, so position 0 in a list of 12 shows "1/12".
        txtCurrentWall.setText((currentPosition + 1) + "/" + wallpaperList.size());

        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        txtLoadingText = (TextView) findViewById(R.id.txt_loading_text);
        // Each opening of the screen starts in free mode, whatever mode was last used.
        currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
        buttonScreenMode = (Button) findViewById(R.id.button_screen_mode);


        dataAccessor = new DataAccessor(getApplicationContext());
        LinearLayout layout = (LinearLayout) findViewById(R.id.control_view);
        buttonWallpaper = (Button) findViewById(R.id.button_wallpaper);
        buttonFav = (Button) findViewById(R.id.button_fav);
        // The heart icon reflects the starting wallpaper's favourite flag; resetView repeats this
        // for later pages.
        int resID = R.drawable.icon_heart;
        if (wallpaper.isFavorite())
            resID = R.drawable.icon_heart_selected;
        buttonFav.setBackgroundResource(resID);
        buttonFB = (Button) findViewById(R.id.button_fb);
        buttonTwitter = (Button) findViewById(R.id.button_twitter);
        Button buttonBack = (Button) findViewById(R.id.button_back);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        // The adapter gets the list, listener and mode before it is attached to the pager at the
        // setAdapter call.
        mPagerAdapter.setWallArray(wallpaperList);
        mPagerAdapter.setImageLoadingStateListener(imageLoadingStateListener());
        mPagerAdapter.setCurrentScreenMode(currentScreenMode);

        // Up to three pages on each side of the current one stay created, so the
        // registered-fragment map walked by the scale loops can hold up to seven entries.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mPagerAdapter);
        // The page-change listener is attached after this jump, so the initial position does not
        // trigger onPageSelected; the initial counter and heart state are set above instead.
        mPager.setCurrentItem(currentPosition);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                txtCurrentWall.setText((position + 1) + "/" + wallpaperList.size());
                currentPosition = position;
                // Reapplies scaling, refreshes button state and switches the wallpaper field to
                // the new page.
                resetView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Action button logic
        buttonWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChangeWallpaperAsync asyncTask = new ChangeWallpaperAsync();
                asyncTask.execute();
            }
        });
        buttonFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the shared object, persisted through DataAccessor, and
                // only then reflected in the icon and toast.
                wallpaper.setFavorite(!wallpaper.isFavorite());
                dataAccessor.updateWallpaper(wallpaper);
                if (wallpaper.isFavorite()) {
                    buttonFav.setBackgroundResource(R.drawable.icon_heart_selected);
                    Toast.makeText(currentActivity, R.string.add_favorite_success, Toast.LENGTH_SHORT).show();
                } else {
                    buttonFav.setBackgroundResource(R.drawable.icon_heart);
                    Toast.makeText(currentActivity, R.string.remove_favorite_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
        buttonFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is read from the current fragment's ImageView, whose drawable must be
                // a BitmapDrawable for the cast; the button stays disabled until that image has
                // loaded.
                ScreenSlidePageFragment screenSlidePageFragment = ((ScreenSlidePagerAdapter) mPager.getAdapter()).getCurrentFragment();
                Bitmap bitmap = ((BitmapDrawable) screenSlidePageFragment.imageView.getDrawable()).getBitmap();
                ShareUtils.shareImageOverFacebook(currentActivity,
                        getApplicationContext(),
                        bitmap, wallpaper.getImage());
            }
        });
        buttonTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while reading the image or sharing is printed and the tap
                // otherwise has no effect.
                try {
                    ScreenSlidePageFragment screenSlidePageFragment = ((ScreenSlidePagerAdapter) mPager.getAdapter()).getCurrentFragment();
                    Bitmap bitmap = ((BitmapDrawable) screenSlidePageFragment.imageView.getDrawable()).getBitmap();
                    ShareUtils.shareImageOverTwitter(currentActivity, bitmap, wallpaper.getImage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        buttonScreenMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SparseArray<ScreenSlidePageFragment> fragmentArray = ((ScreenSlidePagerAdapter) mPager.getAdapter()).getRegisteredFragments();
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

                // Each tap swaps the mode; the button icon then shows the mode the next tap will
                // switch to.
                if (currentScreenMode == ScreenMode.FREE_SCREEN_MODE) {
                    currentScreenMode = ScreenMode.FULL_SCREEN_MODE;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    buttonScreenMode.setBackgroundResource(R.drawable.icon_free_screen);
                } else {
                    currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    buttonScreenMode.setBackgroundResource(R.drawable.icon_full_screen);
                }

                // Applies the new scale type to every registered fragment, so offscreen pages
                // already match when swiped in.
                for (int i = 0; i < fragmentArray.size(); i++) {
                    int key = fragmentArray.keyAt(i);
                    ScreenSlidePageFragment fragment = fragmentArray.get(key);
                    fragment.imageView.setScaleType(scaleType);
                }
            }
        });

        // init interstitial ADS.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_ad_unit_id));
        // The first ad is requested only when AppSettings allows it; after that, each closed ad
        // triggers the next request.
        if (AppSettings.shouldDisplayAdsAfterChangeWall(getApplicationContext())) {
            requestNewInterstitial();
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Runs on each page change: reapplies the current scale type to all registered fragments, sets
     * the action buttons from the selected fragment's load state, and updates the wallpaper field
     * and heart icon for the new position.
     */
    private void resetView(int position) {
        SparseArray<ScreenSlidePageFragment> fragmentArray = ((ScreenSlidePagerAdapter) mPager.getAdapter()).getRegisteredFragments();
        ImageView.ScaleType scaleType;
        if (currentScreenMode == ScreenMode.FREE_SCREEN_MODE)
            scaleType = ImageView.ScaleType.FIT_CENTER;
        else scaleType = ImageView.ScaleType.CENTER_CROP;
        for (int i = 0; i < fragmentArray.size(); i++) {
            int key = fragmentArray.keyAt(i);
            ScreenSlidePageFragment fragment = fragmentArray.get(key);
            fragment.imageView.setScaleType(scaleType);
        }
        // The map is keyed by page position; the selected page must be registered here, or the
        // next line throws.
        ScreenSlidePageFragment currentFragment = fragmentArray.get(position);
        disableControlButton(!currentFragment.isImageLoaded());

        wallpaper = wallpaperList.get(position);
        int resID = R.drawable.icon_heart;
        if (wallpaper.isFavorite())
            resID = R.drawable.icon_heart_selected;
        buttonFav.setBackgroundResource(resID);
    }

    /**
     * One flag drives all four action buttons; the back and screen mode buttons are never touched
     * here.
     */
    private void disableControlButton(boolean isDisable) {
        buttonFav.setEnabled(!isDisable);
        buttonTwitter.setEnabled(!isDisable);
        buttonFB.setEnabled(!isDisable);
        buttonWallpaper.setEnabled(!isDisable);
    }

    /**
     * onPreExecute shows the progress views, doInBackground writes the current image and opens the
     * chooser, and onPostExecute hides the views; the result string is null on success or an error
     * message.
     */
    private class ChangeWallpaperAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Reads the current fragment at run time, so the image saved is the one visible when
            // the task starts.
            ScreenSlidePageFragment screenSlidePageFragment = ((ScreenSlidePagerAdapter) mPager.getAdapter()).getCurrentFragment();

            Bitmap bitmap = ((BitmapDrawable) screenSlidePageFragment.imageView.getDrawable()).getBitmap();
            String filePath = null;
            try {
                filePath = Common.writeImageToSDCard(bitmap, "temp.png");

            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed write ends the task without opening the chooser; onPostExecute hides the
            // progress views and shows the message.
            if (filePath == null) {
                return getString(R.string.save_image_failed);
            }

            File wallpaper_file = new File(filePath);
            // Converts the written file into a content URI so the ACTION_ATTACH_DATA chooser can
            // offer apps that accept an image, such as the system wallpaper setter.
            Uri contentURI = Common.getImageContentUri(getApplicationContext(), wallpaper_file.getAbsolutePath());
            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
            setAs.setDataAndType(contentURI, "image/*");

            // The chooser's result comes back to onActivityResult under request code 1.
            startActivityForResult(Intent.createChooser(setAs,
                    ""), SET_WALLPAPER_REQUEST_CODE);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress views are hidden on both the success and the failure path.
            loadingProgressBar.setVisibility(View.INVISIBLE);
            txtLoadingText.setVisibility(View.INVISIBLE);
            if (s != null) {
                Toast.makeText(currentActivity, s, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            loadingProgressBar.setVisibility(View.VISIBLE);
            txtLoadingText.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }

    /**
     * Builds the adapter's listener; every callback ignores positions other than currentPosition,
     * so loads on neighbouring pages never change the buttons.
     */
    public ImageLoadingStateListener imageLoadingStateListener() {
        ImageLoadingStateListener listener = new ImageLoadingStateListener() {
            @Override
            public void onLoadStarted(int position, String imageUri) {
                // Disables the actions while the visible page's image is still loading.
                if (position == currentPosition) {
                    disableControlButton(true);
                }
            }

            @Override
            public void onLoadCompleted(int position, String imageUri, Bitmap image) {
                // Example: if page 4 finishes loading while page 2 is shown, nothing happens here;
                // resetView enables the buttons later when page 4 is selected, provided its
                // fragment reports the image loaded.
                if (position == currentPosition) {
                    selectedImageBitmap = image;
                    disableControlButton(false);
                }
            }

            @Override
            public void onLoadFailed(int position, String imageUri, FailReason failreason) {
                // A failed load leaves the actions disabled until a later load of this page
                // succeeds.
                if (position == currentPosition) {
                    selectedImageBitmap = null;
                    disableControlButton(true);
                }
            }

            @Override
            public void onLoadCancelled(int position, String imageUri) {
                if (position == currentPosition) {
                    selectedImageBitmap = null;
                    disableControlButton(true);
                }
            }
        };
        return listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == SET_WALLPAPER_REQUEST_CODE) {
            // The result code is not checked, so an ad can follow a cancelled chooser; if no ad
            // has loaded, nothing is shown.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }
}
