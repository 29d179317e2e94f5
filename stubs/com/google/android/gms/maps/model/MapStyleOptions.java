package com.google.android.gms.maps.model;

import android.content.Context;

/**
 * Stand-in for Google Maps' MapStyleOptions (the Maps SDK is not served here). Nothing is drawn,
 * so the style is not read.
 */
public final class MapStyleOptions {

	private MapStyleOptions() {
	}

	public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
		return new MapStyleOptions();
	}
}
