package com.google.android.gms.internal.crash;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app-exception analytics event ("_ae") that precedes a crash report.
 */
public class zzq {
    private final Context context;

    public zzq(Context context) {
        this.context = context;
    }

    public void a(boolean fatal, long timestamp) {
        Bundle parameters = new Bundle();
        parameters.putInt("fatal", fatal ? 1 : 0);
        parameters.putLong("timestamp", timestamp);
        FirebaseAnalytics.getInstance(context).a("_ae", parameters);
    }
}
