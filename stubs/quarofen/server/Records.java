package quarofen.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: the history of payments ("unlocks") and activations by months,
 * the mails the server sends (receipts asked from the history, lost-password codes) and the
 * support messages, all recorded in memory instead of being sent.
 */
public class Records {

	private final BackendServer server;
	/** Mails as {to, text}. */
	private final List<String[]> mails = new ArrayList<String[]>();
	/** Support messages as "e-mail: message". */
	private final List<String> messages = new ArrayList<String>();

	Records(BackendServer server) {
		this.server = server;
	}

	/** Test hook: the texts of the mails sent to this e-mail, oldest first. */
	public List<String> mailsTo(String email) {
		synchronized (server) {
			List<String> texts = new ArrayList<String>();
			for (String[] mail : mails) {
				if (mail[0].equalsIgnoreCase(email)) texts.add(mail[1]);
			}
			return texts;
		}
	}

	/** Test hook: the support messages received, each "e-mail: message", oldest first. */
	public List<String> supportMessages() {
		synchronized (server) {
			return new ArrayList<String>(messages);
		}
	}

	void send(String to, String text) {
		mails.add(new String[]{to, text});
	}

	JSONObject history(Accounts.Account a, String months) throws Exception {
		int count;
		try {
			count = Integer.parseInt(months);
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count < 1 || count > 12) throw new BackendServer.Refused("Período inválido.");
		Calendar since = Calendar.getInstance();
		since.setTimeInMillis(server.now());
		since.add(Calendar.MONTH, -count);
		JSONObject history = new JSONObject();
		history.put("unlocks", since(a.unlocks, since.getTimeInMillis()));
		history.put("activations", since(a.activations, since.getTimeInMillis()));
		return BackendServer.ok().put("history", history);
	}

	/** The rows dated from a time on, newest first. */
	private static JSONArray since(List<JSONObject> rows, long time) throws JSONException {
		JSONArray array = new JSONArray();
		for (int k = rows.size() - 1; k >= 0; k--) {
			if (rows.get(k).getLong("date") >= time) array.put(rows.get(k));
		}
		return array;
	}

	JSONObject mail(Accounts.Account a, String kind, String id) throws JSONException {
		for (JSONObject row : kind.equals("unlocks") ? a.unlocks : a.activations) {
			if (String.valueOf(row.getLong("id")).equals(id)) {
				String text = kind.equals("unlocks")
						? "Recibo da compra " + id + ": " + row.getInt("quantity") + " CAD, R$ " + String.format("%.2f", row.getDouble("amount"))
								+ ", " + row.getString("paymentType") + ", situação " + row.getInt("status") + ", " + row.getString("dateString")
						: "Recibo da ativação " + id + ": placa " + row.getString("plate") + ", " + row.getInt("quantity") + " CAD de "
								+ row.getInt("cadTime") + " min, início " + row.getString("startTimeString") + ", autenticação CET "
								+ row.optString("cetTransaction", row.optString("cetExtTransaction"));
				send(a.email, text);
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("Transação não encontrada.");
	}

	JSONObject support(Accounts.Account a, JSONObject body) throws JSONException {
		String message = body.optString("message", "").trim();
		if (message.isEmpty()) return BackendServer.fail("Escreva a sua mensagem.");
		messages.add(a.email + ": " + message);
		return BackendServer.ok();
	}
}
