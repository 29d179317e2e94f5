package quarofen.com.br.quarofen.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpMessage;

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
}
