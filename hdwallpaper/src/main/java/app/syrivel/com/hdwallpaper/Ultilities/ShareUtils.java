/*
 * Opens the Twitter or Facebook SDK share dialog for a wallpaper image. It shares the image itself
 * when the matching native app is installed, and only a link to it when the app is not. Each
 * installed check asks PackageManager for a fixed package name and treats NameNotFoundException as
 * absent. The Twitter image path first writes the bitmap to a file through Common; the Facebook
 * photo path passes the bitmap directly.
 */
package app.syrivel.com.hdwallpaper.Ultilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import app.syrivel.com.hdwallpaper.R;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.IOException;
import java.net.URL;

public class ShareUtils {

    public static void shareImageOverTwitter( Activity activity, Bitmap imageBitmap, String imageURL)    {

        if ( isTwitterAppInstalled(activity))
        {
            try {
                // Writes the bitmap as temp.jpg and parses the returned path as the image Uri. If
                // the write throws, a toast is shown and no composer opens.
                String writeImage = Common.writeImageToSDCard(imageBitmap, "temp.jpg");
                Uri bmpUri = Uri.parse(writeImage);
                TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                  .image(bmpUri);
                builder.show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.save_image_failed, Toast.LENGTH_SHORT).show();
            }
        }else {
            try {
                // A malformed imageURL throws MalformedURLException, which the catch below
                // swallows. Nothing is shown to the user in that case.
                URL imageUrl = new URL(imageURL);
                TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                        .url(imageUrl);
                builder.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public static boolean isTwitterAppInstalled( Activity activity){
        boolean installed ;
        try{
            activity.getPackageManager().getApplicationInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch(PackageManager.NameNotFoundException ignored){
            installed = false;
        }
        return installed;
    }

    public static void shareImageOverFacebook(Activity currentActivity, Context context, Bitmap imageBitmap, String imageLink) {
        // The dialog is built before the branch so that both content types are shown through it.
        ShareDialog shareDialog = new ShareDialog(currentActivity);
        ShareLinkContent shareLinkContent;
        if ( isFacebookAppInstalled(context)) {
            // The in-memory bitmap goes straight into the share content, so no temp file is
            // written, unlike the Twitter path.
            SharePhoto photo = new SharePhoto.Builder().setBitmap(imageBitmap).build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder().addPhoto(photo).build();

            shareDialog.show(photoContent);
        }else {
            // Without the app, imageBitmap is unused and only imageLink is shared as the content
            // URL.
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imageLink))
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }

    // Check facebook app installed or not
    public static boolean isFacebookAppInstalled(Context context){
        boolean installed ;
        try{
            // This uses the same lookup-and-catch check as isTwitterAppInstalled, with Facebook's
            // package name instead.
            context.getPackageManager().getApplicationInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch(PackageManager.NameNotFoundException ignored){
            installed = false;
        }
        return installed;
    }
}
