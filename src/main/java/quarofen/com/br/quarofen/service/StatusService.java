/*
 * Fetches the client status document from the parking server on a background AsyncTask and copies
 * parts of it into the app's shared preferences. Each fetch method sends a GET request carrying
 * the token and reads the body as UTF-8. A read body goes to updateCache, which stores card, plate
 * and price lists plus two payment flags under one shared timestamp. The task's string result is
 * the body, the marker "logout" on 401 or 403, or null on failure; fetchStatus can also return the
 * in-memory cachedStatus. The in-memory status and its time are static, so every caller shares
 * them.
 */
package quarofen.com.br.quarofen.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.utils.GsonConverter;

public class StatusService extends GenericServices {

    /**
     * Held only in memory and shared by all callers; clearCache resets it to null.
     */
    private static String cachedStatus;
    /**
     * Epoch milliseconds of cachedStatus; at 0 any age check fails, because the age then equals
     * the current epoch time.
     */
    private static Long cachedStatusTime = new Long(0);
    /**
     * Resets both fields together, so isCacheValid sees null and time 0; the shared preferences
     * written by updateCache are left untouched.
     */
    public static final void clearCache() {
        cachedStatus = null;
        cachedStatusTime = new Long(0);
    }

    public static final void updateCache(String status) {
        // Without an application context the preferences can't be opened, so nothing is stored;
        // fetchStatus tries to set this context from a Fragment callback first.
        if (MainActivity.getAppContext()==null) return;
        try {
            JSONObject json = new JSONObject(status);
            if (json.has("status")) {
                JSONObject jsonStatus = json.getJSONObject("status");
                // Only a statusCode of 0 writes anything; another code, or no status object,
                // leaves the preferences as they were.
                if (jsonStatus.getInt("statusCode") == 0) {
                    // Edits are buffered in this editor and reach the file only at commit, so any
                    // exception below, such as a missing clientStatus, drops all of them.
                    SharedPreferences.Editor sp =
                            MainActivity.getAppContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                    List<JSONObject> listOfCreditCards = new LinkedList<JSONObject>();
                    // One timestamp is shared by the card, plate and price entries, so their
                    // stored ages always match.
                    java.util.Date now = new Date(System.currentTimeMillis());
                    if (json.getJSONObject("clientStatus").has("cards")) {

                        JSONArray creditCards = json.getJSONObject("clientStatus").
                                getJSONArray("cards");
                        for (int i = 0; i < creditCards.length(); i++) {
                            JSONObject creditCard = creditCards.getJSONObject(i);
                            listOfCreditCards.add(creditCard);
                        }
                        // An empty object is appended after the cards: two cards give [c1, c2,
                        // {}], and no cards give [{}].
                        JSONObject genericCreditCard = new JSONObject();
                        listOfCreditCards.add(genericCreditCard);
                    } else {
                        JSONObject genericCreditCard = new JSONObject();
                        listOfCreditCards.add(genericCreditCard);
                    }
                    String creditCardListJson = GsonConverter.toJson(listOfCreditCards);

                    listOfCreditCards.clear();

                    sp.putString("cacheCredcardList", creditCardListJson);
                    sp.putLong("cacheCredcardListTime", now.getTime());

                    List<JSONObject> listOfPlate = new LinkedList<JSONObject>();
                    if (json.getJSONObject("clientStatus").has("plates")) {
                        JSONArray plates = json.getJSONObject("clientStatus").
                                getJSONArray("plates");
                        // Unlike the cards, the empty plate goes first: two plates give [{}, p1,
                        // p2], and no plates give [{}].
                        JSONObject genericPlate = new JSONObject();
                        listOfPlate.add(genericPlate);
                        for (int i = 0; i < plates.length(); i++) {
                            JSONObject plate = plates.getJSONObject(i);
                            listOfPlate.add(plate);
                        }
                    } else {
                        JSONObject genericPlate = new JSONObject();
                        listOfPlate.add(genericPlate);
                    }
                    String plateListJson = GsonConverter.toJson(listOfPlate);

                    listOfPlate.clear();


                    sp.putString("cacheCarList", plateListJson);
                    sp.putLong("cacheCarListTime", now.getTime());

                    // Prices are stored as the raw JSON array text and only when present;
                    // otherwise the earlier cachePriceList and its time stay as they were.
                    if (json.getJSONObject("clientStatus").has("prices")) {
                        sp.putString("cachePriceList", json.getJSONObject("clientStatus").
                                getJSONArray("prices").toString());

                        sp.putLong("cachePriceListTime", now.getTime());
                    }
                    // Both payment flags default to false when absent, so a previous true never
                    // survives a status that omits them.
                    if (json.getJSONObject("clientStatus").has("allowBoleto")) {
                        sp.putBoolean("allowBoleto", json.getJSONObject("clientStatus").
                                getBoolean("allowBoleto"));
                    } else {
                        sp.putBoolean("allowBoleto", false);
                    }

                    if (json.getJSONObject("clientStatus").has("allowDebit")) {
                        sp.putBoolean("allowDebit", json.getJSONObject("clientStatus").
                                getBoolean("allowDebit"));
                    } else {
                        sp.putBoolean("allowDebit", false);
                    }

                    // commit writes synchronously on the calling thread, which is the background
                    // thread when called from the fetch tasks.
                    sp.commit();
                }
            }

        } catch (Throwable t) {
            // Catching Throwable keeps a malformed status from failing the task; the caller still
            // receives the raw body.
            Log.e("StatusService", "Error trying to update cache for Plates and Credit Cards", t);
        }
    }

    public static final boolean isCacheValid(long maxAgeInSeconds){
        // Age is compared in milliseconds: with maxAgeInSeconds 60 the limit is 60000, so a status
        // stored 59 s ago is valid and one stored 61 s ago is not.
        return cachedStatus != null && ((System.currentTimeMillis() - cachedStatusTime.longValue())<(maxAgeInSeconds*1000));
    }

    public static final String getCachedStatus(){
        return cachedStatus;
    }

    /**
     * Callbacks handed to StatusAsyncTask; fetchStatus also treats a Fragment implementation as a
     * source of the application context.
     */
    public interface StatusCallback {
        public void onSuccess(String status);
        public void onError(String message);
        public void onPreExecute();
    }

    public static AsyncTask<Void, Void, String> fetchStatus(final String token, final String lat, final String lon, final StatusCallback callback) {
        // Gives updateCache a context when none is set yet, taken from the fragment's activity.
        if (MainActivity.appContext==null && callback instanceof Fragment){
            if (MainActivity.appContext==null){
                MainActivity.appContext = ((Fragment) callback).getActivity().getApplicationContext();
            }
        }
        AsyncTask<Void, Void, String> task = new StatusAsyncTask(callback) {
            @Override
            protected String doInBackground(Void... voids) {
                HttpURLConnection conn = null;
                try {
                    URL url;
                    // A request without a latitude may be served from the in-memory status if it
                    // is under 60 s old, skipping the network.
                    if (lat == null || lat.trim().isEmpty()) {
                        // then return cached info if valid
                        if (StatusService.isCacheValid(60)) return getCachedStatus();
                        url = new URL(url("https://app2.parking-service.example/parking/rest/client/status"));
                    } else {
                        // lat and lon go into the query string exactly as passed, so they must
                        // already be URL-safe.
                        url = new URL(url("https://app2.parking-service.example/parking/rest/client/status") + "?lat=" + lat + "&lon=" + lon);
                    }

                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting may take up to 5 s and reading up to 30 s; a timeout throws and
                    // ends in the fallback at the end of this method.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);
                    // The token is sent through addAuthHeaders and again in a Token header.
                    GenericServices.addAuthHeaders(conn, token);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Token", token);
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.connect();

                    InputStream is = null;
                    String responseBody = null;
                    try {
                        // Only 200 reads a body; any other code except 401 or 403 leaves
                        // responseBody null.
                        int responseCode = conn.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            is = conn.getInputStream();
                            responseBody = readText(is, "UTF-8");
                            // Each 200 body is handed to onStatusLoaded before updateCache.
                            StatusService.onStatusLoaded(responseBody);
                            // The preferences are updated before the task returns the body.
                            updateCache(responseBody);
                        }
                        else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
                                 responseCode == HttpURLConnection.HTTP_FORBIDDEN){
                            responseBody = "logout";
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        // A failure here is only logged; the flow continues with whatever
                        // responseBody holds, possibly null.
                        Log.e("", "HttpConnectionImpl conn.disconnect(): " + e.getMessage());
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                    // A null body, from an unexpected code or a read failure, falls back to the
                    // in-memory status when one exists; "logout" is never replaced.
                    if (responseBody == null && StatusService.getCachedStatus() != null) {
                        return StatusService.getCachedStatus();
                    } else {
                        return responseBody;
                    }


                } catch (IOException e) {
                    Log.e("StatusService", "Error reading status from server", e);
                } catch (Throwable t) {
                    Log.e("StatusService", "Error reading status from server", t);
                } finally {
                    // The finally block also runs after the returns above, so the connection is
                    // disconnected on every path.
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Throwable t) {
                            Log.e("StatusService", "Error reading status from server", t);
                        }
                    }
                }

                // Reached only after an exception escaped the request, such as a failed connect;
                // the in-memory status, if any, is preferred to null.
                if (StatusService.cachedStatus != null) return getCachedStatus();

                return null;
            }
        };
        // The task is started here, and callers get it back already running.
        task.execute();
        return task;
    }

    /**
     * Same request as fetchStatus, but it never reads or falls back to cachedStatus, doesn't set
     * the application context and skips onStatusLoaded.
     */
    public static AsyncTask<Void, Void, String> fetchStatusForVehicle(final String token,
                                                                      final String lat,
                                                                      final String lon,
                                                                      final String vehicleTypeId,
                                                                      final StatusCallback callback) {
        AsyncTask<Void, Void, String> task = new StatusAsyncTask(callback) {
            @Override
            protected String doInBackground(Void ... voids) {
                HttpURLConnection conn = null;
                try {
                    URL url;
                    if (lat == null || lat.trim().isEmpty()) {
                        url = new URL(url("https://app2.parking-service.example/parking/rest/client/status"));
                    } else {
                        // vehicleTypeId is sent only when a latitude is given; without lat the
                        // plain status URL is used.
                        url = new URL(url("https://app2.parking-service.example/parking/rest/client/status") + "?lat=" + lat + "&lon=" + lon +
                                "&vehicleTypeId=" + vehicleTypeId);
                    }

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);
                    GenericServices.addAuthHeaders(conn, token);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Token", token);
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.connect();

                    InputStream is = null;
                    String responseBody = null;
                    try {
                        int responseCode = conn.getResponseCode();
                        // As in fetchStatus, a 401 or 403 gives "logout", so the caller's onError
                        // sees the auth failure instead of a failed connection.
                        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
                                responseCode == HttpURLConnection.HTTP_FORBIDDEN) return "logout";
                        is = conn.getInputStream();
                        // No 200 check here: for an error code HttpURLConnection throws on
                        // getInputStream, the exception is logged and null is returned, while any
                        // other success body is read and passed to updateCache, which still
                        // requires statusCode 0.
                        responseBody = readText(is, "UTF-8");
                        StatusService.updateCache(responseBody);
                    } catch (Exception e) {
                        Log.e("StatusService", "HttpConnectionImpl conn.disconnect(): " + e.getMessage(), e);
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            Log.e("StatusService", "HttpConnectionImpl conn.disconnect(): " + e.getMessage(), e);
                        }
                    }
                    // May be null after a failed read; unlike fetchStatus there is no in-memory
                    // fallback.
                    return responseBody;
                } catch (IOException e) {
                    Log.e("StatusService", "Error reading status from server", e);
                } catch (Throwable t) {

                    Log.e("StatusService", "Error reading status from server", t);
                } finally {
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Throwable t) {

                            Log.e("StatusService", "Error reading status from server", t);
                        }
                    }
                }

                // Reached only when an exception escaped the request; the result is always null.
                return null;
            }
        };
        task.execute();
        return task;
    }

    public static final void onStatusLoaded(final String status) {

    }
}
