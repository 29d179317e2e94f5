/*
 * Fetches history data for a given number of months with an HTTP GET on a background AsyncTask and
 * reports the reply through HistoryCallback on the main thread. fetchHistory starts a new task for
 * each call. Its doInBackground calls requestHistory, which opens an HttpURLConnection with the
 * auth token and reads the whole body as UTF-8 text through readString and readBytes, giving null
 * on any error. onPostExecute passes that text to deliverResult, which logs an Answers event and
 * calls onSuccess, or calls onFailure for null. Calls share no state; each has its own task and
 * connection.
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
import java.net.HttpURLConnection;
import java.net.URL;

public class HistoryService extends GenericServices {

    /**
     * onSuccess gets the raw body text. onFailure gets no cause: a timeout, an HTTP error status
     * and a read error all look the same.
     */
    public interface HistoryCallback {
        void onSuccess(String response);
        void onFailure();
    }

    /**
     * Returns at once and the callback fires later, on the main thread. callback must not be null,
     * because deliverResult calls it on both outcomes.
     */
    public static void fetchHistory(final String authToken, final int months, final HistoryCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return requestHistory(authToken, months);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response, months);
            }

            // Returns the full body, or null if opening, connecting or reading throws.
            // HttpURLConnection.getInputStream throws for error statuses such as 404, so those
            // also give null. months is appended to the string url() returns, so 6 makes the path
            // end in history/6.
            protected String requestHistory(String authToken, int months) {
                InputStream inputStream = null;
                String result = null;
                String url = url("https://app2.backend.example/app/rest/cet/history/") + months;
                HttpURLConnection conn = null;
                try {
                    URL u = new URL(url);
                    conn = (HttpURLConnection) u.openConnection();

                    // Connecting may take up to 5 s, and each read may wait up to 30 s. A timeout
                    // throws, which leaves result null.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);

                    GenericServices.addAuthHeaders(conn, authToken);

                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Token", authToken);
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.connect();

                    try {
                        inputStream = conn.getInputStream();
                        result = readString(inputStream, "UTF-8");
                        conn.disconnect();
                    } catch (Exception e) {
                        Log.e("HistoryServce", "HttpConnectionImpl conn.disconnect(): " + e.getMessage());
                    }

                } catch (IOException e) {
                    Log.e("HistoryServce", "HttpConnectionImpl in.close(): " + e.getMessage());
                } catch (Exception e) {
                    Log.e("HistoryServce", "HttpConnectionImpl in.close(): " + e.getMessage());
                } finally {
                    try {
                        // The finally block runs on every path, so the stream and the connection
                        // are released even after a failed read.
                        if(inputStream != null) inputStream.close();
                    } catch (Exception e ) {
                        Log.e("HistoryServce", "HttpConnectionImpl in.close(): " + e.getMessage());
                    }

                    try{
                        if(conn!=null)conn.disconnect();
                    }catch(Throwable e){Log.e("GeoJsonService", "HttpConnectionImpl in.close(): " + e.getMessage());};
                }

                return result;
            }

            // Analytics errors are swallowed so the callback always runs. months is sent as text,
            // so 6 becomes "6".
            protected void deliverResult(String response,int months) {
                if(response != null) {
                    try {
                        Answers.getInstance().logCustom(new CustomEvent("History")
                                        .putCustomAttribute("months", "" + months)
                        );
                    } catch (Throwable e) {}
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }

            // Copies the stream into memory in chunks of up to 4064 bytes until read returns -1. A
            // 9000-byte body takes at least three reads. Closing the BufferedInputStream also
            // closes the stream under it. Closing a ByteArrayOutputStream has no effect, so
            // toByteArray still works after the finally block.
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

            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }
        }.execute();
    }

}
