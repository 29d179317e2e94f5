package quarofen.com.br.quarofen;

import static org.junit.Assert.fail;

import android.content.Context;
import com.facebook.login.LoginManager;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.LoginService;
import quarofen.com.br.quarofen.service.MailService;
import quarofen.com.br.quarofen.service.NewCarService;
import quarofen.server.BackendServer;

/** Base of the job tests: the backend replacement on loopback, with the server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final String EMAIL = "ana@example.com";
    protected static final String PASSWORD = "segredo1";
    protected static final String CPF = "529.982.247-25";

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty("quarofen.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("quarofen.server");
        server.stop();
        LoginManager.setTestIdentity(null, null, null, null);
        LoginManager.getInstance().logOut();
    }

    /** An account on the server, and the session that the login screen stores. */
    protected String signIn() {
        String token = server.accounts().seed("Ana", EMAIL, CPF, "11912345678", PASSWORD);
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("userName", "Ana").putString("userEmail", EMAIL).putString("userDocument", "52998224725")
                .putString("token", token).putString("userCellphone", "11912345678").commit();
        return token;
    }

    /** A request to the server as the app makes it (a body makes it a POST), for what a test sets up or checks outside the screens. */
    protected JSONObject call(String path, String token, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        conn.setRequestProperty("Token", token);
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds, while the app's requests go on in the background. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Which callback a service call reached: "failure", or the body that onSuccess got. */
    protected static class Outcome implements CADService.CADCallback, LoginService.LoginCallback, NewCarService.NewCarCallback, MailService.MailCallback {
        volatile String result;

        @Override
        public void onSuccess(String body) {
            result = body;
        }

        @Override
        public void onFailure() {
            result = "failure";
        }
    }
}
