package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (Facebook sign-in is not rebuilt here).
 */
public final class GraphResponse {

	GraphResponse() {
	}

	/**
	 * The stand-in's requests do not fail: always null.
	 */
	public FacebookException getError() {
		return null;
	}
}
