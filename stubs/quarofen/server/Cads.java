package quarofen.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: the digital parking cards (CADs). The balance, purchases (a
 * credit card, a debit card through the bank's page, a boleto), activations with their start and
 * end times (1 or 2 cards of 30/60/120/180 minutes, a start hour of 7 to 10, an extension to a
 * second card), the mute flag, and the status document. Purchases are billing: a card purchase is
 * refused and a debit or boleto stays pending unless a test's own call approves it
 * (approveCardPayments, markPaid); nothing else does. Amounts are the server's price list.
 */
public class Cads {

	/** Price of one CAD in reais; the price list is 1 to 20 at this unit price. */
	static final double UNIT_PRICE = 5.0;
	private static final String[] HOLIDAYS = {"01-01", "04-21", "05-01", "09-07", "10-12", "11-02", "11-15", "12-25"};

	private final BackendServer server;
	private boolean approveCards;
	private long lastRecordId;
	private long lastParkingId;
	/** Debit and boleto payments by id (the number, and a debit's cryptoPaymentId too). */
	private final Map<String, JSONObject> payments = new HashMap<String, JSONObject>();
	private final Map<JSONObject, Accounts.Account> owners = new HashMap<JSONObject, Accounts.Account>();
	private String lastPaymentId;

	Cads(BackendServer server) {
		this.server = server;
	}

	/** Test hook: adds CADs to the balance of the account of this e-mail. */
	public void addBalance(String email, int quantity) {
		synchronized (server) {
			server.accounts.byEmail(email).balance += quantity;
		}
	}

	/** Test hook: whether the card operator authorises card purchases (refused until set). */
	public void approveCardPayments(boolean approve) {
		synchronized (server) {
			approveCards = approve;
		}
	}

	/** Test hook: the id of the last debit (its cryptoPaymentId) or boleto payment, or null. */
	public String lastPaymentId() {
		synchronized (server) {
			return lastPaymentId;
		}
	}

	/** Test hook: the bank confirms a pending debit or boleto; its CADs join the balance. */
	public void markPaid(String paymentId) throws JSONException {
		settle(paymentId, 2);
	}

	/** Test hook: the bank refuses a pending debit or boleto. */
	public void markDenied(String paymentId) throws JSONException {
		settle(paymentId, 3);
	}

	private void settle(String paymentId, int status) throws JSONException {
		synchronized (server) {
			JSONObject payment = payments.get(paymentId);
			if (payment == null || payment.getInt("status") > 1) {
				throw new IllegalArgumentException("No pending payment " + paymentId);
			}
			payment.put("status", status);
			if (status == 2) owners.get(payment).balance += payment.getInt("quantity");
		}
	}

	JSONObject payment(String id) {
		return payments.get(id);
	}

	static double price(int quantity) {
		return quantity * UNIT_PRICE;
	}

	static JSONArray list(List<JSONObject> items) {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			array.put(item);
		}
		return array;
	}

	String format(long time) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time));
	}

	private static int number(JSONObject o, String key, int fallback) throws BackendServer.Refused {
		try {
			return Integer.parseInt(o.optString(key, String.valueOf(fallback)).trim());
		} catch (NumberFormatException e) {
			throw new BackendServer.Refused("Valor inválido: " + key);
		}
	}

	/** Drops the parkings that have ended. */
	private void prune(Accounts.Account a) throws JSONException {
		for (Iterator<JSONObject> it = a.parkings.iterator(); it.hasNext(); ) {
			if (it.next().getLong("endTime") <= server.now()) it.remove();
		}
	}

	JSONObject status(Accounts.Account a, String lat, String lon, String vehicleTypeId) throws JSONException {
		prune(a);
		JSONObject balance = new JSONObject().put("total", a.balance).put("amount", price(a.balance));
		JSONObject cadStatus = new JSONObject().put("balance", balance);
		if (!a.parkings.isEmpty()) {
			JSONArray active = new JSONArray();
			for (JSONObject parking : a.parkings) {
				active.put(new JSONObject().put("activate", parking));
			}
			cadStatus.put("activeCADs", active);
		}
		JSONObject cs = new JSONObject().put("cadStatus", cadStatus);
		// An empty list is left out: the vehicles and cards tabs then open their "add" screens.
		if (!a.plates.isEmpty()) cs.put("plates", list(a.plates));
		if (!a.cards.isEmpty()) cs.put("cards", list(a.cards));
		JSONArray prices = new JSONArray();
		for (int q = 1; q <= 20; q++) {
			prices.put(new JSONObject().put("quantity", q).put("price", price(q)));
		}
		cs.put("prices", prices);
		cs.put("allowBoleto", true);
		cs.put("allowDebit", true);
		rules(cs);
		cs.put("cadTime", 60);
		if (lat != null && !lat.trim().isEmpty() && lon != null) {
			double la = Double.parseDouble(lat);
			double lo = Double.parseDouble(lon);
			cs.put("featureCollectionJson", server.zones.around(la, lo).toString());
			int type = vehicleTypeId == null || vehicleTypeId.isEmpty() ? 1 : Integer.parseInt(vehicleTypeId);
			JSONObject props = server.zones.nearest(la, lo).getJSONObject("properties");
			String key = type == 2 && props.has("cCAD") ? "cCAD" : type == 3 && props.has("fCAD") ? "fCAD" : "aCAD";
			cs.put("cadTime", Integer.parseInt(props.getString(key)));
		}
		return BackendServer.ok().put("timestamp", server.now()).put("clientStatus", cs);
	}

	/** dayType, the day's regulated window ("H:MM") and hourRule (BEFORE, DURING or AFTER it). */
	private void rules(JSONObject cs) throws JSONException {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(server.now());
		String day = new SimpleDateFormat("MM-dd").format(now.getTime());
		String dayType = now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "SATURDAY"
				: now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "SUNDAY" : "WEEKDAY";
		for (String holiday : HOLIDAYS) {
			if (holiday.equals(day)) dayType = "HOLIDAY";
		}
		int end = dayType.equals("SATURDAY") ? 13 : 19;
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		cs.put("dayType", dayType);
		cs.put("startTime", "7:00");
		cs.put("endTime", end + ":00");
		cs.put("hourRule", minutes < 7 * 60 ? "BEFORE" : minutes >= end * 60 ? "AFTER" : "DURING");
	}

	/** Checks an "activate" request without changing anything. */
	private JSONObject checkActivation(Accounts.Account a, JSONObject act) throws Exception {
		JSONObject plate = Vehicles.find(a, act.optString("plate", "").trim().toUpperCase());
		if (plate == null) throw new BackendServer.Refused("Placa não cadastrada.");
		int quantity = number(act, "quantity", 1);
		int cadTime = number(act, "cadTime", 60);
		int startHour = act.optInt("startHour", 0);
		if (quantity < 1 || quantity > 2) throw new BackendServer.Refused("Ative 1 ou 2 cartões.");
		if (cadTime != 30 && cadTime != 60 && cadTime != 120 && cadTime != 180) throw new BackendServer.Refused("Tempo de cartão inválido.");
		if (startHour != 0 && (startHour < 7 || startHour > 10)) throw new BackendServer.Refused("Horário de início inválido.");
		return plate;
	}

	/**
	 * Parks: extends the plate's running parking (extension, same card time, at most 2 cards) or
	 * replaces it with a new one starting now or at startHour today. Returns the history row.
	 */
	private JSONObject park(Accounts.Account a, JSONObject act, String cardBrand) throws Exception {
		JSONObject plate = checkActivation(a, act);
		int quantity = number(act, "quantity", 1);
		int cadTime = number(act, "cadTime", 60);
		int startHour = act.optInt("startHour", 0);
		long now = server.now();
		prune(a);
		JSONObject parking = null;
		for (JSONObject p : a.parkings) {
			if (p.getString("plate").equals(plate.getString("plate"))) parking = p;
		}
		boolean extend = act.optBoolean("extension") && parking != null
				&& parking.getInt("cadTime") == cadTime && parking.getInt("quantity") + quantity <= 2;
		long start = now;
		if (extend) {
			start = parking.getLong("endTime");
			parking.put("quantity", parking.getInt("quantity") + quantity);
			parking.put("endTime", start + quantity * cadTime * 60000L);
		} else {
			a.parkings.remove(parking);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(now);
			at.set(Calendar.HOUR_OF_DAY, startHour);
			at.set(Calendar.MINUTE, 0);
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			if (startHour > 0 && at.getTimeInMillis() > now) {
				start = at.getTimeInMillis();
			} else {
				startHour = 0;
			}
			parking = new JSONObject();
			parking.put("cadActivateId", ++lastParkingId);
			parking.put("id", plate.getInt("id"));
			parking.put("plate", plate.getString("plate"));
			parking.put("name", plate.getString("name"));
			parking.put("vehicleTypeId", plate.getInt("vehicleTypeId"));
			parking.put("quantity", quantity);
			parking.put("cadTime", cadTime);
			parking.put("startTime", start);
			parking.put("endTime", start + quantity * cadTime * 60000L);
			parking.put("startTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
			if (startHour > 0) parking.put("startHour", startHour);
			parking.put("activationMuted", false);
			String area = act.optString("area", "");
			if (!area.isEmpty()) {
				parking.put("area", area);
				parking.put("sector", act.optString("sector", ""));
				parking.put("face", act.optString("face", ""));
				String id = area + "-" + act.optString("sector", "") + "-" + act.optString("face", "");
				JSONObject street = null;
				try {
					street = server.zones.byId(Double.parseDouble(act.optString("latitude")), Double.parseDouble(act.optString("longitude")), id);
				} catch (NumberFormatException e) {
					// no position sent
				}
				parking.put("local", street != null ? street.getJSONObject("properties").getString("l")
						: "Área " + area + ", setor " + parking.getString("sector") + ", face " + parking.getString("face"));
			}
			a.parkings.add(parking);
		}
		JSONObject row = new JSONObject();
		row.put("id", ++lastRecordId);
		row.put("plate", parking.getString("plate"));
		row.put("quantity", quantity);
		row.put("cadTime", cadTime);
		row.put("amount", price(quantity));
		row.put("date", now);
		row.put("dateString", format(now));
		row.put("startTime", start);
		row.put("endTime", start + quantity * cadTime * 60000L);
		row.put("startTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
		if (startHour > 0 && !extend) row.put("startHour", startHour);
		row.put(extend ? "cetExtTransaction" : "cetTransaction", authentication(row.getLong("id"), now));
		if (cardBrand != null) row.put("cardBrand", cardBrand);
		a.activations.add(row);
		return row;
	}

	private static String authentication(long id, long time) {
		return String.format("%08X", (id * 2654435761L + time) & 0xFFFFFFFFL);
	}

	/** The "activate" and "cetTransaction" answer for a history row. */
	private JSONObject receipt(JSONObject row, JSONObject cetKeys) throws JSONException {
		JSONObject activate = new JSONObject();
		for (String key : new String[]{"plate", "quantity", "cadTime", "startHour", "startTimeString", "startTime", "endTime"}) {
			if (row.has(key)) activate.put(key, row.get(key));
		}
		activate.put("extension", row.has("cetExtTransaction"));
		String code = row.has("cetTransaction") ? row.getString("cetTransaction") : row.getString("cetExtTransaction");
		return cetKeys.put("activate", activate).put("cetTransaction", cet(code, row.getLong("date")));
	}

	private JSONObject cet(String code, long date) throws JSONException {
		return new JSONObject().put("cetAuthentication", code).put("transactionDate", date).put("cetTransactionDateString", format(date));
	}

	JSONObject activate(Accounts.Account a, JSONObject body) throws Exception {
		JSONObject act = body.getJSONObject("activate");
		checkActivation(a, act);
		if (a.balance < number(act, "quantity", 1)) throw new BackendServer.Refused("Saldo de cartões insuficiente.");
		JSONObject row = park(a, act, null);
		a.balance -= row.getInt("quantity");
		return BackendServer.ok().put("activateCAD", receipt(row, new JSONObject()));
	}

	JSONObject unlockActivate(Accounts.Account a, JSONObject body) throws Exception {
		JSONObject act = body.getJSONObject("activate");
		checkActivation(a, act);
		int buy = number(body, "quantity", 0);
		if (buy < 1 || a.balance + buy < number(act, "quantity", 1)) throw new BackendServer.Refused("Quantidade de cartões inválida.");
		JSONObject card = payingCard(a, body.getJSONObject("card"));
		JSONObject payment = charge(a, card, buy);
		a.balance += buy;
		JSONObject row = park(a, act, card.getString("cardBrandName"));
		a.balance -= row.getInt("quantity");
		JSONObject answer = receipt(row, new JSONObject().put("quantity", buy).put("amount", payment.getDouble("amount")));
		return BackendServer.ok().put("unlockActivateCAD", answer);
	}

	JSONObject unlock(Accounts.Account a, JSONObject body) throws Exception {
		int quantity = number(body, "quantity", 0);
		if (quantity < 1) throw new BackendServer.Refused("Quantidade de cartões inválida.");
		JSONObject payment = charge(a, payingCard(a, body.getJSONObject("card")), quantity);
		a.balance += quantity;
		return BackendServer.ok().put("unlockCAD", unlockCad(payment));
	}

	private JSONObject unlockCad(JSONObject payment) throws JSONException {
		JSONObject cet = cet(authentication(payment.getLong("id"), payment.getLong("date")), payment.getLong("date"));
		return new JSONObject().put("quantity", payment.getInt("quantity")).put("amount", payment.getDouble("amount")).put("cetTransaction", cet);
	}

	/** The card a purchase is paid with: a stored one by id, or the number sent (stored if asked). */
	private JSONObject payingCard(Accounts.Account a, JSONObject sent) throws Exception {
		if (!sent.optString("cardCVV", "").matches("\\d{3,4}")) throw new BackendServer.Refused("Código de segurança inválido.");
		JSONObject stored = Cards.find(a, sent.optLong("id", 0));
		if (stored != null) {
			server.cards.expiry(stored.getString("expiration"));
			return stored;
		}
		String digits = sent.optString("cardDigits", "");
		String expiration = sent.optString("expiration", "");
		return sent.optBoolean("storeCard") ? server.cards.store(a, digits, expiration) : server.cards.card(digits, expiration);
	}

	/** A card purchase: recorded, then authorised only when a test approved card payments. */
	private JSONObject charge(Accounts.Account a, JSONObject card, int quantity) throws Exception {
		JSONObject payment = payment(a, "CREDITCARD", quantity);
		payment.put("cardDigits", card.getString("cardDigits"));
		payment.put("cardBrand", card.getString("cardBrandName"));
		if (!approveCards) {
			payment.put("status", 3);
			throw new BackendServer.Refused("Pagamento não autorizado pela operadora do cartão.");
		}
		payment.put("status", 2);
		return payment;
	}

	private JSONObject payment(Accounts.Account a, String type, int quantity) throws JSONException {
		long now = server.now();
		JSONObject payment = new JSONObject();
		payment.put("id", ++lastRecordId);
		payment.put("paymentType", type);
		payment.put("status", 0);
		payment.put("amount", price(quantity));
		payment.put("quantity", quantity);
		payment.put("date", now);
		payment.put("dateString", format(now));
		a.unlocks.add(payment);
		return payment;
	}

	private void pending(Accounts.Account a, JSONObject payment, String id) throws JSONException {
		payments.put(String.valueOf(payment.getLong("id")), payment);
		payments.put(id, payment);
		owners.put(payment, a);
		lastPaymentId = id;
	}

	JSONObject debit(Accounts.Account a, JSONObject body, String base) throws Exception {
		int quantity = number(body, "quantity", 0);
		JSONObject sent = body.getJSONObject("card");
		if (quantity < 1) throw new BackendServer.Refused("Quantidade de cartões inválida.");
		if (!sent.optString("cardCVV", "").matches("\\d{3,4}")) throw new BackendServer.Refused("Código de segurança inválido.");
		JSONObject card = server.cards.card(sent.optString("cardDigits", ""), sent.optString("expiration", ""));
		JSONObject payment = payment(a, "DEBITCARD", quantity);
		payment.put("cardDigits", card.getString("cardDigits"));
		payment.put("cardBrand", card.getString("cardBrandName"));
		String crypto = UUID.randomUUID().toString().replace("-", "");
		payment.put("cryptoPaymentId", crypto);
		pending(a, payment, crypto);
		return BackendServer.ok().put("debito", debito(payment, base));
	}

	private JSONObject debito(JSONObject payment, String base) throws JSONException {
		int status = payment.getInt("status");
		String id = payment.optString("cryptoPaymentId", String.valueOf(payment.getLong("id")));
		JSONObject debito = new JSONObject();
		debito.put("status", status == 2 ? 2 : status == 3 ? 3 : 0);
		debito.put("cryptoPaymentId", id);
		debito.put("authenticationURL", base + "/bank/debit/" + id);
		debito.put("payByEmail", false);
		return debito;
	}

	JSONObject boleto(Accounts.Account a, JSONObject body) throws Exception {
		int quantity = number(body, "quantity", 0);
		if (quantity < 1) throw new BackendServer.Refused("Quantidade de cartões inválida.");
		JSONObject payment = payment(a, "BOLETO", quantity);
		payment.put("status", 1);
		long id = payment.getLong("id");
		String line = String.format("34191.09008 %05d.%06d 00000.000000 1 0000%010d",
				id / 1000000 % 100000, id % 1000000, Math.round(payment.getDouble("amount") * 100));
		payment.put("boletoDigitableLine", line);
		payment.put("boletoExpiration", payment.getLong("date") + 3 * 24 * 3600000L);
		pending(a, payment, String.valueOf(id));
		JSONObject boleto = new JSONObject();
		for (String key : new String[]{"id", "quantity", "amount", "boletoExpiration", "boletoDigitableLine"}) {
			boleto.put(key, payment.get(key));
		}
		return BackendServer.ok().put("boleto", boleto);
	}

	JSONObject verify(Accounts.Account a, String id, String base) throws JSONException {
		JSONObject payment = payments.get(id);
		if (payment == null || owners.get(payment) != a) return BackendServer.fail("Pagamento não encontrado.");
		JSONObject answer = BackendServer.ok().put("debito", debito(payment, base));
		if (payment.getInt("status") == 2) answer.put("unlockCAD", unlockCad(payment));
		return answer;
	}

	JSONObject mute(Accounts.Account a, String id, boolean muted) throws JSONException {
		prune(a);
		for (JSONObject parking : a.parkings) {
			if (String.valueOf(parking.getLong("cadActivateId")).equals(id)) {
				parking.put("activationMuted", muted);
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("Ativação não encontrada ou já encerrada.");
	}
}
