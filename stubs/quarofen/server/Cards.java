package quarofen.server;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: a client's credit cards and the brand look-up by the number's
 * prefix. A stored card is {"id": long, "cardBrandId": int, "cardBrandName": "visa",
 * "cardDigits": "**** **** **** 1111", "expiration": "MM/20YY"}; the full number and the CVV are
 * not kept. Ids grow, so the newest card has the highest id.
 */
public class Cards {

	/** Brand id, name and the number prefixes; the first match wins, so longer prefixes first. */
	private static final Object[][] BRANDS = {
			{5, "elo", "4011", "4312", "4389", "5041", "5066", "5067", "509", "6277", "6362", "6363", "650", "6516", "6550"},
			{6, "hipercard", "606282", "3841"},
			{3, "amex", "34", "37"},
			{4, "diners", "300", "301", "302", "303", "304", "305", "36", "38"},
			{2, "mastercard", "51", "52", "53", "54", "55", "2221-2720"},
			{1, "visa", "4"}};

	private final BackendServer server;
	private long lastId;

	Cards(BackendServer server) {
		this.server = server;
	}

	/** Test hook: stores a card (number, "MM/YY" or "MM/YYYY") for this e-mail; returns its id. */
	public long add(String email, String number, String expiration) throws JSONException {
		synchronized (server) {
			try {
				return store(server.accounts.byEmail(email), number, expiration).getLong("id");
			} catch (BackendServer.Refused r) {
				throw new IllegalArgumentException(r.getMessage());
			}
		}
	}

	/** The brand of a number or its prefix: {id, name}, or null when unknown. */
	static Object[] brandOf(String digits) {
		for (Object[] brand : BRANDS) {
			for (int i = 2; i < brand.length; i++) {
				String prefix = (String) brand[i];
				if (prefix.contains("-")) {
					String[] range = prefix.split("-");
					if (digits.length() >= 4) {
						int head = Integer.parseInt(digits.substring(0, 4));
						if (head >= Integer.parseInt(range[0]) && head <= Integer.parseInt(range[1])) return brand;
					}
				} else if (digits.startsWith(prefix)) {
					return brand;
				}
			}
		}
		return null;
	}

	JSONObject brand(String digits) throws JSONException {
		Object[] brand = digits.matches("\\d+") ? brandOf(digits) : null;
		if (brand == null) return BackendServer.fail("Bandeira do cartão não identificada.");
		JSONObject cardBrand = new JSONObject().put("id", brand[0]).put("name", brand[1]).put("paymentServiceId", 1);
		return BackendServer.ok().put("cardBrand", cardBrand);
	}

	JSONObject register(Accounts.Account a, JSONObject body) throws Exception {
		String cvv = body.optString("cvv", "");
		if (!cvv.matches("\\d{3,4}")) throw new BackendServer.Refused("Código de segurança inválido.");
		store(a, body.optString("number", ""), body.optString("expiration", ""));
		return BackendServer.ok().put("clientStatus", new JSONObject().put("cards", Cads.list(a.cards)));
	}

	JSONObject remove(Accounts.Account a, String id) throws JSONException {
		for (JSONObject card : a.cards) {
			if (String.valueOf(card.getLong("id")).equals(id)) {
				a.cards.remove(card);
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("Cartão não encontrado.");
	}

	/** Checks a full number and its expiry and returns the card JSON, stored or not. */
	JSONObject card(String number, String expiration) throws JSONException, BackendServer.Refused {
		String digits = Accounts.digits(number);
		Object[] brand = brandOf(digits);
		if (digits.length() < 13 || digits.length() > 19 || !luhn(digits)) throw new BackendServer.Refused("Número de cartão inválido.");
		if (brand == null) throw new BackendServer.Refused("Bandeira do cartão não aceita.");
		String expiry = expiry(expiration);
		JSONObject card = new JSONObject();
		card.put("id", 0);
		card.put("cardBrandId", brand[0]);
		card.put("cardBrandName", brand[1]);
		card.put("cardDigits", "**** **** **** " + digits.substring(digits.length() - 4));
		card.put("expiration", expiry);
		return card;
	}

	JSONObject store(Accounts.Account a, String number, String expiration) throws JSONException, BackendServer.Refused {
		JSONObject card = card(number, expiration);
		card.put("id", ++lastId);
		a.cards.add(card);
		return card;
	}

	/** A stored card of the client by id, or null. */
	static JSONObject find(Accounts.Account a, long id) throws JSONException {
		for (JSONObject card : a.cards) {
			if (card.getLong("id") == id) return card;
		}
		return null;
	}

	/** "MM/YY" or "MM/YYYY" as "MM/20YY"; refused when malformed or past. */
	String expiry(String expiration) throws BackendServer.Refused {
		String[] parts = expiration.trim().split("/");
		if (parts.length != 2 || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}|\\d{4}")) {
			throw new BackendServer.Refused("Validade do cartão inválida.");
		}
		int month = Integer.parseInt(parts[0]);
		int year = Integer.parseInt(parts[1]) % 100 + 2000;
		if (month < 1 || month > 12) throw new BackendServer.Refused("Validade do cartão inválida.");
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(server.now());
		if (year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			throw new BackendServer.Refused("Cartão vencido.");
		}
		return String.format("%02d/%d", month, year);
	}

	private static boolean luhn(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(digits.length() - 1 - i) - '0';
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		return sum % 10 == 0;
	}
}
