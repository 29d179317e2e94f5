/*
 * Declares the binder calls the crash service accepts. zzn implements them over an IBinder, and
 * zzg uses a(IObjectWrapper) to send a wrapped throwable. Every call can throw RemoteException,
 * which callers must handle or pass on.
 */
package com.google.android.gms.internal.crash;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Firebase Crash service API.
 */
public interface zzm extends IInterface {

    void a(IObjectWrapper iObjectWrapper, zzk params) throws RemoteException;

    /**
     * Report an exception.
     *
     * @param iObjectWrapper an object wrapper holding the exception.
     */
    void a(IObjectWrapper iObjectWrapper) throws RemoteException;

    void a(String value) throws RemoteException;

    void a(String event, long time, Bundle extras) throws RemoteException;

    void a(List<String> values) throws RemoteException;

    void a(boolean enabled) throws RemoteException;

    /**
     * Only this call returns a value, a boolean read from the reply.
     */
    boolean g_() throws RemoteException;

    void b(boolean enabled) throws RemoteException;
}
