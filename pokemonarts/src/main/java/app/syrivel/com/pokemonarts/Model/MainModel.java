/*
 * Downloads the list of other apps from a remote JSON address in the background as soon as it is
 * constructed, parses it, stores it on the Global application object, then tells observers how
 * many apps arrived. Observers receive an Integer from onPostExecute on the UI thread: the list
 * size, or 0 when anything failed.
 */
package app.syrivel.com.pokemonarts.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.Global;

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

public class MainModel extends Observable{
    private Context mContext;

    public MainModel(Context mContext) {
        this.mContext = mContext;
        DownloadOtherAppData downloadOtherApp = new DownloadOtherAppData();
        downloadOtherApp.execute(mContext.getResources().getString(R.string.other_app_data_url));
    }

    /**
     * Expects a top-level object with a "data" array whose elements each have string "appIcon",
     * "appName" and "appID" keys; one missing key throws and the whole list is lost.
     */
    private ArrayList<OtherAppObject> convertJSONStringToAppArray (String jsonString) throws JSONException {
        ArrayList<OtherAppObject> tempArray = new ArrayList<>();
        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray dataArray = jsonData.getJSONArray("data");
        JSONObject appObject;
        for (int i = 0; i < dataArray.length(); i++) {
            appObject = dataArray.getJSONObject(i);
            String appIcon = appObject.getString("appIcon");
            String appName = appObject.getString("appName");
            String appID = appObject.getString("appID");
            OtherAppObject otherApp = new OtherAppObject(appIcon, appName, appID);
            tempArray.add(otherApp);
        }
        return tempArray;
    }

    private class DownloadOtherAppData extends AsyncTask<String, Integer, Integer> {

        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... url) {
            try {
                URL fileURL = new URL(url[0]);
                urlConnection = (HttpURLConnection) fileURL.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                urlConnection.connect();

                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    String error = "Server returned HTTP " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage();
                    Log.e("Download Error", error);
                }
                urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder json = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                // The list is stored on mContext cast to Global, so the constructor's context must
                // itself be the Global object; otherwise the cast throws, the catch runs and the
                // result is 0.
                ArrayList<OtherAppObject> appArray = convertJSONStringToAppArray(json.toString());
                ((Global) mContext).setOtherApps(appArray);
                return appArray.size();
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
            // Reached only after an exception, so observers cannot tell a failure from an empty
            // list.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer numberOfApps) {
            // Observers are notified every time, even with 0, and setChanged is needed or
            // notifyObservers would do nothing.
            setChanged();
            notifyObservers(numberOfApps);
        }
    }
}
