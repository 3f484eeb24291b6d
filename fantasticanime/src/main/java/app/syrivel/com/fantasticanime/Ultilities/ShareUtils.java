/*
 * Shares a wallpaper to Twitter or Facebook through their SDK composers. What gets shared depends
 * on whether that platform's own app is installed. Each share method first calls its install
 * check, which asks the package manager for the app's package and treats a missing package as not
 * installed. When the app is present the bitmap itself is shared; otherwise only a link is, so
 * callers must supply both a bitmap and a URL.
 */
package app.syrivel.com.fantasticanime.Ultilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import app.syrivel.com.fantasticanime.R;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.IOException;
import java.net.URL;

public class ShareUtils {
    /**
     * With the Twitter app present, the bitmap is written to a temp file and attached; otherwise
     * only the URL is offered. A failed write is reported in a toast; other failures are printed and
     * the share is dropped.
     */
    public static void shareImageOverTwitter(Activity currentActivity, Bitmap bitmap, String sharedUrl) {
        if (isTwitterAppInstalled(currentActivity)) {
            try {
                String imagePath = Common.writeImageToSDCard(bitmap, "temp.jpg");
                // The path string returned by Common is parsed into a Uri unchanged and attached
                // as the tweet's image.
                Uri uri = Uri.parse(imagePath);

                TweetComposer.Builder builder = new TweetComposer.Builder(currentActivity)
                        .image(uri);
                builder.show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(currentActivity, R.string.save_image_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Use the more general share dialog
            try {
                TweetComposer.Builder builder = new TweetComposer.Builder(currentActivity)
                        .url(new URL(sharedUrl));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Check if twitter is installed
    public static boolean isTwitterAppInstalled(Activity currentActivity) {
        boolean _isTwitterAppInstalled;

        try {
            // Only whether this lookup throws matters; the returned application info is discarded.
            currentActivity.getPackageManager().getApplicationInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            _isTwitterAppInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            _isTwitterAppInstalled = false;
        }

        return _isTwitterAppInstalled;
    }

    public static void shareImageOverFacebook(Activity currentActivity, Context context, Bitmap bitmap, String pictureUrl) {
        ShareDialog shareDialog = new ShareDialog(currentActivity);

        // The install check uses the passed Context, while the dialog is tied to currentActivity.
        if (isFacebookAppInstalled(context)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content);
        }
        else {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(pictureUrl))
                    .build();
            shareDialog.show(content);
        }
    }

    // Check if facebook is installed
    public static boolean isFacebookAppInstalled(Context context) {
        boolean _isFacebookAppInstalled;

        try {
            // This is the same package-lookup test as the Twitter check, run against the Facebook
            // app's package name.
            context.getPackageManager().getApplicationInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            _isFacebookAppInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            _isFacebookAppInstalled = false;
        }

        return _isFacebookAppInstalled;
    }
}
