package quarofen.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: Google's reverse geocoder (maps/api/geocode/json?latlng=),
 * answered from the street grid of Zones: the nearest street, in the city of São Paulo.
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
		components.put(component(street, street, "route"));
		components.put(component("São Paulo", "São Paulo", "locality", "political"));
		components.put(component("São Paulo", "SP", "administrative_area_level_1", "political"));
		components.put(component("Brasil", "BR", "country", "political"));
		JSONObject location = new JSONObject().put("lat", lat).put("lng", lng);
		JSONObject result = new JSONObject();
		result.put("address_components", components);
		result.put("formatted_address", street + " - São Paulo, SP, Brasil");
		result.put("geometry", new JSONObject().put("location", location));
		result.put("types", new JSONArray().put("route"));
		return answer.put("results", new JSONArray().put(result)).put("status", "OK");
	}

	private static JSONObject component(String longName, String shortName, String... types) throws JSONException {
		JSONArray array = new JSONArray();
		for (String type : types) {
			array.put(type);
		}
		return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", array);
	}
}
