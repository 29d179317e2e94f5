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

    final String applicationId;
    final String apiKey;

    public zzk(String applicationId, String apiKey) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, applicationId, false);
        SafeParcelWriter.writeString(parcel, 3, apiKey, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
