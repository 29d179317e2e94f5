package com.google.android.gms.internal.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzl implements Parcelable.Creator {
    /**
     * {@inheritDoc}
     */
    @Override
    public final java.lang.Object[] newArray(int size) {
        return new zzk[size];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final java.lang.Object createFromParcel(Parcel parcel) {
        // end is where this object's fields stop; the loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        java.lang.String str1 = null;
        java.lang.String str2 = null;

        while (parcel.dataPosition() < end) {
            int position = SafeParcelReader.readHeader(parcel);
            // Field ids 2 and 3 fill the two strings.
            switch (SafeParcelReader.getFieldId(position)) {
                case 2:
                    str1 = SafeParcelReader.createString(parcel, position);
                    break;

                case 3:
                    str2 = SafeParcelReader.createString(parcel, position);
                    break;

                default:
                    // Unknown ids are skipped, so parcels with extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, position);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field absent from the parcel stays null.
        return new zzk(str1, str2);
    }
}
