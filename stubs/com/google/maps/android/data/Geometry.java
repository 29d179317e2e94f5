package com.google.maps.android.data;

/**
 * Stand-in for android-maps-utils' Geometry (it needs the Maps SDK, which is not served here).
 */
public interface Geometry {

	/**
	 * The GeoJSON type, e.g. "LineString".
	 */
	String getGeometryType();
}
