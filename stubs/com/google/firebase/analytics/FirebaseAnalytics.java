package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics (no analytics service here): records nothing.
 */
public final class FirebaseAnalytics {

	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public void setUserId(String userId) {
	}

	public void setUserProperty(String name, String value) {
	}

	/**
	 * Every event is dropped here, unlike Firebase Analytics, which records it for upload.
	 */
	public void logEvent(String event, Bundle parameters) {
	}
}
