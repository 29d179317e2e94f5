package quarofen.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: Google's reverse geocoder (maps/api/geocode/json?latlng=),
 * answered from the street grid of Zones: the nearest street (route) and the city of São Paulo
 * (locality).
 */
public class Geocode {

	static JSONObject reverse(Zones zones, String latlng) throws JSONException {
		JSONObject answer = new JSONObject();
		String[] parts = latlng == null ? new String[0] : latlng.split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			return answer.put("results", new JSONArray()).put("status", "INVALID_REQUEST");
		}
		String street = zones.nearest(lat, lng).getJSONObject("properties").getString("l");
		JSONArray components = new JSONArray();
		components.put(component(street, "route"));
		components.put(component("São Paulo", "locality"));
		JSONObject result = new JSONObject().put("address_components", components);
		return answer.put("results", new JSONArray().put(result)).put("status", "OK");
	}

	private static JSONObject component(String longName, String type) throws JSONException {
		return new JSONObject().put("long_name", longName).put("types", new JSONArray().put(type));
	}
}
