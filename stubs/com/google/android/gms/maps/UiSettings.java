package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (the Maps SDK is not served here). The map draws no
 * controls, so the switch changes nothing.
 */
public final class UiSettings {

	UiSettings() {
	}

	public void setMapToolbarEnabled(boolean enabled) {
	}
}
