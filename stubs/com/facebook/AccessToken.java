package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (Facebook sign-in is not rebuilt here). It also
 * carries the name and e-mail that the Graph "me" request answers for it.
 */
public final class AccessToken {

	private static AccessToken current;

	private final String token;
	private final String userId;
	final String name;
	final String email;

	public AccessToken(String token, String userId, String name, String email) {
		this.token = token;
		this.userId = userId;
		this.name = name;
		this.email = email;
	}

	/**
	 * The signed-in user's token; null when signed out.
	 */
	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
