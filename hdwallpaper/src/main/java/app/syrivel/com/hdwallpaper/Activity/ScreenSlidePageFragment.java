/*
 * Shows one page of the full-screen viewer: a single wallpaper image, with its loading state
 * reported to a listener. The owner must set wallpaper, position, screen mode and
 * imageLoadingStateListener before the view is created, because onCreateView reads the mode and
 * starts the load straight away, and every loader callback calls the listener. Universal Image
 * Loader drives the callbacks, which keep imageLoaded and imageLoadFailed in step with the
 * progress donut. A tap on a failed image starts the same load again.
 */
package app.syrivel.com.hdwallpaper.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.syrivel.com.hdwallpaper.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.ColorUtils;
import app.syrivel.com.hdwallpaper.Ultilities.ScreenMode;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ScreenSlidePageFragment extends Fragment {

    public ImageView imageView;
    WallpaperObject wallpaper;
    private DonutProgress progressBar;
    private FrameLayout loadingFrame;
    /**
     * Passed back in every listener call so the owner can tell which page is reporting.
     */
    int currentPosition;
    /**
     * True only after a cancel or a failure. It gates tap-to-retry and is cleared when a new load
     * starts or a load completes.
     */
    private boolean imageLoadFailed = false;
    /**
     * Read through isImageLoaded. It is true only from a completed load until the next start,
     * cancel or failure.
     */
    private boolean imageLoaded;
    ImageLoadingStateListener imageLoadingStateListener;
    private int currentScreenMode;


    public WallpaperObject getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(WallpaperObject wallpaper) {
        this.wallpaper = wallpaper;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setImageLoadingStateListener(ImageLoadingStateListener imageLoadingStateListener) {
        this.imageLoadingStateListener = imageLoadingStateListener;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public int getCurrentScreenMode() {
        return currentScreenMode;
    }

    public void setCurrentScreenMode(int currentScreenMode) {
        this.currentScreenMode = currentScreenMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        this.imageView = (ImageView) rootView.findViewById(R.id.image_viewer);
        // Full-screen mode fills the screen, any other mode fits the whole image
        if(this.currentScreenMode == ScreenMode.FULL_SCREEN_MODE)
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the last attempt failed or was cancelled. Clearing the
                // bitmap drops the failure placeholder before the retry.
                if (imageLoadFailed) {
                    imageView.setImageBitmap(null);
                    loadImageWithUri(wallpaper.getImage(), false, null, null);
                }
            }
        });
        this.progressBar = (DonutProgress) rootView.findViewById(R.id.viewer_progressBar);

        this.loadingFrame = (FrameLayout) rootView.findViewById(R.id.loading_frame);
        this.loadingFrame.setBackgroundColor(ColorUtils.colorWithOpacity("2c2e2e", 40));
        // The load starts as soon as the view exists, so wallpaper must already be set; a null
        // wallpaper throws here.
        this.loadImageWithUri(this.wallpaper.getImage(), false, null, null);
        return rootView;
    }

    private void loadImageWithUri(String imageUri, boolean animate, Animation anim_out, Animation anim_in) {
        ImageAware imageAware = new ImageViewAware(imageView, false);
        // The view is cleared before each load, downloads go to the disk cache so a retry or a
        // later visit can reuse them, images are decoded with an integer downsampling factor, and
        // the unavailable icon is shown on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable_large)
                .build();
        ImageLoader.getInstance().displayImage(imageUri, imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageLoaded = true;
                imageLoadFailed = false;
                // The bitmap is also set directly, and the listener gets the position, the URI and
                // the bitmap so the owner can act on the loaded page.
                imageView.setImageBitmap(loadedImage);
                progressBar.setVisibility(View.INVISIBLE);
                imageLoadingStateListener.onLoadCompleted(currentPosition, imageUri, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageLoaded = false;
                // A cancel is treated like a failure, so it also arms tap-to-retry.
                imageLoadFailed = true;
                progressBar.setVisibility(View.INVISIBLE);
                imageLoadingStateListener.onLoadCancelled(currentPosition, imageUri);
                super.onLoadingCancelled(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageLoaded = false;
                imageLoadFailed = true;
                progressBar.setVisibility(View.INVISIBLE);
                imageLoadingStateListener.onLoadFailed(currentPosition, imageUri, failReason);
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageLoaded = false;
                imageLoadFailed = false;
                // The donut is restyled and reset to 0 of 100 at every start, so a retry begins
                // from an empty ring.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setFinishedStrokeColor(ColorUtils.getLoadingColor());
                progressBar.setUnfinishedStrokeColor(ColorUtils.getUnfinishedLoadingColor());
                progressBar.setTextColor(ColorUtils.getLoadingPercentageColor());
                progressBar.setFinishedStrokeWidth(20F);
                progressBar.setUnfinishedStrokeWidth(20F);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                imageLoadingStateListener.onLoadStarted(currentPosition, imageUri);
                super.onLoadingStarted(imageUri, view);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The percentage is worked out in integer arithmetic, so it is truncated. For
                // example, 300000 of 1200000 bytes gives 30000000/1200000 = 25, and 999 of 1000
                // gives 99. Anything under 1% shows 0.
                int value = current * 100 / total;
                if(value>0) {
                    progressBar.setProgress(value);
                }
                else
                    progressBar.setProgress(0);
            }
        });
    }
}
