package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics' Answers (analytics are not served here): events are taken and
 * dropped; nothing is recorded or sent.
 */
public class Answers {

	private static final Answers INSTANCE = new Answers();

	public static Answers getInstance() {
		return INSTANCE;
	}

	public void logLogin(LoginEvent event) {
	}

	public void logPurchase(PurchaseEvent event) {
	}

	public void logCustom(CustomEvent event) {
	}
}
