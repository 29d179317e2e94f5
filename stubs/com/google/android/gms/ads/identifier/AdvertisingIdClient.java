package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play Services' AdvertisingIdClient (no advertising-id service here).
 */
public final class AdvertisingIdClient {

	private AdvertisingIdClient() {
	}

	/**
	 * The service is unavailable: always throws.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("advertising id service unavailable");
	}

	public static final class Info {

		private Info() {
		}

		public String getId() {
			return null;
		}
	}
}
