package app.syrivel.com.pokemonarts.Ultilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import app.syrivel.com.pokemonarts.R;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.IOException;
import java.net.URL;

public class ShareUtils {

    /**
     * With the Twitter app present, shares the bitmap as a file; otherwise falls back to tweeting
     * imageURL as a link.
     */
    public static void shareImageOverTwitter(Activity activity, Bitmap copyBitmap, String imageURL){

        // if user have twitter installed, share over twitter app
        if (isTwitterAppInstalled(activity)) {
            TweetComposer.Builder builder = null;
            try {
                // write copyBitmap to /sdcard and get the path to this file
                String localFilePath = Common.writeImageToSDCard(copyBitmap, "temp.jpg");

                // parse that path to a real Uri to share over twitter
                Uri localFileURI = Uri.parse(localFilePath);

                builder = new TweetComposer.Builder(activity)
                        .image(localFileURI);

                builder.show();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.save_image_failed, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // share link, if user have no twitter installed in the first place
            TweetComposer.Builder builder = null;
            try {
                URL url = new URL(imageURL);
                builder = new TweetComposer.Builder(activity)
                        .url(url);

                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presence test only: NameNotFoundException means not installed; any found package counts as
     * installed.
     */
    public static boolean isTwitterAppInstalled(Activity currentActivity) {
        boolean installed = true;
        try {
            currentActivity.getPackageManager().getApplicationInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Photo sharing needs the native Facebook app, so without it only the link in imageLink is
     * shared and copyBitmap is ignored.
     */
    public static void shareImageOverFacebook(Activity currentActivity, Context context, Bitmap copyBitmap, String imageLink){

        ShareDialog shareDialog = new ShareDialog(currentActivity);

        // share photo, if user have facebook installed
        if (isFacebookAppInstalled(context)) {

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(copyBitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareDialog.show(content);

        }
        else {
            // share link, if user have no facebook installed in the first place

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imageLink))
                    .build();

            shareDialog.show(content);
        }

    }


    /**
     * Same lookup pattern as isTwitterAppInstalled, keyed on the Facebook app package name.
     */
    public static boolean isFacebookAppInstalled(Context context) {
        boolean installed = true;
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
