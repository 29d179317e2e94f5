package quarofen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend, which can't be had: a small in-memory server (JDK
 * com.sun.net.httpserver on 127.0.0.1, a free port) answering every path the app's services call.
 * This class starts and stops it, routes each request to its concern and writes the JSON
 * envelope {"status": {"statusCode", "displayMessage"}, ...}. Every state change goes through one
 * lock (this object), which the test hooks take too.
 */
public class BackendServer {

	private final HttpServer http;
	private long clockOffset;
	final Accounts accounts = new Accounts(this);
	final Vehicles vehicles = new Vehicles(this);
	final Cards cards = new Cards(this);
	final Cads cads = new Cads(this);
	final Zones zones = new Zones();
	final Records records = new Records(this);

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	/** Starts a server on a free loopback port. The caller points the app at baseUrl(). */
	public static BackendServer start() throws IOException {
		BackendServer server = new BackendServer();
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public Accounts accounts() {
		return accounts;
	}

	public Vehicles vehicles() {
		return vehicles;
	}

	public Cards cards() {
		return cards;
	}

	public Cads cads() {
		return cads;
	}

	public Records records() {
		return records;
	}

	/** Test hook: moves the server's clock forward (a negative value moves it back). */
	public synchronized void advanceClock(long millis) {
		clockOffset += millis;
	}

	long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	/** One request: method, path, decoded query, body, and the Token header (null when absent). */
	static final class Call {
		String method;
		String path;
		String body;
		String token;
		final Map<String, String> query = new HashMap<String, String>();

		JSONObject json() throws JSONException {
			return body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
		}

		/** The path segment after prefix, e.g. the id of ".../plate/{id}". */
		String tail(String prefix) {
			return path.substring(prefix.length());
		}
	}

	/** An answer: HTTP code, content type and body. */
	static final class Reply {
		final int code;
		final String type;
		final String body;

		Reply(int code, String type, String body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/** A refused request: answered as a non-zero statusCode with this message. */
	static final class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	static JSONObject ok() throws JSONException {
		return envelope(0, "");
	}

	static JSONObject fail(String message) throws JSONException {
		return envelope(1, message);
	}

	private static JSONObject envelope(int code, String message) throws JSONException {
		JSONObject status = new JSONObject();
		status.put("statusCode", code);
		status.put("displayMessage", message);
		return new JSONObject().put("status", status);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Call call = new Call();
			call.method = exchange.getRequestMethod();
			call.path = exchange.getRequestURI().getRawPath();
			call.token = exchange.getRequestHeaders().getFirst("Token");
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						call.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String charset = type != null && type.toLowerCase().contains("charset=")
					? type.substring(type.toLowerCase().indexOf("charset=") + 8).trim() : "UTF-8";
			call.body = new String(read(exchange.getRequestBody()), charset);
			synchronized (this) {
				try {
					reply = route(call);
				} catch (Refused r) {
					reply = json(fail(r.getMessage()));
				}
			}
		} catch (Exception e) {
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		byte[] bytes = reply.body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=UTF-8");
		exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Reply json(JSONObject body) {
		return new Reply(200, "application/json", body.toString());
	}

	private Reply route(Call c) throws Exception {
		String m = c.method;
		String p = c.path;
		boolean get = m.equals("GET");
		boolean post = m.equals("POST");
		// Open paths: pages, the geocoder and the account entry points.
		if (get && p.equals("/app/faq.html")) return new Reply(200, "text/html", Pages.faq());
		if (get && p.startsWith("/bank/debit/")) return new Reply(200, "text/html", Pages.bank(cads.payment(c.tail("/bank/debit/"))));
		if (get && p.equals("/maps/api/geocode/json")) return json(Geocode.reverse(zones, c.query.get("latlng")));
		if (post && p.equals("/app/rest/client/signIn")) return json(accounts.signIn(c.json()));
		if (post && p.equals("/app/rest/client/signUp")) return json(accounts.signUp(c.json()));
		if (post && p.equals("/app/rest/client/lostPassword")) return json(accounts.lostPassword(c.json()));
		if (post && p.equals("/app/rest/client/changeLostPassword")) return json(accounts.changeLostPassword(c.json()));

		Accounts.Account a = accounts.byToken(c.token);
		// These two answer a bad session by HTTP code: the status call logs the user out on 401,
		// and the zones answer is bare GeoJSON without an envelope.
		if (get && p.equals("/parking/rest/client/status")) {
			return a == null ? new Reply(401, "application/json", "") : json(cads.status(a, c.query.get("lat"), c.query.get("lon"), c.query.get("vehicleTypeId")));
		}
		if (get && p.equals("/parking/rest/client/zones")) {
			return a == null ? new Reply(401, "application/json", "") : json(zones.around(Double.parseDouble(c.query.get("lat")), Double.parseDouble(c.query.get("lon"))));
		}
		if (a == null && known(p)) return json(envelope(2, "Sessão expirada. Entre novamente."));

		if (post && p.equals("/app/rest/cet/cad/activate")) return json(cads.activate(a, c.json()));
		if (post && p.equals("/app/rest/cet/cad/unlockActivate")) return json(cads.unlockActivate(a, c.json()));
		if (post && p.equals("/app/rest/cet/cad/unlock")) return json(cads.unlock(a, c.json()));
		if (post && p.equals("/app/rest/cet/cad/unlock/debit")) return json(cads.debit(a, c.json(), baseUrl()));
		if (post && p.equals("/app/rest/cet/cad/unlock/boleto")) return json(cads.boleto(a, c.json()));
		if (post && p.startsWith("/app/rest/cet/cad/mute/activate/")) return json(cads.mute(a, c.tail("/app/rest/cet/cad/mute/activate/"), true));
		if (post && p.startsWith("/app/rest/cet/cad/unmute/activate/")) return json(cads.mute(a, c.tail("/app/rest/cet/cad/unmute/activate/"), false));
		if (get && p.startsWith("/parking/rest/payment/verify/")) return json(cads.verify(a, c.tail("/parking/rest/payment/verify/"), baseUrl()));
		if (get && p.startsWith("/app/rest/cet/history/")) return json(records.history(a, c.tail("/app/rest/cet/history/")));
		if (post && p.startsWith("/app/rest/cet/cad/mail/unlock/")) return json(records.mail(a, "unlocks", c.tail("/app/rest/cet/cad/mail/unlock/")));
		if (post && p.startsWith("/app/rest/cet/cad/mail/activate/")) return json(records.mail(a, "activations", c.tail("/app/rest/cet/cad/mail/activate/")));
		if (m.equals("PUT") && p.equals("/parking/rest/client/talkToUs")) return json(records.support(a, c.json()));
		if (get && p.equals("/app/rest/client/profile")) return json(accounts.profile(a));
		if (m.equals("PUT") && p.equals("/app/rest/client/profile")) return json(accounts.updateProfile(a, c.json()));
		if (post && p.equals("/parking/rest/client/plate")) return json(vehicles.add(a, c.json()));
		if (m.equals("DELETE") && p.startsWith("/parking/rest/client/plate/")) return json(vehicles.remove(a, c.tail("/parking/rest/client/plate/")));
		if (get && p.startsWith("/parking/rest/client/card/brand/")) return json(cards.brand(c.tail("/parking/rest/client/card/brand/")));
		if (post && p.equals("/parking/rest/client/card")) return json(cards.register(a, c.json()));
		if (m.equals("DELETE") && p.startsWith("/parking/rest/client/card/")) return json(cards.remove(a, c.tail("/parking/rest/client/card/")));
		return new Reply(404, "text/plain", "Not found: " + m + " " + p);
	}

	/** Paths that need a session, so that an unknown path still answers 404. */
	private static boolean known(String p) {
		return p.startsWith("/app/rest/") || p.startsWith("/parking/rest/");
	}
}
