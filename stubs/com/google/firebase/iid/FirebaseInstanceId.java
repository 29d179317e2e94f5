package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId (no push service here).
 */
public final class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private FirebaseInstanceId() {
	}

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * The push token: always null, as there is no push service.
	 */
	public String getToken() {
		return null;
	}
}
