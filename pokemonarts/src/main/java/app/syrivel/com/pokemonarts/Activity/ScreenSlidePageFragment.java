/*
 * One page of the full-screen wallpaper viewer, showing a single image with a donut progress ring
 * while it downloads. The host must call setWallpaper, setCurrentPosition, setCurrentScreenMode
 * and setImageLoadingStateListener before the view is created. onCreateView reads the mode and
 * starts loading the wallpaper's image at once, and every loading callback reports to the listener
 * tagged with currentPosition. The load state lives in imageLoaded and imageLoadFailed; after a
 * failed or cancelled load, tapping the image retries. Universal Image Loader does the fetching,
 * disk caching and progress reporting.
 */
package app.syrivel.com.pokemonarts.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.syrivel.com.pokemonarts.CustomListener.ImageLoadingStateListener;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.ColorUtils;
import app.syrivel.com.pokemonarts.Ultilities.ScreenMode;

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

    /**
     * Assigned in onCreateView; the loader and the retry click both draw into it.
     */
    public ImageView imageView;
    private DonutProgress progressBar;
    private FrameLayout loadingFrame;
    ImageLoadingStateListener imageLoadingStateListener;
    /**
     * True only after a load completes; isImageLoaded exposes it to the host.
     */
    private boolean imageLoaded ;
    /**
     * Set by a failure or a cancellation; the click listener retries only while it is true.
     */
    private boolean imageLoadFailed = false;
    WallpaperObject wallpaper;
    /**
     * Index of this page, sent back with every listener callback so the host can tell the pages
     * apart.
     */
    int currentPosition;
    /**
     * Read only in onCreateView, so changing it later has no effect until the view is recreated.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        imageView = (ImageView)rootView.findViewById(R.id.image_viewer);
        // Full-screen mode fills the screen by cropping. Every other value fits the whole image
        // inside the view.
        if (currentScreenMode == ScreenMode.FULL_SCREEN_MODE) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Tapping the image retries a failed load
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageLoadFailed) {
                    // Clears the failure image before the retry starts.
                    imageView.setImageBitmap(null);
                    loadImageWithUri(wallpaper.getImage(), false, null, null);
                }
            }
        });
        progressBar = (DonutProgress)rootView.findViewById(R.id.viewer_progressBar);
        loadingFrame = (FrameLayout) rootView.findViewById(R.id.loading_frame);
        // Gives the loading overlay a translucent background through ColorUtils.colorWithOpacity.
        loadingFrame.setBackgroundColor(ColorUtils.colorWithOpacity("2c2e2e", 40));
        // Loads immediately, so the wallpaper must already be set or this throws
        // NullPointerException.
        loadImageWithUri(wallpaper.getImage(), false, null, null);



        return rootView;
    }

    private void loadImageWithUri(final String imageUri, boolean animate, Animation anim_out,  Animation anim_in) {
        // The false flag tells the wrapper not to measure the view's actual size.
        ImageAware imageAware = new ImageViewAware(imageView, false);
        // The view is cleared before each load, downloads are cached on disk so showing the same
        // wallpaper again skips the network, decoding subsamples by an integer factor to save
        // memory, and a failed load shows the unavailable drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable_large)
                .build();

        ImageLoader.getInstance().displayImage(imageUri, imageAware, options, new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        imageLoaded = true;
                        imageLoadFailed = false;
                        imageView.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.INVISIBLE);
                        // The listener must be set, because every outcome calls it without a null
                        // check.
                        imageLoadingStateListener.onLoadCompleted(currentPosition, imageUri, bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        imageLoaded = false;
                        // A cancellation counts as a failure, so a tap can retry it.
                        imageLoadFailed = true;
                        progressBar.setVisibility(View.INVISIBLE);
                        imageLoadingStateListener.onLoadCancelled(currentPosition,imageUri);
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
                        // Both flags are cleared at the start, so taps during a retry do not start
                        // another load.
                        imageLoaded = false;
                        imageLoadFailed = false;
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setFinishedStrokeColor(ColorUtils.getLoadingColor());
                        progressBar.setUnfinishedStrokeColor(ColorUtils.getUnfinishedLoadingColor());
                        progressBar.setTextColor(ColorUtils.getLoadingPercentageColor());
                        // The ring is restyled on every load start; a maximum of 100 matches the
                        // percentage computed in onProgressUpdate.
                        progressBar.setFinishedStrokeWidth(20.0f);
                        progressBar.setUnfinishedStrokeWidth(20.0f);
                        progressBar.setMax(100);
                        progressBar.setProgress(0);
                        imageLoadingStateListener.onLoadStarted(currentPosition, imageUri);
                        super.onLoadingStarted(imageUri, view);
                    }


                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // This is integer division, so the percentage is truncated. For example,
                        // current 1500 and total 4000 give 37. If total is 0, the division throws
                        // ArithmeticException.
                        int progressValue = current*100/total;
                        // Raises negative results to 0; values above 100 pass through unchanged.
                        if (progressValue <= 0) {
                            progressValue = 0;
                        }
                        progressBar.setProgress(progressValue);

                    }
                }
        );

    }

}
