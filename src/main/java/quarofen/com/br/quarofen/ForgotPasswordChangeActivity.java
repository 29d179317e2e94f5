/*
 * Completes the reset started in ForgotPasswordActivity. The user enters the received code and a
 * new password twice, both limited to 24 characters. Tapping send checks connectivity, validates
 * all fields and calls LoginService.changePassword with the email extra, the code and the
 * password, under a blocking progress dialog. A reply whose status.statusCode is 0 shows a toast
 * and finishes with RESULT_OK, which makes the calling screen finish too. Any other reply shows an
 * alert and keeps the form open.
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
import android.text.InputFilter;
import android.util.Log;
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

public class ForgotPasswordChangeActivity extends BaseActivity {
    EditText codeText;
    EditText passwordText;
    EditText reEnterPasswordText;
    Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgotpasswordchange);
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


        // Caps input at 24 characters, so with the 6-character minimum in validateFields a valid
        // password has 6 to 24 characters.
        passwordText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(24)});
        reEnterPasswordText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(24)});


        sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkChecker.isConnected(ForgotPasswordChangeActivity.this)) {
                        submitPasswordChange();
                    } else
                        Toast.makeText(getBaseContext(), "Por favor, verifique sua conexão", Toast.LENGTH_LONG).show();

                }
            });

    }



    /**
     * Validates the fields, locks the form and sends the change. Every callback path unlocks the
     * form again.
     */
    public void submitPasswordChange() {
        Log.d("ForgotPasswordActivity", "Login");

        if (!validateFields()) {
            showSendFailure();
            return;
        }

        // Disabled until a callback path re-enables it, so repeated taps cannot send duplicate
        // changes.
        sendButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(ForgotPasswordChangeActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Enviando...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        String code = codeText.getText().toString();
        String password = passwordText.getText().toString();
        // Set by ForgotPasswordActivity. When it is missing, an empty string is sent instead of
        // null.
        String email = getIntent().getStringExtra("email");
        if (email == null)
            email = "";

        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LoginService.changePassword(email, code, password, new LoginService.LoginCallback() {
                @Override
                public void onSuccess(final String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        // Unlocked before the reply is inspected, so every parsed outcome leaves
                        // the form usable.
                        sendButton.setEnabled(true);
                        progressDialog.dismiss();
                        if(data.has("status")) {
                            // statusCode 0 means the password was changed. Any other code shows
                            // status.displayMessage, and a missing field throws into the
                            // JSONException handler.
                            int code = data.getJSONObject("status").getInt("statusCode");

                            if (code == 0) {

                                Toast.makeText(getBaseContext(), "Senha alterada com sucesso", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                // ForgotPasswordActivity checks for RESULT_OK under request code 1
                                // and then finishes too.
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                final AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordChangeActivity.this);
                                alert.setTitle("Atenção").setMessage(data.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void  onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }
                        } else {
                            // A valid JSON reply without a status key is treated as a failure with
                            // a generic message.
                            final AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordChangeActivity.this);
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
                        new AlertDialog.Builder(ForgotPasswordChangeActivity.this).setTitle("Atenção").setMessage("Erro ao enviar senha. Por favor, tente novamente").setPositiveButton("OK", null).show();
                        e.printStackTrace();
                    }catch(Exception ee) {
                        // Any other exception in handling the reply gets the same unlock and
                        // generic alert.
                        sendButton.setEnabled(true);
                        progressDialog.dismiss();
                        new AlertDialog.Builder(ForgotPasswordChangeActivity.this).setTitle("Atenção").setMessage("Erro ao enviar senha. Por favor, tente novamente").setPositiveButton("OK", null).show();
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
        if (requestCode == 0) {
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
     * Used when validation fails; each field's error text, set by validateFields, says which input
     * is wrong.
     */
    public void showSendFailure() {
        Toast.makeText(getBaseContext(), "Falha ao enviar", Toast.LENGTH_LONG).show();
        sendButton.setEnabled(true);
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear together. A
     * field that passes has its earlier error cleared.
     */
    public boolean validateFields() {
        boolean valid = true;

        String code = codeText.getText().toString();
        String password = passwordText.getText().toString();
        String reEnterPassword = reEnterPasswordText.getText().toString();

        if (code.isEmpty()) {
            codeText.setError("informe um código válido");
            valid = false;
        } else {
            codeText.setError(null);
        }

        // The length test alone also rejects an empty string. Together with the 24-character
        // filter, valid lengths are 6 to 24.
        if (password.isEmpty() || password.length() < 6 ) {
            passwordText.setError("mínimo de 6 caracteres");
            valid = false;
        } else {
            passwordText.setError(null);
        }

        if (reEnterPassword.isEmpty() || reEnterPassword.length() < 6) {
            reEnterPasswordText.setError("mínimo de 6 caracteres");
            valid = false;
        } else {
            reEnterPasswordText.setError(null);
        }


        // Runs after the length check on the repeated password and can replace its message. With
        // "abcdef" and "abc", the length error is replaced by "senhas não conferem". The else-if
        // clears only for 6 or more characters, so "abc" typed twice keeps the length error even
        // though the two values match.
        if (!reEnterPassword.equals(password)) {
            reEnterPasswordText.setError("senhas não conferem");
            valid = false;
        } else if (reEnterPassword.length() >= 6) {
            reEnterPasswordText.setError(null);
        }


        return valid;
    }
}
