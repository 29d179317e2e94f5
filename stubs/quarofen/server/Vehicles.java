package quarofen.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: a client's vehicles (plates). A plate is
 * {"id": int, "plate": "ABC1234", "name": str, "vehicleTypeId": int (1 car, 2 truck, 3 bus, 4 motorcycle)};
 * old (ABC1234) and Mercosul (ABC1D23) forms, one of each per client.
 */
public class Vehicles {

	private final BackendServer server;
	private int lastId;

	Vehicles(BackendServer server) {
		this.server = server;
	}

	/** Test hook: adds a plate to the account of this e-mail and returns its id. */
	public int add(String email, String plate, String name, int vehicleTypeId) throws JSONException {
		synchronized (server) {
			JSONObject body = new JSONObject().put("plate", plate).put("name", name).put("vehicleTypeId", vehicleTypeId);
			JSONObject answer = add(server.accounts.byEmail(email), body);
			if (answer.getJSONObject("status").getInt("statusCode") != 0) {
				throw new IllegalArgumentException(answer.getJSONObject("status").getString("displayMessage"));
			}
			return lastId;
		}
	}

	JSONObject add(Accounts.Account a, JSONObject body) throws JSONException {
		String plate = body.optString("plate", "").trim().toUpperCase();
		int type = body.optInt("vehicleTypeId", 1);
		if (!plate.matches("[A-Z]{3}\\d[A-Z0-9]\\d{2}")) return BackendServer.fail("Placa inválida.");
		if (type < 1 || type > 4) return BackendServer.fail("Tipo de veículo inválido.");
		if (find(a, plate) != null) return BackendServer.fail("Esta placa já está cadastrada.");
		JSONObject p = new JSONObject();
		p.put("id", ++lastId);
		p.put("plate", plate);
		p.put("name", body.optString("name", "").trim());
		p.put("vehicleTypeId", type);
		a.plates.add(p);
		return BackendServer.ok();
	}

	JSONObject remove(Accounts.Account a, String id) throws JSONException {
		for (JSONObject p : a.plates) {
			if (String.valueOf(p.getInt("id")).equals(id)) {
				a.plates.remove(p);
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("Veículo não encontrado.");
	}

	static JSONObject find(Accounts.Account a, String plate) throws JSONException {
		for (JSONObject p : a.plates) {
			if (p.getString("plate").equals(plate)) return p;
		}
		return null;
	}
}
