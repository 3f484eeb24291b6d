/*
 * Static helpers with no fields of their own; state lives in the "RateMeMaybe" preferences file
 * and in the ImageLoader singleton. writeImageToSDCard returns the saved file's path, which is the
 * input getImageContentUri turns into a MediaStore URI, and the rate prompt reaches the store
 * through rateThisApp and openApp.
 */
package app.syrivel.com.hdwallpaper.Ultilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.syrivel.com.hdwallpaper.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Helpers shared by the screens: image loader set-up, the rate prompt, the network check, store
 * pages and the image file handed to the wallpaper chooser.
 */
public class Common {
    /**
     * Keys in the "RateMeMaybe" preferences file: the launch count read and bumped by
     * configRateMeMaybe, and the flag that stops the prompt for good.
     */
    public static final String RATE_PREFERENCES_NAME = "RateMeMaybe";
    public static final String RATE_LAUNCH_COUNT = "launchCount";
    public static final String RATE_DONT_SHOW_AGAIN = "dontShowAgain";
    /**
     * The prompt shows on every this many launches until the user rates or says never.
     */
    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Must run before the ImageLoader singleton displays anything; display calls without their own
     * options then cache in memory and on disk.
     */
    public static void initImageLoaderConfig(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void configRateMeMaybe(Context context, final Activity activity) {
        final SharedPreferences settings = context.getSharedPreferences(RATE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Once the user has chosen rate now or never, nothing is counted or shown again.
        if (settings.getBoolean(RATE_DONT_SHOW_AGAIN, false))
            return;

        int launchCount = settings.getInt(RATE_LAUNCH_COUNT, 0) + 1;
        // Committed before the check, so launches without a dialog still advance it: stored 4
        // becomes 5 and 5 % 5 is 0, so this launch prompts; stored 5 becomes 6 and returns.
        settings.edit().putInt(RATE_LAUNCH_COUNT, launchCount).commit();
        if (launchCount % LAUNCHES_UNTIL_PROMPT != 0)
            return;

        // Later has no listener, so it only closes the dialog and the count keeps rising, bringing
        // the prompt back at launch 10, 15 and so on.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is committed before the store is opened, so it is kept even if
                        // opening the store throws.
                        settings.edit().putBoolean(RATE_DONT_SHOW_AGAIN, true).commit();
                        rateThisApp(activity);
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings.edit().putBoolean(RATE_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void rateThisApp(Activity activity) {
        // The app's own package name doubles as its store id.
        openApp(activity, activity.getPackageName());
    }

    /**
     * Opens the store app on the app's page, or the store's web page where no store app answers.
     */
    public static void openApp(Activity activity, String appID) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appID)));
        }
    }

    /**
     * Writes the bitmap to external storage under the given name, as PNG or JPEG by its ending,
     * replacing an older file of that name.
     */
    public static String writeImageToSDCard(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // The ending is compared in lower case, so "a.PNG" is saved as PNG, while any other name,
        // ".jpg" or no ending, gives JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, outputStream);
        } finally {
            outputStream.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The MediaStore URI of the image file at filePath; the file is added to the store when it is
     * not there yet.
     */
    public static Uri getImageContentUri(Context context, String filePath) {
        // Looks for a row whose DATA column holds exactly this path; only its _ID is fetched.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The _ID becomes the last path segment, e.g. _ID 42 gives the images content URI
                // with /42 appended; the finally still closes the cursor on this early return.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(filePath).getName());
        // Same ending rule as writeImageToSDCard, so a ".png" file is listed as image/png and
        // anything else as image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, filePath.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert can return null, and then null is returned without copying.
        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                try {
                    // The new entry holds no bytes yet, so the whole file is read into memory and
                    // copied in.
                    outputStream.write(Files.readAllBytes(new File(filePath).toPath()));
                } finally {
                    outputStream.close();
                }
            } catch (IOException e) {
                // A copy failure is only printed; the URI of the inserted entry is still returned.
                e.printStackTrace();
            }
        }
        return uri;
    }
}
