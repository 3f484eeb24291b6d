/*
 * Fetches a list of other apps from a configured URL in the background as soon as the model is
 * created, parses it into OtherAppObject values and stores them on the Global application object,
 * where other models read them. When the task ends, observers are notified on the UI thread with
 * the number of apps stored, zero on any failure.
 */
package app.syrivel.com.fantasticanime.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.Global;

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

public class MainModel extends Observable {
    /**
     * Must be the Global application instance itself, because doInBackground casts it directly;
     * any other Context makes the cast throw, which the task catches and reports as zero apps.
     */
    private Context mContext;

    public MainModel(Context context) {
        this.mContext = context;

        DownloadOtherAppData downloader = new DownloadOtherAppData();
        downloader.execute(context.getResources().getString(R.string.other_app_data_url));
    }

    /**
     * Expects a top-level object whose data array holds objects with appIcon, appName and appID
     * strings; a missing key anywhere throws JSONException, so the whole list is dropped rather
     * than one entry.
     */
    private ArrayList<OtherAppObject> convertJSONStringToAppArray(String jsonString) throws JSONException {
        ArrayList<OtherAppObject> tempArray = new ArrayList<>();

        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray dataArray = jsonData.getJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject appObject = dataArray.getJSONObject(i);
            String appIcon = appObject.getString("appIcon");
            String appName = appObject.getString("appName");
            String appID = appObject.getString("appID");

            OtherAppObject otherApp = new OtherAppObject(appIcon, appName, appID);
            tempArray.add(otherApp);
        }

        return tempArray;
    }

    /**
     * Background task để download danh sách app khác từ server về,
     * lưu vào Global và trả về số lượng app
     */
    private class DownloadOtherAppData extends AsyncTask<String, Integer, Integer> {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // Static setter: it changes the redirect default for all later HttpURLConnection
                // instances in the process.
                HttpURLConnection.setFollowRedirects(true);

                urlConnection.connect();

                // A non-OK status is only logged; reading continues, and an exception from
                // getInputStream ends in the catch.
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

                ArrayList<OtherAppObject> appArray = convertJSONStringToAppArray(jsonString.toString());
                ((Global)mContext).setOtherApps(appArray);

                return appArray.size();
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
        protected void onPostExecute(Integer numberOfApps) {
            // setChanged is required or Observable skips delivery; the Integer sent is the app
            // count, zero after any failure.
            setChanged();
            notifyObservers(numberOfApps);
        }
    }
}
