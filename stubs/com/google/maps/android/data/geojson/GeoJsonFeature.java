package com.google.maps.android.data.geojson;

import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Geometry;

import java.util.Map;

/**
 * Stand-in for android-maps-utils' GeoJsonFeature (it needs the Maps SDK, which is not served
 * here): a feature of a FeatureCollection with its id; its line style is drawn by nothing.
 */
public class GeoJsonFeature extends Feature {

	private final String id;

	public GeoJsonFeature(Geometry geometry, String id, Map<String, String> properties) {
		super(geometry, properties);
		this.id = id;
	}

	/**
	 * The feature's "id" member (not a property); null when absent.
	 */
	public String getId() {
		return id;
	}

	public void setLineStringStyle(GeoJsonLineStringStyle lineStringStyle) {
	}
}
