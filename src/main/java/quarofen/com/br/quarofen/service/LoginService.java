/*
 * Sends sign-in, password-reset and password-change requests as JSON POSTs with the Apache
 * HttpClient and reports through LoginCallback on the main thread. Each public method starts its
 * own AsyncTask. Its doInBackground calls a send method that builds the JSON body, posts it with a
 * 5 s connect timeout and reads the reply as UTF-8 text through readString and readBytes.
 * onPostExecute passes that text, or null after an error, to deliverResult. Both sign-in calls
 * also log an Answers login event. Both sign-in calls and the password change call
 * StatusService.clearCache once a reply has been read. No other state is shared between calls.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class LoginService extends GenericServices {

    /**
     * All four operations share this callback. onSuccess receives the raw body text, left for the
     * caller to interpret, and onFailure carries no cause, so a timeout and a network error look
     * the same.
     */
    public interface LoginCallback {
        void onSuccess(String response);
        void onFailure();
    }

    /**
     * Returns at once and the callback runs later on the main thread. callback must not be null,
     * because deliverResult calls it on both outcomes. A new client and task are made on each
     * call, so two quick taps send two sign-ins.
     */
    public static  void loginWithFacebook(final String faceId, final String fbToken, final String uuid, final int version, final String pushToken, final LoginCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendFacebookLogin(faceId, fbToken, uuid, version, pushToken);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            // Returns the body text when a response arrives. Returns null when setting up the
            // client, or building, sending or reading the request, throws.
            protected String sendFacebookLogin( String faceId, String fbToken, String uuid, int version, String pushToken) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // Connecting may take 5 s, and the socket may stay silent for 20 s before a
                    // read times out. Either timeout throws and ends in onFailure. The email,
                    // reset and change calls allow 30 s of silence.
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);

                    try {
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/client/signIn"));
                        // The token argument is null here. The email sign-in does not call
                        // addAuthHeaders at all, so the two sign-in requests may carry different
                        // headers.
                        GenericServices.addAuthHeaders(httpPost, null);

                        JSONObject input = new JSONObject();
                        // faceId goes in facebookUID and fbToken goes in password. These key
                        // names form the request body, so renaming them changes what is sent.
                        input.put("facebookUID", faceId);
                        input.put("password", fbToken);

                        // uuid is sent under imei, and the OS release and model come from Build at
                        // send time. plataform is always the number 1, spelled as shown in the
                        // body.
                        JSONObject deviceData = new JSONObject();
                        deviceData.put("imei", uuid);
                        deviceData.put("appVersion", version);
                        deviceData.put("osVersion", Build.VERSION.RELEASE);
                        deviceData.put("plataform", 1);
                        deviceData.put("model", Build.MODEL);
                        // A null or empty push token leaves the key out rather than sending an
                        // empty value.
                        if (pushToken != null && pushToken.length() > 0) {
                            deviceData.put("pushToken", pushToken);
                        }

                        input.put("device", deviceData);

                        // The JSON is encoded as UTF-8, so non-ASCII text such as a device model
                        // keeps its characters. The Content-Type header marks the body as JSON.
                        StringEntity params = new StringEntity(input.toString(), "UTF-8");
                        params.setContentType(new BasicHeader("Content-Type", "application/json"));
                        httpPost.setEntity(params);

                        // The status code is never read. Any reply whose body can be read is
                        // returned, including an error reply, and it then reaches onSuccess.
                        HttpResponse response = httpClient.execute(httpPost);
                        if (response != null) {
                            // If the reply has no entity, getEntity returns null. The exception
                            // that follows is caught below, so the result is null.
                            InputStream is = response.getEntity().getContent();
                            String JSONresponse = readString(is, "UTF-8");
                            // The cache is cleared only after the body has been fully read. A
                            // failed read therefore leaves cached status as it was and returns
                            // null.
                            StatusService.clearCache();
                            return JSONresponse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached when the request or the read throws. This null is passed to
                    // onFailure.
                    return null;
                } catch (Exception e) {
                    // Catches errors from creating the client or setting its timeouts. Errors from
                    // building, sending or reading the request are handled by the inner catch.
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                }
                return null;
            }
            // Reads the stream to its end before decoding, so nothing returns until the server
            // closes the body or the 20 s socket timeout throws. Decoding is always UTF-8.
            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Copies in chunks of up to 4064 bytes until read returns -1. A 5000-byte body needs
            // at least two reads, of 4064 and 936 bytes. The finally block closes the caller's
            // stream even when a read throws.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // This dynamically extends to take the bytes you read.
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                BufferedInputStream in = new BufferedInputStream(inputStream);
                // This is storage overwritten on each iteration with bytes.
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];
                try {
                    // We need to know how may bytes were read to write them to the byteBuffer.
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    byteBuffer.close();
                }

                return byteBuffer.toByteArray();
            }

            // Logs the outcome to Answers before the callback. Analytics errors are swallowed so
            // the callback always runs. Only null counts as failure.
            protected void deliverResult(String response) {
                if(response != null) {
                    try {
                        // Records the facebook method with success true before onSuccess. Both
                        // happen in the same main-thread call, so the callback waits for this
                        // logging step.
                        Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("facebook")
                                        .putSuccess(true)
                        );
                    } catch (Throwable e) {}
                    callback.onSuccess(response);
                } else {
                    try {
                        Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("facebook")
                                        .putSuccess(false)
                        );
                    } catch (Throwable e) {}
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Follows the same flow as loginWithFacebook, but sends email and password and logs the
     * Answers events with method email. The callback must not be null and runs later on the main
     * thread.
     */
    public static  void loginWithEmail(final String email, final String password, final String uuid, final int version, final String pushToken, final LoginCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendEmailLogin(email, password, uuid, version, pushToken);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            // Follows the same return rule as sendFacebookLogin: the body on a response, and null
            // on client setup, request or read errors.
            protected String sendEmailLogin(String email, String password, String uuid, int version, String pushToken) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    // Reads may wait 30 s here, 10 s longer than the Facebook sign-in.
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
                    
                    try {
                        // No auth headers are added to this request, unlike the Facebook call.
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/client/signIn"));

                        JSONObject input = new JSONObject();
                        // login carries the email here, while the Facebook call sends the
                        // Facebook id as facebookUID.
                        input.put("login", email);
                        input.put("password", password);

                        JSONObject deviceData = new JSONObject();
                        deviceData.put("imei", uuid);
                        deviceData.put("appVersion", version);
                        deviceData.put("osVersion", Build.VERSION.RELEASE);
                        deviceData.put("plataform", 1);
                        deviceData.put("model", Build.MODEL);
                        if(pushToken != null && pushToken.length() > 0) {
                            deviceData.put("pushToken", pushToken);
                        }

                        input.put("device", deviceData);

                        StringEntity params = new StringEntity(input.toString(), "UTF-8");
                        params.setContentType(new BasicHeader("Content-Type", "application/json"));
                        httpPost.setEntity(params);

                        // As in the Facebook call, a reply with any status is read and returned.
                        // clearCache runs only after that read succeeds.
                        HttpResponse response = httpClient.execute(httpPost);
                        if (response != null) {
                            InputStream is = response.getEntity().getContent();

                            String JSONresponse = readString(is, "UTF-8");

                            StatusService.clearCache();

                            return JSONresponse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This null makes deliverResult report a failed login.
                    return null;
                } catch (Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                }
                return null;
            }

            // Always decodes as UTF-8 once the whole body is in memory.
            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Uses the same chunked copy as the other readBytes methods: up to 4064 bytes per
            // read, ending when read returns -1, with the stream closed in finally.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // This dynamically extends to take the bytes you read.
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                BufferedInputStream in = new BufferedInputStream(inputStream);
                // This is storage overwritten on each iteration with bytes.
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];
                try {
                    // We need to know how may bytes were read to write them to the byteBuffer.
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    byteBuffer.close();
                }

                return byteBuffer.toByteArray();
            }

            // Null is the only failure signal. Each outcome is logged as an email login before the
            // callback, and analytics errors are ignored so the callback still runs.
            protected void deliverResult(String response) {
                if(response != null) {
                    try {
                        Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("email")
                                        .putSuccess(true)
                        );
                    } catch (Throwable e) {}
                    callback.onSuccess(response);
                } else {
                    try {
                        Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("email")
                                        .putSuccess(false)
                        );
                    } catch (Throwable e) {}
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Posts the email to the lost-password endpoint and reports through the same LoginCallback. No
     * Answers event is logged, and no cache is cleared.
     */
    public static  void requestPasswordReset(final String email, final int version, final LoginCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendPasswordReset(email, version);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            // The request body holds only the email. Returns the body, or null on client setup or
            // request errors. Unlike the sign-in calls, this one does not clear cached status.
            protected String sendPasswordReset(String email, int version) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

                    try {
                        // This request has no auth headers. The body holds only the email, encoded
                        // as UTF-8 JSON.
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/client/lostPassword"));

                        JSONObject input = new JSONObject();
                        input.put("email", email);

                        StringEntity params = new StringEntity(input.toString(), "UTF-8");
                        params.setContentType(new BasicHeader("Content-Type", "application/json"));
                        httpPost.setEntity(params);

                        // Any reply that can be read is returned, whatever its status, so a
                        // rejected email still reaches onSuccess with the server's text.
                        HttpResponse response = httpClient.execute(httpPost);
                        if (response != null) {
                            InputStream is = response.getEntity().getContent();

                            String JSONresponse = readString(is, "UTF-8");

                            return JSONresponse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                } catch (Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                }
                return null;
            }

            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Same chunked copy as the sign-in readers. The stream is closed even if a read throws
            // part-way.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // This dynamically extends to take the bytes you read.
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                BufferedInputStream in = new BufferedInputStream(inputStream);
                // This is storage overwritten on each iteration with bytes.
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];
                try {
                    // We need to know how may bytes were read to write them to the byteBuffer.
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    byteBuffer.close();
                }

                return byteBuffer.toByteArray();
            }

            // Passes the result straight through. No analytics are logged for password resets.
            protected void deliverResult(String response) {
                if(response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Sends the email, the token and the new password in one JSON body and reports through
     * LoginCallback. No Answers event is logged. callback must not be null, because it is called
     * on both outcomes.
     */
    public static  void changePassword(final String email, final String token, final String password, final LoginCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendChangePassword(email, token, password);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            protected String sendChangePassword( String email, String token, String password) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

                    try {
                        // No auth headers are added. The token travels inside the JSON body under
                        // the key token.
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/client/changeLostPassword"));

                        JSONObject input = new JSONObject();
                        input.put("email", email);
                        input.put("password", password);
                        input.put("token", token);

                        StringEntity params = new StringEntity(input.toString(), "UTF-8");
                        params.setContentType(new BasicHeader("Content-Type", "application/json"));
                        httpPost.setEntity(params);

                        HttpResponse response = httpClient.execute(httpPost);
                        if (response != null) {
                            InputStream is = response.getEntity().getContent();
                            String JSONresponse = readString(is, "UTF-8");
                            // As in the sign-in calls, cached status is cleared only once the
                            // reply has been read in full.
                            StatusService.clearCache();
                            return JSONresponse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                } catch (Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                }
                return null;
            }
            // Always decodes as UTF-8 after reading to the end of the stream.
            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Same chunked copy as the other readers, up to 4064 bytes per read. Closing the
            // buffered wrapper in finally also closes the entity stream.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // This dynamically extends to take the bytes you read.
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                BufferedInputStream in = new BufferedInputStream(inputStream);
                // This is storage overwritten on each iteration with bytes.
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];
                try {
                    // We need to know how may bytes were read to write them to the byteBuffer.
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    byteBuffer.close();
                }

                return byteBuffer.toByteArray();
            }

            // Only null, from a failed request, reaches onFailure.
            protected void deliverResult(String response) {
                if(response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }
}
