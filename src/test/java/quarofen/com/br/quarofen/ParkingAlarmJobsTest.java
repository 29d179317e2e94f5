/*
 * Drives the app under Robolectric against the loopback backend from ServerTest through three
 * flows: muting and unmuting a running parking's alarm from the home list, the expiry alarms that
 * the alert settings control and the notification one of them posts, and parking without network
 * by an SMS built from cached data. parked() creates the parking through CADService itself, and
 * serverParking() reads back what the server stored. The row helpers read and tap the parking row
 * at adapter position 1 of the home list, returning null while that row is not yet bound so that
 * waitFor can keep polling.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import quarofen.com.br.quarofen.service.CADService;

/** Mute/unmute an active parking's alarm, the expiry alarms and their settings, parking offline by SMS. */
public class ParkingAlarmJobsTest extends ServerTest {

    /**
     * Session token from signIn, set by parked() and used by serverParking() to query the status.
     */
    private String token;
    /**
     * Stays null until the activate callback runs, and failure also sets a non-null value, so the
     * wait in parked() ends either way and the assertion after it reports the body.
     */
    private String activation;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that signIn writes and the app reads its cache and clock offset
     * from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    /**
     * Shadow of the system alarm service, used to count, peek at and fire the alarms the app
     * schedules.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Signed in with ABC1234, parked for one 60-minute CAD through the app's own activate call. */
    private void parked() throws Exception {
        token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        server.cads().addBalance(EMAIL, 1);
        // Uses the app's own service call: cadTime "60", plate ABC1234, quantity "1", not an
        // extension. The callback arrives asynchronously, hence the wait below.
        CADService.activate(null, null, null, "60", null, null, "ABC1234", "1", false, token, 0, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                activation = result;
            }

            @Override
            public void onFailure() {
                activation = "";
            }
        });
        // waitFor idles the main looper and polls until the callback has set a value, failing
        // after 10 seconds.
        waitFor(() -> activation != null);
        assertTrue(activation, activation.contains("activateCAD"));
    }

    /** The active parking as the server's status tells it. */
    private JSONObject serverParking() throws Exception {
        // Takes the first active parking, which is correct here because parked() creates exactly
        // one.
        return call("/parking/rest/client/status", token, null).getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONArray("activeCADs").getJSONObject(0).getJSONObject("activate");
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not laid out has no holder, so this yields null rather than throwing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The alarm text of the parking row on the home list, once that row shows ABC1234. */
    private static String alarmText(MainActivity main) {
        // Null both before the row is bound and when position 1 shows another plate, so callers
        // can keep polling until the list has been rebuilt.
        View row = row((RecyclerView) main.findViewById(R.id.list), 1);
        if (row == null || row.findViewById(R.id.txt_desligar) == null) return null;
        return "ABC1234".equals(((TextView) row.findViewById(R.id.plate)).getText().toString())
                ? ((TextView) row.findViewById(R.id.txt_desligar)).getText().toString() : null;
    }

    private static void tapAlarmAndConfirm(MainActivity main) {
        // The same helper toggles in both directions: it taps the mute area, then confirms with
        // the dialog's positive button.
        row((RecyclerView) main.findViewById(R.id.list), 1).findViewById(R.id.linear_mute).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void muteAndUnmuteTheAlarmOfAnActiveParking() throws Exception {
        parked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With default alert settings one parking has three scheduled alarms: the end plus the 20-
        // and 10-minute warnings, as the settings test below shows by dropping to two.
        waitFor(() -> "DESLIGAR ALARME".equals(alarmText(main)) && alarms.getScheduledAlarms().size() == 3);

        tapAlarmAndConfirm(main);
        // Muting must both relabel the row and cancel every alarm, and the server must record
        // activationMuted.
        waitFor(() -> "ALARME DESLIGADO".equals(alarmText(main)) && alarms.getScheduledAlarms().isEmpty());
        assertTrue(serverParking().getBoolean("activationMuted"));

        tapAlarmAndConfirm(main);
        // Unmuting restores the label and schedules all three alarms again.
        waitFor(() -> "DESLIGAR ALARME".equals(alarmText(main)) && alarms.getScheduledAlarms().size() == 3);
        assertFalse(serverParking().getBoolean("activationMuted"));
    }

    @Test
    public void expiryAlarmsFollowTheAlertSettingsAndPostTheNotification() throws Exception {
        parked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> alarms.getScheduledAlarms().size() == 3);

        // Other tab → "Notificações" → switch off the 10-minute alert; the screen reads it back.
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.navigation_info);
        waitFor(() -> main.findViewById(R.id.linearNotifications) != null);
        main.findViewById(R.id.linearNotifications).performClick();
        // The tap only records an intent under Robolectric, so the settings screen is built from
        // that intent.
        Intent config = shadowOf(main).getNextStartedActivity();
        ((SwitchCompat) Robolectric.buildActivity(ConfigAlertsActivity.class, config).setup().get().findViewById(R.id.swt10)).performClick();
        // A fresh instance reads the switches back, which proves the change was stored and not
        // just held by the view.
        ConfigAlertsActivity again = Robolectric.buildActivity(ConfigAlertsActivity.class, config).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.swt10)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.swt20)).isChecked() && ((SwitchCompat) again.findViewById(R.id.swtExp)).isChecked());

        // Home again: only the alarms at the end and 20 minutes before.
        tabs.setSelectedItemId(R.id.navigation_home);
        // Returning home reschedules from the settings, now without the 10-minute alarm.
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        // Device-clock end: the server's endTime plus the stored timestampDelta, or 0 when none.
        // The first alarm is then 20 × 60000 = 1,200,000 ms earlier.
        long end = serverParking().getLong("endTime") + prefs.getLong("timestampDelta", 0);
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(end - 20 * 60000, first.triggerAtTime);
        // Firing the 20-minute alarm leaves the end-time alarm next in the queue and should post
        // the warning.
        alarms.fireAlarm(first);
        assertEquals(end, alarms.peekNextScheduledAlarm().triggerAtTime);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test polls for it.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("QUAROFEN - 20 minutos para expirar", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cartão Placa ABC1234 faltam 20 minutos", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void parkOfflineMakesTheSmsFromTheCachedVehicles() throws Exception {
        signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        server.vehicles().add(EMAIL, "XYZ9876", "Kombi", 1);
        server.cads().addBalance(EMAIL, 2);
        // The first start has network, so the app caches the CAD balance and vehicle list into
        // preferences.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both cached values are required: the offline screen reads them when there is no network.
        waitFor(() -> prefs.getInt("freeCads", 0) == 2 && prefs.getString("cacheCarList", "").contains("XYZ9876"));

        // No network at the next start: the app opens the offline screen instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen finishes itself and starts only the offline screen.
        assertTrue(main.isFinishing());
        ParkOfflineActivity offline = Robolectric.buildActivity(ParkOfflineActivity.class, next).setup().get();
        assertEquals("SEM CONEXÃO", ((TextView) offline.findViewById(R.id.toolbar_title)).getText().toString());

        // The second cached vehicle, 2 cards of 2 hours.
        offline.findViewById(R.id.linear_select_plate).performClick();
        RecyclerView plates = offline.findViewById(R.id.list_plates);
        waitFor(() -> row(plates, 2) != null);
        // Position 2 of the plate list is XYZ9876, as the SMS body below confirms.
        row(plates, 2).performClick();
        offline.findViewById(R.id.btn_2cards).performClick();
        // Two cards with the 2-hour choice give cad:2 and tempo:120 in the message.
        offline.findViewById(R.id.relative_caddtime3).performClick();

        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "sms.app";
        smsApp.activityInfo.name = "sms.app.Compose";
        // Gives the package manager an activity for this smsto intent, so resolving the app's
        // SENDTO intent finds a handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:29000")), smsApp);
        offline.findViewById(R.id.btn_activate).performClick();
        Intent sms = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:29000", sms.getDataString());
        // cpf is the userDocument that signIn stored, placa is the chosen plate, cad is the card
        // count and tempo is the time in minutes.
        assertEquals("QUAROFEN2 cpf:52998224725;placa:XYZ9876;cad:2;tempo:120", sms.getStringExtra("sms_body"));
    }
}
