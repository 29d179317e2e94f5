package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' LoginEvent (analytics are not served here): the setters keep nothing.
 */
public class LoginEvent {

	public LoginEvent putMethod(String method) {
		return this;
	}

	public LoginEvent putSuccess(boolean success) {
		return this;
	}
}
