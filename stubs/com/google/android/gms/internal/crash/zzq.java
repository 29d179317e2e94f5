package com.google.android.gms.internal.crash;

import android.content.Context;

/**
 * Stand-in for Firebase Crash's analytics logger (no registry serves it): the analytics call that
 * precedes a crash report. The Firebase Analytics stand-in records nothing, so neither does this.
 */
public class zzq {

    public zzq(Context context) {
    }

    public void a(boolean fatal, long timestamp) {
    }
}
