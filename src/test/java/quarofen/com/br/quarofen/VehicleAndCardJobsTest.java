/*
 * Drives the main screen's vehicles and credit-cards tabs under Robolectric against the test
 * server. Rows are seeded on the server, each tab's RecyclerView is polled until a text appears,
 * add forms are reached by tapping the list's add row, and deletes go through the confirmation
 * dialog. Results are checked both on screen and in the account status read back from the server.
 * Every test starts signed in; the shared main controller is set by openTab or by the test itself,
 * and next() reads it for started intents. The small Callable factories build the conditions
 * handed to waitFor.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import quarofen.com.br.quarofen.service.NewCarService;

/** The vehicles and credit cards tabs: list, add, remove. */
public class VehicleAndCardJobsTest extends ServerTest {

    /**
     * Session token from signIn(); status() and the direct NewCarService calls send it.
     */
    private String token;
    /**
     * Screen under test; replaced on each openTab call, and read by next() and by tests that tap
     * tabs or pause and resume it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signedIn() {
        // Runs before every test, so each one starts with a fresh session and token.
        token = signIn();
    }

    @Test
    public void vehiclesAreListedAddedAndRemoved() throws Exception {
        // Seeded before the screen is built, so the tab has to fetch it from the server.
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        RecyclerView list = openTab(R.id.navigation_dashboard);
        waitFor(shows(list, "ABC1234"));

        // The list ends with an add row, and tapping it must start NewCar2Activity.
        Activity form = next(NewCar2Activity.class, row(list, "+ Adicionar veículo"));
        EditText plate = form.findViewById(R.id.input_sign);
        ((EditText) form.findViewById(R.id.input_name)).setText("Caminhão");
        // Five characters is too short for a plate, so this submit must fail on the form itself.
        plate.setText("XYZ12");
        // Dialogs are counted first so the check below proves the invalid plate opened no new
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btn_signup).performClick();
        assertEquals("placa inválida", plate.getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Lower-case input; the server record below is expected under the upper-cased plate
        // XYZ9876.
        plate.setText("xyz9876");
        // The truck choice is expected to reach the server as vehicleTypeId 2.
        form.findViewById(R.id.btntruck).performClick();
        form.findViewById(R.id.btn_signup).performClick();
        // The server state is read only after the form has closed itself.
        waitFor(finished(form));
        assertEquals(2, plate(status(), "XYZ9876").getInt("vehicleTypeId"));
        // The same list is expected to show the new plate after a pause and resume, with no
        // rebuild of the screen.
        main.pause().resume();
        waitFor(shows(list, "XYZ9876"));
        // A second main screen (the bank's callback link opens one) lists the vehicles in its own list.
        waitFor(shows(openTab(R.id.navigation_dashboard), "XYZ9876"));

        // Deletes the seeded vehicle through its row's delete area and the yes button of the
        // confirmation.
        confirm(row(list, "ABC1234").findViewById(R.id.relative_delete));
        waitFor(gone(list, "ABC1234"));
        assertEquals("Veículo excluído com sucesso", ShadowToast.getTextOfLatestToast());
        // The plate must be gone from the server as well, not only from the list.
        assertNull(plate(status(), "ABC1234"));

        // The older form registers the type picked in its list.
        Activity older = Robolectric.buildActivity(NewCarActivity.class).setup().get();
        ((EditText) older.findViewById(R.id.input_name)).setText("Ônibus");
        ((EditText) older.findViewById(R.id.input_sign)).setText("BUS1234");
        ((Spinner) older.findViewById(R.id.spinnerCarTypes)).setSelection(2);
        // Spinner position 2 is expected to reach the server as vehicleTypeId 3.
        older.findViewById(R.id.btn_signup).performClick();
        waitFor(finished(older));
        assertEquals(3, plate(status(), "BUS1234").getInt("vehicleTypeId"));
    }

    @Test
    public void cardsAreListedAddedAndRemoved() throws Exception {
        // The list shows this card only as masked groups ending in its last four digits.
        server.cards().add(EMAIL, "4111111111111111", "12/30");
        RecyclerView list = openTab(R.id.navigation_notifications);
        waitFor(shows(list, "**** **** **** 1111"));
        // The row's flag must be the credit_cards_visa mipmap.
        assertIcon("credit_cards_visa", (ImageView) row(list, "**** **** **** 1111").findViewById(R.id.flag));

        Activity form = next(NewCredCardActivity.class, row(list, "+ Adicionar cartão"));
        EditText digits = form.findViewById(R.id.input_digits);
        EditText month = form.findViewById(R.id.input_month);
        // Eight digits are too few, so submit must leave an error on the digits field.
        digits.setText("55555555");
        form.findViewById(R.id.btn_signup).performClick();
        assertEquals("número de cartão inválido", digits.getError().toString());

        digits.requestFocus();
        digits.setText("5555555555554444");
        // The 16 typed digits come back in groups of four.
        assertEquals("5555 5555 5555 4444", digits.getText().toString());
        month.requestFocus();
        // The brand image is polled rather than checked at once: it only has to become visible
        // with a drawable some time after focus moves on.
        final ImageView brand = form.findViewById(R.id.img_card);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return brand.getVisibility() == View.VISIBLE && brand.getDrawable() != null;
            }
        });
        assertIcon("ic_mastercard", brand);
        month.setText("1230");
        ((EditText) form.findViewById(R.id.input_cvv)).setText("123");
        form.findViewById(R.id.btn_signup).performClick();
        waitFor(finished(form));
        assertEquals("Cartão cadastrado com sucesso", ShadowToast.getTextOfLatestToast());
        // As with vehicles, the list is expected to reload after a pause and resume.
        main.pause().resume();
        waitFor(shows(list, "**** **** **** 4444"));
        assertIcon("credit_cards_mastercard", (ImageView) row(list, "**** **** **** 4444").findViewById(R.id.flag));

        confirm(row(list, "**** **** **** 1111").findViewById(R.id.relative_delete));
        waitFor(gone(list, "**** **** **** 1111"));
        // After the seeded card is deleted, only the newly added one remains on the server.
        assertEquals(1, status().getJSONObject("clientStatus").getJSONArray("cards").length());
    }

    /**
     * With an empty stored e-mail, neither tab may leave a dialog showing.
     */
    @Test
    public void withNoStoredEmailTheVehiclesAndCardsTabsLeaveNoLoadingDialog() throws Exception {
        // A Facebook sign-in that gave no e-mail stores none.
        prefs().edit().putString("userEmail", "").commit();
        openTab(R.id.navigation_dashboard);
        // getLatestDialog must return a dialog here; if it returns null, this line throws a
        // NullPointerException.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main.get().findViewById(R.id.navigation_notifications).performClick();
        // Runs pending main-thread work so the tab switch has taken effect before the dialog is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredSessionAnsweredAfterLeavingTheVehiclesTabStillLogsOut() throws Exception {
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(shows((RecyclerView) main.get().findViewById(R.id.list), "ABC1234"));
        // The server no longer knows the session, and the cached list is out of date.
        prefs().edit().putString("token", "expirado").putLong("cacheCarListTime", 0).commit();
        // With the cache time zeroed, this tab has to ask the server with the bad token, and the
        // next tap leaves before the answer.
        main.get().findViewById(R.id.navigation_dashboard).performClick();
        main.get().findViewById(R.id.navigation_info).performClick();
        // Sign-out is detected when the stored e-mail becomes empty.
        waitFor(() -> prefs().getString("userEmail", "").isEmpty());
    }

    @Test
    public void aTabLeftBeforeItsListFailsToLoadOffersNoRetry() throws Exception {
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(shows((RecyclerView) main.get().findViewById(R.id.list), "ABC1234"));
        // Zeroing both cache times makes each tab go to the server, and stopping the server makes
        // those requests fail.
        prefs().edit().putLong("cacheCarListTime", 0).putLong("cacheCredcardListTime", 0).commit();
        server.stop();
        // Each tab is left before its request fails.
        for (int tab : new int[] {R.id.navigation_dashboard, R.id.navigation_notifications}) {
            main.get().findViewById(tab).performClick();
            main.get().findViewById(R.id.navigation_info).performClick();
            // Each tab's dialog must be gone before the next tab is tried.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void plateCallsReportADroppedConnectionAsAFailure() throws Exception {
        server.stop();
        // Both calls are issued before either is awaited.
        final Outcome add = new Outcome(), remove = new Outcome();
        NewCarService.addPlate("ABC1234", "Fusca", 1, token, add);
        NewCarService.removePlate(1, token, remove);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.result != null && remove.result != null;
            }
        });
        // Joining the two results lets one assertion show both when it fails.
        assertEquals("failure failure", add.result + " " + remove.result);
    }

    /** Signed in, the main screen with one of its tabs tapped; its list. */
    private RecyclerView openTab(int tab) throws Exception {
        // Builds a fresh MainActivity on each call and replaces main; an earlier screen's list
        // stays usable, as the vehicles test relies on.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list view may not exist right after the tap, so it is polled for.
                return main.get().findViewById(R.id.list) != null;
            }
        });
        return main.get().findViewById(R.id.list);
    }

    /** Taps the row and builds the screen that it starts. */
    private <T extends Activity> T next(Class<T> type, View row) {
        // A tap can start more than one activity, so queued intents are drained until one names
        // the wanted class.
        row.performClick();
        Intent intent;
        do {
            intent = shadowOf(main.get()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // The screen is built from the captured intent, so it gets that intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and answers yes to the confirmation. */
    private static void confirm(View view) {
        // The confirmation must be the latest dialog shown, and it must be a support AlertDialog.
        view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void assertIcon(String mipmap, ImageView view) {
        // The mipmap is looked up by name in the app's package; 0 means there is no such resource,
        // and the next assert fails.
        int id = view.getResources().getIdentifier(mipmap, "mipmap", view.getContext().getPackageName());
        assertTrue(id != 0);
        // Robolectric's shadow records which resource id the drawable was created from.
        assertEquals(id, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The row of the list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // A measure and layout at 480 by 4000 pixels makes RecyclerView bind and attach rows; only
        // attached rows are searched, so a row beyond 4000 px is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean has(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the target; a partial match
        // does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Callable<Boolean> shows(final RecyclerView list, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return row(list, text) != null;
            }
        };
    }

    private static Callable<Boolean> gone(final RecyclerView list, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The adapter must also be non-empty, so a list that was only cleared or not yet
                // loaded does not count as a removal.
                return row(list, text) == null && list.getAdapter().getItemCount() > 0;
            }
        };
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // isFinishing turns true once finish() has been called, before the activity is
                // destroyed.
                return activity.isFinishing();
            }
        };
    }

    private static SharedPreferences prefs() {
        // The same preferences file the app reads; the tests write token, e-mail and cache times
        // into it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** The account's status as the server holds it. */
    private JSONObject status() throws Exception {
        // The answer is expected to hold a clientStatus object with plates and cards arrays.
        return call("/parking/rest/client/status", token, null);
    }

    private static JSONObject plate(JSONObject status, String plate) throws Exception {
        // optJSONArray gives null when there is no plates key, and the loop treats that as no
        // match.
        JSONArray plates = status.getJSONObject("clientStatus").optJSONArray("plates");
        for (int i = 0; plates != null && i < plates.length(); i++) {
            if (plates.getJSONObject(i).getString("plate").equals(plate)) return plates.getJSONObject(i);
        }
        return null;
    }
}
