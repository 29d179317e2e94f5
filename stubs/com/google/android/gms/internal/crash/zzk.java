package com.google.android.gms.internal.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for Firebase Crash's service options (no registry serves them): the Firebase
 * application id (field 2) and API key (field 3).
 */
public final class zzk implements Parcelable {
    public static final Parcelable.Creator CREATOR = new zzl();

    final String a;
    final String b;

    public zzk(String applicationId, String apiKey) {
        this.a = applicationId;
        this.b = apiKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, a, false);
        SafeParcelWriter.writeString(parcel, 3, b, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
