package com.google.maps.android.data.geojson;

/**
 * Stand-in for android-maps-utils' GeoJsonLineStringStyle (it needs the Maps SDK, which is not
 * served here): colour and width, which nothing draws.
 */
public class GeoJsonLineStringStyle {

	private int color = 0xFF000000;
	private float width = 10;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * setWidth.
	 */
	public void b(float width) {
		this.width = width;
	}
}
