/*
 * Covers the history tab, the receipts mailed from it, the support message, the FAQ page and a
 * MailService call with the server down, all driven through the screens against the backend
 * replacement. openHistory makes a boleto purchase, moves the server clock 70 days ahead, then
 * makes a card purchase and an activation, so the one-month view holds the recent rows and the
 * three-month view adds the old one. Rows are read by joining the text of each RecyclerView child
 * after a forced measure and layout. The token field is set once by openHistory or openTab and
 * reused by post.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import quarofen.com.br.quarofen.service.MailService;

public class HistorySupportJobsTest extends ServerTest {

    private String token;

    @Test
    public void historyListsTheLastMonthAndTheMenuReloadsForThreeMonths() throws Exception {
        MainActivity main = openHistory();
        RecyclerView list = main.findViewById(R.id.list);
        // The activations view comes first, and its first row holds the plate and the 60-minute
        // time.
        String activation = rowTexts(list).get(0);
        assertTrue(activation, activation.contains("Placa: ABC1234") && activation.contains("60min"));

        // The purchases view shows only the card purchase, because the boleto is older than the
        // month shown.
        main.findViewById(R.id.txtUnlocks).performClick();
        waitForRows(list, 1);
        String purchase = rowTexts(list).get(0);
        assertTrue(purchase, purchase.contains("Crédito") && purchase.contains("Status: Confirmado"));

        // The toolbar menu's second item is the three-month range; performing it reloads the list
        // with both purchases, the old boleto still pending payment.
        Menu menu = main.toolbar.getMenu();
        assertEquals("3 meses", menu.getItem(1).getTitle());
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        waitForRows(list, 2);
        assertTrue(rowTexts(list).get(1).contains("Status: Pendente Pagamento"));
    }

    @Test
    public void receiptsOfAnActivationAndAPurchaseAreMailed() throws Exception {
        MainActivity main = openHistory();
        RecyclerView list = main.findViewById(R.id.list);
        sendReceiptOfFirstRow(list);
        // Receipt mails are recorded in order: the activation's first, the purchase's second.
        assertTrue(server.records().mailsTo(EMAIL).get(0).startsWith("Recibo da ativação"));

        main.findViewById(R.id.txtUnlocks).performClick();
        waitForRows(list, 1);
        sendReceiptOfFirstRow(list);
        assertTrue(server.records().mailsTo(EMAIL).get(1).startsWith("Recibo da compra"));

        // A receipt asked for just before leaving the tab is still confirmed.
        main.findViewById(R.id.txtActivations).performClick();
        waitForRows(list, 1);
        // Reset so the awaited toast can only be the one from this send.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.btn_send).performClick();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_info);
        waitFor(() -> "E-mail enviado com sucesso".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyThatCannotLoadLeavesNoDialogOpen() throws Exception {
        MainActivity main = openTab(R.id.navigation_info);
        // Lets the tab's first load end before the e-mail is cleared.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no stored e-mail (a Facebook sign-in that gave none) no request is sent.
        main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("userEmail", "").commit();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty stored e-mail, the history tab is left with no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The user leaves the tab before its request fails.
        main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("userEmail", EMAIL).commit();
        // Stopping the server makes the history requests fail while the user switches away and
        // back.
        server.stop();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_info);
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_info);
        // The dialogs opened by the failing loads must end closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void supportMessageIsSentAndAnEmptyOneGetsTheServersAnswer() throws Exception {
        MainActivity main = openTab(R.id.navigation_info);
        main.findViewById(R.id.linearOpenTicket).performClick();
        // The ticket option opens a custom dialog whose button starts SendMessageActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_chamado).performClick();
        final SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // An empty message is sent anyway, and the server's refusal replaces the progress dialog
        // as the alert message.
        send.findViewById(R.id.btn_confirm).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            }
        });
        assertEquals("Escreva a sua mensagem.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        ((EditText) send.findViewById(R.id.txt_message)).setText("Não consigo estacionar");
        send.findViewById(R.id.btn_confirm).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return send.isFinishing();
            }
        });
        assertEquals("E-mail enviado com sucesso", ShadowToast.getTextOfLatestToast());
        // The server recorded exactly one support message, tagged with the session's e-mail.
        assertEquals("[" + EMAIL + ": Não consigo estacionar]", server.records().supportMessages().toString());
    }

    @Test
    public void faqLoadsThePageThroughTheServerSetting() throws Exception {
        MainActivity main = openTab(R.id.navigation_info);
        main.findViewById(R.id.linearFaq).performClick();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl();
        // The FAQ address is built from the server setting, so it points at this server's
        // /app/faq.html.
        assertEquals(server.baseUrl() + "/app/faq.html", url);
    }

    @Test
    public void anActivationReceiptCallReportsADroppedConnectionAsAFailure() throws Exception {
        server.stop();
        Outcome mail = new Outcome();
        // With the server stopped, MailService must still call back, reporting failure.
        MailService.activateMail(1, "token", mail);
        waitFor(() -> mail.result != null);
        assertEquals("failure", mail.result);
    }

    /** A boleto bought 70 days ago, then a card purchase and an activation now, as the app's calls make them; the history tab open. */
    private MainActivity openHistory() throws Exception {
        token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Carro", 1);
        long card = server.cards().add(EMAIL, "4111111111111111", "12/2030");
        server.cads().approveCardPayments(true);
        post("/app/rest/cet/cad/unlock/boleto", new JSONObject().put("quantity", "2"));
        // 70 days in milliseconds, 70 × 24 × 3600000 = 6048000000; the long literal keeps this
        // above the int limit from overflowing.
        server.advanceClock(70L * 24 * 3600000);
        post("/app/rest/cet/cad/unlock", new JSONObject().put("quantity", "1")
                .put("card", new JSONObject().put("id", card).put("cardCVV", "123")));
        post("/app/rest/cet/cad/activate", new JSONObject().put("activate",
                new JSONObject().put("plate", "ABC1234").put("quantity", "1").put("cadTime", "60")));
        // openTab finds the token already set and does not sign in again.
        MainActivity main = openTab(R.id.navigation_profile);
        waitForRows((RecyclerView) main.findViewById(R.id.list), 1);
        return main;
    }

    private static void sendReceiptOfFirstRow(RecyclerView list) throws Exception {
        // Resetting toasts first makes the wait end only on this send's confirmation.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "E-mail enviado com sucesso".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private MainActivity openTab(int tab) {
        // Signs in only when no token is held, so a session opened by openHistory is kept.
        if (token == null) token = signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        // Idling the main looper lets the tab's fragment swap finish before the caller uses its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void post(String path, JSONObject body) throws Exception {
        JSONObject answer = call(path, token, body.toString());
        // The whole answer is the assertion message, shown when statusCode is not 0.
        assertEquals(answer.toString(), 0, answer.getJSONObject("status").getInt("statusCode"));
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Measuring and laying out the list at 480x1600 on every poll turns its adapter
                // rows into children before they are counted.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                // More rows than expected keeps waiting as well; the count must match exactly.
                return list.getVisibility() == View.VISIBLE && list.getChildCount() == rows;
            }
        });
    }

    /** The texts of each shown row, joined. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View v) {
        // A TextView adds its text and a newline; views that are neither text nor groups add
        // nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
