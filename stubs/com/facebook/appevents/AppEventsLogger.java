package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (Facebook is not rebuilt here): records nothing.
 */
public final class AppEventsLogger {

	private AppEventsLogger() {
	}

	public static void activateApp(Application application) {
	}
}
