package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in is not rebuilt here).
 */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	/**
	 * sdkInitialize: nothing to set up.
	 */
	public static void a(Context context) {
	}
}
