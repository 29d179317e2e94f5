package com.google.android.gms.internal.crash;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.crash.FirebaseCrash;

/**
 * Reports an uncaught {@link Throwable}, optionally logging an analytics event first.
 */
public final class zzg extends zzc {
    /**
     * The throwable to report, wrapped and sent across the binder in a(zzm).
     */
    private final Throwable throwable;
    private final zzq analyticsLogger;

    /**
     * Constructs a new reporter.
     *
     * @param context         a context.
     * @param callback        a callback handed to the base reporter.
     * @param throwable       the throwable to be reported.
     * @param analyticsLogger a nullable analytics logger. Not null if an event should be logged
     *                        before the crash is reported.
     */
    public zzg(Context context,
               FirebaseCrash.zza callback,
               Throwable throwable,
               zzq analyticsLogger) {
        super(context, callback);
        this.throwable = throwable;
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    protected final void a(zzm api) throws RemoteException {

        if (this.analyticsLogger != null) {
            // The event is logged with true and the current wall-clock time before the crash is
            // sent.
            this.analyticsLogger.a(true, System.currentTimeMillis());

            // Wait for the analytics event to be logged.
            try {
                // 200 ms is a fixed delay, not a confirmed handoff.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                // An interrupt abandons the crash report entirely rather than sending it without
                // the delay.
                throw new IllegalStateException("Failed to wait for analytics event to be logged");
            }
        }

        // Wrapping lets the throwable cross the binder as an opaque object.
        api.a(ObjectWrapper.wrap(this.throwable));
    }

    @Override
    protected final boolean c() {
        return true;
    }

    @Override
    protected final String b() {
        return "Failed to report uncaught exception";
    }
}
