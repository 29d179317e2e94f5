/*
 * Runs zzg against a fake Binder service and a zzq subclass that records calls, then checks the
 * order of those calls and the object passed in transaction 5. It also checks that a zzk written
 * to a Parcel reads back with the same two strings.
 */
package com.google.android.gms.internal.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void reportsTheThrowableAfterAnalyticsAndReadsOptionsBack() {
        final List<String> calls = new ArrayList<String>();
        final Object[] reported = new Object[1];
        // Checks the interface token of each call and records its code. For code 5 it unwraps the
        // strong binder into reported. Every reply is no-exception followed by the int 1.
        final Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                calls.add("transact " + code);
                if (code == 5) {
                    reported[0] = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                }
                reply.writeNoException();
                // transaction 9 asks whether crash reporting is enabled
                reply.writeInt(1);
                return true;
            }
        };
        // The override of a replaces the real analytics call and only records the fatal flag.
        zzq logger = new zzq(RuntimeEnvironment.getApplication()) {
            @Override
            public void a(boolean fatal, long timestamp) {
                calls.add("analytics " + fatal);
            }
        };
        Throwable crash = new IllegalStateException("boom");

        // getApi wraps the fake binder in zzn, so zzg's calls arrive at onTransact above.
        new zzg(RuntimeEnvironment.getApplication(), new FirebaseCrash.zza() {
            @Override
            public zzm getApi() {
                return new zzn(service);
            }
        }, crash, logger).run();

        // Any other order fails the test, including analytics logged before transaction 9 or after
        // transaction 5.
        assertEquals(Arrays.asList("transact 9", "analytics true", "transact 5"), calls);
        // assertSame requires the very instance passed to zzg, not an equal copy.
        assertSame(crash, reported[0]);

        Parcel parcel = Parcel.obtain();
        new zzk("app-id", "api-key").writeToParcel(parcel, 0);
        // The Parcel is rewound to the start before reading; otherwise createFromParcel would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        zzk options = (zzk) zzk.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("app-id", options.applicationId);
        assertEquals("api-key", options.apiKey);
    }
}
