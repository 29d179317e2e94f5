package com.google.maps.android.data.geojson;

import com.google.maps.android.data.Geometry;

import java.util.List;

/**
 * Stand-in for android-maps-utils' GeoJsonMultiLineString (it needs the Maps SDK, which is not
 * served here).
 */
public class GeoJsonMultiLineString implements Geometry {

	private final List<GeoJsonLineString> lineStrings;

	public GeoJsonMultiLineString(List<GeoJsonLineString> lineStrings) {
		this.lineStrings = lineStrings;
	}

	@Override
	public String getGeometryType() {
		return "MultiLineString";
	}

	public List<GeoJsonLineString> getLineStrings() {
		return lineStrings;
	}
}
