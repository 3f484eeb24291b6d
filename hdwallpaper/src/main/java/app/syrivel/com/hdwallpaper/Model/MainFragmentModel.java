/*
 * Keeps the wallpaper list shown on the main screen and keeps the local database in step with two
 * JSON sources. Construction first merges the bundled asset file into the database and loads the
 * list. It then starts a background download of the remote JSON, which also carries the ad
 * settings. localWallpaperID is the shared record of stored IDs: the asset sync and the download
 * both check and extend it to skip duplicates. Changes reach observers through notifyToActivity,
 * as a NoticeObject saying whether ads and data should be refreshed.
 */
package app.syrivel.com.hdwallpaper.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.hdwallpaper.DAO.DataAccessor;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.AppSettings;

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

public class MainFragmentModel extends Observable {
    private Context mContext;
    /**
     * Picks which DAO query reloadData and the post-download refresh use: true means the full
     * list, false the favourites.
     */
    private boolean showingAllWallpaper;
    /**
     * Each load replaces this list rather than changing it in place, and getDataArray returns the
     * current one.
     */
    private ArrayList<WallpaperObject> dataArray;
    private DataAccessor dataAccessor;

    /**
     * IDs already in the database; an ID is added here only after its insert succeeds.
     */
    private ArrayList<String> localWallpaperID;

    /**
     * Order matters: the asset sync fills localWallpaperID before the download task reads it.
     */
    public MainFragmentModel(Context context){
        showingAllWallpaper = true;
        mContext = context;
        dataAccessor = new DataAccessor(context);
        syncWallpaperInJSONFile();
        loadAllWallpapers();
        DownloadNewData downloadNewData = new DownloadNewData();
        // The download runs off the calling thread, so the constructor returns before remote data
        // arrives; the result comes back through onPostExecute.
        downloadNewData.execute(context.getResources().getString(R.string.json_data_url));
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
     * Refreshes dataArray from the database in the current mode, then tells observers the data
     * changed while leaving ads alone (resetAds false).
     */
    public void reloadData(){
        if(isShowingAllWallpaper())
            loadAllWallpapers();
        else
            loadFavoriteWallpapers();

        notifyToActivity(new NoticeObject(false, true));
    }

    public void loadAllWallpapers() {
        dataArray = dataAccessor.loadAllWallpaper();
    }

    public void loadFavoriteWallpapers() {
        dataArray = dataAccessor.loadFavoriteWallpaper();
    }

    /**
     * Copies wallpapers from the bundled asset into the database when their IDs are not yet known.
     * An ID is recorded only when insertNewWallpaper returns true, so a failed insert is tried
     * again on the next run. If the asset cannot be read or parsed, the list is empty and nothing
     * changes.
     */
    private void syncWallpaperInJSONFile(){
        localWallpaperID = dataAccessor.loadAllWallPaperID();
        ArrayList<WallpaperObject> tempArray = loadDataFromJSONFile("json.data");
        for(WallpaperObject wall : tempArray){
            if(!localWallpaperID.contains(wall.getWallId())){
                if(dataAccessor.insertNewWallpaper(wall))
                    localWallpaperID.add(wall.getWallId());
            }
        }
    }

    /**
     * Reads the whole asset as text and parses it. Any I/O or JSON failure is printed and yields
     * an empty list, because tempArray is replaced only after parsing succeeds.
     */
    private ArrayList<WallpaperObject> loadDataFromJSONFile(String fileName){
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try {
            InputStream is = mContext.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
            tempArray = convertJSONStringToWallpaperArray(text.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return tempArray;
    }

    /**
     * Expects a top-level object whose data array holds entries with id, thumb and image strings.
     * A missing key throws JSONException, and no partial list is returned. The constructor takes
     * image before thumb, and every parsed wallpaper gets false as its fourth argument.
     */
    private ArrayList<WallpaperObject> convertJSONStringToWallpaperArray(String jsonString) throws JSONException {
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();
        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray array = jsonData.getJSONArray("data");
        for(int i=0;i<array.length();i++){
            JSONObject object = array.getJSONObject(i);
            String wallId = object.getString("id");
            String thumb = object.getString("thumb");
            String image = object.getString("image");
            WallpaperObject newWall = new WallpaperObject(wallId, image, thumb, false);
            tempArray.add(newWall);
        }
        return tempArray;
    }

    /**
     * All four keys are read before any setting is written. A missing key therefore throws before
     * AppSettings is touched, and the stored ad config stays as it was.
     */
    private void saveAdsConfigFromJSONString(String jsonString) throws JSONException {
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
     * setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
     * is set, and it clears the flag afterwards.
     */
    private void notifyToActivity(NoticeObject object){
        setChanged();
        notifyObservers(object);
    }

    /**
     * Downloads the remote wallpaper JSON, stores unseen wallpapers and the ad settings, and
     * yields the count of newly inserted wallpapers; any failure yields 0.
     */
    private class DownloadNewData extends AsyncTask<String, Integer, Integer> {

        /**
         * These are fields so the finally block can close and disconnect whatever was opened, even
         * when an exception hits midway.
         */
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setInstanceFollowRedirects(true);

                // This static call sets the redirect default for all HttpURLConnection instances
                // in the process, not only this one.
                HttpURLConnection.setFollowRedirects(true);

                urlConnection.connect();

                // A non-OK status is only logged. getInputStream then normally throws for error
                // codes, which lands in the catch and returns 0.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Download Error", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                }

                urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();

                String line;
                StringBuilder totalLine = new StringBuilder();

                BufferedReader br=new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined without newlines, which JSON parsing does not need.
                while ((line=br.readLine())!=null) {
                    totalLine.append(line);
                }
                // Wallpapers are parsed before the ad settings and inserted only after both
                // succeed. A response missing an ad key therefore inserts nothing and returns 0.
                ArrayList<WallpaperObject> newData = convertJSONStringToWallpaperArray(totalLine.toString());
                saveAdsConfigFromJSONString(totalLine.toString());
                int numberOfNewWall = 0;
                // Example: five downloaded entries, three of them already known, and two
                // successful inserts give numberOfNewWall 2.
                for(WallpaperObject wall : newData){
                    if(!localWallpaperID.contains(wall.getWallId())){
                        if(dataAccessor.insertNewWallpaper(wall)){
                            localWallpaperID.add(wall.getWallId());
                            numberOfNewWall++;
                        }
                    }
                }
                return numberOfNewWall;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            // Reached only after an exception, so a failed download reports 0, the same as a
            // download with nothing new.
            return 0;
        }
        @Override
        protected void onPostExecute(Integer result) {
            // Three outcomes. New wallpapers in all-wallpaper mode reload the list and notify with
            // both flags true. A result of zero, from no new entries or a failure, sends an
            // ads-only notice. New wallpapers in favourite mode send no notice at all.
            if(result > 0 && isShowingAllWallpaper()) {
                // Reloaded here on the UI thread, newest first; in favourite mode the new ones are
                // just stored.
                loadAllWallpapers();
                notifyToActivity(new NoticeObject(true, true));
            }
            else if(result == 0)
                notifyToActivity(new NoticeObject(true, false));
        }
    }

}
