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

	public void setPosition(LatLng latLng) {
		position = latLng;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}
}
