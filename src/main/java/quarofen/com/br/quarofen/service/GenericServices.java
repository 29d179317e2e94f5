package quarofen.com.br.quarofen.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import android.util.Log;

import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Shared helpers of the services: the server setting, the session header and reading a body.
 */
public class GenericServices {

    /**
     * Returns the written URL, or, when the system property quarofen.server is set (e.g.
     * "http://127.0.0.1:8080"), the same path and query on that base instead of the written
     * scheme and host.
     */
    public static String url(String url) {
        String server = System.getProperty("quarofen.server");
        if (server == null || server.isEmpty()) return url;
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Sets the Token header when a session token is given; a null token adds nothing.
     */
    public static void addAuthHeaders(HttpMessage request, String token) {
        if (token != null) request.setHeader("Token", token);
    }

    public static void addAuthHeaders(HttpURLConnection conn, String token) {
        if (token != null) conn.setRequestProperty("Token", token);
    }

    /**
     * Reads the whole stream and decodes it with the given encoding.
     */
    public static String readText(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4064];
        for (int read; (read = in.read(buffer)) != -1; ) {
            output.write(buffer, 0, read);
        }
        return new String(output.toByteArray(), encoding);
    }

    /**
     * Sends the request with the session header and, when given, a JSON body, on the calling
     * thread; returns the body of any answer, or null when the request failed.
     */
    static String execute(HttpRequestBase request, String token, JSONObject body) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
            addAuthHeaders(request, token);
            if (body != null) {
                StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
            }
            HttpResponse response = httpClient.execute(request);
            return readText(response.getEntity().getContent(), "UTF-8");
        } catch (Exception e) {
            Log.e("GenericServices", "Error calling " + request.getURI(), e);
        }
        return null;
    }
}
