/*
 * Runs a two-step account sign-up: the sign-up button validates the form and reveals a terms
 * panel, and only that panel's confirm button sends the data through SignupService. A faceId extra
 * in the starting intent switches to a Facebook flow, which prefills and locks name and email,
 * hides the password fields, skips password checks and calls signupWithFacebook instead. Both
 * flows share one response handling. A statusCode of 0 stores the returned name and token in the
 * "Preferences" SharedPreferences and finishes the screen. Any other outcome shows an alert and
 * leaves the form open for a retry. The device IMEI, read once READ_PHONE_STATE is granted, and
 * the FCM token read in onCreate travel with either request.
 */
package quarofen.com.br.quarofen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.SignupService;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.ValidatorUtils;

public class SignupActivity extends BaseActivity {

    private TelephonyManager telephonyManager;
    /**
     * Remains null until readDeviceImei runs after the phone-state permission is granted, and is
     * passed to the service as it stands, null included.
     */
    String imei = null;

    /**
     * A non-null faceId is what selects the Facebook flow, both in the confirm handler and in
     * validateForm's password checks; the other three are sent with it.
     */
    String faceId = null;
    String faceName = null;
    String faceEmail = null;
    String faceToken = null;

    /**
     * Read once at the end of onCreate and not refreshed afterwards.
     */
    String fcmToken;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be used before
     * that call.
     */
    CheckBox termsCheckBox;
    RelativeLayout termsLayout;
    Button confirmButton;
    Button cancelButton;
    EditText nameText;
    EditText documentText;
    EditText emailText;
    EditText mobileText;
    EditText passwordText;
    EditText reEnterPasswordText;
    Button signupButton;
    TextView loginLink;
    TextInputLayout passwordTextLayout;
    TextInputLayout reEnterPasswordTextLayout;
    TextView termsTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (this.toolbar != null) {
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation goes through the overridden onBackPressed, so it also opens
                    // LoginActivity.
                    SignupActivity.this.onBackPressed();
                }
            });

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);

            }
        }
        setToolbarTitle(null);

        // "(##) #####-####"
        Mask.applyMask("(##) #####-####", mobileText);

        // Caps typed input at 100 characters for email and name and 24 for both password fields.
        emailText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        nameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        passwordText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        reEnterPasswordText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        // Fills the terms panel with the text of the raw terms resource; the panel stays hidden
        // until the form validates.
        termsTextView.setText(readRawResource(R.raw.terms));

        // Sign Up Button
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Log.d("SignupActivity", "Signup");

                // On a failed check, the field errors set by validateForm stay visible, the
                // buttons are re-enabled and the terms panel is not shown.
                if (!validateForm()) {
                    resetButtons();
                    return;
                }

                confirmButton.setFocusableInTouchMode(true);
                confirmButton.requestFocus();

                // Showing the panel is the whole success path of this button; nothing is sent
                // until the user confirms inside the panel.
                termsLayout.setVisibility(View.VISIBLE);
            }
        });

        // Terms Confirmation
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked box only shows a toast. When it is checked, the flow is chosen by
                // whether the intent supplied a faceId.
                if (termsCheckBox.isChecked()) {
                    if (faceId != null) {
                        submitFaceSignup();
                    } else {
                        submitSignup();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Você deve aceitar os Termos e Condições", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Terms Rejection
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking here means the user must tick the box again whenever the panel is
                // reopened.
                termsCheckBox.setChecked(false);
                termsLayout.setVisibility(View.GONE);
            }
        });

        // Login Link
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish the loginLink activity and go back to the login activity
                onBackPressed();
            }
        });

        // The permission is requested with code 999 only when no rationale is due. When a
        // rationale should be shown, nothing is requested and imei stays null. When the permission
        // is already granted, the IMEI is read at once.
        if (ContextCompat.checkSelfPermission(SignupActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        999
                );
            }
        } else {
            readDeviceImei();
        }


        // This extras check runs after the listeners are set, so it only adjusts the fields before
        // the user can interact with them.
        Intent intent = getIntent();

        // Coming from Facebook
        if (intent.getStringExtra("faceId") != null) {
            this.faceId = intent.getStringExtra("faceId");
            this.faceName = intent.getStringExtra("faceName");
            this.faceEmail = intent.getStringExtra("faceEmail");
            this.faceToken = intent.getStringExtra("faceToken");

            // Facebook supplies name and email, so both are shown but made unfocusable to prevent
            // edits.
            this.emailText.setText(faceEmail);
            this.nameText.setText(faceName);
            this.emailText.setFocusable(false);
            this.emailText.setFocusableInTouchMode(false);
            this.nameText.setFocusable(false);
            this.nameText.setFocusableInTouchMode(false);

            // INVISIBLE hides the password inputs and their layouts but keeps the space they
            // occupy in the layout.
            this.passwordText.setVisibility(View.INVISIBLE);
            this.reEnterPasswordText.setVisibility(View.INVISIBLE);

            this.passwordTextLayout.setVisibility(View.INVISIBLE);
            this.reEnterPasswordTextLayout.setVisibility(View.INVISIBLE);
        } else {
            // Without Facebook data, name and email are explicitly made editable.
            this.emailText.setFocusable(true);
            this.emailText.setFocusableInTouchMode(true);
            this.nameText.setFocusable(true);
            this.nameText.setFocusableInTouchMode(true);
        }

        fcmToken = FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onBackPressed() {
        // Back always starts LoginActivity and then finishes this screen, whatever screen opened
        // it, so the sign-up screen does not stay on the back stack.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);

        finish();
        overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            // 999 is the request code used in onCreate. An empty grantResults means the request
            // was cancelled, and imei then stays null.
            case 999: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    readDeviceImei();
                }
                return;
            }
        }
    }

    /**
     * getDeviceId needs READ_PHONE_STATE, which is why this runs only from the granted branch in
     * onCreate or from the permission result. The value is logged before being stored.
     */
    private void readDeviceImei() {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceImei = telephonyManager.getDeviceId();
        Log.d("msg", "DeviceImei " + deviceImei);
        imei = deviceImei;
    }

    /**
     * Locks the terms buttons and shows a modal progress dialog that the user cannot dismiss, then
     * sends the form to SignupService. Both callbacks re-enable the buttons and dismiss the
     * dialog, so the screen is never left locked once the service answers.
     */
    public void submitSignup() {

        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
        hideKeyboard();

        final ProgressDialog progressDialog = new ProgressDialog(SignupActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Enviando cadastro...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String name = nameText.getText().toString();
        final String document = documentText.getText().toString();
        String email = emailText.getText().toString();
        // Only digits are sent, so "(11) 91234-5678" becomes "11912345678"; the same value is
        // saved on success.
        final String mobile = mobileText.getText().toString().replaceAll("[^\\d]", "");
        String password = passwordText.getText().toString();
        String reEnterPassword = reEnterPasswordText.getText().toString();
        // The device id argument is always sent as an empty string; the IMEI goes in its own
        // argument.
        String deviceId = "";

        // Falls back to -1 when the package lookup throws, so the request is still sent with that
        // version code.
        int currentVersion = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            currentVersion = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SignupService.signup(email, name, document, mobile, deviceId, password, imei, currentVersion, fcmToken, new SignupService.SignupCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    // A body that is not valid JSON throws here before the buttons are touched;
                    // the catch then sends it to onError, which restores them.
                    JSONObject json = new JSONObject(response);

                    confirmButton.setEnabled(true);
                    cancelButton.setEnabled(true);
                    progressDialog.dismiss();

                    // The expected success shape is status.statusCode == 0 with signIn.name and
                    // signIn.device.token. If either key is missing, a JSONException is thrown and
                    // handled by onError.
                    if (json.has("status")) {
                        if (json.getJSONObject("status").getInt("statusCode") == 0) {
                            String userName = json.getJSONObject("signIn").getString("name");
                            String token = json.getJSONObject("signIn").getJSONObject("device").getString("token");
                            // The stored email is taken from the form, not from the response.
                            String userEmail = emailText.getText().toString();

                            // Store in SharedPreferences
                            SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("userName", userName);
                            editor.putString("userEmail", userEmail);
                            editor.putString("token", token);
                            // Dots become dashes and then all dashes and slashes are removed. For
                            // example "123.456.789-09" becomes "12345678909", and
                            // "12.345.678/0001-90" becomes "12345678000190".
                            editor.putString("userDocument", document.replace(".", "-").replace("-", "").replace("/", ""));
                            editor.putString("userCellphone", mobile.replace("(", "").replace(")", ""));
                            // commit writes synchronously, so the values are saved before the
                            // activity finishes.
                            editor.commit();

                            // Finish the activity
                            finish();
                        } else {
                            // A non-zero statusCode shows the server's displayMessage. The screen
                            // stays open with the buttons already re-enabled, so the user can
                            // correct the data and confirm again.
                            new AlertDialog.Builder(SignupActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(json.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // A response without a status object is treated like a failed request.
                        onError();
                    }

                } catch (JSONException e) {
                    onError();
                } catch (Exception e) {
                    onError();
                }
            }

            @Override
            public void onError() {
                confirmButton.setEnabled(true);
                cancelButton.setEnabled(true);
                progressDialog.dismiss();

                new AlertDialog.Builder(SignupActivity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao efetuar registro. Por favor, tente novamente")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Works like submitSignup but sends the Facebook id, email, name and token instead of form
     * name, email and password, and it does not hide the keyboard. On success it additionally
     * stores faceId and faceToken, does not store document or mobile, and returns RESULT_OK to the
     * caller.
     */
    public void submitFaceSignup() {

        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(SignupActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Enviando cadastro...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        final String document = documentText.getText().toString();
        // Digits only, as in submitSignup: "(21) 99876-5432" is sent as "21998765432".
        String mobile = mobileText.getText().toString().replaceAll("[^\\d]", "");
        int currentVersion = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            currentVersion = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SignupService.signupWithFacebook(faceId, faceEmail, faceName, document, mobile, "", faceToken, imei, currentVersion, fcmToken, new SignupService.SignupCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    confirmButton.setEnabled(true);
                    cancelButton.setEnabled(true);
                    progressDialog.dismiss();

                    if (json.has("status")) {
                        if (json.getJSONObject("status").getInt("statusCode") == 0) {
                            String userName = json.getJSONObject("signIn").getString("name");
                            String token = json.getJSONObject("signIn").getJSONObject("device").getString("token");
                            // The email comes from the Facebook extras, which also filled the
                            // locked email field.
                            String userEmail = faceEmail;

                            // Store in SharedPreferences
                            SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("faceId", faceId);
                            editor.putString("faceToken", faceToken);
                            editor.putString("userName", userName);
                            editor.putString("userEmail", userEmail);
                            editor.putString("token", token);
                            editor.commit();

                            // RESULT_OK with no data tells a caller that started this screen for a
                            // result that the Facebook sign-up succeeded.
                            setResult(RESULT_OK, null);
                            SignupActivity.this.finish();
                        } else {
                            new AlertDialog.Builder(SignupActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(json.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // A response without a status object goes to the same generic error as a
                        // failed request.
                        onError();
                    }

                } catch (JSONException e) {
                    onError();
                } catch (Exception e) {
                    onError();
                }
            }

            @Override
            public void onError() {
                confirmButton.setEnabled(true);
                cancelButton.setEnabled(true);
                progressDialog.dismiss();

                new AlertDialog.Builder(SignupActivity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao efetuar registro. Por favor, tente novamente")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Re-enables the sign-up button and both terms buttons. It is called after a failed validation
     * so that no button stays disabled.
     */
    public void resetButtons() {
        this.signupButton.setEnabled(true);
        this.cancelButton.setEnabled(true);
        this.confirmButton.setEnabled(true);
    }

    /**
     * Checks every field instead of stopping at the first failure, setting or clearing each error
     * so that all problems show at once and errors from an earlier try disappear. Name, document
     * and email are trimmed first, but the passwords are not. For example, "  Al " becomes "Al"
     * and fails the three-character rule.
     */
    public boolean validateForm() {
        boolean valid = true;

        String name = this.nameText.getText().toString().trim();
        String document = this.documentText.getText().toString().trim();
        String email = this.emailText.getText().toString().trim();
        String mobile = this.mobileText.getText().toString().replaceAll("[^\\d]", "").trim();
        String password = this.passwordText.getText().toString();
        String reEnterPassword = this.reEnterPasswordText.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            this.nameText.setError("pelo menos 3 caracteres");
            valid = false;
        } else {
            this.nameText.setError(null);
        }

        // The trimmed text goes unchanged to ValidatorUtils.isValid, punctuation included.
        if (document.isEmpty() || !ValidatorUtils.isValid(document)) {
            this.documentText.setError("informe um cpf/cnpj válido");
            valid = false;
        } else {
            this.documentText.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            this.emailText.setError("informe um e-mail válido");
            valid = false;
        } else {
            this.emailText.setError(null);
        }

        // Counts digits only: "(11) 1234-5678" has 10 and fails, while "(11) 91234-5678" has 11
        // and passes.
        if (mobile.isEmpty() || (mobile.length() < 11)) {
            this.mobileText.setError("informe um número válido");
            valid = false;
        } else {
            this.mobileText.setError(null);
        }

        // Facebook sign-ups have hidden password fields, so both password checks are skipped and
        // those fields keep whatever error state they had.
        if (this.faceId == null) {
            if (password.isEmpty() || password.length() < 6) {
                this.passwordText.setError("mínimo de 6 caracteres");
                valid = false;
            } else {
                this.passwordText.setError(null);
            }

            // The retyped password must match the password as sent exactly, and it gets its own
            // error message.
            if (reEnterPassword.isEmpty() || reEnterPassword.length() < 6 || !(reEnterPassword.equals(password))) {
                // An empty, short or mismatched retype all get this one message. For example,
                // "abc123" against "abc124" fails even though both have six characters.
                this.reEnterPasswordText.setError("senhas não conferem");
                valid = false;
            } else {
                this.reEnterPasswordText.setError(null);
            }
        }

        return valid;
    }

}
