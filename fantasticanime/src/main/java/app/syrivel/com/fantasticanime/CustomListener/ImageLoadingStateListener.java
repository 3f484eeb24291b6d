/*
 * Receives a wallpaper page's image-load events. Each event is tagged with the page position so
 * one listener can serve many pages.
 */
package app.syrivel.com.fantasticanime.CustomListener;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingStateListener {

    void onLoadStarted(int position, String link);

    void onLoadCompleted(int position, String link, Bitmap bitmap);

    void onLoadFailed(int position, String imageUri, FailReason failReason);

    void onLoadCancelled(int position, String imageUri);
}
