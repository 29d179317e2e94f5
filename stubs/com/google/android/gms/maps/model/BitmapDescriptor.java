package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor (the Maps SDK is not served here): a marker image,
 * which nothing draws.
 */
public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
