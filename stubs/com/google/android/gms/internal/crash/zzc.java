package com.google.android.gms.internal.crash;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

/**
 * Stand-in for Firebase Crash's base of the crash reporters (no registry serves it): run() hands
 * the crash service to a(zzm) and logs b() when the call fails.
 */
public abstract class zzc implements Runnable {
    private final FirebaseCrash.zza callback;

    protected zzc(Context context, FirebaseCrash.zza callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            zzm api = callback.getApi();
            if (api == null) {
                Log.e("FirebaseCrash", "Crash api not available");
            } else if (c() && !api.g_()) {
                Log.e("FirebaseCrash", "Firebase Crash Reporting not enabled");
            } else {
                a(api);
            }
        } catch (RemoteException | RuntimeException e) {
            Log.e("FirebaseCrash", b(), e);
        }
    }

    /**
     * The report itself.
     */
    protected abstract void a(zzm api) throws RemoteException;

    /**
     * The message logged when the report fails.
     */
    protected abstract String b();

    /**
     * True when the report goes out only while crash reporting is enabled.
     */
    protected abstract boolean c();
}
