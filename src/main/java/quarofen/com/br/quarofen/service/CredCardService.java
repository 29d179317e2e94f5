/*
 * Sends the card requests to the parking server: a brand look-up by card number, registration of a
 * card and removal by id. Each public method builds an Apache request whose fixed URL goes through
 * url(), so the quarofen.server property can move it to another host, and passes it with the
 * caller's token to send. Only registerCard carries a JSON body.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card brand look-up, card registration and removal. Each call runs on an AsyncTask; the body of
 * any answer goes to onSuccess, a failed request to onError.
 */
public class CredCardService extends GenericServices {

    public interface CredCardCallback {
        void onSuccess(String result);
        void onError();
    }

    /**
     * The digits are appended to the path as given, e.g. .../card/brand/4111111111111111.
     */
    public static void fetchCardBrand(String cardDigits, String token, CredCardCallback callback) {
        // Only the fixed prefix goes through url(); the digits are appended afterwards, so a
        // redirected server still gets them at the end of the same path.
        send(new HttpGet(url("https://app2.parking.example/parking/rest/client/card/brand/") + cardDigits), token, null, callback);
    }

    /**
     * A null brand name is left out of the body.
     */
    public static void registerCard(int cardBrandId, String cardBrandName, String cardDigits, String cardCvv, String expiration, boolean storeCard, String token, CredCardCallback callback) {
        // A JSONException here means no task is started, and onError runs at once on the calling
        // thread instead of later on the main thread.
        try {
            JSONObject json = new JSONObject();
            json.put("cardBrandId", cardBrandId);
            json.put("cardBrandName", cardBrandName);
            json.put("number", cardDigits);
            json.put("cvv", cardCvv);
            json.put("expiration", expiration);
            json.put("storeCard", storeCard);
            send(new HttpPost(url("https://app2.parking.example/parking/rest/client/card")), token, json, callback);
        } catch (JSONException e) {
            callback.onError();
        }
    }

    public static void removeCard(int id, String token, CredCardCallback callback) {
        // The int id is appended in decimal, e.g. 42 gives .../card/42.
        send(new HttpDelete(url("https://app2.parking.example/parking/rest/client/card/") + id), token, null, callback);
    }

    /**
     * The request runs in doInBackground and the callback in onPostExecute. execute reads the body
     * of any response, so an HTTP error status still reaches onSuccess with its body; only a
     * thrown exception gives null.
     */
    private static void send(final HttpRequestBase request, final String token, final JSONObject body, final CredCardCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return GenericServices.execute(request, token, body);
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
