/*
 * Shows a list of wallpapers one per page in a ViewPager, starting at the index passed with the
 * list, with favourite, share, set-as-wallpaper and fit-or-crop actions for the page shown.
 * currentPosition and wallpaper track that page: onCreate sets them for the start page, and the
 * page change listener moves them through resetView. The image loading listener and resetView
 * enable the action buttons only once the shown page's image has loaded. Setting a wallpaper runs
 * ChangeWallpaperAsync, which saves the shown bitmap and opens a chooser; when that returns,
 * onActivityResult shows an interstitial ad if one has loaded.
 */
package app.syrivel.com.hdwallpaper.Activity;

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

import app.syrivel.com.hdwallpaper.CustomAdapter.ScreenSlidePagerAdapter;
import app.syrivel.com.hdwallpaper.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.hdwallpaper.DAO.DataAccessor;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.AppSettings;
import app.syrivel.com.hdwallpaper.Ultilities.Common;
import app.syrivel.com.hdwallpaper.Ultilities.ScreenMode;
import app.syrivel.com.hdwallpaper.Ultilities.ShareUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenSlidePagerActivity extends FragmentActivity {
    /**
     * Passed with the chooser in ChangeWallpaperAsync and matched in onActivityResult to decide on
     * the ad.
     */
    final static int SET_WALLPAPER_REQUEST_CODE = 1;
    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * The list from the intent; a page index and its list index are the same number.
     */
    ArrayList<WallpaperObject> wallpaperList;
    /**
     * The wallpaper on the shown page, used by the favourite and share buttons.
     */
    WallpaperObject wallpaper;
    int currentPosition;
    Button buttonFav;
    Button buttonFB;
    Button buttonTwitter;
    Button buttonWallpaper;
    /**
     * The bitmap last reported loaded for the shown page, set back to null after a failed or
     * cancelled load there.
     */
    Bitmap selectedImageBitmap;
    Button buttonScreenMode;
    TextView txtCurrentWall;
    DataAccessor dataAccessor;
    ProgressBar loadingProgressBar;
    TextView txtLoadingText;
    InterstitialAd mInterstitialAd;
    /**
     * Starts as FREE_SCREEN_MODE; the screen mode button flips it, and resetView applies it to
     * pages.
     */
    int currentScreenMode;
    /**
     * Lets the anonymous listeners below refer to the activity, where this would mean the
     * listener.
     */
    ScreenSlidePagerActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        currentActivity = this;
        Intent i = getIntent();
        wallpaperList = i.getParcelableArrayListExtra("data");
        currentPosition = i.getIntExtra("position", 0);
        // The intent must carry the list under "data" and a position inside it; with no "position"
        // extra, the first wallpaper is shown.
        wallpaper = wallpaperList.get(currentPosition);
        txtCurrentWall = (TextView) findViewById(R.id.txt_currentWall);
        // Evaluated left to right, so the int sum comes first: position 4 of 12 gives 5 and then
        // "5/12", not "41/12".
        txtCurrentWall.setText(currentPosition + 1 + "/" + wallpaperList.size());
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        txtLoadingText = (TextView)findViewById(R.id.txt_loading_text);
        //currentScreenMode: 0 for fitCenter, 1 for centerCrop
        currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
        buttonScreenMode = (Button) findViewById(R.id.button_screen_mode);

        dataAccessor = new DataAccessor(getApplicationContext());
        LinearLayout layout = (LinearLayout)findViewById(R.id.control_view);
        buttonWallpaper = (Button) findViewById(R.id.button_wallpaper);
        buttonFav = (Button) findViewById(R.id.button_fav);
        int favIcon=R.drawable.icon_heart;
        // The starting wallpaper is the list's own element, so a favourite set on it is still there
        // after swiping back; each page change moves it in resetView.
        if (wallpaper.isFavorite())
        {
            favIcon = R.drawable.icon_heart_selected;
        }
        buttonFav.setBackgroundResource(favIcon);
        buttonFB = (Button) findViewById(R.id.button_fb);
        buttonTwitter = (Button) findViewById(R.id.button_twitter);
        Button buttonBack = (Button) findViewById(R.id.button_back);
        mPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets its list, loading listener and screen mode before setAdapter, so the
        // pager asks it for no page before they are set.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setWallArray(wallpaperList);
        mPagerAdapter.setImageLoadingStateListener(imageLoadingStateListener());
        mPagerAdapter.setCurrentScreenMode(currentScreenMode);
        // keep neighbouring pages in memory
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mPagerAdapter);
        // The start page is selected before the change listener is added, so no onPageSelected
        // fires for it; the lines above set its counter, wallpaper and favourite icon instead.
        mPager.setCurrentItem(currentPosition);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                txtCurrentWall.setText(position + 1 + "/" + wallpaperList.size());
                currentPosition = position;
                resetView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        buttonWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created for each tap, since an AsyncTask instance can be executed
                // only once.
                ChangeWallpaperAsync asyncTask = new ChangeWallpaperAsync();
                asyncTask.execute();
            }
        });
        buttonFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and saved first; the icon and toast then follow the new
                // value.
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
            public void onClick(View v) {
                ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager.getAdapter();
                ScreenSlidePageFragment fragment = adapter.getCurrentFragment();
                // The cast needs the page's image view to hold a BitmapDrawable; the loading
                // listener keeps this button disabled while the shown page's image is loading or
                // has failed.
                Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView.getDrawable()).getBitmap();
                ShareUtils.shareImageOverFacebook(currentActivity, getApplicationContext(), imageBitmap, wallpaper.getImage());
            }
        });
        buttonTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while getting the bitmap or sharing is printed, and the tap has no
                // other effect.
                try {
                    ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager.getAdapter();
                    ScreenSlidePageFragment fragment = adapter.getCurrentFragment();
                    Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView.getDrawable()).getBitmap();
                    ShareUtils.shareImageOverTwitter(currentActivity, imageBitmap, wallpaper.getImage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        buttonScreenMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager.getAdapter();
                SparseArray<ScreenSlidePageFragment> fragments = adapter.getRegisteredFragments();
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
                // Flips between the two modes: free uses FIT_CENTER and full uses CENTER_CROP, and
                // the button takes the other icon.
                if (currentScreenMode == ScreenMode.FREE_SCREEN_MODE) {
                    currentScreenMode = ScreenMode.FULL_SCREEN_MODE;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    buttonScreenMode.setBackgroundResource(R.drawable.icon_free_screen);
                } else {
                    currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    buttonScreenMode.setBackgroundResource(R.drawable.icon_full_screen);
                }
                // Every registered page is updated, not only the shown one, so pages kept
                // offscreen match when swiped to.
                for (int i = 0; i < fragments.size(); i++) {
                    int key = fragments.keyAt(i);
                    ScreenSlidePageFragment fragment = fragments.get(key);
                    fragment.imageView.setScaleType(scaleType);
                }
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_ad_unit_id));
        // Load ads into Interstitial Ads
        if (AppSettings.shouldDisplayAdsAfterChangeWall(getApplicationContext()) ) {
            requestNewInterstitial();
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial shows once per load, so a new one is requested as soon as the
                // shown one closes.
                requestNewInterstitial();
            }
        });
        // back button
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called on each page change. It reapplies the scale type to every registered page, so pages
     * registered since the last toggle also follow the current mode, then sets the buttons and
     * favourite icon for the new page.
     */
    private void resetView(int position) {
        ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager.getAdapter();
        SparseArray<ScreenSlidePageFragment> fragments = adapter.getRegisteredFragments();
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        if (currentScreenMode != ScreenMode.FREE_SCREEN_MODE) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            ScreenSlidePageFragment fragment = fragments.get(key);
            fragment.imageView.setScaleType(scaleType);
        }

        // Needs the selected page to be registered with the adapter by now. If its image has not
        // loaded, the buttons stay off until the loading listener reports completion for this
        // position.
        ScreenSlidePageFragment fragment = fragments.get(position);
        disableControlButton(!fragment.isImageLoaded());
        wallpaper = wallpaperList.get(position);
        int favIcon = R.drawable.icon_heart;
        if (wallpaper.isFavorite()) {
            favIcon = R.drawable.icon_heart_selected;
        }
        buttonFav.setBackgroundResource(favIcon);
    }

    /**
     * onPreExecute shows the loading indicator, doInBackground saves the shown bitmap and starts
     * the chooser, and onPostExecute hides the indicator and shows any message returned.
     */
    private class ChangeWallpaperAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager.getAdapter();
            ScreenSlidePageFragment fragment = adapter.getCurrentFragment();
            Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView.getDrawable()).getBitmap();
            String filePath = null;
            try {
                filePath = Common.writeImageToSDCard(imageBitmap, "temp.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the image was not written, the task ends with the message that onPostExecute
            // shows after hiding the loading indicator.
            if (filePath == null) {
                return getString(R.string.save_image_failed);
            }
            File wallpaper_file = new File(filePath);
            Uri contentURI = Common.getImageContentUri(getApplicationContext(), wallpaper_file.getAbsolutePath());
            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
            setAs.setDataAndType(contentURI, "image/*");

            // The chooser's result comes back to onActivityResult under
            // SET_WALLPAPER_REQUEST_CODE; returning null means no toast.
            startActivityForResult(Intent.createChooser(setAs, ""), SET_WALLPAPER_REQUEST_CODE);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden on both outcomes, whether the image was saved or not.
            loadingProgressBar.setVisibility(View.INVISIBLE);
            txtLoadingText.setVisibility(View.INVISIBLE);
            if (s != null)
                Toast.makeText(currentActivity, s, Toast.LENGTH_SHORT).show();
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
     * The back and screen mode buttons are not touched, so they keep working while an image is
     * loading.
     */
    private void disableControlButton(boolean isDisable) {

        buttonFav.setEnabled(!isDisable);
        buttonTwitter.setEnabled(!isDisable);
        buttonFB.setEnabled(!isDisable);
        buttonWallpaper.setEnabled(!isDisable);
    }

    /**
     * Each handler acts only when position equals currentPosition: while page 2 is shown, a load
     * finishing for page 3 leaves the buttons and selectedImageBitmap as they are.
     */
    public ImageLoadingStateListener imageLoadingStateListener() {
        ImageLoadingStateListener imageLoadingStateListener = new ImageLoadingStateListener() {
            @Override
            public void onLoadStarted(int position, String imageUri) {
                if (position == currentPosition) {
                    disableControlButton(true);
                }
            }

            @Override
            public void onLoadCompleted(int position, String imageUri, Bitmap image) {
                if (position == currentPosition) {
                    selectedImageBitmap = image;
                    disableControlButton(false);
                }

            }

            @Override
            public void onLoadFailed(int position, String imageUri, FailReason failreason) {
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

        return imageLoadingStateListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the ad can show whether the user picked an app or backed
        // out of the chooser.
        if (requestCode == SET_WALLPAPER_REQUEST_CODE) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }
}
