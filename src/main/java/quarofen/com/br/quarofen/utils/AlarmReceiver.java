package quarofen.com.br.quarofen.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows the expiry alerts that ParkMainFragment schedules: title "message2", text "message". The
 * plate is the notification's tag, so a later alert for a plate replaces its earlier one. It rings
 * with the default sound.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "alarms";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Alertas", NotificationManager.IMPORTANCE_HIGH));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra("message2"))
				.setContentText(intent.getStringExtra("message"))
				.setDefaults(NotificationCompat.DEFAULT_SOUND);
		manager.notify(intent.getStringExtra("plate"), 0, builder.build());
	}
}
