/*
 * Checks that the stored clock delta is zero until a server time is saved, and that saving one
 * gives device time minus that time, in milliseconds.
 */
package quarofen.com.br.quarofen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimestampDeltaHelperTest {

    @Test
    public void deltaIsDeviceClockLessServerClockInMillis() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, TimestampDeltaHelper.getTimestampDelta(context));
        // A null context also gives zero instead of throwing.
        assertEquals(0, TimestampDeltaHelper.getTimestampDelta(null));

        // A server 5 s behind the device gives +5000.
        TimestampDeltaHelper.saveTimestampDelta(context, System.currentTimeMillis() - 5000);
        long delta = TimestampDeltaHelper.getTimestampDelta(context);
        // The upper bound allows up to a second between saving and reading; the delta is the
        // assert message in case of failure.
        assertTrue(String.valueOf(delta), delta >= 5000 && delta < 6000);
    }
}
