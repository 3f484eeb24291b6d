/*
 * Receives the start, cancellation, failure or completion of one image load, with the page
 * position and its URL.
 */
package app.syrivel.com.hdwallpaper.CustomListener;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingStateListener {
    void onLoadStarted(int pos, String imageUrl);
    void onLoadCancelled(int pos, String imageUrl);
    void onLoadFailed(int pos, String imageUrl, FailReason failReason);
    void onLoadCompleted(int pos, String imageUrl, Bitmap bitmap);
}
