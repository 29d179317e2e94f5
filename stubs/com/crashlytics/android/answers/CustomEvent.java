package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' CustomEvent (analytics are not served here): the name and attributes are
 * not kept.
 */
public class CustomEvent {

	public CustomEvent(String eventName) {
	}

	public CustomEvent putCustomAttribute(String key, String value) {
		return this;
	}
}
