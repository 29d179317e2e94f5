/*
 * Sends parking activations, card and boleto unlocks, and mute or unmute requests as HTTP POSTs
 * off the main thread, and hands the raw response text back through a CADCallback. Each public
 * static method builds its own AsyncTask whose doInBackground calls request, which assembles a
 * JSON body (empty for mute and unmute), clears the StatusService cache in six of the seven
 * methods, posts with a Token header and reads the whole response as UTF-8 through readString and
 * readBytes. onPostExecute then runs deliverResult on the main thread, which sends a non-null
 * string to onSuccess and null to onFailure. Calls share no state here apart from that cache, and
 * each one creates its own HttpClient.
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
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. The url and addAuthHeaders helpers used inside the
 * tasks are not declared here, so they come from GenericServices.
 */
public class CADService extends GenericServices {

    /**
     * Every method in this class invokes it from onPostExecute, so it runs on the main thread, and
     * exactly one of its two methods fires per request.
     */
    public interface CADCallback {
        /**
         * result is the raw response body for any HTTP status.
         */
        void onSuccess(String result);
        /**
         * Fires when the request could not be built or sent, or its body could not be read.
         */
        void onFailure();
    }

    /**
     * Posts one activation wrapped under the "activate" key. Null strings and a startHour of zero
     * or less are left out, while extension is always sent. For example, area "A", startHour 0 and
     * every other string null gives an "activate" object holding only area and extension. The
     * method returns at once, and the outcome reaches callback later.
     */
    public static void activate(final String area, final String face, final String sector,
                        final String cadTime, final String latitude, final String longitude,
                        final String plate, final String quantity, final boolean extension,
                        final String token, final int startHour,
            final CADCallback callback) {
        // The task captures the final arguments. An AsyncTask instance can be executed only once,
        // so each call builds a fresh one.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                // request already catches Exception inside its own try, so this catch only sees
                // failures thrown before that try, such as while creating the client. Both paths
                // end in null and therefore onFailure.
                try {
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Runs on the worker thread. It returns the response body text, or null when building,
            // sending or reading fails.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                // Allows five seconds to connect and sixty seconds of silence while reading. A
                // timeout throws, is caught below and becomes onFailure.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                JSONObject activateJSON = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/activate");
                    HttpPost httppost = new HttpPost(apiUrl);
                    // The later setHeader("Token", token) overwrites the first Token header of
                    // that name, or adds one, so the explicit token is what is sent even if this
                    // helper added one.
                    addAuthHeaders(httppost, token);
                    // The parking fields collect in activateJSON, which is nested under "activate"
                    // only after all of them are set.
                    if (face != null) activateJSON.put("face", face);
                    if (area != null) activateJSON.put("area", area);
                    if (sector != null) activateJSON.put("sector", sector);
                    if (cadTime != null) activateJSON.put("cadTime", cadTime);
                    // startHour is an int, so it goes out as a JSON number while the other fields
                    // are strings. A value of 0 is dropped and 14 is sent.
                    if (startHour > 0) activateJSON.put("startHour", startHour);
                    if (latitude != null) activateJSON.put("latitude", latitude);
                    if (longitude != null) activateJSON.put("longitude", longitude);
                    if (plate != null) activateJSON.put("plate", plate);
                    // extension is a primitive and cannot be null, so the key always appears as
                    // true or false.
                    activateJSON.put("extension", extension);
                    if (quantity != null) activateJSON.put("quantity", quantity);
                    jsonParam.put("activate", activateJSON);
                    // The cache is cleared after the body is built but before sending, so it is
                    // emptied even when the send below fails.
                    StatusService.clearCache();
                    final StringEntity postingString = new StringEntity(jsonParam.toString());
                    // The content type travels on the entity itself. The mute and unmute calls
                    // send no such header.
                    postingString.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Blocks this worker thread until the response headers arrive or a timeout
                    // fires.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // An empty body reads as "" rather than null, so it still goes to
                        // onSuccess.
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when building, sending or reading the request threw, or execute returned
                // no response. This null goes to onFailure.
                return null;
            }

            // Collects the whole stream, then decodes it as UTF-8, the charset every caller in
            // this class passes. The String constructor's checked encoding exception is an
            // IOException, which is why this method declares it.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Drains the stream to its end in chunks of bufferSize bytes. The whole body is held
            // in memory before it is returned.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // read returns -1 only at end of stream. Each pass copies just the len bytes
                    // read, so a final chunk of 100 bytes adds 100, not 4064.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // Closing the buffered wrapper also closes the response stream it wraps.
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                    // returns the collected bytes.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // AsyncTask calls this on the main thread with doInBackground's return value, which
            // makes it the point where results cross back to the UI side.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // callback is captured from the outer call and is dereferenced on both branches, so
            // callers must pass a non-null one. Null is the only failure signal.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Sends an activation and a card payment in one body. "activate" holds the parking fields with
     * activateQuantity as its quantity, while amount, quantity and a "card" object sit at the top
     * level beside it. Here cadTime and activateQuantity are put without null checks.
     */
    public static void unlockAndActivate(final double amount, final int cardBrandId, final long id,
                                         final String cardBrandName,
                                         final String cardDigits, final String cardCVV,
                                         final String expiration, final Boolean storeCard,
                                         final String area, final String face,
                                         final String sector, final String cadTime,
                                         final String latitude, final String longitude,
                                         final String plate, final String activateQuantity,
                                         final String quantity,
                                         final boolean extension,
                                         final String token, final int startHour,
                                         final CADCallback callback) {
        // Same task shape as activate's: request on the worker thread, then deliverResult on the
        // main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                // Only failures outside request's own try reach this catch, and both paths give
                // null.
                try {
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Builds the activation, top-level payment fields and card object in three
            // JSONObjects, then posts them as one body.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                // Same limits as activate: five seconds to connect and sixty to read.
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                JSONObject activateJSON = new JSONObject();
                JSONObject cardJSON = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/unlockActivate");
                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);
                    if (face != null) activateJSON.put("face", face);
                    if (area != null) activateJSON.put("area", area);
                    if (sector != null) activateJSON.put("sector", sector);
                    // org.json removes a key that is put with a null value, so a null cadTime is
                    // still absent from the body.
                    activateJSON.put("cadTime", cadTime);
                    if (latitude != null) activateJSON.put("latitude", latitude);
                    if (longitude != null) activateJSON.put("longitude", longitude);
                    if (plate != null) activateJSON.put("plate", plate);
                    activateJSON.put("extension", extension);
                    // This is the activation's own quantity. The top-level "quantity" below comes
                    // from a separate parameter.
                    activateJSON.put("quantity", activateQuantity);
                    // As in activate, only a positive startHour is sent.
                    if (startHour > 0) activateJSON.put("startHour", startHour);

                    jsonParam.put("activate", activateJSON);
                    // amount is a double and goes out as a JSON number, for example 12.5.
                    // JSONObject rejects NaN or infinite values with a JSONException, which lands
                    // in the catch and becomes onFailure.
                    jsonParam.put("amount", amount);
                    jsonParam.put("quantity", quantity);

                    // The card's numeric fields go out as JSON numbers and its string fields as
                    // strings.
                    cardJSON.put("cardBrandId", cardBrandId);
                    cardJSON.put("id", id);
                    cardJSON.put("cardBrandName", cardBrandName);
                    cardJSON.put("cardDigits", cardDigits);
                    cardJSON.put("cardCVV", cardCVV);
                    cardJSON.put("expiration", expiration);
                    // storeCard is a Boolean object, so here it is sent as a JSON boolean, and a
                    // null leaves the key out. unlockCard sends a string instead.
                    cardJSON.put("storeCard", storeCard);
                    jsonParam.put("card", cardJSON);
                    // Cleared only after every field is in place, just before the body is
                    // serialised.
                    StatusService.clearCache();
                    final StringEntity postingString = new StringEntity(jsonParam.toString());
                    postingString.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httppost.setEntity(postingString);
                    // Overwrites the first Token header, if any, that addAuthHeaders set.
                    httppost.setHeader("Token", token);

                    // Blocks until the response headers arrive or a timeout fires.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // Any status code reaches this line. Only a thrown exception or a null
                        // response leads to onFailure.
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Network and JSON errors end here and reach the caller through onFailure.
                return null;
            }

            // Decodes the bytes gathered by readBytes as UTF-8.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Reads in chunks until end of stream, as in activate's copy.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Copies only the len bytes filled on each pass.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // Closing the wrapper releases the response stream even when a read throws
                    // partway through.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Runs on the main thread after the request finishes.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // A non-null result, even "", goes to onSuccess.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Unlocks with a card and no activation. The body has amount, an int quantity and a "card"
     * object that includes the id. It uses the same worker and main-thread path as activate.
     */
    public static void unlockCard(final double amount, final int quantity, final int cardBrandId, final long id,
                                  final String cardBrandName,
                                  final String cardDigits, final String cardCVV,
                                  final String expiration, final Boolean storeCard,
                                  final String token,
                                  final CADCallback callback) {
        // A fresh single-use task for each call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // request catches its own failures, so this catch covers only code outside
                    // request's try.
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Builds the top-level payment fields and the card object, then posts them.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                JSONObject cardJSON = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/unlock");
                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);

                    // Every card field is put without a null check, so a null string value leaves
                    // that key out.
                    cardJSON.put("cardBrandId", cardBrandId);
                    cardJSON.put("id", id);
                    cardJSON.put("cardBrandName", cardBrandName);
                    cardJSON.put("cardDigits", cardDigits);
                    cardJSON.put("cardCVV", cardCVV);
                    cardJSON.put("expiration", expiration);
                    // The caller's storeCard, sent as the string "true" or "false", not a JSON
                    // boolean.
                    cardJSON.put("storeCard", String.valueOf(storeCard));
                    // A NaN or infinite amount makes put throw and ends in onFailure.
                    jsonParam.put("amount", amount);
                    // quantity is an int here and goes out as a JSON number, while
                    // unlockAndActivate sends it as a string.
                    jsonParam.put("quantity", quantity);
                    jsonParam.put("card", cardJSON);
                    // The cache is cleared only after the body is built.
                    StatusService.clearCache();
                    final StringEntity postingString = new StringEntity(jsonParam.toString());
                    postingString.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Waits here, within the timeouts set above, for the server's reply.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // An empty body is returned as "".
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request failed; the null goes to onFailure.
                return null;
            }

            // UTF-8 decoding of the full body.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Reads the response to its end before decoding.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Stops when read returns -1.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // The stream is closed even if a read fails.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Hands the result to the main thread.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // Null means failure, and any string means success.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Like unlockCard, but the card object carries no id, and storeCard is always the string
     * "false" regardless of input.
     */
    public static void debitUnlockedCard(final double amount, final int quantity, final int cardBrandId,
                                  final String cardBrandName,
                                  final String cardDigits, final String cardCVV,
                                  final String expiration,
                                  final String token,
                                  final CADCallback callback) {
        // Each call runs its own single-use task.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // request catches its own failures, so this catch covers only code outside
                    // request's try.
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Builds the top-level payment fields and the card object, then posts them.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                JSONObject cardJSON = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/unlock/debit");
                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);


                    // amount and quantity sit at the top level beside "card". A NaN or infinite
                    // amount ends in onFailure.
                    jsonParam.put("amount", amount);
                    jsonParam.put("quantity", quantity);

                    cardJSON.put("cardBrandId", cardBrandId);
                    cardJSON.put("cardBrandName", cardBrandName);
                    cardJSON.put("cardDigits", cardDigits);
                    cardJSON.put("cardCVV", cardCVV);
                    cardJSON.put("expiration", expiration);
                    // A fixed string value, so this request never asks for the card to be stored.
                    cardJSON.put("storeCard", "false");
                    jsonParam.put("card", cardJSON);

                    // As in the other card calls, the cache is cleared after the body is built and
                    // before sending.
                    StatusService.clearCache();
                    final StringEntity postingString = new StringEntity(jsonParam.toString());
                    postingString.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Waits here, within the timeouts set above, for the server's reply.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // Any status returns its body text to onSuccess.
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request failed; the null goes to onFailure.
                return null;
            }

            // UTF-8 decoding of the full body.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Same chunked read as the other tasks.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Copies only the bytes read on each pass.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // Runs whether or not the loop threw.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Delivers the result on the main thread.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // A null result means the request failed.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Sends only amount and quantity, with no card object. It is the one method in this class that
     * does not clear the StatusService cache before posting.
     */
    public static void unlockBoleto(final double amount, final int quantity,
                                  final String token,
                                  final CADCallback callback) {
        // A fresh single-use task for each call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // Failures outside request's try become null here.
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Uses the same five- and sixty-second limits as the card calls.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                JSONObject jsonParam = new JSONObject();
                try {
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/unlock/boleto");
                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);
                    // A NaN or infinite amount throws here, before any network work.
                    jsonParam.put("amount", amount);
                    jsonParam.put("quantity", quantity);

                    // No StatusService.clearCache call precedes this send, unlike the other six
                    // methods.
                    final StringEntity postingString = new StringEntity(jsonParam.toString());
                    postingString.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Waits here, within the timeouts set above, for the server's reply.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // The body is returned as it is.
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request failed; the null goes to onFailure.
                return null;
            }

            // UTF-8 decoding of the full body.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Reads the response in chunks until end of stream.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Stops when read returns -1.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // The response stream is closed through the wrapper.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Runs on the main thread.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // Maps null to onFailure and anything else to onSuccess.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Posts an empty body to the mute path, with activateId appended to the address. The read
     * timeout is thirty seconds, half that of the body-carrying calls.
     */
    public static void muteActivate(final int activateId, final String token,
            final CADCallback callback) {
        // A fresh single-use task for each call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // This catch also covers clearCache below, since that call sits outside
                    // request's try.
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Sends no JSON, so no JSONObject is built and no content type is set.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                // Thirty seconds of read silence is allowed here, against sixty elsewhere.
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);

                // Runs before the try and before any network work, so an exception here goes to
                // doInBackground's catch instead of request's.
                StatusService.clearCache();
                try {
                    // The id is appended after url returns, so url sees only the base path. For
                    // example, id 42 makes the address end in ".../activate/42".
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/mute/activate/") + activateId;

                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);
                    // An empty entity, so the POST carries a zero-length body.
                    final StringEntity postingString = new StringEntity("");
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Waits here, within the timeouts set above, for the server's reply.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // The reply text goes back as it is, even if empty.
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request failed; the null goes to onFailure.
                return null;
            }

            // UTF-8 decoding of the full body.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Same chunked read as the other tasks.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Stops when read returns -1.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // Closes the response stream through its wrapper.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Delivers the result on the main thread.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // Null means failure.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

    /**
     * Mirrors muteActivate against the unmute path: an empty body, the id appended to the address,
     * and a thirty-second read timeout.
     */
    public static void unmuteActivate(final int activateId, final String token,
            final CADCallback callback) {
        // A fresh single-use task for each call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // Also covers clearCache, which runs outside request's try.
                    return request(params);
                } catch (final Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                    return null;
                }

            }

            // Builds no JSON, only the address and headers.
            protected String request(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);

                // The cache is cleared before any network work, so it is emptied even when the
                // request fails.
                StatusService.clearCache();
                try {
                    // activateId is appended after url returns. For example, 7 makes the address
                    // end in "/7".
                    String apiUrl = url("https://api.parking.example/app/rest/cet/cad/unmute/activate/") + activateId;

                    HttpPost httppost = new HttpPost(apiUrl);
                    addAuthHeaders(httppost, token);
                    // A zero-length body with no content type.
                    final StringEntity postingString = new StringEntity("");
                    httppost.setEntity(postingString);
                    httppost.setHeader("Token", token);

                    // Waits here, within the timeouts set above, for the server's reply.
                    final HttpResponse response = httpClient.execute(httppost);

                    if (response != null) {
                        // An empty reply arrives as "".
                        return readString(response.getEntity().getContent(), "UTF-8");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request failed; the null goes to onFailure.
                return null;
            }

            // UTF-8 decoding of the full body.
            public String readString(InputStream is, String encoding) throws IOException {
                byte[] bytes = readBytes(is);
                return new String(bytes, "UTF-8");
            }

            // Reads the whole response into memory.
            public byte[] readBytes(InputStream inputStream) throws IOException {
                // this dynamically extends to take the bytes you read
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // this is storage overwritten on each iteration with bytes
                int bufferSize = 4064;
                byte[] buffer = new byte[bufferSize];

                // we need to know how may bytes were read to write them to the byteBuffer
                int len = 0;
                final BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                try {
                    // Copies only the bytes actually read.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                } finally {
                    // Closes the response stream even on a failed read.
                    bufferInputStream.close();
                    byteBuffer.close();
                }

                // and then we can return this byte array
                return byteBuffer.toByteArray();
            }

            // Runs on the main thread with the task's result.
            @Override
            protected void onPostExecute(final String result) {

                deliverResult(result);

            }

            // A non-null result goes to onSuccess, and null goes to onFailure.
            protected void deliverResult(final String result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }

}
