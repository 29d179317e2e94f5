package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (the Maps SDK is not served here): keeps its position and
 * rotation; nothing is drawn.
 */
public final class Marker {

	private LatLng position;
	private float rotation;

	public Marker(LatLng position) {
		this.position = position;
	}

	/**
	 * setPosition.
	 */
	public void a(LatLng latLng) {
		position = latLng;
	}

	/**
	 * getPosition.
	 */
	public LatLng b() {
		return position;
	}

	/**
	 * setRotation.
	 */
	public void b(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * getRotation.
	 */
	public float e() {
		return rotation;
	}
}
