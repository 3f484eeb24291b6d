/*
 * Shows one page of the wallpaper viewer: the image of one WallpaperObject, loaded through
 * Universal Image Loader while a donut progress ring tracks the download. Every load start,
 * completion, failure or cancellation is reported to an ImageLoadingStateListener, tagged with
 * currentPosition so the owner can tell pages apart. The wallpaper, position, listener and screen
 * mode must all be set before the view is created, because onCreateView reads them and starts
 * loading at once. After a failed or cancelled load, tapping the image retries, and isImageLoaded
 * tells callers whether a bitmap is showing.
 */
package app.syrivel.com.fantasticanime.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.syrivel.com.fantasticanime.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.fantasticanime.Model.WallpaperObject;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.ColorUtils;
import app.syrivel.com.fantasticanime.Ultilities.ScreenMode;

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

    WallpaperObject wallpaper;
    int currentPosition;
    /**
     * Called without a null check in every loading callback, so it must be set before the view is
     * created.
     */
    ImageLoadingStateListener imageLoadingStateListener;

    public ImageView imageView;
    /**
     * True only after onLoadingComplete. It is cleared again when a load starts, fails or is
     * cancelled.
     */
    private boolean imageLoaded;
    private DonutProgress progressBar;
    private FrameLayout loadingFrame;
    /**
     * Gates tap-to-retry: set by a failure or cancellation, and cleared when a load starts or
     * completes.
     */
    private boolean imageLoadFailed = false;
    /**
     * Read only in onCreateView, so changing it after the view exists does not change the scale
     * type.
     */
    private int currentScreenMode;

    public ScreenSlidePageFragment() {
        // Required empty public constructor
    }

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
    public void setImageLoadingStateListener(ImageLoadingStateListener imageLoadingStateListener){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

        imageView = (ImageView)rootView.findViewById(R.id.image_viewer);
        // Full-screen mode fills the screen, any other mode fits the whole image
        if(currentScreenMode == ScreenMode.FULL_SCREEN_MODE) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading or after a successful load do nothing. A retry clears the
                // shown bitmap and repeats the same load without animation.
                if (imageLoadFailed) {
                    imageView.setImageBitmap(null);
                    loadImageWithUri(wallpaper.getImage(), false, null, null);
                }
            }
        });

        progressBar = (DonutProgress)rootView.findViewById(R.id.viewer_progressBar);
        loadingFrame = (FrameLayout)rootView.findViewById(R.id.loading_frame);
        loadingFrame.setBackgroundColor(ColorUtils.colorWithOpacity("2c2e2e", 40));

        loadImageWithUri(wallpaper.getImage(), false, null, null);

        return rootView;
    }

    private void loadImageWithUri(String imageUri, boolean animate, Animation anim_out, Animation anim_in){
        ImageAware imageAware = new ImageViewAware(imageView, false);
        // The view is blanked before each load and downloads are cached on disk, so reopening the
        // same URL can skip the network. Decoding is subsampled by whole-number steps, and a
        // failed load shows the large unavailable icon.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable_large)
                .build();
        ImageLoader.getInstance().displayImage(imageUri, imageAware, options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                imageLoaded = true;
                imageLoadFailed = false;
                // Sets the bitmap explicitly and hides the ring before telling the listener the
                // load is done.
                imageView.setImageBitmap(loadedImage);
                progressBar.setVisibility(View.INVISIBLE);
                imageLoadingStateListener.onLoadCompleted(currentPosition, url, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageLoaded = false;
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
                // Restyles the ring on every start and resets it to 0 of 100, so a retry begins
                // from an empty ring.
                imageLoaded = false;
                imageLoadFailed = false;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setFinishedStrokeColor(ColorUtils.getLoadingColor());
                progressBar.setUnfinishedStrokeColor(ColorUtils.getUnfinishedLoadingColor());
                progressBar.setTextColor(ColorUtils.getLoadingPercentageColor());
                progressBar.setFinishedStrokeWidth(20);
                progressBar.setUnfinishedStrokeWidth(20);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                imageLoadingStateListener.onLoadStarted(currentPosition, imageUri);

                super.onLoadingStarted(imageUri, view);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Downloaded bytes as a whole percentage of the total size, in int arithmetic.
                // For example, 1536 of 2048 bytes gives 153600/2048 = 75, and any result at or
                // below 0 is set to 0.
                int currentProgress = current*100/total;
                if(currentProgress <= 0) currentProgress = 0;
                progressBar.setProgress(currentProgress);
            }
        });
    }
}
