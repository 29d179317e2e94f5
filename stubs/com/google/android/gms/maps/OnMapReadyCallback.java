package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK is not served here): receives the
 * map from {@link SupportMapFragment#getMapAsync}.
 */
public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
