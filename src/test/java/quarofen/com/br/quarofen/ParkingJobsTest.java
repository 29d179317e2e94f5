/*
 * Covers the home list, the park, change-place and extend screens, CADService failures on a
 * dropped connection, and an expired session. Each test seeds the loopback server with an account,
 * vehicles, stored cards and CAD balance, sometimes activates parkings directly through call(),
 * and then drives screens that Robolectric builds from the intents the previous screen started.
 * text() flattens visible texts into newline-separated lines, so assertions can match adjacent
 * views such as "DEF5G67\nKombi\nESTACIONAR". openFromRow taps a row's button and builds the
 * screen it launches, parking() finds the server's record for a plate, and locationAt feeds a GPS
 * fix.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import java.util.Arrays;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import quarofen.com.br.quarofen.service.CADService;

/** The home tab, parking a vehicle, changing the place, extending. */
public class ParkingJobsTest extends ServerTest {

    @Test
    public void homeTabListsBalanceVehiclesAndParkingsAndDropsAnExpiredOne() throws Exception {
        String token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        server.vehicles().add(EMAIL, "DEF5G67", "Kombi", 1);
        server.cads().addBalance(EMAIL, 3);
        // One of the three CADs is spent here, so the list should show "2 CAD" and R$ 10,00 for
        // two at R$ 5,00 each. endTime drives the clock jump below.
        long end = call("/app/rest/cet/cad/activate", token, "{\"activate\":{\"plate\":\"DEF5G67\",\"cadTime\":\"30\",\"quantity\":\"1\",\"extension\":false}}")
                .getJSONObject("activateCAD").getJSONObject("activate").getLong("endTime");

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.list);
        // A 30-minute parking that has just started counts down as 00:2x:xx, so "00:2" shows the
        // timer is running.
        waitFor(() -> text(list).contains("DEF5G67") && text(list).contains("00:2"));
        String shown = text(list);
        assertTrue(shown, shown.contains("2 CAD") && shown.contains("R$ 10,00 em créditos"));
        assertTrue(shown, shown.contains("ABC1234") && shown.contains("Fusca") && shown.contains("Kombi") && shown.contains("ESTENDER"));

        // The server's clock runs ahead to 6 s before the end: the countdown follows it, then the parking ends.
        server.advanceClock(end - System.currentTimeMillis() - 6000);
        // Pausing and resuming makes the home tab fetch the status again with the new server time.
        home.pause().resume();
        waitFor(() -> text(list).contains("00:00:0"));
        // Once expired the row reverts to its park button, and no ESTENDER remains anywhere in the
        // list.
        waitFor(() -> text(list).contains("DEF5G67\nKombi\nESTACIONAR"));
        assertFalse(text(list).contains("ESTENDER"));
    }

    @Test
    public void parkingUsesHeldCadsAtTheSnappedStreetOrBuysTheShortfallWithoutAFix() throws Exception {
        String token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        server.vehicles().add(EMAIL, "DEF5G67", "Kombi", 1);
        server.cards().add(EMAIL, "4111111111111111", "12/2030");
        // A single CAD: the first parking uses it, and the second has to buy.
        server.cads().addBalance(EMAIL, 1);
        locationAt(-23.5509, -46.6375);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.list);

        // With a fix: the camera snaps to the curb 4 m away, whose card time is 2 hours; the held CAD is used.
        ParkActivity park = openFromRow(home.get(), list, "ABC1234", R.id.btn_park, ParkActivity.class);
        // The address panel shows the snapped street once the map and zone lookup finish.
        waitFor(() -> text(park.findViewById(R.id.relative_desc_address)).contains("Rua 449"));
        assertEquals("1 Cartão = 2 horas", ((TextView) park.findViewById(R.id.txt_cadtime_selected)).getText().toString());
        park.findViewById(R.id.linear_select_cadtime).performClick();
        park.findViewById(R.id.relative_caddtime2).performClick();
        park.findViewById(R.id.btn_activate).performClick();
        // With a CAD held, the confirmation offers to use it rather than charge the card.
        assertTrue(text(park.findViewById(R.id.relative_confirmation)).contains("Confirma a utilização de 1 cartão disponível"));
        park.findViewById(R.id.btn_confirm).performClick();
        // Success appears only after the asynchronous activate call returns.
        waitFor(() -> park.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        assertTrue(text(park.findViewById(R.id.relative_success)).contains("Tempo do cartão: 30min"));
        JSONObject parked = parking(token, "ABC1234");
        assertEquals("Rua 449", parked.getString("local"));
        assertEquals(30, parked.getInt("cadTime"));

        // Without a fix and with no CAD left: 2 CADs bought with the stored card, no street sent.
        shadowOf((LocationManager) park.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        ParkActivity park2 = openFromRow(home.get(), list, "DEF5G67", R.id.btn_park, ParkActivity.class);
        waitFor(() -> park2.findViewById(R.id.btn_activate).isShown());
        park2.findViewById(R.id.linear_select_cadtime).performClick();
        park2.findViewById(R.id.btn_2cards).performClick();
        park2.findViewById(R.id.btn_activate).performClick();
        // The balance is now 0, so two cards become a purchase of 2 × R$ 5,00 = R$ 10,00.
        assertTrue(text(park2.findViewById(R.id.relative_confirmation)).contains("Confirma a compra de 2 cartões no valor de R$ 10,00"));
        ((EditText) park2.findViewById(R.id.input_cvv)).setText("123");
        // Card payments are approved only from here, so the purchase succeeds.
        server.cads().approveCardPayments(true);
        park2.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> park2.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        assertTrue(text(park2.findViewById(R.id.relative_success)).contains("Valor: R$ 10,00"));
        parked = parking(token, "DEF5G67");
        assertEquals(2, parked.getInt("quantity"));
        // Without a snapped street the activation carries no area.
        assertFalse(parked.has("area"));

        // Back on the home tab both parkings are listed.
        home.pause().resume();
        // The balance reads 0 CAD and both plates show a running countdown.
        waitFor(() -> text(list).contains("0 CAD") && text(list).contains("ABC1234\nFusca\n00:") && text(list).contains("DEF5G67\nKombi\n0"));
    }

    @Test
    public void changingThePlaceSnapsToAStreetOfTheZonesThereAndReloadsTheStatusForIt() throws Exception {
        signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        // A different longitude from the other tests that still snaps to the same street.
        locationAt(-23.5509, -46.6335);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ParkActivity park = openFromRow(home.get(), home.get().findViewById(R.id.list), "ABC1234", R.id.btn_park, ParkActivity.class);
        waitFor(() -> text(park.findViewById(R.id.relative_desc_address)).contains("Rua 449"));

        park.findViewById(R.id.relative_map_container).performClick();
        // The request intent both builds the change screen and routes its result back to the park
        // screen.
        Intent request = shadowOf(park).getNextStartedActivityForResult().intent;
        ChangeAddressActivity change = Robolectric.buildActivity(ChangeAddressActivity.class, request).setup().get();
        TextView street = change.findViewById(R.id.text_address1confirm);
        waitFor(() -> street.getText().toString().equals("Rua 449"));
        // The user drags the map 600 m east, to 9 m from an avenue: its zones are fetched and the camera snaps.
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment mapFragment = (SupportMapFragment) change.getSupportFragmentManager().findFragmentById(R.id.app_container)
                .getChildFragmentManager().findFragmentById(R.id.map);
        // map[0] is read on the next line, so the callback must already have run by then.
        mapFragment.getMapAsync(ready -> map[0] = ready);
        // Moving the camera makes the screen fetch the zones there and snap to the nearest street.
        map[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-23.5505, -46.62785)));
        waitFor(() -> street.getText().toString().equals("Avenida 372"));
        change.findViewById(R.id.btn_select_place).performClick();
        assertTrue(change.isFinishing());

        // Delivers the change screen's result to the park screen, which reloads the status for the
        // new place.
        shadowOf(park).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        waitFor(() -> text(park.findViewById(R.id.relative_desc_address)).contains("Avenida 372"));
    }

    @Test
    public void extendingAddsOneCadFromTheBalanceOrBoughtWithTheStoredCard() throws Exception {
        String token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        server.vehicles().add(EMAIL, "DEF5G67", "Kombi", 1);
        server.cards().add(EMAIL, "5555555555554444", "12/2030");
        server.cads().addBalance(EMAIL, 3);
        call("/app/rest/cet/cad/activate", token, "{\"activate\":{\"plate\":\"ABC1234\",\"cadTime\":\"60\",\"quantity\":\"1\",\"extension\":false,\"area\":\"123\",\"sector\":\"4\",\"face\":\"1\"}}");
        // Two activations from a balance of 3 leave 1 CAD. Only the first has area, sector and
        // face.
        call("/app/rest/cet/cad/activate", token, "{\"activate\":{\"plate\":\"DEF5G67\",\"cadTime\":\"60\",\"quantity\":\"1\",\"extension\":false}}");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.list);

        waitFor(() -> text(list).contains("1 CAD"));
        ConfirmActivity confirm = openFromRow(home.get(), list, "ABC1234", R.id.btn_extend, ConfirmActivity.class);
        String asked = text(confirm.findViewById(R.id.relative_confirmation));
        // The extend confirmation shows the held card and the zone stored with the first
        // activation.
        assertTrue(asked, asked.contains("1 cartão disponível para estender") && asked.contains("Área 123, setor 4, face 1"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> confirm.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        // Extending adds one CAD to the same parking: quantity goes from 1 to 2.
        assertEquals(2, parking(token, "ABC1234").getInt("quantity"));

        home.pause().resume();
        // The balance is now 0, so the second extension must buy with the stored card.
        waitFor(() -> text(list).contains("0 CAD"));
        ConfirmActivity buy = openFromRow(home.get(), list, "DEF5G67", R.id.btn_extend, ConfirmActivity.class);
        asked = text(buy.findViewById(R.id.relative_confirmation));
        // Only the last four digits of the stored card, 4444, are expected in the text.
        assertTrue(asked, asked.contains("compra de 1 cartão no valor de R$ 5,00") && asked.contains("4444"));
        ((EditText) buy.findViewById(R.id.input_cvv)).setText("123");
        server.cads().approveCardPayments(true);
        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> buy.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        assertTrue(text(buy.findViewById(R.id.relative_success)).contains("Valor: R$ 5,00"));
        assertEquals(2, parking(token, "DEF5G67").getInt("quantity"));
    }

    @Test
    public void cadCallsReportADroppedConnectionAsAFailure() throws Exception {
        // The server is stopped before any call, so every request fails to connect.
        server.stop();
        // One Outcome for each of the seven service calls, so each call's callback is checked
        // separately.
        Outcome[] calls = {new Outcome(), new Outcome(), new Outcome(), new Outcome(), new Outcome(), new Outcome(), new Outcome()};
        CADService.activate(null, null, null, "60", null, null, "ABC1234", "1", false, "token", 0, calls[0]);
        CADService.unlockAndActivate(5, 1, 0, "VISA", "4111111111111111", "123", "12/2030", false, null, null, null, "60", null, null, "ABC1234", "1", "1", false, "token", 0, calls[1]);
        CADService.unlockCard(5, 1, 1, 0, "VISA", "4111111111111111", "123", "12/2030", false, "token", calls[2]);
        CADService.debitUnlockedCard(5, 1, 1, "VISA", "4111111111111111", "123", "12/2030", "token", calls[3]);
        CADService.unlockBoleto(5, 1, "token", calls[4]);
        CADService.muteActivate(1, "token", calls[5]);
        CADService.unmuteActivate(1, "token", calls[6]);
        // Waits until every callback has fired, then requires each to be onFailure.
        waitFor(() -> Arrays.stream(calls).allMatch(call -> call.result != null));
        for (Outcome call : calls) assertEquals("failure", call.result);
    }

    @Test
    public void anExpiredSessionClosesTheParkScreen() throws Exception {
        signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Fusca", 1);
        locationAt(-23.5509, -46.6375);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.list);
        waitFor(() -> text(list).contains("ABC1234"));
        // A token the server never issued, written after the home list has loaded.
        home.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        ParkActivity park = openFromRow(home.get(), list, "ABC1234", R.id.btn_park, ParkActivity.class);
        // The park screen must close itself once its calls are refused.
        waitFor(park::isFinishing);
    }

    /** The device's position: location on, permission granted, a GPS fix. */
    private static void locationAt(double latitude, double longitude) {
        // Without this permission the app could not read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to listeners as if the GPS had reported it.
        locations.simulateLocation(fix);
    }

    /** Taps a button of the home row of this plate and opens the screen it starts. */
    private static <T extends Activity> T openFromRow(MainActivity home, RecyclerView list, String plate, int button, Class<T> screen) throws Exception {
        // Only laid-out children are searched, so this waits until the plate's row is showing.
        waitFor(() -> text(list).contains(plate));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(R.id.plate);
            // Clicks the button in every row showing the plate, and skips rows without a plate
            // view.
            if (shown != null && shown.getText().toString().equals(plate)) row.findViewById(button).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails if the tap started any screen other than the expected one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The server's running parking of this plate. */
    private JSONObject parking(String token, String plate) throws Exception {
        JSONArray active = call("/parking/rest/client/status", token, null).getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONArray("activeCADs");
        for (int i = 0; i < active.length(); i++) {
            // Returns the first active parking whose plate matches.
            if (active.getJSONObject(i).getJSONObject("activate").getString("plate").equals(plate)) return active.getJSONObject(i).getJSONObject("activate");
        }
        // Fails the test when the server has no running parking for the plate.
        throw new AssertionError("no parking of " + plate);
    }

    /** The texts that a view shows, one a line. */
    static String text(View view) {
        // A hidden view and its children add nothing, so a hidden panel reads as an empty string.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Buttons are TextViews, so their labels such as ESTENDER appear in the text too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
