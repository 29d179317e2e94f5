/*
 * Drives purchases of CAD from the Other tab through the real screens against the backend
 * replacement, checking both what the screens show and the balance the server reports in its
 * status document. Screens are chained with next, which scans the Intents the application started
 * for one of the wanted class, and back, which hands a finished child's result to the activity
 * that started it. Each test sets the token field at sign-in, and serverBalance reads the
 * session's status with it. The cases are card payment, debit through the bank's page with its
 * callback link, a payment check without network, boleto, and the card chooser with no stored
 * e-mail.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying CADs from the Other tab: with a saved credit card, a debit card through the bank's page, a boleto. */
public class BuyCadsJobsTest extends ServerTest {

    /**
     * Session token from signIn, set at the start of each test and used by serverBalance.
     */
    private String token;

    @Test
    public void creditCardAddsTheQuantityOnlyOnceThePaymentIsApproved() throws Exception {
        token = signIn();
        server.cards().add(EMAIL, "4111111111111111", "12/2030");
        BuyCadsActivity buy = openBuyCads();
        // Five CAD are priced at R$ 25,00, which is R$ 5,00 each.
        assertEquals("R$ 25,00", text(buy, R.id.cad_price_5));
        buy.findViewById(R.id.linear5cads).performClick();
        ChoosePaymentTypeActivity choose = next(ChoosePaymentTypeActivity.class);
        choose.findViewById(R.id.linearChooseCard).performClick();
        ChooseCardActivity picker = next(ChooseCardActivity.class);
        RecyclerView list = picker.findViewById(R.id.list);
        // The list must show two rows; the first is clicked to pick the saved card.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // Results travel up one level at a time: from picker to choose, then from choose to buy.
        back(choose, picker);
        back(buy, choose);
        ((TextView) buy.findViewById(R.id.input_cvv)).setText("123");

        buy.findViewById(R.id.btn_confirm).performClick();
        // Card payments are refused until the server is told to approve them, so the first confirm
        // shows the refusal and credits nothing.
        waitFor(() -> "Pagamento não autorizado pela operadora do cartão.".equals(message()));
        assertEquals(0, serverBalance());

        // The same screen retries after approval, and both the toolbar count and the server
        // balance reach 5.
        server.cads().approveCardPayments(true);
        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "5 CAD".equals(text(buy, R.id.toolbar_cads)));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.relative_success).getVisibility());
        assertEquals(5, serverBalance());
    }

    @Test
    public void debitCompletesOnceTheBankMarksItPaidAndTheCallbackLinkLeadsBackToTheCheck() throws Exception {
        token = signIn();
        BuyCadsActivity buy = openBuyCads();
        buy.findViewById(R.id.linear2cads).performClick();
        ChoosePaymentTypeActivity choose = next(ChoosePaymentTypeActivity.class);
        choose.findViewById(R.id.linearDebit).performClick();
        NewDebitCardActivity card = next(NewDebitCardActivity.class);
        // Focus moves into the number field and then out to the month, and the card image appears
        // only after that move.
        card.findViewById(R.id.input_digits).requestFocus();
        ((TextView) card.findViewById(R.id.input_digits)).setText("5555555555554444");
        card.findViewById(R.id.input_month).requestFocus();
        waitFor(() -> card.findViewById(R.id.img_card).getVisibility() == View.VISIBLE);
        ((TextView) card.findViewById(R.id.input_month)).setText("1230");
        ((TextView) card.findViewById(R.id.input_cvv)).setText("123");
        card.findViewById(R.id.btn_signup).performClick();
        back(choose, card);
        back(buy, choose);

        buy.findViewById(R.id.btn_confirm).performClick();
        // The debit request reaches the server before the bank page opens, and its payment id
        // names that page.
        waitFor(() -> server.cads().lastPaymentId() != null);
        String id = server.cads().lastPaymentId();
        // The bank's page opens above the status screen, which is created once the user comes back.
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // The bank page is a VIEW of the server's /bank/debit/ path followed by the payment id;
        // the status screen is the next Intent after it.
        assertEquals(server.baseUrl() + "/bank/debit/" + id, shadowOf(buy).getNextStartedActivity().getDataString());
        ActivityController<DebitPaymentStatusActivity> status =
                Robolectric.buildActivity(DebitPaymentStatusActivity.class, shadowOf(buy).getNextStartedActivity()).setup();
        // Before the bank confirms, the status screen reports the payment pending and nothing is
        // credited.
        waitFor(() -> "Pagamento pendente".equals(text(status.get(), R.id.txt_status)));
        assertEquals(0, serverBalance());

        // The bank confirms; its callback link opens the app, which checks that payment again.
        server.cads().markPaid(id);
        Robolectric.buildActivity(CallbackEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quarofen://callback/pay/" + id))).setup();
        next(MainActivity.class);
        DebitPaymentStatusActivity check = next(DebitPaymentStatusActivity.class);
        // The check finishes with RESULT_OK because the server now marks the payment paid.
        waitFor(check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // Back on the status screen that the purchase opened: paid, so the purchase completes.
        status.pause().resume();
        waitFor(() -> status.get().isFinishing());
        back(buy, status.get());
        waitFor(() -> "2 CAD".equals(text(buy, R.id.toolbar_cads)));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.relative_success).getVisibility());
        assertEquals(2, serverBalance());
    }

    @Test
    public void paymentCheckWithoutNetworkLeavesTheScreenFreeAndRunsOnceItIsBack() throws Exception {
        token = signIn();
        // Creates a debit directly through call and takes the cryptoPaymentId out of its debito
        // object.
        String id = call("/app/rest/cet/cad/unlock/debit", token, "{\"quantity\":1,\"card\":{\"cardCVV\":\"123\","
                + "\"cardDigits\":\"5555555555554444\",\"expiration\":\"12/2030\"}}").getJSONObject("debito").getString("cryptoPaymentId");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the device offline for the screen.
        shadowOf(net).setActiveNetworkInfo(null);
        ActivityController<DebitPaymentStatusActivity> status = Robolectric.buildActivity(DebitPaymentStatusActivity.class,
                new Intent().putExtra("paymentCryptoId", id)).setup();
        // Offline, the screen shows a toast and its loading dialog is not left showing.
        assertEquals("Por favor, verifique sua conexão", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(net).setActiveNetworkInfo(online);
        // With the network restored, resume runs the check again.
        status.pause().resume();
        waitFor(() -> "Pagamento pendente".equals(text(status.get(), R.id.txt_status)));
    }

    @Test
    public void boletoShowsItsDigitableLineAndStaysPending() throws Exception {
        token = signIn();
        BuyCadsActivity buy = openBuyCads();
        buy.findViewById(R.id.linearxcads).performClick();
        // Two presses of plus on the custom quantity end at 3 cards, as the success text confirms.
        buy.findViewById(R.id.linear_plus).performClick();
        buy.findViewById(R.id.linear_plus).performClick();
        buy.findViewById(R.id.btn_select_quantity).performClick();
        ChoosePaymentTypeActivity choose = next(ChoosePaymentTypeActivity.class);
        choose.findViewById(R.id.linearBoleto).performClick();
        back(buy, choose);

        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> buy.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        assertEquals("Número de cartões: 3", text(buy, R.id.success_quantity));
        // 3 cards at R$ 5,00 each give R$ 15,00.
        assertEquals("Valor: R$ 15,00", text(buy, R.id.success_value));
        // Tapping the digitable line copies it; the copy must be only digits, dots and spaces, at
        // least 40 characters long, and the end of the shown text.
        buy.findViewById(R.id.success_boletoline).performClick();
        String line = ((ClipboardManager) buy.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(line.matches("[\\d. ]{40,}") && text(buy, R.id.success_boletoline).endsWith(line));
        // A boleto stays pending, so the balance is still 0.
        assertEquals(0, serverBalance());
    }

    @Test
    public void cardChooserWithNoStoredEmailLeavesNoLoadingDialog() throws Exception {
        signIn();
        // A Facebook sign-in that gave no e-mail stores none.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("userEmail", "").commit();
        // The chooser built with an empty stored e-mail must not leave its loading dialog showing.
        Robolectric.buildActivity(ChooseCardActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the start, signed in: the home tab loads the status (and its price list), then Other → Buy CADs. */
    private BuyCadsActivity openBuyCads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty cachePriceList shows that the home tab's load has finished.
        waitFor(() -> main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("cachePriceList", "").length() > 0);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_info);
        // The Other tab's views appear only after the fragment swap, so the row is awaited before
        // the click.
        waitFor(() -> main.findViewById(R.id.linearBuyCads) != null);
        main.findViewById(R.id.linearBuyCads).performClick();
        return next(BuyCadsActivity.class);
    }

    /** Builds the next screen of this type that was started, as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Drains the application's started Intents in order, discarding any without a component or
        // of another class; discarded Intents are consumed and cannot be found by a later call.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        // A null Intent means the list ran out without a match.
        assertTrue(type.getSimpleName() + " not started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result that the finished child set to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // The child must already be finishing; its own Intent stands in as the request the parent
        // receives a result for.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message() {
        // null while no alert has been shown, so waiting conditions can compare against it.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The CAD balance in the server's status document for the session. */
    private int serverBalance() throws Exception {
        return call("/parking/rest/client/status", token, null).getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");
    }
}
