/*
 * Rebuilds a zzk from a safe-parcel. The header gives the end offset, fields are read by id until
 * that offset, and the two strings found go to the zzk constructor. A field absent from the parcel
 * stays null.
 */
package com.google.android.gms.internal.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzl implements Parcelable.Creator {
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String applicationId = null;
        String apiKey = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field 2 holds applicationId and field 3 apiKey. If an id repeats, the later value
            // wins; any other id is skipped, so extra fields from a newer writer still parse.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    applicationId = SafeParcelReader.createString(parcel, header);
                    break;

                case 3:
                    apiKey = SafeParcelReader.createString(parcel, header);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Checks that the loop stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzk(applicationId, apiKey);
    }
}
