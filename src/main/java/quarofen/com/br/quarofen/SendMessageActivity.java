/*
 * Lets the user write a message and send it by e-mail through MessageService, using the token
 * saved in the "Preferences" store. The toolbar arrow cancels. The confirm button calls
 * sendMessage, which blocks the screen with a progress dialog until the service calls back. A
 * reply with statusCode 0 shows a success toast and closes the activity, and a non-zero code shows
 * the server's displayMessage in an alert. A missing status, an unparsable reply, any other error
 * and onFailure all show the same retry alert.
 */
package quarofen.com.br.quarofen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.MessageService;

public class SendMessageActivity extends BaseActivity {

    Button confirmButton;
    EditText messageText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmessage);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
            }
        }
        setToolbarTitle("Enviar e-mail");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new request with its own dialog. The modal, non-cancelable
                // dialog keeps further taps off the button while a request is pending.
                sendMessage();
            }
        });
    }

    /**
     * The progress dialog cannot be cancelled, so the user waits for the callback. Each path must
     * dismiss it.
     */
    public void sendMessage() {

        // Declared final so that the callback below can reach it.
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Enviando e-mail...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        SharedPreferences pref = getSharedPreferences("Preferences", MODE_PRIVATE);
        // The token falls back to "" when none is saved, and the request is still sent with it.
        String authToken = pref.getString("token", "");

        // The text is sent as typed, including when it is empty.
        MessageService.sendMessage(messageText.getText().toString(), authToken, new MessageService.MessageCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    // Parsing comes before dismiss. A parse failure skips the dismiss, and the
                    // catch below dismisses the dialog instead.
                    JSONObject responseJSON = new JSONObject(response);
                    progress.dismiss();

                    if (responseJSON.has("status")) {
                        JSONObject statusJSON = responseJSON.getJSONObject("status");
                        int statusCode = statusJSON.getInt("statusCode");

                        // Only statusCode 0 counts as sent. finish closes the screen after the
                        // toast is queued.
                        if (statusCode == 0) {
                            Toast.makeText(getBaseContext(), "E-mail enviado com sucesso", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // displayMessage comes from the reply. If it is absent, getString
                            // throws, and the JSONException handler shows the generic alert and
                            // calls dismiss a second time.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageActivity.this);

                            builder.setTitle("Atenção")
                                    .setMessage(statusJSON.getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) { }
                                    })
                                    .show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageActivity.this);

                        builder.setTitle("Atenção")
                                .setMessage("Erro ao enviar e-mail. Por favor, tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                })
                                .show();
                    }
                } catch (JSONException e) {

                    // Reached when the reply is not JSON, before dismiss has run, or when a field
                    // read after dismiss fails. The alert is shown before the dialog is dismissed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageActivity.this);

                    builder.setTitle("Atenção")
                            .setMessage("Erro ao enviar e-mail. Por favor, tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .show();
                    progress.dismiss();

                    // The stack trace goes only to the log; the user sees just the generic text.
                    e.printStackTrace();

                } catch (Throwable t) {

                    // The nested try keeps an error thrown while building or showing the alert
                    // from leaving this handler. In that case dismiss is skipped and both errors
                    // are only logged.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageActivity.this);

                        builder.setTitle("Atenção")
                                .setMessage("Erro ao enviar e-mail. Por favor, tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                })
                                .show();
                        progress.dismiss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    t.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                // Shows the same generic alert as a bad reply. If show throws, dismiss is skipped
                // and the error is only logged.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageActivity.this);

                    builder.setTitle("Atenção")
                            .setMessage("Erro ao enviar e-mail. Por favor, tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .show();
                    progress.dismiss();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
