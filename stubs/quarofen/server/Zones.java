package quarofen.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: the parking streets. A fixed grid covers any place: blocks of
 * 0.001 degree, streets "Rua N" (east-west) and "Avenida N" (north-south) between them, and each
 * block side (face) a GeoJSON LineString along its curb, id and property "id" "area-sector-face"
 * (area from a 10x10-block tile, sector the block in it, face 1 north, 2 east, 3 south, 4 west).
 * Properties: "l" street, "lr" reference, "aH"/"aCAD" the schedule and card minutes for cars,
 * "cH"/"cCAD" for trucks (north and south faces), "fH"/"fCAD" for chartered buses (east faces of
 * every fourth avenue). Ids and geometry depend only on the place, so they repeat on every call.
 */
public class Zones {

	private static final double STEP = 0.001;
	private static final double CURB = 0.00006;
	private static final int RADIUS = 4;

	/** The faces of the blocks within RADIUS blocks of a point, as a FeatureCollection. */
	JSONObject around(double lat, double lon) throws JSONException {
		int i0 = (int) Math.floor(lat / STEP);
		int j0 = (int) Math.floor(lon / STEP);
		JSONArray features = new JSONArray();
		for (int i = i0 - RADIUS; i <= i0 + RADIUS; i++) {
			for (int j = j0 - RADIUS; j <= j0 + RADIUS; j++) {
				for (int face = 1; face <= 4; face++) {
					features.put(face(i, j, face));
				}
			}
		}
		return new JSONObject().put("type", "FeatureCollection").put("features", features);
	}

	/** The face nearest to a point. */
	JSONObject nearest(double lat, double lon) throws JSONException {
		int i0 = (int) Math.floor(lat / STEP);
		int j0 = (int) Math.floor(lon / STEP);
		JSONObject best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int i = i0 - 1; i <= i0 + 1; i++) {
			for (int j = j0 - 1; j <= j0 + 1; j++) {
				for (int face = 1; face <= 4; face++) {
					JSONObject f = face(i, j, face);
					JSONArray line = f.getJSONObject("geometry").getJSONArray("coordinates");
					double d = distance(lat, lon, line.getJSONArray(0), line.getJSONArray(1));
					if (d < bestDistance) {
						bestDistance = d;
						best = f;
					}
				}
			}
		}
		return best;
	}

	/** The face with this id near a point, or null. */
	JSONObject byId(double lat, double lon, String id) throws JSONException {
		JSONArray features = around(lat, lon).getJSONArray("features");
		for (int k = 0; k < features.length(); k++) {
			if (features.getJSONObject(k).getString("id").equals(id)) return features.getJSONObject(k);
		}
		return null;
	}

	private static double distance(double lat, double lon, JSONArray a, JSONArray b) throws JSONException {
		double k = Math.cos(Math.toRadians(lat));
		double ax = (a.getDouble(0) - lon) * k, ay = a.getDouble(1) - lat;
		double bx = (b.getDouble(0) - lon) * k, by = b.getDouble(1) - lat;
		double dx = bx - ax, dy = by - ay;
		double t = Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
		return Math.hypot(ax + t * dx, ay + t * dy);
	}

	private static String rua(int i) {
		return "Rua " + Math.floorMod(i, 1000);
	}

	private static String avenida(int j) {
		return "Avenida " + Math.floorMod(j, 1000);
	}

	private static double round(double v) {
		return Math.round(v * 1e6) / 1e6;
	}

	private static JSONObject face(int i, int j, int face) throws JSONException {
		double south = i * STEP + CURB, north = (i + 1) * STEP - CURB;
		double west = j * STEP + CURB, east = (j + 1) * STEP - CURB;
		double[] line;
		JSONObject p = new JSONObject();
		if (face == 1 || face == 3) {
			double lat = face == 1 ? north : south;
			line = new double[]{west, lat, east, lat};
			p.put("l", rua(face == 1 ? i + 1 : i));
			p.put("lr", "Entre " + avenida(j) + " e " + avenida(j + 1));
		} else {
			double lon = face == 2 ? east : west;
			line = new double[]{lon, south, lon, north};
			p.put("l", avenida(face == 2 ? j + 1 : j));
			p.put("lr", "Entre " + rua(i) + " e " + rua(i + 1));
		}
		String id = (100 + Math.floorMod(Math.floorDiv(i, 10) * 37 + Math.floorDiv(j, 10) * 11, 900))
				+ "-" + (Math.floorMod(i, 10) * 10 + Math.floorMod(j, 10) + 1) + "-" + face;
		p.put("id", id);
		p.put("aH", "Seg a Sex 07h às 19h, Sáb 07h às 13h");
		p.put("aCAD", Math.floorMod(i * 7 + j, 5) == 0 ? "120" : "60");
		if (face == 1 || face == 3) {
			p.put("cH", "Seg a Sex 10h às 16h");
			p.put("cCAD", "30");
		}
		if (face == 2 && Math.floorMod(j + 1, 4) == 0) {
			p.put("fH", "Seg a Sex 09h às 17h");
			p.put("fCAD", "120");
		}
		JSONArray coordinates = new JSONArray();
		coordinates.put(new JSONArray().put(round(line[0])).put(round(line[1])));
		coordinates.put(new JSONArray().put(round(line[2])).put(round(line[3])));
		JSONObject geometry = new JSONObject().put("type", "LineString").put("coordinates", coordinates);
		return new JSONObject().put("type", "Feature").put("id", id).put("geometry", geometry).put("properties", p);
	}
}
