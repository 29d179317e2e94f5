/*
 * Sends the sign-up and profile requests to the backend. The two sign-ups build the shared fields
 * with account, add a device object from device, and post without a token, so no Token header is
 * set. The profile calls send the caller's token. send runs GenericServices.execute on an
 * AsyncTask and gives a non-null body to onSuccess and null to onError.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.os.Build;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up (by e-mail or Facebook) and the profile of the signed-in client. Each call runs on an
 * AsyncTask; the body of any answer goes to onSuccess, a failed request to onError.
 */
public class SignupService extends GenericServices {

    public interface SignupCallback {
        void onSuccess(String response);
        void onError();
    }

    /**
     * deviceId is not sent.
     */
    public static void signup(String email, String name, String document, String mobile, String deviceId, String password, String imei, int version, String pushToken, SignupCallback callback) {
        try {
            JSONObject input = account(name, email, document, mobile, password);
            input.put("device", device(imei, version, pushToken));
            // A null token makes addAuthHeaders add nothing, so sign-up goes out with no session
            // header.
            send(new HttpPost(url("https://app2.backend.example/app/rest/client/signUp")), null, input, callback);
        } catch (JSONException e) {
            // Failing to build the JSON ends the call here: onError runs synchronously and no
            // request is sent.
            callback.onError();
        }
    }

    /**
     * The Facebook token goes in password, as at the Facebook sign-in, and in facebookToken.
     * deviceId is not sent.
     */
    public static void signupWithFacebook(String faceId, String faceEmail, String faceName, String document, String mobile, String deviceId, String faceToken, String imei, int version, String pushToken, SignupCallback callback) {
        try {
            // faceToken is passed as account's password argument, so the body holds it under both
            // password and facebookToken.
            JSONObject input = account(faceName, faceEmail, document, mobile, faceToken);
            input.put("facebookUID", faceId);
            input.put("facebookToken", faceToken);
            input.put("device", device(imei, version, pushToken));
            send(new HttpPost(url("https://app2.backend.example/app/rest/client/signUp")), null, input, callback);
        } catch (JSONException e) {
            callback.onError();
        }
    }

    public static void getProfile(String token, SignupCallback callback) {
        // No body is given, so execute never casts this HttpGet to an entity-enclosing request.
        send(new HttpGet(url("https://app2.backend.example/app/rest/client/profile")), token, null, callback);
    }

    /**
     * An empty password leaves the password unchanged. deviceId is not sent.
     */
    public static void updateProfile(String email, String name, String document, String mobile, String deviceId, String token, String password, SignupCallback callback) {
        try {
            // The password is passed unchanged. An empty string is sent as "password":"", which is
            // what the server reads as "keep the current one".
            send(new HttpPut(url("https://app2.backend.example/app/rest/client/profile")), token,
                    account(name, email, document, mobile, password), callback);
        } catch (JSONException e) {
            callback.onError();
        }
    }

    /**
     * With org.json, putting a null value removes the key, so any null argument is simply missing
     * from the body rather than sent as null.
     */
    private static JSONObject account(String name, String email, String document, String mobile, String password) throws JSONException {
        JSONObject input = new JSONObject();
        input.put("name", name);
        input.put("email", email);
        input.put("cpfCnpj", document);
        input.put("cellPhone", mobile);
        input.put("password", password);
        return input;
    }

    /**
     * The same device object as the sign-in sends; pushToken is left out when null or empty.
     */
    private static JSONObject device(String imei, int version, String pushToken) throws JSONException {
        JSONObject deviceData = new JSONObject();
        deviceData.put("imei", imei);
        // version goes as a number. The OS release and the model come from the running device's
        // Build fields, not from the caller.
        deviceData.put("appVersion", version);
        deviceData.put("osVersion", Build.VERSION.RELEASE);
        // The key and the constant are sent exactly as written, and they are the same on every
        // call.
        deviceData.put("plataform", 1);
        deviceData.put("model", Build.MODEL);
        if (pushToken != null && pushToken.length() > 0) {
            deviceData.put("pushToken", pushToken);
        }
        return deviceData;
    }

    /**
     * Mirrors CredCardService.send, but typed for SignupCallback. The background step only returns
     * the body or null, and the callback is reached only from onPostExecute.
     */
    private static void send(final HttpRequestBase request, final String token, final JSONObject body, final SignupCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return GenericServices.execute(request, token, body);
            }

            @Override
            protected void onPostExecute(String response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError();
                }
            }
        }.execute();
    }
}
