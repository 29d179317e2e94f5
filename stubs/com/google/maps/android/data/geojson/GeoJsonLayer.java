package com.google.maps.android.data.geojson;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for android-maps-utils' GeoJsonLayer (it needs the Maps SDK, which is not served here).
 * It parses a GeoJSON FeatureCollection into features; nothing is drawn on the map. Geometries
 * other than LineString and MultiLineString are left null.
 */
public class GeoJsonLayer {

	public interface GeoJsonOnFeatureClickListener {
		void onFeatureClick(Feature feature);
	}

	private final List<GeoJsonFeature> features = new ArrayList<GeoJsonFeature>();

	/**
	 * A malformed FeatureCollection throws IllegalArgumentException.
	 */
	public GeoJsonLayer(GoogleMap map, JSONObject geoJson) {
		try {
			parse(geoJson.getJSONArray("features"));
		} catch (JSONException e) {
			throw new IllegalArgumentException("GeoJSON could not be parsed", e);
		}
	}

	/**
	 * Reads the FeatureCollection from a raw resource.
	 */
	public GeoJsonLayer(GoogleMap map, int resourceId, Context context) throws IOException, JSONException {
		this(map, new JSONObject(read(context.getResources().openRawResource(resourceId))));
	}

	private void parse(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject feature = array.getJSONObject(i);
			Map<String, String> properties = new HashMap<String, String>();
			JSONObject props = feature.optJSONObject("properties");
			if (props != null) {
				Iterator<String> keys = props.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					properties.put(key, props.isNull(key) ? null : props.getString(key));
				}
			}
			String id = feature.isNull("id") ? null : feature.getString("id");
			features.add(new GeoJsonFeature(geometry(feature.optJSONObject("geometry")), id, properties));
		}
	}

	/**
	 * In the collection's order.
	 */
	public Iterable<GeoJsonFeature> getFeatures() {
		return features;
	}

	/**
	 * Nothing is drawn.
	 */
	public void addLayerToMap() {
	}

	/**
	 * Nothing is drawn.
	 */
	public void removeLayerFromMap() {
	}

	/**
	 * Nothing is drawn, so no feature is clicked.
	 */
	public void setOnFeatureClickListener(GeoJsonOnFeatureClickListener listener) {
	}

	private static Geometry geometry(JSONObject geometry) throws JSONException {
		if (geometry == null) {
			return null;
		}
		String type = geometry.optString("type");
		if ("LineString".equals(type)) {
			return lineString(geometry.getJSONArray("coordinates"));
		}
		if ("MultiLineString".equals(type)) {
			JSONArray lines = geometry.getJSONArray("coordinates");
			List<GeoJsonLineString> lineStrings = new ArrayList<GeoJsonLineString>();
			for (int i = 0; i < lines.length(); i++) {
				lineStrings.add(lineString(lines.getJSONArray(i)));
			}
			return new GeoJsonMultiLineString(lineStrings);
		}
		return null;
	}

	/**
	 * GeoJSON positions are [longitude, latitude].
	 */
	private static GeoJsonLineString lineString(JSONArray positions) throws JSONException {
		List<LatLng> coordinates = new ArrayList<LatLng>();
		for (int i = 0; i < positions.length(); i++) {
			JSONArray position = positions.getJSONArray(i);
			coordinates.add(new LatLng(position.getDouble(1), position.getDouble(0)));
		}
		return new GeoJsonLineString(coordinates);
	}

	private static String read(InputStream in) throws IOException {
		try {
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} finally {
			in.close();
		}
	}
}
