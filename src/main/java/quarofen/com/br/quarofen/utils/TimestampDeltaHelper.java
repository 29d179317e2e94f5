package quarofen.com.br.quarofen.utils;

import android.content.Context;

/**
 * The offset of the device clock from the server's, in milliseconds: device time minus the
 * timestamp of the last status response. Adding it to a server time gives the device time of the
 * same instant. 0 until a status has been saved.
 */
public class TimestampDeltaHelper {

	public static void saveTimestampDelta(Context context, long serverTimestamp) {
		context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
				.putLong("timestampDelta", System.currentTimeMillis() - serverTimestamp)
				.commit();
	}

	public static long getTimestampDelta(Context context) {
		if (context == null) {
			return 0;
		}
		return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getLong("timestampDelta", 0);
	}
}
