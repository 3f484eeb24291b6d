/*
 * Keeps the wallpaper list a screen shows and keeps the local database in step with two JSON
 * sources. On construction it inserts any wallpapers from a bundled asset that the database lacks,
 * loads the full list, then starts a background download that inserts further new wallpapers and
 * stores ad display settings. localWallpaperID is the shared record of stored ids, checked and
 * extended by both the asset sync and the download, so an id is inserted once. Changes reach
 * observers as NoticeObject values, either after reloadData or when the download finishes.
 */
package app.syrivel.com.fantasticanime.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.fantasticanime.DAO.DataAccessor;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.AppSettings;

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
    /**
     * Ids known to be in the database, grown only after a successful insert, so the asset sync and
     * the download never insert the same id twice.
     */
    private ArrayList<String> localWallpaperID;
    /**
     * The list exposed to the UI; the load methods replace it wholesale rather than editing it.
     */
    private ArrayList<WallpaperObject> dataArray;
    /**
     * Picks the query reloadData uses and whether a finished download reloads the list; it starts
     * true, so the first load shows every wallpaper.
     */
    private boolean showingAllWallpaper = true;

    private Context mContext;
    private DataAccessor dataAccessor;

    public MainFragmentModel(Context context) {
        this.mContext = context;

        dataAccessor = new DataAccessor(context);

        syncWallpaperInJSONFile();
        loadAllWallpapers();

        // The download runs after the local load because its doInBackground reads localWallpaperID,
        // set above.
        DownloadNewData downloader = new DownloadNewData();
        downloader.execute(context.getResources().getString(R.string.json_data_url));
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
     * reload dữ liệu tùy theo biến số showingAllWallpaper
     */
    public void reloadData() {
        if (isShowingAllWallpaper()) {
            loadAllWallpapers();
        }
        else {
            loadFavoriteWallpapers();
        }

        // resetData is true because the list was just replaced; resetAds is false since this path
        // touches no ad settings.
        notifyToActivity(new NoticeObject(false, true));
    }

    /**
     * load toàn bộ wallpaper từ database
     */
    public void loadAllWallpapers() {
        dataArray = dataAccessor.loadAllWallpaper();
    }

    public void loadFavoriteWallpapers() {
        dataArray = dataAccessor.loadFavoriteWallpaper();
    }

    /**
     * sau khi Load local data từ file json, sẽ thực hiện việc check các item trong file với các
     * item trong database ==> Nếu là phát hiện ra item chưa có trong
     * database thì sẽ insert thêm vào, nếu có rồi thì không rỗi
     */
    private void syncWallpaperInJSONFile() {
        // Seeds the known ids from the database; with stored ids a and b and asset ids a and c,
        // only c is inserted and recorded.
        localWallpaperID = dataAccessor.loadAllWallPaperID();

        ArrayList<WallpaperObject> wallpapers = loadDataFromJSONFile("json.data");
        for (WallpaperObject wall : wallpapers) {
            if (!localWallpaperID.contains(wall.getWallId())) {
                // The id is recorded only on a reported success, so a failed insert leaves it
                // unknown and the later download may try it again.
                if (dataAccessor.insertNewWallpaper(wall)) {
                    localWallpaperID.add(wall.getWallId());
                }
            }
        }
    }

    /**
     * Any failure, from a missing asset to malformed JSON, is printed and yields an empty list, so
     * the sync then inserts nothing.
     */
    private ArrayList<WallpaperObject> loadDataFromJSONFile(String fileName) {
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try {
            InputStream assetStream = mContext.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(assetStream));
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
     * Expects a top-level object whose data array holds objects with id, thumb and image strings;
     * a missing key or wrong type throws JSONException, so one bad entry drops the whole batch.
     */
    private ArrayList<WallpaperObject> convertJSONStringToWallpaperArray(String jsonString) throws JSONException {
        ArrayList<WallpaperObject> tempArray = new ArrayList<>();

        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray dataArray = jsonData.getJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject imageObject = dataArray.getJSONObject(i);
            String wallId = imageObject.getString("id");
            String thumb = imageObject.getString("thumb");
            String imageLink = imageObject.getString("image");

            WallpaperObject wallpaper = new WallpaperObject(wallId, imageLink, thumb, false);
            tempArray.add(wallpaper);
        }

        return tempArray;
    }

    /**
     * All four keys are read before any is stored, so a missing key throws before AppSettings
     * changes: either all four raw strings are saved or none.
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

    private void notifyToActivity(NoticeObject notice) {
        // Observable delivers only after setChanged, so without it notifyObservers would do
        // nothing.
        setChanged();
        notifyObservers(notice);
    }


    /**
     * Background task để download JSON data từ server về, lưu vào database luôn
     * Chỉ thực hiện lưu vào database những item nào chưa có trogn database,
     * nếu item đã được lưu rồi thì bỏ qua
     */
    private class DownloadNewData extends AsyncTask<String, Integer, Integer> {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // This static setter changes the redirect default for every HttpURLConnection
                // created afterwards in the process.
                HttpURLConnection.setFollowRedirects(true);

                urlConnection.connect();

                // A non-OK status is only logged; reading goes on, and if getInputStream then
                // throws, the catch returns 0.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    String error = "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                    Log.e("Download Error", error);
                }

                // might be -1: server did not report the length
                urlConnection.getContentLength();

                // download the file
                inputStream = urlConnection.getInputStream();


                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder jsonString = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }

                // Wallpapers are parsed before the ad settings, and both come from one body, so ad
                // keys missing from an otherwise valid body also stop every insert by jumping to
                // the catch.
                ArrayList<WallpaperObject> wallArray = convertJSONStringToWallpaperArray(jsonString.toString());
                //update ad config
                saveAdsConfigFromJSONString(jsonString.toString());
                int numberOfNewWall = 0;
                // numberOfNewWall counts only successful inserts: 5 downloaded, 3 already known
                // and 1 failed insert gives 1.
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
                return 0;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Integer numberOfNewWall) {
            // More than zero new while showing all sends resetAds and resetData both true; zero,
            // which includes any failure, sends only resetAds true; more than zero while
            // favourites are shown sends nothing.
            if (numberOfNewWall > 0 && isShowingAllWallpaper()) {
                // Reloaded here on the UI thread, newest first, so the shown list is never changed
                // from the background; favourites are left alone because new items are not
                // favourites.
                loadAllWallpapers();
                notifyToActivity(new NoticeObject(true, true));
            }
            else if (numberOfNewWall == 0) {
                //update config only
                notifyToActivity(new NoticeObject(true, false));
            }
        }
    }
}
