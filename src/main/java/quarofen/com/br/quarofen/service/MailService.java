/*
 * Sends one of two authorised POSTs for a mail id, unlock or activate, on its own AsyncTask and
 * reports the raw reply through MailCallback on the main thread. doInBackground calls a send
 * method that appends the id to the path, adds auth headers plus a Token header carrying the given
 * token, and posts an empty body. It then reads the reply as UTF-8 through readString and
 * readBytes. Any error gives null, and deliverResult maps null to onFailure and any text to
 * onSuccess. The two flows differ in path, read timeout and how they log inner errors.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class MailService extends GenericServices {

    /**
     * onSuccess receives the raw body text. onFailure carries no detail about what failed.
     */
    public interface MailCallback {
        void onSuccess(String response);
        void onFailure();
    }

    /**
     * Returns at once and the callback runs later on the main thread. callback must not be null.
     * Each call makes its own client and task, so repeated calls send repeated requests.
     */
    public static void unlockMail(final int mailId, final String token, final MailCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendUnlock(mailId, token);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            // Returns the body, or null on any error, so a failed request always reaches
            // onFailure.
            protected String sendUnlock( int mailId, String token) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    // Connecting may take 5 s, and reads may wait 30 s. activateMail allows only
                    // 20 s for reads.
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

                    try {
                        // The id is written as decimal text after the string url() returns, so 42
                        // makes the path end in unlock/42.
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/cet/cad/mail/unlock/") + mailId);
                        GenericServices.addAuthHeaders(httpPost, token);

                        // An empty StringEntity gives the POST a zero-length body.
                        StringEntity params = new StringEntity("");
                        httpPost.setEntity(params);
                        // setHeader replaces any header already named Token, so the request
                        // carries exactly one Token header, with this value.
                        httpPost.setHeader("Token", token);

                        HttpResponse response = httpClient.execute(httpPost);
                        // Any reply that can be read is returned regardless of status. Unlike the
                        // sign-in calls, no cache is cleared here.
                        if (response != null) {
                            InputStream is = response.getEntity().getContent();

                            String JSONresponse = readString(is, "UTF-8");

                            return JSONresponse;
                        }
                    } catch (Exception e) {
                        // Logs the error and falls through to the null return below.
                        Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    }

                } catch (Exception e) {
                    // Reached if creating the client or setting its timeouts throws. It also ends
                    // in null.
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                }
                return null;
            }
            // Always decodes as UTF-8 once the whole body is in memory.
            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Copies in chunks of up to 4064 bytes until read returns -1, so a 10000-byte reply
            // needs at least three reads. The finally block closes the entity stream even when a
            // read throws.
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

            // No analytics are logged here. Only null, from a failed request, leads to onFailure.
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
     * Same flow as unlockMail against the activate path, with a 20 s read timeout. callback must
     * not be null.
     */
    public static void activateMail(final int mailId, final String token, final MailCallback callback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return sendActivate(mailId, token);
            }

            @Override
            protected void onPostExecute(String response) {
                deliverResult(response);
            }

            // Returns the body on a response, and null when client setup, the request or the read
            // throws, as sendUnlock does.
            protected String sendActivate(int mailId, String token ) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);

                    try {
                        // The id follows the string url() returns, so 7 makes the path end in
                        // activate/7.
                        HttpPost httpPost = new HttpPost(url("https://app2.backend.example/app/rest/cet/cad/mail/activate/") + mailId);
                        GenericServices.addAuthHeaders(httpPost, token);

                        StringEntity params = new StringEntity("");
                        httpPost.setEntity(params);
                        // As in sendUnlock, this replaces any earlier Token header with the given
                        // token.
                        httpPost.setHeader("Token", token);

                        // A reply with any status is read and returned, so an error reply with a
                        // body reaches onSuccess.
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
            // Decodes as UTF-8 after reading to the end of the stream.
            public String readString(InputStream inputStream, String encoding)
                    throws IOException {
                return new String(readBytes(inputStream), "UTF-8");
            }

            // Same chunked copy as in unlockMail, up to 4064 bytes per read, with the stream
            // closed in finally.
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
