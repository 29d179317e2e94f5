/*
 * Asks the server for a payment's status with a GET over HttpURLConnection on a background thread
 * and passes the response text to a callback on the main thread. requestStatus opens and
 * configures the connection, reads the body as UTF-8 through readText and readAll, and returns
 * null on any failure. deliverResult then picks onSuccess or onFailure by whether that text is
 * null.
 */
package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentStatusService extends GenericServices {
    public interface PaymentStatusCallback{
        void onSuccess(String result);
        void onFailure();
    }
    public static void verifyPayment(final String token, final String paymentId, final PaymentStatusCallback callback) {
        new AsyncTask() {
            @Override protected Object doInBackground(Object[] params) {
                return requestStatus((Void[])params);
            }
            @Override protected void onPostExecute(Object result) {
                deliverResult( (String) result );
            }

            protected String requestStatus(Void... params) {
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    // paymentId is appended unchanged, so an id of "abc" gives the string url
                    // returns followed by "abc".
                    String urlText = url("https://app2.parking.example/parking/rest/payment/verify/") + paymentId;
                    connection = (HttpURLConnection) new URL(urlText).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(30000);
                    addAuthHeaders(connection, token);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Token", token);
                    connection.setDoInput(true);
                    // No request body is sent, which keeps this a plain GET.
                    connection.setDoOutput(false);
                    connection.connect();
                    // Always replaced before it is returned, by the body text on success or by
                    // null in the catch below.
                    String res = "";

                    try {
                        in = connection.getInputStream();
                        // For an error status, getInputStream throws. The catch below then sets
                        // res to null, which reaches onFailure.
                        res = readText(in, "UTF-8");
                        connection.disconnect();
                    } catch (Exception ex) {
                        Log.e("", "HttpConnectionImpl conn.disconnect(): " + ex.getMessage());
                        res = null;
                    }

                    // Closes the stream only if getInputStream returned one; an error from close
                    // is ignored and does not change res.
                    if (in != null)
                        try {
                            in.close();
                        } catch (Exception ex) {
                        }
                    return res;
                } catch(IOException e){
                    System.out.println("::::::::erro: " + e.toString());
                } catch (Exception e) {
                    System.out.println("::::::::erro: " + e.toString());
                }finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Throwable ex) {
                            Log.e("GeoJsonService", "HttpConnectionImpl in.close(): " + ex.getMessage());
                        }
                    }
                }
                return null;
            }

            protected void deliverResult( String result ) {
                // A successful read of an empty body yields "", which is non-null and so reaches
                // onSuccess.
                if ( null != result ) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }

            public byte[] readAll(InputStream input) throws IOException {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                try {
                    // Chunks of at most 4064 bytes are appended until read returns -1, so a
                    // 9000-byte body takes at least three passes.
                    byte[] buffer = new byte[4064];
                    for (int read = 0; (read = input.read(buffer)) != -1;) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    bis.close();
                    output.close();
                }
                return output.toByteArray();
            }

            public String readText(InputStream in, String encoding) throws IOException {
                return new String(readAll(in), encoding);
            }

        }.execute(new Void[0]);

    }


}
