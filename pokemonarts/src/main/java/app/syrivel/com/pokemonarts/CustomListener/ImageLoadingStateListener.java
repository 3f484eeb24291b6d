/*
 * Lets a page report each stage of loading its image, tagged with the page position and the image
 * link.
 */
package app.syrivel.com.pokemonarts.CustomListener;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingStateListener {
    void onLoadStarted(int pos, String imageLink);

    void onLoadCompleted(int pos, String imageLink, Bitmap bitmap);

    void onLoadCancelled(int pos, String imageLink);

    void onLoadFailed(int pos, String imageLink, FailReason failReason);
}
