package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's LoginManager (Facebook sign-in is not rebuilt here). A login
 * completes only with the identity a test hands to {@link #setTestIdentity}; otherwise it is
 * cancelled.
 */
public final class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();
	private static AccessToken identity;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Test-only: the Facebook account that later logins sign in as; null removes it.
	 */
	public static void setTestIdentity(String userId, String token, String name, String email) {
		identity = userId == null ? null : new AccessToken(token, userId, name, email);
	}

	/**
	 * What a LoginButton click runs: signs in as the test identity and reports success, or reports
	 * a cancel when there is none.
	 */
	public void logIn(FacebookCallback<LoginResult> callback) {
		if (identity == null) {
			callback.onCancel();
			return;
		}
		AccessToken.setCurrentAccessToken(identity);
		callback.onSuccess(new LoginResult(identity));
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
