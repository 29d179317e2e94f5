package com.google.maps.android.data.geojson;

/**
 * Stand-in for android-maps-utils' GeoJsonLineStringStyle (it needs the Maps SDK, which is not
 * served here): colour and width, which nothing draws.
 */
public class GeoJsonLineStringStyle {

	public void setColor(int color) {
	}

	public void setWidth(float width) {
	}
}
