package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (the Maps SDK is not served here). The map draws no
 * controls, so the switch changes nothing.
 */
public final class UiSettings {

	UiSettings() {
	}

	/**
	 * Switches one of the map's on-screen controls.
	 */
	public void a(boolean enabled) {
	}
}
