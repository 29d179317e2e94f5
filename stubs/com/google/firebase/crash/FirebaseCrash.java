package com.google.firebase.crash;

import com.google.android.gms.internal.crash.zzm;

/**
 * Stand-in for Firebase Crash's FirebaseCrash (no crash service here): only the type through
 * which the crash reporters (com.google.android.gms.internal.crash.zzc) reach the service.
 */
public final class FirebaseCrash {

	private FirebaseCrash() {
	}

	public interface zza {

		/**
		 * The crash service, or null when it is not available.
		 */
		zzm getApi();
	}
}
