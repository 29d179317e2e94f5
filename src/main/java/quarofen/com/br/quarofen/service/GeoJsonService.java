package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the parking zones around a point as a GeoJSON FeatureCollection (no status envelope).
 */
public class GeoJsonService extends GenericServices {

    public interface GeoJsonCallback {
        void onSuccess(String json);
        void onError();
    }

    /**
     * lat and lon are appended as given, without URL encoding. An HTTP error status or a failed
     * request goes to onError.
     */
    public static void fetchGeoJson(final String lat, final String lon, final String token, final GeoJsonCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url("https://app2.parking-service.example/parking/rest/client/zones")
                            + "?lat=" + lat + "&lon=" + lon).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);
                    addAuthHeaders(conn, token);
                    conn.setUseCaches(false);
                    return readText(conn.getInputStream(), "UTF-8");
                } catch (Exception e) {
                    Log.e("GeoJsonService", "Error reading zones from server", e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String json) {
                if (json != null) {
                    callback.onSuccess(json);
                } else {
                    callback.onError();
                }
            }
        }.execute();
    }
}
