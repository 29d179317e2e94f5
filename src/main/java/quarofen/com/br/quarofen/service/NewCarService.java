/*
 * Adds and removes vehicle plates on the server, each call in its own AsyncTask that runs an HTTP
 * request off the main thread and reports through a NewCarCallback on the main thread. addPlate
 * posts a JSON body, while removePlate sends a DELETE with the plate id in the path. Both use a
 * 5000 ms connect and 30000 ms read timeout, read the whole body as UTF-8 text and call
 * StatusService.clearCache once a body is read. Any failure yields null and reaches onFailure. A
 * non-null body first logs an analytics event and then reaches onSuccess.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class NewCarService extends GenericServices {
    /**
     * Exactly one of these runs for each addPlate or removePlate call; onSuccess receives the raw
     * response body text.
     */
    public interface NewCarCallback {
        void onSuccess(String result);
        void onFailure();
    }

    /**
     * Posts the plate, the trimmed vehicle name and the vehicle type as JSON. The callback runs on
     * the main thread.
     */
    public static void addPlate(final String plateNumber, final String carName, final int vehicleTypeId, final String token, final NewCarCallback callback) {
        // The task captures every argument and is started at once, so addPlate returns before the
        // request is made.
        new AsyncTask() {
            @Override protected Object doInBackground(Object[] params) {
                // The cast holds because execute is given an empty Void[].
                return sendRequest((Void[])params);
            }
            @Override protected void onPostExecute(Object result) {
                deliverResult( (String) result );
            }
            protected String sendRequest(Void... params) {
                try {
                    String url = url("https://app2.parking.example/parking/rest/client/plate");

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpParams httpParameters = httpClient.getParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    // Connection setup may take at most 5000 ms and each wait for data at most
                    // 30000 ms; a timeout throws into the inner catch.
                    HttpConnectionParams.setSoTimeout(httpParameters, 30000);
                    JSONObject json = new JSONObject();
                    try {
                        HttpPost httpPost = new HttpPost(url);
                        addAuthHeaders(httpPost, token);
                        json.put("plate", plateNumber);
                        // A null carName throws here. The inner catch turns that into a null
                        // result.
                        json.put("name", carName.trim());
                        json.put("vehicleTypeId", vehicleTypeId);

                        StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                        // This content type carries no charset parameter, though the body is still
                        // encoded as UTF-8 by the StringEntity above.
                        se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                        httpPost.setEntity(se);

                        httpPost.setHeader("Token", token);
                        HttpResponse httpResponse = httpClient.execute(httpPost);

                        // Any HTTP status that comes with a body is accepted here, so an error
                        // response also reaches onSuccess with its text.
                        if(httpResponse != null) {
                            InputStream inputStream = httpResponse.getEntity().getContent();
                            String res = readText(inputStream,"UTF-8");
                            // Runs only after the body was read without error; a failed read
                            // throws before this line and skips it.
                            StatusService.clearCache();
                            return res;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the request throws or returns no response. This null goes to
                    // onFailure.
                    return null;
                } catch (Exception ex) {
                    // Catches failures from building the URL or the client before the inner try;
                    // the method then returns null.
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", ex);
                }
                return null;
            }

            public String readText(InputStream in, String encoding) throws IOException {
                return new String(readAll(in), encoding);
            }

            public byte[] readAll(InputStream input) throws IOException {

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                try {
                    // Reads up to 4064 bytes per call until read returns -1, so a 5000-byte body
                    // is gathered in at least two passes.
                    byte[] buffer = new byte[4064];
                    for (int read = 0; (read = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    // Closing the buffered wrapper also closes the response stream; toByteArray
                    // still works after the byte stream is closed.
                    bis.close();
                    output.close();
                }
                return output.toByteArray();
            }

            protected void deliverResult( String result ) {
                if ( null != result ) {
                    try {
                        // Wrapped in catch Throwable so that a failing or uninitialised Answers
                        // instance cannot stop onSuccess from running.
                        Answers.getInstance().logCustom(new CustomEvent("Add Plate"));
                    } catch (Throwable ignore) {

                    }
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Works like addPlate but sends no body; the callback gets the DELETE response body or
     * onFailure.
     */
    public static void removePlate(final int plateId, final String token, final NewCarCallback callback) {
        new AsyncTask() {
            @Override protected Object doInBackground(Object[] params) {
                return sendRequest((Void[])params);
            }
            @Override protected void onPostExecute(Object result) {
                deliverResult( (String) result );
            }
            protected String sendRequest(Void... params) {
                try {
                    String baseUrl = url("https://app2.parking.example/parking/rest/client/plate/");

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpParams httpParameters = httpClient.getParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 30000);
                    try {
                        // The id is appended as text to the string url returns, so plateId 42
                        // yields that string followed by "42".
                        HttpDelete httpDel = new HttpDelete(baseUrl + plateId);
                        addAuthHeaders(httpDel, token);
                        httpDel.setHeader("Token", token);
                        HttpResponse httpResponse = httpClient.execute(httpDel);

                        if(httpResponse != null) {
                            InputStream inputStream = httpResponse.getEntity().getContent();
                            String res = readText(inputStream,"UTF-8");
                            // As in addPlate, reached only once the body has been read.
                            StatusService.clearCache();
                            return res;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same as in addPlate: a null result here goes to onFailure.
                    return null;
                } catch (Exception ex) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", ex);
                }
                return null;
            }

            public String readText(InputStream in, String encoding) throws IOException {
                return new String(readAll(in), encoding);
            }

            public byte[] readAll(InputStream input) throws IOException {

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                try {
                    byte[] buffer = new byte[4064];
                    for (int read = 0; (read = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    bis.close();
                    output.close();
                }
                return output.toByteArray();
            }

            protected void deliverResult( String result ) {
                if ( null != result ) {
                    try {
                        // Logged only for a non-null result, under a different event name than the
                        // one addPlate logs.
                        Answers.getInstance().logCustom(new CustomEvent("Remove Plate"));
                    } catch (Throwable ignore) {

                    }
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute(new Void[0]);
    }

}
