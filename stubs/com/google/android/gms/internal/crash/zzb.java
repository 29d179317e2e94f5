package com.google.android.gms.internal.crash;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Crash's parcel helpers for the binder calls (no registry serves them).
 */
final class zzb {

    private zzb() {
    }

    /**
     * Writes the interface's binder, or null.
     */
    static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /**
     * Writes 0 for null, else 1 followed by the value.
     */
    static void a(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
