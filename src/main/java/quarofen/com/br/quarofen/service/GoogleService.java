package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reverse geocoding by Google's geocode API; the answer is Google's JSON (results[] with
 * address_components[]), with no status envelope.
 */
public class GoogleService extends GenericServices {

    public interface GoogleCallback {
        void onSuccess(String result);
        void onError();
    }

    /**
     * lat and lng are appended as given, without URL encoding. An HTTP error status or a failed
     * request goes to onError.
     */
    public static void geocode(final String lat, final String lng, final GoogleCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url("https://maps.googleapis.com/maps/api/geocode/json")
                            + "?latlng=" + lat + "," + lng).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);
                    return readText(conn.getInputStream(), "UTF-8");
                } catch (Exception e) {
                    Log.e("GoogleService", "Error reading geocode from server", e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError();
                }
            }
        }.execute();
    }
}
