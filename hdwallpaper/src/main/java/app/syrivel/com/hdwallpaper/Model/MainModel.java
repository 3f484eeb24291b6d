/*
 * Fetches the list of other apps from a remote JSON URL as soon as it is constructed. It stores
 * the parsed list on the application object and tells observers how many apps arrived. The context
 * passed in must be the Global application instance, because the background task casts it to reach
 * setOtherApps. Observers receive an Integer count, which is 0 both when the list is empty and
 * when the download or parsing fails.
 */
package app.syrivel.com.hdwallpaper.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.Global;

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
    private Context mContext;

    public MainModel(Context context){
        mContext = context;

        DownloadOtherAppData appData = new DownloadOtherAppData();
        appData.execute(context.getResources().getString(R.string.other_app_data_url));
    }

    /**
     * Expects a data array of objects with appIcon, appName and appID strings; any missing key
     * throws and discards the whole list.
     */
    private ArrayList<OtherAppObject> convertJSONStringToAppArray(String jsonString) throws JSONException {
        ArrayList<OtherAppObject> tempArray = new ArrayList<>();
        JSONObject jsonData = new JSONObject(jsonString);
        JSONArray array = jsonData.getJSONArray("data");
        for(int i=0;i<array.length();i++){
            JSONObject object = array.getJSONObject(i);
            String appIcon = object.getString("appIcon");
            String appName = object.getString("appName");
            String appID = object.getString("appID");
            OtherAppObject newApp = new OtherAppObject(appIcon, appName,appID);
            tempArray.add(newApp);
        }
        return tempArray;
    }

    private class DownloadOtherAppData extends AsyncTask<String, Integer, Integer> {

        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setInstanceFollowRedirects(true);

                HttpURLConnection.setFollowRedirects(true);

                urlConnection.connect();

                // Error statuses are only logged; getInputStream normally throws for them, which
                // ends in the catch with a count of 0.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Download Error", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                }

                urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();

                String line;
                StringBuilder totalLine = new StringBuilder();

                BufferedReader br=new BufferedReader(new InputStreamReader(inputStream));
                while ((line=br.readLine())!=null) {
                    totalLine.append(line);
                }
                // Parsing happens before the list is stored, so a parse failure leaves the list
                // already on Global unchanged. If the context is not Global, the cast throws; that
                // is also caught and the task returns 0.
                ArrayList<OtherAppObject> appArray = convertJSONStringToAppArray(totalLine.toString());

                ((Global)mContext).setOtherApps(appArray);

                return appArray.size();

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
            // Reached only after an exception.
            return 0;
        }
        @Override
        protected void onPostExecute(Integer numberOfApps) {
            // Observers are notified on every completion, success or failure, with the Integer
            // count as the argument.
            setChanged();
            notifyObservers(numberOfApps);
        }
    }
}
