package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition (the Maps SDK is not served here).
 */
public final class CameraPosition {

	/** The target. */
	public final LatLng a;
	/** The zoom. */
	public final float b;

	public CameraPosition(LatLng target, float zoom) {
		this.a = target;
		this.b = zoom;
	}
}
