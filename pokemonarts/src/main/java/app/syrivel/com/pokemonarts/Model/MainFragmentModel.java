/*
 * Keeps the wallpaper list that the main screen shows and tells observers through NoticeObject
 * values when it changes. The constructor first inserts into the database any wallpapers from the
 * bundled "json.data" asset whose IDs are not yet stored, then loads the full list, then starts a
 * background download of the remote JSON. That download inserts further unseen wallpapers, saves
 * ad settings through AppSettings, and on the UI thread reloads and notifies. The asset sync and
 * the download share localWallpaperID, so an ID already known to this model is not inserted again,
 * and showingAllWallpaper decides what reloadData loads.
 */
package app.syrivel.com.pokemonarts.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.pokemonarts.DAO.DataAccessor;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentModel extends Observable{

    private Context mContext;
    private DataAccessor dataAccessor;
    /**
     * Starts true, so reloadData and the download result treat the model as showing all wallpapers
     * until setShowingAllWallpaper(false) is called.
     */
    private boolean showingAllWallpaper = true;
    /**
     * Each load replaces this reference with a new list from the database, so a list fetched
     * earlier through getDataArray keeps its old contents.
     */
    private ArrayList<WallpaperObject> dataArray;
    /**
     * IDs known to be in the database; the sync sets it from the database and both the sync and
     * the download add each ID they insert successfully.
     */
    private ArrayList<String> localWallpaperID;

    public MainFragmentModel(Context mContext) {
        this.mContext = mContext;
        dataAccessor = new DataAccessor(mContext);
        // Runs before loadAllWallpapers so that the first list already includes wallpapers just
        // inserted from the asset.
        syncWallpaperInJSONFile();
        loadAllWallpapers();
        // The download starts last because its background task reads localWallpaperID, which the
        // sync above fills.
        DownloadNewData downloader = new DownloadNewData();
        downloader.execute(mContext.getResources().getString(R.string.json_data_url));
    }

    public ArrayList<WallpaperObject> getDataArray() {
        return dataArray;
    }

    public boolean isShowingAllWallpaper() {
        return showingAllWallpaper;
    }

    public void setShowingAllWallpaper(boolean showingAllWallpaper) {
        this.showingAllWallpaper = showingAllWallpaper;
    }

    /**
     * Reload the data array (all or favorite wallpapers) and notify the observers
     */
    public void reloadData() {
        if (isShowingAllWallpaper()) {
            loadAllWallpapers();
        } else {
            loadFavoriteWallpapers();
        }
        // Ads are not reset here because only local data was reloaded; resetData tells observers
        // to redraw the list.
        notifyToActivity(new NoticeObject(false, true));
    }

    /**
     * Load all wallpaper from the database into the data array
     */
    public void loadAllWallpapers() {
        dataArray = dataAccessor.loadAllWallpaper();
    }

    /**
     * Load favorite wallpaper from the database into the data array
     */
    public void loadFavoriteWallpapers() {
        dataArray = dataAccessor.loadFavoriteWallpaper();
    }

    /**
     * Check the JSON file to see if there is any new wallpaper then sync it with the database
     */
    private void syncWallpaperInJSONFile() {
        localWallpaperID = dataAccessor.loadAllWallPaperID();
        ArrayList<WallpaperObject> wallpapers = loadDataFromJSONFile("json.data");
        // If the asset cannot be read or parsed, the list is empty and nothing is inserted.
        for (WallpaperObject wall : wallpapers) {
            if (!localWallpaperID.contains(wall.getWallId())) {
                // The ID is recorded only when the insert reports success, so a wallpaper that
                // failed here is tried again if the download lists the same ID.
                if (dataAccessor.insertNewWallpaper(wall)) {
                    localWallpaperID.add(wall.getWallId());
                }
            }
        }
    }

    /**
     * Load wallpapers from json file located in the app's "assets" directory and store into a temporary array
     */
    private ArrayList<WallpaperObject> loadDataFromJSONFile (String fileName) {
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        // Any failure (missing asset, malformed JSON) is printed and the empty tempArray is
        // returned, because the parsed result is only assigned after conversion completes.
        try {
            InputStream iS = mContext.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(iS));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            tempArray = convertJSONStringToWallpaperArray(text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArray;
    }

    /**
     * Convert a JSON string to an array of Wallpaper objects
     */
    private ArrayList<WallpaperObject> convertJSONStringToWallpaperArray (String jsonString) throws JSONException {
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();
        // Expects a top-level object with a "data" array whose elements each have string "id",
        // "thumb" and "image" keys; one missing key throws and discards the whole list. The fourth
        // constructor argument is always false here.
        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray dataArray = jsonData.getJSONArray("data");
        JSONObject imageObject;
        for (int i = 0; i < dataArray.length(); i++) {
            imageObject = dataArray.getJSONObject(i);
            String wallId = imageObject.getString("id");
            String thumb = imageObject.getString("thumb");
            String imageLink = imageObject.getString("image");
            WallpaperObject wallpaper = new WallpaperObject(wallId, imageLink, thumb, false);
            tempArray.add(wallpaper);
        }
        return tempArray;
    }

    /**
     * Extract the ads configuration and store it into the AppSettings
     * @throws JSONException
     */
    private void saveAdsConfigFromJSONString (String jsonString) throws JSONException {
        // Parses the document again; all four keys are read before any setter runs, so a missing
        // key throws and no ad setting is changed.
        JSONObject jsonData = new JSONObject(jsonString);
        String mainAdsConfig = jsonData.getString("displayAdsAtMain");
        String afterChangeWallAdsConfig = jsonData.getString("displayAdsAfterChangeWall");
        String afterShareAdsConfig = jsonData.getString("displayAdsAfterShare");
        String sliderAdsConfig = jsonData.getString("displayAdsAtSlider");

        AppSettings.setShouldDisplayAdsAfterChangeWall(mContext, afterChangeWallAdsConfig);
        AppSettings.setShouldDisplayAdsAfterShare(mContext, afterShareAdsConfig);
        AppSettings.setShouldDisplayAdsAtSlider(mContext, sliderAdsConfig);
        AppSettings.setShouldDisplayAdsAtMain(mContext, mainAdsConfig);
    }

    /**
     * Notify to its observers
     * @param notice the notice to send to its observers
     */
    private void notifyToActivity(NoticeObject notice) {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(notice);
    }

    /**
     * Downloading the new data from the Internet server
     */
    private class DownloadNewData extends AsyncTask<String, Integer, Integer> {

        /**
         * Held on the task so the finally block can close whatever was opened even when an
         * exception occurs partway through.
         */
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... url) {
            try {
                URL fileURL = new URL(url[0]);
                urlConnection = (HttpURLConnection) fileURL.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // This static setting applies to every HttpURLConnection the process creates
                // afterwards, not just this one.
                HttpURLConnection.setFollowRedirects(true);
                urlConnection.connect();

                // A non-200 status is only logged; for error statuses getInputStream normally
                // throws, which lands in the catch and yields 0.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    String error = "Server returned HTTP " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage();
                    Log.e("Download Error", error);
                }
                urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder json = new StringBuilder();

                // Lines are joined without separators, which JSON parsing tolerates.
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                // Wallpapers are parsed before the ad config and inserted after it, so a failure
                // in either parse means no ads are saved and nothing is inserted.
                ArrayList<WallpaperObject> wallArray = convertJSONStringToWallpaperArray(json.toString());
                saveAdsConfigFromJSONString(json.toString());
                int numberOfNewWall = 0;
                // Example: if the remote list has 5 entries, 3 of them already known and 2
                // inserting successfully, the task returns 2.
                for (WallpaperObject wall : wallArray) {
                    if (!localWallpaperID.contains(wall.getWallId())) {
                        if (dataAccessor.insertNewWallpaper(wall)) {
                            localWallpaperID.add(wall.getWallId());
                            numberOfNewWall++;
                        }
                    }
                }
                return numberOfNewWall;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached only after an exception, so a failed download reports the same as one with
            // no new wallpapers.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer numberOfNewWall) {
            // With new wallpapers and the all view, observers get resetAds and resetData; with new
            // wallpapers in the favorites view no notice is sent; with 0 (including failure) only
            // resetAds is set.
            if (numberOfNewWall > 0 && isShowingAllWallpaper()) {
                // The visible list is reloaded here on the UI thread, newest first, and only in the
                // all-wallpapers view, since the favorites view holds only favorites.
                loadAllWallpapers();
                notifyToActivity(new NoticeObject(true, true));
            } else if (numberOfNewWall == 0) {
                notifyToActivity(new NoticeObject(true, false));
            }
        }
    }
}
