/*
 * Shows the outcome of a bank debit payment and hands it back to the caller through setResult.
 * onCreate reads the payment URL, the payment id and the fromMain flag from the launching intent,
 * then shows a blocking progress dialog. onResume then calls checkPaymentStatus, which queries
 * PaymentStatusService.verifyPayment and branches on the debit status in the reply. A pending
 * payment keeps the screen open with a button to the bank page, and a paid one finishes with
 * RESULT_OK and receipt extras. Any other status finishes with RESULT_CANCELED once its alert is
 * confirmed. The button listener and the reply handler share paymentUrl, and the handler
 * overwrites it.
 */
package quarofen.com.br.quarofen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.PaymentStatusService;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;

public class DebitPaymentStatusActivity extends BaseActivity {

    Button urlButton;
    TextView statusText;

    /**
     * Created and shown once in onCreate and reused by every check; later resumes dismiss it again
     * without showing it first.
     */
    ProgressDialog progressDialog;

    /**
     * Starts as the "paymentURL" extra and is replaced by the authenticationURL of each
     * statusCode-0 reply.
     */
    String paymentUrl;
    /**
     * Passed to verifyPayment as the payment id; null when the extra is absent.
     */
    String paymentCryptoId;
    /**
     * True from the start, so every resume runs a status check: Android creates this screen only
     * when the user comes back from the bank's page that the caller opened above it.
     */
    boolean checkOnResume = true;
    /**
     * Taken from the "fromMain" extra, false when the extra is absent.
     */
    boolean fromMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debitpaymentstatus);
        // Must follow setContentView, because the generated binder looks up btn_url and txt_status
        // in the inflated layout.
        ButterKnife.bind(this);

        // The inherited toolbar becomes the action bar; the null check below keeps layouts without
        // one working.
        setSupportActionBar(toolbar);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving through the navigation icon reports RESULT_CANCELED, the same result
                    // as confirming a failed payment.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });

            final ActionBar bar = getSupportActionBar();

            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setDisplayShowHomeEnabled(true);
            }
        }

        setToolbarTitle("Pagamento");

        Intent intent = getIntent();

        paymentUrl = intent.getStringExtra("paymentURL");
        paymentCryptoId = intent.getStringExtra("paymentCryptoId");

        fromMain = intent.getBooleanExtra("fromMain", false);

        urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no URL is known from the extra or a reply.
                if (paymentUrl != null && !paymentUrl.equals("")) {
                    Uri uri = Uri.parse(paymentUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The URL opens in whichever app handles ACTION_VIEW; this activity stays
                    // underneath, so coming back to it runs onResume and a new check.
                    startActivity(intent);
                }
            }
        });

        // Not cancelable and shown before any check runs. The check dismisses it when it cannot
        // run, else the verifyPayment callbacks do.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Verificando status do pagamento...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume checks the payment (checkOnResume starts true); later resumes follow the bank page
        if(!fromMain) {
            // With fromMain false the check depends on checkOnResume; with fromMain true it runs
            // on every resume unconditionally.
            if (checkOnResume) {
                checkPaymentStatus();
            }
        } else {
            checkPaymentStatus();
        }


    }

    /**
     * Sends a request only when the network is available and a non-empty "userEmail" is stored;
     * otherwise it dismisses the progress dialog and returns. The stored "token" defaults to ""
     * when absent.
     */
    public void checkPaymentStatus() {

        // This toast shows on every call, including calls that stop right after for lack of
        // network or of a stored email.
        Toast.makeText(this, "Verificando status do pagamento", Toast.LENGTH_SHORT).show();

        if(!NetworkChecker.isNetworkAvailable(this)){
            Toast.makeText(this, "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
            // Dismissing here unblocks the screen; the check is tried again only on the next
            // resume.
            progressDialog.dismiss();
            return;
        }

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        String email = sharedPreferences.getString("userEmail", "");

        if(!email.equals("")) {
            String token = sharedPreferences.getString("token", "");

            // The call is asynchronous: the method returns at once and the result arrives in one
            // of the two callbacks, each of which dismisses the progress dialog on every path.
            PaymentStatusService.verifyPayment(token, paymentCryptoId, new PaymentStatusService.PaymentStatusCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jResponse = new JSONObject(response);

                        if (jResponse.has("status")) {
                            // Only statusCode 0 counts as a usable reply; any other code, or a
                            // reply without "status", just closes the dialog and leaves the screen
                            // as it was.
                            if (jResponse.getJSONObject("status").getInt("statusCode") == 0) {

                                int paymentStatus = jResponse.getJSONObject("debito").getInt("status");
                                // Stored before branching, so a pending payment's button opens the
                                // URL from this latest reply.
                                paymentUrl = jResponse.getJSONObject("debito").getString("authenticationURL");

                                progressDialog.dismiss();

                                // Debit status 0 is treated as pending: the URL button becomes
                                // visible and the screen stays open so the user can try again.
                                if(paymentStatus == 0) {

                                    statusText.setText("Pagamento pendente");
                                    urlButton.setVisibility(View.VISIBLE);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(DebitPaymentStatusActivity.this)
                                            .setTitle("PAGAMENTO PENDENTE")
                                            .setMessage("O pagamento encontra-se pendente.\nToque no botão para efetuar o pagamento no banco selecionado.")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    builder.show();


                                } else if(paymentStatus == 1 || paymentStatus == 2) {

                                    // Statuses 1 and 2 both count as paid, and the unlockCAD
                                    // receipt fields go back to the caller as strings. A missing
                                    // key throws before setResult, and the catch leaves the screen
                                    // open.
                                    Intent intent = new Intent();
                                    intent.putExtra("numberOfCards", String.valueOf(jResponse.getJSONObject("unlockCAD").getInt("quantity")));
                                    intent.putExtra("value", Mask.formatCurrency(jResponse.getJSONObject("unlockCAD").getDouble("amount")));
                                    // transactionDate goes through setTimeInMillis, so it is read
                                    // as epoch milliseconds; with a UTC device zone, 0 would
                                    // format as 01/01/1970 00:00:00.
                                    intent.putExtra("date", formatDate(jResponse.getJSONObject("unlockCAD").getJSONObject("cetTransaction").getLong("transactionDate"), "dd/MM/yyyy HH:mm:ss"));
                                    intent.putExtra("cetTransaction", jResponse.getJSONObject("unlockCAD").getJSONObject("cetTransaction").getString("cetAuthentication"));

                                    setResult(Activity.RESULT_OK, intent);

                                    finish();
                                } else {

                                    // Any other status, including negative ones, is shown as not
                                    // paid and hides the URL button.
                                    statusText.setText("Pagamento não efetuado");
                                    urlButton.setVisibility(View.GONE);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(DebitPaymentStatusActivity.this)
                                            .setTitle("PAGAMENTO NÃO EFETUADO")
                                            .setMessage("O pagamento não foi efetuado. Caso seja necessário, repita a transação.")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Only confirming this alert closes the screen, and
                                                    // it does so with RESULT_CANCELED.
                                                    setResult(Activity.RESULT_CANCELED);
                                                    finish();
                                                }
                                            });
                                    builder.show();

                                }

                            } else {

                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    } catch (JSONException ex) {
                        progressDialog.dismiss();

                        ex.printStackTrace();
                    } catch (Exception ex) {
                        progressDialog.dismiss();

                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request shows no message; the dialog closes and the status text
                    // keeps whatever it showed.
                    progressDialog.dismiss();
                }

            });

        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the device's default
     * locale and time zone. Each call builds its own formatter, so calls share no formatter state.
     * An invalid pattern throws IllegalArgumentException from the constructor.
     */
    public static String formatDate(long value, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        return formatter.format(calendar.getTime());
    }
}
