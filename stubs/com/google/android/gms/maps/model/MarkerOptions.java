package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions (the Maps SDK is not served here). Only the position
 * is kept; the looks are not drawn.
 */
public final class MarkerOptions {

	private LatLng position;

	/**
	 * position.
	 */
	public MarkerOptions a(LatLng latLng) {
		position = latLng;
		return this;
	}

	/**
	 * icon.
	 */
	public MarkerOptions a(BitmapDescriptor icon) {
		return this;
	}

	/**
	 * anchor.
	 */
	public MarkerOptions a(float u, float v) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * flat.
	 */
	public MarkerOptions c(boolean flat) {
		return this;
	}
}
