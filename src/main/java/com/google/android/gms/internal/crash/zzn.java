/*
 * Implements zzm as a binder proxy for the IFirebaseCrashApi interface. Each method fills a parcel
 * from the inherited a(), writes its arguments, and hands the parcel with a fixed transaction code
 * to the inherited b.
 */
package com.google.android.gms.internal.crash;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public final class zzn extends zza implements zzm {

    zzn(IBinder iBinder) {
        super(iBinder, "com.google.firebase.crash.internal.IFirebaseCrashApi");
    }

    @Override
    public final void a(IObjectWrapper iObjectWrapper, zzk params) throws RemoteException {
        // Arguments are written in the order the receiving side reads them, so reordering these
        // writes or changing a code breaks the call.
        Parcel parcel = a();
        zzb.a(parcel, iObjectWrapper);
        zzb.a(parcel, params);
        b(1, parcel);
    }

    @Override
    public final void a(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcel = a();
        zzb.a(parcel, iObjectWrapper);
        b(5, parcel);
    }

    @Override
    public final void a(String value) throws RemoteException {
        Parcel parcel = a();
        parcel.writeString(value);
        b(6, parcel);
    }

    @Override
    public final void a(String event, long time, Bundle extras) throws RemoteException {
        Parcel parcel = a();
        parcel.writeString(event);
        parcel.writeLong(time);
        zzb.a(parcel, extras);
        b(7, parcel);
    }

    @Override
    public final void a(boolean enabled) throws RemoteException {
        Parcel parcel = a();
        zzb.a(parcel, enabled);
        b(8, parcel);
    }

    @Override
    public final boolean g_() throws RemoteException {
        // Unlike the other methods, g_ passes code 9 to the two-argument a, reads a boolean from
        // the returned parcel and recycles that parcel before returning.
        Parcel parcel = a(9, this.a());
        boolean result = zzb.a(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final void b(boolean enabled) throws RemoteException {
        Parcel parcel = a();
        zzb.a(parcel, enabled);
        b(10, parcel);
    }

    @Override
    public final void a(List<String> values) throws RemoteException {
        Parcel parcel = a();
        // writeStringList writes the list size and then each string.
        parcel.writeStringList(values);
        b(11, parcel);
    }
}
