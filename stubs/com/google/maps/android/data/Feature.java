package com.google.maps.android.data;

import java.util.Map;

/**
 * Stand-in for android-maps-utils' Feature (it needs the Maps SDK, which is not served here): a
 * feature's geometry and its properties as text.
 */
public class Feature {

	private final Geometry geometry;
	private final Map<String, String> properties;

	public Feature(Geometry geometry, Map<String, String> properties) {
		this.geometry = geometry;
		this.properties = properties;
	}

	/**
	 * Null when absent or JSON null.
	 */
	public String getProperty(String property) {
		return properties.get(property);
	}

	public boolean hasProperty(String property) {
		return properties.containsKey(property);
	}

	/**
	 * Null for a geometry type other than LineString and MultiLineString.
	 */
	public Geometry getGeometry() {
		return geometry;
	}
}
