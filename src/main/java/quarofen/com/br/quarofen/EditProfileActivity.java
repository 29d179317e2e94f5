/*
 * Lets a signed-in user view and change their profile. onCreate binds the views, loads the terms
 * text and masks the mobile field. It also wires the three buttons, asks for the phone-state
 * permission to read the device id, and calls loadProfile, which fetches the profile with the
 * stored token and fills the form. The save button runs validateForm and then submitProfile, which
 * sends the form through SignupService.updateProfile and closes the screen on statusCode 0. The
 * confirm button submits once the terms checkbox is ticked, and the cancel button unticks it and
 * hides the terms panel. Both network calls show a blocking progress dialog that their callbacks
 * dismiss.
 */
package quarofen.com.br.quarofen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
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

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.SignupService;
import quarofen.com.br.quarofen.utils.Mask;

public class EditProfileActivity extends BaseActivity {
    CheckBox termsCheckBox;
    RelativeLayout termsLayout;
    Button confirmButton;
    Button cancelButton;
    EditText nameText;
    EditText documentText;
    EditText emailText;
    EditText mobileText;
    Button saveButton;
    EditText passwordText;
    EditText reEnterPasswordText;
    TextView termsTextView;

    /**
     * Set in loadImei; null until the permission is granted and that method runs.
     */
    private TelephonyManager telephonyManager;

    /**
     * Holds the device id read by loadImei, or null while the permission is not granted.
     */
    String imei;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);

        // Binding after setContentView lets the generated binder find all twelve views in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // The raw terms resource is read through the inherited readRawResource and shown as the
        // terms text.
        termsTextView.setText(readRawResource(R.raw.terms));

        setToolbarTitle(null);

        // validateForm and submitProfile both take only the digits of the masked number.
        Mask.applyMask("(##) #####-####", mobileText);

        // The save button runs validateForm before submitting.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EditProfileActivity", "Signup");

                if (!validateForm()) {
                    // On a failed check no request is sent; the errors set by validateForm stay on
                    // their fields, and onSaveFailed re-enables the buttons.
                    onSaveFailed();
                    return;
                }

                submitProfile();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked checkbox is the only condition on this path; without it a toast asks
                // for acceptance of the terms and nothing is sent.
                if (termsCheckBox.isChecked()) {
                    submitProfile();
                } else {
                    Toast.makeText(getBaseContext(), "Você deve aceitar os Termos e Condições", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also unticks the checkbox, so a later confirm needs a new tick.
                termsCheckBox.setChecked(false);
                termsLayout.setVisibility(View.GONE);
            }
        });

        // The device id is read only when READ_PHONE_STATE is granted; otherwise it is requested
        // with code 999, which onRequestPermissionsResult matches.
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {

            // When Android reports that a rationale should be shown, which happens after an
            // earlier denial, no request is made and imei stays null on this screen.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 999);
            }
        } else {
            loadImei();
        }

        // The profile is fetched on every creation, whether or not the permission is granted.
        loadProfile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the request code used in onCreate is handled; other codes fall through and are
        // ignored.
        switch (requestCode) {

            case 999: {

                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImei();
                }
                return;
            }
        }
    }

    /**
     * Both callers reach this method only after READ_PHONE_STATE is confirmed granted, which
     * getDeviceId requires.
     */
    @SuppressWarnings("MissingPermission")
    private void loadImei() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceImei = telephonyManager.getDeviceId();
        Log.d("msg", "DeviceImei " + deviceImei);

        imei = deviceImei;
    }

    /**
     * The save button stays disabled until a response or error arrives, so the form cannot be
     * sent twice meanwhile.
     */
    public void submitProfile() {
        saveButton.setEnabled(false);

        // The dialog is local to this call, so each submit owns its dialog and its callbacks
        // dismiss that one.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Alterando cadastro...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        String name = nameText.getText().toString();
        String document = documentText.getText().toString();
        String email = emailText.getText().toString();
        // Removes spaces, parentheses and hyphens, so a masked "(11) 98765-4321" is sent as
        // "11987654321"; any other character passes through unchanged.
        String mobile = mobileText.getText().toString().replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
        String password = passwordText.getText().toString();
        String reEnterPassword = reEnterPasswordText.getText().toString();

        int versionCode = 0;
        String versionName = "";

        // If the package lookup fails, the version stays at 0 with an empty name.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // An absent token is sent as an empty string, and the server's reply decides what happens.
        String token = sharedPreferences.getString("token", "");

        // The callbacks re-enable the save button and dismiss the dialog on every path, so the
        // form can be sent again after any outcome.
        SignupService.updateProfile(email, name, document, mobile, "", token, password, new SignupService.SignupCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jResponse = new JSONObject(response);

                    saveButton.setEnabled(true);

                    progressDialog.dismiss();

                    if (jResponse.has("status")) {
                        if (jResponse.getJSONObject("status").getInt("statusCode") == 0) {

                            // On statusCode 0 a toast confirms the change and the screen closes.
                            Toast.makeText(getBaseContext(), "Usuário alterado com sucesso", Toast.LENGTH_LONG).show();

                            finish();
                        } else {
                            // Any other status code shows the server's displayMessage and leaves
                            // the form filled, so the user can correct it and retry.
                            new AlertDialog.Builder(EditProfileActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jResponse.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .show();
                        }
                    } else {
                        new AlertDialog.Builder(EditProfileActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao efetuar alteração. Por favor, tente novamente")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .show();
                    }

                } catch (JSONException ex) {
                    // A parse error is thrown before the try block re-enables the button and
                    // dismisses the dialog, so the catch repeats both steps.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(EditProfileActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar alteração. Por favor, tente novamente").setPositiveButton("OK", null).show();

                    ex.printStackTrace();
                } catch (Exception ex) {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(EditProfileActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar alteração. Por favor, tente novamente").setPositiveButton("OK", null).show();

                    ex.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // A failed request closes the dialog and re-enables saving without showing any
                // message.
                saveButton.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the profile with the saved token, fills the four form fields and caches the document
     * under "userDocument". If the request or the reply fails, the fields keep whatever they held.
     */
    public void loadProfile() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Buscando cadastro...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        SignupService.getProfile(token, new SignupService.SignupCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jResponse = new JSONObject(response);

                    saveButton.setEnabled(true);

                    progressDialog.dismiss();

                    if (jResponse.has("status")) {
                        if (jResponse.getJSONObject("status").getInt("statusCode") == 0) {

                            String name = jResponse.getJSONObject("profile").getString("name");
                            String document = jResponse.getJSONObject("profile").getString("cpfCnpj");
                            // commit writes synchronously, so the document is saved before this
                            // handler goes on to read the remaining keys.
                            SharedPreferences mPrefs = getSharedPreferences("Preferences", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("userDocument", document);
                            editor.commit();
                            // Each profile key must be present; if cellPhone or email is missing,
                            // the catch shows the lookup error after the document has already been
                            // saved.
                            String cellPhone = jResponse.getJSONObject("profile").getString("cellPhone");
                            String email = jResponse.getJSONObject("profile").getString("email");

                            emailText.setText(email);
                            nameText.setText(name);
                            documentText.setText(document);
                            mobileText.setText(cellPhone);

                        } else {
                            new AlertDialog.Builder(EditProfileActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jResponse.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .show();
                        }
                    } else {
                        new AlertDialog.Builder(EditProfileActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao buscar perfil. Por favor, tente novamente")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .show();
                    }

                } catch (JSONException ex) {
                    // As in submitProfile, parsing can fail before the try block dismisses the
                    // dialog, so the catch does it here.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(EditProfileActivity.this).setTitle("Atenção").setMessage("Erro ao buscar perfil. Por favor, tente novamente").setPositiveButton("OK", null).show();

                    ex.printStackTrace();
                } catch (Exception ex) {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(EditProfileActivity.this).setTitle("Atenção").setMessage("Erro ao buscar perfil. Por favor, tente novamente").setPositiveButton("OK", null).show();

                    ex.printStackTrace();
                }
            }

            @Override
            public void onError() {
                saveButton.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Used by the save listener when validation fails; it re-enables all three buttons whether or
     * not they were disabled.
     */
    public void onSaveFailed() {
        Toast.makeText(getBaseContext(), "Signup failed", Toast.LENGTH_LONG).show();

        saveButton.setEnabled(true);
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
    }

    /**
     * Checks each field independently and sets or clears its error, so all problems show at once
     * and corrected fields lose their old error. Returns false if any check fails.
     */
    public boolean validateForm() {
        boolean valid = true;

        String name = nameText.getText().toString();
        String document = documentText.getText().toString();
        String email = emailText.getText().toString();
        String mobile = mobileText.getText().toString().replaceAll("[^\\d]", "");
        String password = passwordText.getText().toString();
        String reEnterPassword = reEnterPasswordText.getText().toString();

        // A name under 3 characters, such as "Al", is rejected, and the empty case falls under the
        // same limit.
        if (name.isEmpty() || name.length() < 3) {
            nameText.setError("pelo menos 3 caracteres");
            valid = false;
        } else {
            nameText.setError(null);
        }


        // The document only has to be non-empty; its format is not checked here.
        if (document.isEmpty()) {
            documentText.setError("informe um cpf válido");
            valid = false;
        } else {
            documentText.setError(null);
        }

        // The whole string must match Android's built-in Patterns.EMAIL_ADDRESS pattern.
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailText.setError("informe um e-mail válido");
            valid = false;
        } else {
            emailText.setError(null);
        }

        // Only digits are counted, so at least 11 digits.
        if (mobile.isEmpty() || mobile.length() < 11) {
            // For example "(11) 9876-5432" has 10 digits and is rejected, while "(11) 98765-4321"
            // has 11 and passes.
            mobileText.setError("informe um número válido");
            valid = false;
        } else {
            mobileText.setError(null);
        }

        // Password is only validated when a new one is entered
        if (!password.isEmpty()) {
            // A new password needs at least 6 characters.
            if (password.length() < 6) {
                passwordText.setError("mínimo de 6 caracteres");
                valid = false;
            } else {
                passwordText.setError(null);
            }

            // The confirmation must match exactly: "abc123" against "abc124" sets the mismatch
            // error even though both have 6 characters.
            if (reEnterPassword.isEmpty() || reEnterPassword.length() < 6 || !(reEnterPassword.equals(password))) {
                reEnterPasswordText.setError("senhas não conferem");
                valid = false;
            } else {
                reEnterPasswordText.setError(null);
            }
        }

        return valid;
    }
}
