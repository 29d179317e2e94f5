package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' CameraUpdateFactory (the Maps SDK is not served here).
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * newLatLng: moves the target and keeps the zoom.
	 */
	public static CameraUpdate a(LatLng latLng) {
		return new CameraUpdate(latLng, null);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
