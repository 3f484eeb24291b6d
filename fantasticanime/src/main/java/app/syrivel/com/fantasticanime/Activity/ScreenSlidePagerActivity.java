/*
 * Shows a parcelable list of wallpapers full-screen in a swipeable ViewPager, starting at the
 * position passed in the launching intent, with favourite, share, set-as-wallpaper and scale-mode
 * controls for the page in view. The fields currentPosition and wallpaper track the selected page:
 * onPageSelected updates them through resetView, and the button handlers and the image-loading
 * listener read them. The listener enables or disables the controls as the current page's image
 * loads or fails. Setting a wallpaper writes the shown bitmap to a file in a background task and
 * opens a system chooser; when that chooser returns, an interstitial ad is shown if one has
 * loaded.
 */
package app.syrivel.com.fantasticanime.Activity;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.syrivel.com.fantasticanime.CustomAdapter.ScreenSlidePagerAdapter;
import app.syrivel.com.fantasticanime.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.fantasticanime.DAO.DataAccessor;
import app.syrivel.com.fantasticanime.Model.WallpaperObject;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.AppSettings;
import app.syrivel.com.fantasticanime.Ultilities.Common;
import app.syrivel.com.fantasticanime.Ultilities.ScreenMode;
import app.syrivel.com.fantasticanime.Ultilities.ShareUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenSlidePagerActivity extends FragmentActivity {

	/**
	 * Links the chooser started in ChangeWallpaperAsync to the check in onActivityResult that
	 * decides whether to show the ad.
	 */
	static final int SET_WALLPAPER_REQUEST_CODE = 1;
	/**
	 * Element of wallpaperList for the page in view; resetView re-points it on every swipe, and
	 * the favourite handler mutates it in place.
	 */
	WallpaperObject wallpaper;
	ArrayList<WallpaperObject> wallpaperList;
	private ScreenSlidePagerAdapter mPagerAdapter;
	private ViewPager mPager;
	ScreenSlidePagerActivity currentActivity;
	DataAccessor dataAccessor;
	Button buttonWallpaper,buttonFav,buttonFB,buttonTwitter,buttonScreenMode;
	Bitmap selectedImageBitmap;
	TextView txtCurrentWall;
	/**
	 * Index of the selected page; the loading listener compares callback positions against it so
	 * loads of neighbouring offscreen pages leave the buttons alone.
	 */
	int currentPosition;
	InterstitialAd mInterstitialAd;
	// 0 = fit center, 1 = center crop
	int currentScreenMode;
	ProgressBar loadingProgressBar;
	TextView txtLoadingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);
		currentActivity = this;
		Intent i = getIntent();
		wallpaperList = i.getParcelableArrayListExtra("data");
		// Falls back to 0 when the extra is absent.
		currentPosition = i.getIntExtra("position", 0);
		// The list's own element, so a favourite set here is still there after swiping back.
		wallpaper = wallpaperList.get(currentPosition);
		txtCurrentWall = (TextView) findViewById(R.id.txt_currentWall);
		// The counter is 1-based and the expression evaluates left to right, so the addition
		// happens before the string joining: position 0 of 12 gives 1 + "/" + 12, that is "1/12".
		txtCurrentWall.setText(currentPosition + 1 + "/" + wallpaperList.size());
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		txtLoadingText = (TextView) findViewById(R.id.txt_loading_text);
		// The adapter receives this same starting mode below, so newly created pages match the
		// toggle button's state.
		currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
		buttonScreenMode = (Button) findViewById(R.id.button_screen_mode);
		dataAccessor = new DataAccessor(getApplicationContext());
		LinearLayout layout = (LinearLayout) findViewById(R.id.control_view);
		buttonWallpaper = (Button) findViewById(R.id.button_wallpaper);
		buttonFav = (Button) findViewById(R.id.button_fav);
		// Set Fav Button's icon
		int id = wallpaper.isFavorite() ? R.drawable.icon_heart_selected
				: R.drawable.icon_heart;
		buttonFav.setBackgroundResource(id);

		buttonFB = (Button) findViewById(R.id.button_fb);
		buttonTwitter = (Button) findViewById(R.id.button_twitter);
		Button buttonBack = (Button) findViewById(R.id.button_back);

		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPagerAdapter.setWallArray(wallpaperList);
		mPagerAdapter.setImageLoadingStateListener(imageLoadingStateListener());
		mPagerAdapter.setCurrentScreenMode(currentScreenMode);
		// Keeps up to three pages alive on each side of the current one, so the
		// registered-fragment array can hold up to seven pages, and the scale-mode loops update
		// all of them.
		mPager.setOffscreenPageLimit(3);
		mPager.setAdapter(mPagerAdapter);
		// Runs before the page-change listener is attached, so that listener never fires for the
		// start page; the counter and favourite icon for it are set by hand above.
		mPager.setCurrentItem(currentPosition);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				txtCurrentWall.setText(position + 1 + "/" + wallpaperList.size());
				currentPosition = position;
				// Reapplies the scale mode, button states and favourite icon for the newly
				// selected page.
				resetView(position);
			}
		});
		buttonWallpaper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeWallpaperAsync asyncTask = new ChangeWallpaperAsync();
				asyncTask.execute();

			}
		});
		buttonFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag, persists it through dataAccessor, then updates the icon and
				// toast to match the new value.
				wallpaper.setFavorite(!wallpaper.isFavorite());
				dataAccessor.updateWallpaper(wallpaper);
				if (wallpaper.isFavorite()) {
					buttonFav
							.setBackgroundResource(R.drawable.icon_heart_selected);
					Toast.makeText(currentActivity,
							R.string.add_favorite_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					buttonFav.setBackgroundResource(R.drawable.icon_heart);
					Toast.makeText(currentActivity,
							R.string.remove_favorite_success,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		buttonFB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bitmap is taken from the current fragment's ImageView, and the cast expects
				// that view to hold a BitmapDrawable.
				ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager
						.getAdapter();
				ScreenSlidePageFragment fragment = adapter.getCurrentFragment();
				Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView
						.getDrawable()).getBitmap();
				ShareUtils.shareImageOverFacebook(currentActivity,
						getApplicationContext(), imageBitmap,
						wallpaper.getImage());
			}
		});
		buttonTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from the lookup, the cast or the share call is printed and
				// swallowed.
				try {

					ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager
							.getAdapter();
					ScreenSlidePageFragment fragment = adapter
							.getCurrentFragment();
					Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView
							.getDrawable()).getBitmap();
					ShareUtils.shareImageOverTwitter(currentActivity,
							imageBitmap, wallpaper.getImage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonScreenMode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager
						.getAdapter();
				SparseArray<ScreenSlidePageFragment> fragmentArray = adapter.getRegisteredFragments();
				// Toggles between the two modes; the icon shows the mode a next tap would switch
				// to. For example, in free mode a tap sets CENTER_CROP and shows the free-screen
				// icon.
				ScaleType type = ScaleType.FIT_CENTER;
				if (currentScreenMode == ScreenMode.FREE_SCREEN_MODE) {
					currentScreenMode = ScreenMode.FULL_SCREEN_MODE;
					type = ScaleType.CENTER_CROP;
					buttonScreenMode
							.setBackgroundResource(R.drawable.icon_free_screen);
				} else {
					currentScreenMode = ScreenMode.FREE_SCREEN_MODE;
					type = ScaleType.FIT_CENTER;
					buttonScreenMode
							.setBackgroundResource(R.drawable.icon_full_screen);
				}
				
				// SparseArray keys are page positions, not contiguous indices, so it is walked
				// with keyAt rather than get(j).
				for(int j=0; j<fragmentArray.size(); j++){
					int i = fragmentArray.keyAt(j);
					ScreenSlidePageFragment slideFragment = fragmentArray.get(i);
					slideFragment.imageView.setScaleType(type);
				}

			}
		});

		// Init Interstitial Ad
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.full_screen_ad_unit_id));
		// Only the first request depends on this setting; onAdClosed below requests a fresh ad
		// after every close regardless.
		if (AppSettings
				.shouldDisplayAdsAfterChangeWall(getApplicationContext())) {
			requestNewInterstitial();
		}
		// Loads the next ad as soon as one is dismissed, so one can be ready when the user returns
		// from the next chooser.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		//Back Button
		buttonBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// Load Ad for Interstitial
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Called on each page change; it brings the scale type of every live page in line with
	 * currentScreenMode and syncs the controls with the newly selected page.
	 */
	private void resetView(int position){
		ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager
				.getAdapter();
		SparseArray<ScreenSlidePageFragment> fragmentArray = adapter.getRegisteredFragments();
		// Set ScaleType based on currentScreenMode
		ScaleType type ;
		if (currentScreenMode == ScreenMode.FREE_SCREEN_MODE) {
			type = ScaleType.FIT_CENTER;
		} else {
			type = ScaleType.CENTER_CROP;
		}
		for(int j=0; j<fragmentArray.size(); j++){
			int i = fragmentArray.keyAt(j);
			ScreenSlidePageFragment slideFragment = fragmentArray.get(i);
			slideFragment.imageView.setScaleType(type);
		}
		
		// Enable or disable the control buttons
		ScreenSlidePageFragment fragment = fragmentArray.get(position);
		disableControlButton(!fragment.isImageLoaded());
		// Re-pointing here makes the favourite and share handlers act on the page now in view.
		wallpaper = wallpaperList.get(position);
		int id = wallpaper.isFavorite() ? R.drawable.icon_heart_selected : R.drawable.icon_heart;
		buttonFav.setBackgroundResource(id);
	}

	/**
	 * The flag is inverted: true disables all four buttons and false enables them, matching the
	 * listener's calls.
	 */
	private void disableControlButton(boolean flag) {
		buttonFav.setEnabled(!flag);
		buttonTwitter.setEnabled(!flag);
		buttonFB.setEnabled(!flag);
		buttonWallpaper.setEnabled(!flag);

	}


	/**
	 * Returns the listener handed to the adapter; each callback acts only when its position equals
	 * currentPosition, keeping the buttons disabled from load start until a successful completion.
	 */
	public ImageLoadingStateListener imageLoadingStateListener() {
		ImageLoadingStateListener listener = new ImageLoadingStateListener() {

			@Override
			public void onLoadStarted(int position, String imageUri) {
				if (position == currentPosition) {
					disableControlButton(true);
				}

			}

			@Override
			public void onLoadCompleted(int position, String imageUri,
					Bitmap image) {
				if (position == currentPosition) {
					selectedImageBitmap = image;
					disableControlButton(false);
				}

			}

			@Override
			public void onLoadFailed(int position, String imageUri,
					FailReason failreason) {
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
		// The result code is not checked, so the ad is shown whenever the chooser returns, whether
		// or not a wallpaper was set.
		if (requestCode == SET_WALLPAPER_REQUEST_CODE) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}

	/**
	 * onPreExecute shows the loading indicator, doInBackground writes the bitmap and starts the
	 * chooser, and onPostExecute hides the indicator and toasts any returned message.
	 */
	private class ChangeWallpaperAsync extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... param) {
			ScreenSlidePagerAdapter adapter = (ScreenSlidePagerAdapter) mPager
					.getAdapter();
			ScreenSlidePageFragment fragment = adapter.getCurrentFragment();
			Bitmap imageBitmap = ((BitmapDrawable) fragment.imageView
					.getDrawable()).getBitmap();
			String filePath = null;
			try {
				// Uses the fixed file name temp.png; an IOException leaves filePath null, which is
				// handled just below.
				filePath = Common.writeImageToSDCard(imageBitmap, "temp.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Writing the image failed, nothing to set as wallpaper; onPostExecute says so
			if (filePath == null) {
				return getString(R.string.save_image_failed);
			}
			File wallpaper_file = new File(filePath);
			Uri contentURI = Common.getImageContentUri(
					getApplicationContext(), wallpaper_file.getAbsolutePath());
			Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
			setAs.setDataAndType(contentURI, "image/*");
			startActivityForResult(Intent.createChooser(setAs, ""),
					SET_WALLPAPER_REQUEST_CODE);
			// A null result means success; onPostExecute shows a toast only for a non-null
			// message.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			loadingProgressBar.setVisibility(View.INVISIBLE);
			txtLoadingText.setVisibility(View.INVISIBLE);
			if (result != null) {
				Toast.makeText(currentActivity, result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			loadingProgressBar.setVisibility(View.VISIBLE);
			txtLoadingText.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}
}
