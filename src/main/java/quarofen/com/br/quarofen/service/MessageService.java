/*
 * Sends a user message to the server as a JSON PUT on a background thread and reports the outcome
 * through a MessageCallback. sendMessage starts an AsyncTask whose sendRequest builds and runs the
 * request and reads the whole response body as UTF-8 text. onPostExecute then hands that text to
 * deliverResult on the main thread. Every error inside the task is logged and becomes a null
 * result, which reaches onFailure instead of being thrown.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MessageService extends GenericServices {
    public interface  MessageCallback{
        void onSuccess(String result);
        void onFailure();
    }
    /**
     * Returns at once; the message, token and callback are captured by the anonymous task and used
     * later on the worker thread.
     */
    public static void sendMessage(final String message, final String token, final MessageCallback callback ) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // execute passes an empty Void[], so this cast holds even though the raw AsyncTask
                // types the parameter as Object[].
                return sendRequest((Void[])params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult( (String) result );
            }

            protected String sendRequest(Void... params) {
                String response = null;

                try {
                    String url = url("https://app2.parking.example/parking/rest/client/talkToUs");
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpParams httpParameters = httpClient.getParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    // Connection setup may take at most 5000 ms and each wait for data at most
                    // 30000 ms; a timeout throws, is logged and leaves response null.
                    HttpConnectionParams.setSoTimeout(httpParameters, 30000);

                    JSONObject json = new JSONObject();

                    try {
                        HttpPut httpPut = new HttpPut(url);
                        addAuthHeaders(httpPut, token);
                        json.put("message", message);

                        StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                        se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json;charset=UTF-8"));

                        httpPut.setHeader("Token", token);

                        httpPut.setEntity(se);
                        HttpResponse httpResponse = httpClient.execute(httpPut);

                        // The status code is not checked, so an error response with a body still
                        // reaches onSuccess, and an empty body gives "", which also counts as
                        // success.
                        if (null != httpResponse) {
                            InputStream inputStream = httpResponse.getEntity().getContent();
                            response = readText(inputStream, "UTF-8");
                        }
                    } catch (Exception e) {
                        Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    }

                } catch (Exception ex) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", ex);
                }

                return response;
            }

            public String readText(InputStream in, String encoding) throws IOException {
                return new String(readAll(in), encoding);
            }

            public byte[] readAll(InputStream input) throws IOException {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                try {
                    // Each read fills at most 4064 bytes, so a 10000-byte body needs at least
                    // three passes; the loop ends when read returns -1.
                    byte[] buffer = new byte[4064];
                    for (int read = 0; (read = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    // Closing the buffered wrapper also closes the response stream, and
                    // toByteArray still works after the byte stream is closed.
                    bis.close();
                    output.close();
                }
                return output.toByteArray();
            }

            protected void deliverResult( String result ) {
                if ( null != result ) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }

        }.execute(new Void[0]);

    }


}
