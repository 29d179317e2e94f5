/*
 * Starts the password reset for an email address. Tapping send checks connectivity, validates the
 * address and then calls LoginService.requestPasswordReset with the email and the app version
 * code, while a blocking progress dialog is shown and the button stays disabled. A JSON reply
 * whose status.statusCode is 0 opens ForgotPasswordChangeActivity for result with the email as an
 * extra. When that screen returns RESULT_OK, this one finishes as well. Any other reply shows an
 * alert and leaves the user here to try again.
 */
package quarofen.com.br.quarofen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.LoginService;
import quarofen.com.br.quarofen.utils.NetworkChecker;

public class ForgotPasswordActivity extends BaseActivity {
    EditText emailText;
    Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgotpassword);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                    @Override public void onClick(View v){
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
        setToolbarTitle("Esqueci minha senha");


        sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent while offline; the user only sees a toast and the button
                    // stays usable.
                    if (NetworkChecker.isConnected(ForgotPasswordActivity.this)) {
                        requestPasswordReset();
                    } else
                        Toast.makeText(getBaseContext(), "Por favor, verifique sua conexão", Toast.LENGTH_LONG).show();

                }
            });

    }



    /**
     * Validates the address, locks the form, reads the version code and sends the reset request.
     * The callback unlocks the form again on every outcome.
     */
    public void requestPasswordReset() {
        Log.d("ForgotPasswordActivity", "Login");

        if (!validateEmail()) {
            // The button has not been disabled yet on this path, so showSendFailure's re-enable
            // leaves it in the state it was already in.
            showSendFailure();
            return;
        }

        // Disabled until a callback path re-enables it, so repeated taps cannot send duplicate
        // requests.
        sendButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Enviando...");
        // Not cancelable, so only the callback can close it, and it does so in every branch.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        String email = emailText.getText().toString();

        // Stays -1 when the package lookup fails, and that value is then sent to the service.
        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LoginService.requestPasswordReset(email, versionCode, new LoginService.LoginCallback() {
                @Override
                public void onSuccess(final String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        // Unlocked before the reply is inspected, so the success, non-zero and
                        // missing-status branches all leave the form usable.
                        sendButton.setEnabled(true);
                        progressDialog.dismiss();
                        if(data.has("status")) {
                            // A reply such as {"status":{"statusCode":0}} opens the change screen.
                            // Any other code shows status.displayMessage, and a missing statusCode
                            // or displayMessage throws into the JSONException handler.
                            int code = data.getJSONObject("status").getInt("statusCode");

                            if (code == 0) {
                                Intent intent = new Intent(getApplicationContext(), ForgotPasswordChangeActivity.class);
                                // The change screen reads this extra as "email" and sends it with
                                // the code and the new password.
                                intent.putExtra("email", emailText.getText().toString());
                                // Request code 1 is the one onActivityResult checks to close this
                                // screen after a successful change.
                                startActivityForResult(intent, 1);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {
                                final AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordActivity.this);
                                alert.setTitle("Atenção").setMessage(data.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void  onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }
                        } else {
                            // A valid JSON reply without a status key is treated as a failure with
                            // a generic message.
                            final AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordActivity.this);
                            alert.setTitle("Atenção").setMessage("Erro ao enviar senha. Por favor, tente novamente")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void  onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }

                    } catch (JSONException e) {
                        // Also reached when the reply is not valid JSON, where the unlock above
                        // never ran, so it is repeated here.
                        sendButton.setEnabled(true);
                        progressDialog.dismiss();
                        new AlertDialog.Builder(ForgotPasswordActivity.this).setTitle("Atenção").setMessage("Erro ao enviar senha. Por favor, tente novamente").setPositiveButton("OK", null).show();
                        e.printStackTrace();
                    }catch(Exception ee) {
                        // Any other exception in handling the reply gets the same unlock and
                        // generic alert, so the form never stays disabled.
                        sendButton.setEnabled(true);
                        progressDialog.dismiss();
                        new AlertDialog.Builder(ForgotPasswordActivity.this).setTitle("Atenção").setMessage("Erro ao enviar senha. Por favor, tente novamente").setPositiveButton("OK", null).show();
                        ee.printStackTrace();
                    }

                }

                @Override
                public void onFailure() {
                    // A failed request only unlocks the form; no message is shown.
                    sendButton.setEnabled(true);
                    progressDialog.dismiss();
                }

		
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The change screen returns RESULT_OK only after the password was changed, so both screens
        // close and the user lands on the screen that opened this one.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shown for an invalid address; the field's own error text, set by validateEmail, says why.
     */
    public void showSendFailure() {
        Toast.makeText(getBaseContext(), "Falha ao enviar", Toast.LENGTH_LONG).show();
        sendButton.setEnabled(true);
    }

    public boolean validateEmail() {
        boolean valid = true;

        String email = emailText.getText().toString();

        // The pattern alone also rejects an empty string; the empty check just skips the matcher.
        // A valid address clears any error left from an earlier attempt.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailText.setError("informe um e-mail válido");
            valid = false;
        } else {
            emailText.setError(null);
        }



        return valid;
    }
}
