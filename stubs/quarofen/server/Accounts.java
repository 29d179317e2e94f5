package quarofen.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: the accounts. Sign-up by e-mail or Facebook id, sign-in by
 * e-mail or CPF/CNPJ (formatted or not) and password, or by Facebook id; one session token per
 * device; the lost-password code (sent by "mail", i.e. recorded) and its change; the profile.
 * Each account also holds its plates, cards, CAD balance, parkings and history, which the other
 * concerns keep.
 */
public class Accounts {

	/** A client and everything the server keeps for it. */
	static final class Account {
		String name;
		String email;
		String cpfCnpj;
		String cellPhone;
		String password;
		String facebookUID;
		/** Session token by device id (imei). */
		final Map<String, String> devices = new HashMap<String, String>();
		final List<JSONObject> plates = new ArrayList<JSONObject>();
		final List<JSONObject> cards = new ArrayList<JSONObject>();
		int balance;
		/** Parkings, each the "activate" object of activeCADs; expired ones are dropped. */
		final List<JSONObject> parkings = new ArrayList<JSONObject>();
		final List<JSONObject> unlocks = new ArrayList<JSONObject>();
		final List<JSONObject> activations = new ArrayList<JSONObject>();
	}

	private final BackendServer server;
	private final List<Account> accounts = new ArrayList<Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	/** The last lost-password code per e-mail (lower case); removed once used. */
	private final Map<String, String> resetCodes = new HashMap<String, String>();
	private final Random random = new Random();

	Accounts(BackendServer server) {
		this.server = server;
	}

	/**
	 * Test hook: creates an account as sign-up would (without its checks) and returns a session
	 * token for the device "seed". Null when the e-mail or document is taken.
	 */
	public String seed(String name, String email, String cpfCnpj, String cellPhone, String password) {
		synchronized (server) {
			if (find(email, digits(cpfCnpj)) != null) return null;
			Account a = new Account();
			a.name = name;
			a.email = email;
			a.cpfCnpj = digits(cpfCnpj);
			a.cellPhone = digits(cellPhone);
			a.password = password;
			accounts.add(a);
			return session(a, "seed");
		}
	}

	/** Test hook: the last lost-password code mailed to this e-mail, or null. */
	public String lastResetCode(String email) {
		synchronized (server) {
			return resetCodes.get(email.toLowerCase());
		}
	}

	Account byToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	/** The account of this e-mail, for the other concerns' hooks; throws when there is none. */
	Account byEmail(String email) {
		Account a = find(email, null);
		if (a == null) throw new IllegalArgumentException("No account for " + email);
		return a;
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	private Account find(String email, String document) {
		for (Account a : accounts) {
			if (email != null && a.email.equalsIgnoreCase(email.trim())) return a;
			if (document != null && !document.isEmpty() && document.equals(a.cpfCnpj)) return a;
		}
		return null;
	}

	private String session(Account a, String device) {
		String old = a.devices.get(device);
		if (old != null) tokens.remove(old);
		String token = UUID.randomUUID().toString().replace("-", "");
		a.devices.put(device, token);
		tokens.put(token, a);
		return token;
	}

	private JSONObject signedIn(Account a, JSONObject body) throws JSONException {
		JSONObject device = body.optJSONObject("device");
		String token = session(a, device == null ? "" : device.optString("imei", ""));
		JSONObject signIn = new JSONObject();
		signIn.put("name", a.name);
		signIn.put("email", a.email);
		signIn.put("cpfCnpj", a.cpfCnpj);
		signIn.put("cellPhone", a.cellPhone);
		signIn.put("device", new JSONObject().put("token", token));
		return BackendServer.ok().put("signIn", signIn);
	}

	JSONObject signIn(JSONObject body) throws JSONException {
		String uid = body.optString("facebookUID", "");
		if (!uid.isEmpty()) {
			for (Account a : accounts) {
				if (uid.equals(a.facebookUID) && !body.optString("password", "").isEmpty()) return signedIn(a, body);
			}
			return BackendServer.fail("Conta do Facebook não cadastrada.");
		}
		String login = body.optString("login", "").trim();
		Account a = login.contains("@") ? find(login, null) : find(null, digits(login));
		if (a == null || a.password == null || !a.password.equals(body.optString("password", null))) {
			return BackendServer.fail("Usuário ou senha inválidos.");
		}
		return signedIn(a, body);
	}

	JSONObject signUp(JSONObject body) throws JSONException {
		String uid = body.optString("facebookUID", "");
		String email = body.optString("email", "").trim();
		String document = digits(body.optString("cpfCnpj", ""));
		String password = body.optString("password", "");
		String problem = check(body.optString("name", ""), email, document, null);
		if (problem == null && uid.isEmpty() && password.length() < 6) problem = "A senha deve ter no mínimo 6 caracteres.";
		if (problem == null && !uid.isEmpty() && body.optString("facebookToken", "").isEmpty()) problem = "Login do Facebook inválido.";
		if (problem == null && !uid.isEmpty()) {
			for (Account other : accounts) {
				if (uid.equals(other.facebookUID)) problem = "Esta conta do Facebook já está cadastrada.";
			}
		}
		if (problem != null) return BackendServer.fail(problem);
		Account a = new Account();
		a.name = body.optString("name").trim();
		a.email = email;
		a.cpfCnpj = document;
		a.cellPhone = digits(body.optString("cellPhone", ""));
		a.password = uid.isEmpty() ? password : null;
		a.facebookUID = uid.isEmpty() ? null : uid;
		accounts.add(a);
		return signedIn(a, body);
	}

	/** Checks name, e-mail and document for a new or changed account; null when all is well. */
	private String check(String name, String email, String document, Account self) {
		if (name.trim().isEmpty()) return "Informe o nome.";
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Informe um e-mail válido.";
		if (!validDocument(document)) return "Informe um CPF/CNPJ válido.";
		Account byEmail = find(email, null);
		if (byEmail != null && byEmail != self) return "Este e-mail já está cadastrado.";
		Account byDocument = find(null, document);
		if (byDocument != null && byDocument != self) return "Este CPF/CNPJ já está cadastrado.";
		return null;
	}

	/** CPF (11 digits) or CNPJ (14 digits) with valid check digits. */
	static boolean validDocument(String d) {
		if (d.length() != 11 && d.length() != 14 || d.matches("(\\d)\\1*")) return false;
		int n = d.length() - 2;
		for (int k = 0; k < 2; k++, n++) {
			int sum = 0;
			for (int i = 0; i < n; i++) {
				int weight = d.length() == 11 ? n + 1 - i : (n - 1 - i) % 8 + 2;
				sum += (d.charAt(i) - '0') * weight;
			}
			int check = sum % 11 < 2 ? 0 : 11 - sum % 11;
			if (check != d.charAt(n) - '0') return false;
		}
		return true;
	}

	JSONObject lostPassword(JSONObject body) throws JSONException {
		String email = body.optString("email", "").trim();
		Account a = find(email, null);
		if (a == null) return BackendServer.fail("E-mail não cadastrado.");
		String code = String.format("%06d", random.nextInt(1000000));
		resetCodes.put(a.email.toLowerCase(), code);
		server.records.send(a.email, "Código para trocar a senha: " + code);
		return BackendServer.ok();
	}

	JSONObject changeLostPassword(JSONObject body) throws JSONException {
		Account a = find(body.optString("email", "").trim(), null);
		String password = body.optString("password", "");
		if (a == null) return BackendServer.fail("E-mail não cadastrado.");
		String code = resetCodes.get(a.email.toLowerCase());
		if (code == null || !code.equals(body.optString("token", "").trim())) return BackendServer.fail("Código inválido.");
		if (password.length() < 6) return BackendServer.fail("A senha deve ter no mínimo 6 caracteres.");
		a.password = password;
		resetCodes.remove(a.email.toLowerCase());
		return BackendServer.ok();
	}

	JSONObject profile(Account a) throws JSONException {
		JSONObject profile = new JSONObject();
		profile.put("name", a.name);
		profile.put("cpfCnpj", a.cpfCnpj);
		profile.put("cellPhone", a.cellPhone);
		profile.put("email", a.email);
		return BackendServer.ok().put("profile", profile);
	}

	JSONObject updateProfile(Account a, JSONObject body) throws JSONException {
		String email = body.optString("email", "").trim();
		String document = digits(body.optString("cpfCnpj", ""));
		String password = body.optString("password", "");
		String problem = check(body.optString("name", ""), email, document, a);
		if (problem == null && !password.isEmpty() && password.length() < 6) problem = "A senha deve ter no mínimo 6 caracteres.";
		if (problem != null) return BackendServer.fail(problem);
		a.name = body.optString("name").trim();
		a.email = email;
		a.cpfCnpj = document;
		a.cellPhone = digits(body.optString("cellPhone", ""));
		if (!password.isEmpty()) a.password = password;
		return BackendServer.ok();
	}
}
