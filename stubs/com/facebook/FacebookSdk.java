package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in is not rebuilt here).
 */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	/**
	 * Nothing to set up.
	 */
	public static void sdkInitialize(Context context) {
	}
}
