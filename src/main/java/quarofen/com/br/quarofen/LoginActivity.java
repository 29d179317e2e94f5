/*
 * Runs the sign-in screen, offering two ways in: an email or document plus password, or a Facebook
 * login. Credentials go to LoginService along with a device identifier, the app version code and
 * the Firebase token. On status code 0 the returned profile and token are stored in the
 * "Preferences" shared preferences and the screen finishes with RESULT_OK. Every action first
 * needs a non-empty deviceId; if it is empty, checkPhonePermission asks for READ_PHONE_STATE, and
 * loadDeviceId fills deviceId from the IMEI, a random UUID, or later the advertising id. The
 * Facebook path runs through the SDK callback, a Graph "me" request, then loginWithFacebook, and
 * it only completes if onActivityResult forwards results to callbackManager.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import quarofen.com.br.quarofen.service.LoginService;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.ValidatorUtils;

/**
 * Tela de acesso do usuário
 *
 * Opções:
 * - Preencher e-mail e senha
 * - Efetuar login via Facebook
 * - Ir para a tela de cadastro
 * - Ir para a tela de redefinição de senha
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set by the generated view binder during ButterKnife.bind in onCreate, so they are null
     * before that call.
     */
    EditText emailField;
    EditText passwordField;
    Button loginButton;
    LoginButton facebookLoginButton;
    TextView signupLink;
    TextView lostPasswordLink;

    /**
     * Identifier sent with every login request; each button handler checks it is non-empty before
     * doing anything else.
     */
    String deviceId;
    /**
     * Reread right before each request, because FirebaseInstanceId.getToken can return null until
     * a token has been generated.
     */
    String firebaseToken;

    /**
     * Filled by the Graph callback and read by loginWithFacebook, which either stores them or
     * passes them to SignupActivity.
     */
    String faceId;
    String faceToken;
    String faceEmail;
    String faceName;

    private TelephonyManager telephonyManager;
    /**
     * Routes activity results to the Facebook login button; it is fed from onActivityResult.
     */
    CallbackManager callbackManager;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The toolbar field comes from BaseActivity. Its navigation click closes the screen with
        // RESULT_CANCELED, while back is redirected in onBackPressed.
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.this.setResult(RESULT_CANCELED);
                    LoginActivity.this.finish();
                }
            });
        }

        setToolbarTitle(null);

        // The empty string, like null, makes the button handlers treat the id as not yet loaded
        // until loadDeviceId replaces it.
        deviceId = "";
        // Typing is capped at 100 characters for the login field and 24 for the password.
        emailField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        passwordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(24)});

        // Requests the public profile and email scopes so that the Graph request below can return
        // the email field.
        List<String> permissionNeeds = new ArrayList<String>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");
        facebookLoginButton.setReadPermissions(permissionNeeds);
        callbackManager = CallbackManager.Factory.create();

        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Limits the "me" request to id, name and email, which are exactly the fields
                // onCompleted reads.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // On a Graph error nothing happens and the user stays here. optString
                            // returns an empty string for a missing key instead of throwing, so a
                            // profile without an email still proceeds.
                            if (response.getError() == null) {
                                faceEmail = object.optString("email");
                                faceName  = object.optString("name");
                                faceId    = loginResult.getAccessToken().getUserId();
                                faceToken = loginResult.getAccessToken().getToken();
                                // Called only after all four Facebook values are assigned, because
                                // loginWithFacebook reads them.
                                loginWithFacebook();
                            }
                        }
                    });

                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException e) {}
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login needs both a device id and a network connection. Without an id, the tap
                // reruns the permission flow instead of logging in.
                if (deviceId != null && !"".equals(deviceId)) {
                    if (NetworkChecker.isNetworkAvailable(LoginActivity.this))
                        login();
                    else
                        Toast.makeText(getBaseContext(), "Por favor, verifique sua conexão", Toast.LENGTH_LONG).show();
                } else {
                    checkPhonePermission();
                }
            }
        });

        signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceId != null && !"".equals(deviceId)) {
                    // Start the Signup activity
                    Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
                    // Request code 0 matches the check in onActivityResult, and this screen
                    // finishes right after starting signup.
                    LoginActivity.this.startActivityForResult(intent, 0);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    checkPhonePermission();
                }
            }
        });

        lostPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceId != null && !"".equals(deviceId)) {
                    Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                    // Forgot-password opens on top without finishing this screen, so returning
                    // from it lands back here.
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    checkPhonePermission();
                }
            }
        });
        
        firebaseToken = FirebaseInstanceId.getInstance().getToken();

        // Starts resolving the device id on every creation. If the permission is already held,
        // this goes straight to loadDeviceId.
        checkPhonePermission();
    }

    /**
     * If READ_PHONE_STATE is held, it loads the device id immediately. Otherwise it shows a
     * non-cancelable explanation dialog whose OK button requests the permission with code 999, and
     * the answer arrives in onRequestPermissionsResult. Both branches of the rationale check show
     * the same dialog and make the same request.
     */
    public void checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // setCancelable(false) leaves OK as the only way to close the dialog, so the
                // permission request is issued once the dialog appears.
                new AlertDialog.Builder(this).setTitle("Atenção").setCancelable(false).setMessage("Por determinação da CET o usuário somente poderá usar um aplicativo de Zona Azul de São Paulo se concordar a autorização a seguir.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(LoginActivity.this, new String[] {Manifest.permission.READ_PHONE_STATE }, 999);
                            }
                        }).show();
            } else {
                new AlertDialog.Builder(this).setTitle("Atenção").setCancelable(false).setMessage("Por determinação da CET o usuário somente poderá usar um aplicativo de Zona Azul de São Paulo se concordar a autorização a seguir.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE }, 999);
                            }
                        }).show();
            }
        }
        else {
            loadDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        // Only request code 999 is handled.
        switch (requestCode) {
            case 999:
                // A grant and a denial both call loadDeviceId. Without the permission, getDeviceId
                // throws SecurityException there and the UUID and advertising id fallback takes
                // over.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadDeviceId();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    loadDeviceId();
                } else {
                    // Reached when grantResults is empty, as happens when the request is
                    // interrupted. The dialog is shown again and the request repeats.
                    new AlertDialog.Builder(this).setTitle("Atenção").setCancelable(false).setMessage("Por determinação da CET o usuário somente poderá usar um aplicativo de Zona Azul de São Paulo se concordar a autorização a seguir.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(LoginActivity.this, new String[] {Manifest.permission.READ_PHONE_STATE }, 999);
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In each path it handles, deviceId is non-null when this method returns. The IMEI is used
     * when available; otherwise a UUID is assigned at once and may later be replaced by the
     * advertising id from a background task.
     */
    private void loadDeviceId() {
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without READ_PHONE_STATE this call throws SecurityException, which sends control to
            // the catch below.
            deviceId = telephonyManager.getDeviceId();
            Log.d("msg", "DeviceImei " + deviceId);

            if (deviceId == null) {
                // If is not possible load device Id, use a random id
                deviceId = UUID.randomUUID().toString();
                Log.d("msg", "DeviceImei3: " + deviceId);

                // getAdvertisingIdInfo cannot run on the main thread, so it runs in
                // doInBackground, and onPostExecute applies the result on the main thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return loadAdvertisingId(params);
                    }

                    @Override
                    protected void onPostExecute(String advertisingId) {
                        applyAdvertisingId(advertisingId);
                    }

                    protected String loadAdvertisingId(Void... params) {
                        AdvertisingIdClient.Info info = null;
                        try {
                            // Any failure is printed and leaves info null.
                            info = AdvertisingIdClient.getAdvertisingIdInfo(LoginActivity.this);
                        } catch (Throwable error) {
                            error.printStackTrace();
                        }
                        String advertisingId = null;
                        try {
                            // If info is null, this throws NullPointerException, which is caught
                            // below. The method then returns null and the UUID stays.
                            advertisingId = info.getId();
                            if (advertisingId != null) {
                                Log.d("msg", "DeviceImei5: " + deviceId);
                                // deviceId is written here on the background thread, and again in
                                // applyAdvertisingId on the main thread, with the same value.
                                deviceId = advertisingId;
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        return advertisingId;
                    }

                    protected void applyAdvertisingId(String advertisingId) {
                        // A null result keeps the UUID assigned earlier.
                        if (null != advertisingId) {
                            deviceId = advertisingId;
                        }
                    }
                }.execute();

                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                    Log.d("msg", "DeviceImei3: " + deviceId);
                }
            }
        } catch (SecurityException error) {
            // Reached when the permission is missing. It uses the same fallback as above: a UUID
            // now, and the advertising id later if the lookup succeeds.
            deviceId = UUID.randomUUID().toString();

            Log.d("msg", "DeviceImei UID Security: " + deviceId);
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return loadAdvertisingId(params);
                }

                @Override
                protected void onPostExecute(String advertisingId) {
                    applyAdvertisingId(advertisingId);
                }

                protected String loadAdvertisingId(Void... params) {
                    AdvertisingIdClient.Info info = null;
                    try {
                        info = AdvertisingIdClient.getAdvertisingIdInfo(LoginActivity.this);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                    String advertisingId = null;
                    try {
                        advertisingId = info.getId();
                        if (advertisingId != null) {
                            Log.d("msg", "DeviceImeiSecurity 5: " + advertisingId);
                            deviceId = advertisingId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return advertisingId;
                }

                protected void applyAdvertisingId(String advertisingId) {
                    // Logs the value, then replaces the UUID only when a non-null advertising id
                    // arrived.
                    Log.d("msg", "DeviceImei6: " + advertisingId);
                    if (null != advertisingId) {
                        deviceId = advertisingId;
                    }
                }
            }.execute();
        }
    }

    /**
     * Validates the fields, locks the login button behind a non-cancelable progress dialog, and
     * sends the credentials. Each callback path re-enables the button and dismisses the dialog.
     */
    public void login() {
        Log.d("LoginActivity", "Login");

        // Invalid input sends no request. showCredentialsError shows a toast and re-enables the
        // button.
        if (!validateInputs()) {
            showCredentialsError();
            return;
        }

        loginButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Autenticando...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String email    = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // -1 is sent as the app version if the package lookup fails.
        int appVersion = -1;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersionString = pInfo.versionName;
            appVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException error) {
            error.printStackTrace();
        }

        firebaseToken = FirebaseInstanceId.getInstance().getToken();
        // A successful response carries status.statusCode 0 and signIn with name, device.token,
        // cpfCnpj and cellPhone. If any of those keys is missing, a JSONException lands in the
        // catch below.
        LoginService.loginWithEmail(email, password, deviceId, appVersion, firebaseToken, new LoginService.LoginCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = null;
                    json = new JSONObject(response);

                    // The UI is restored before branching, so every outcome leaves the button
                    // usable and the dialog closed.
                    loginButton.setEnabled(true);
                    progressDialog.dismiss();

                    if (json.has("status")) {
                        int statusCode = json.getJSONObject("status").getInt("statusCode");
                        // Any non-zero status shows the server's status.displayMessage and keeps
                        // the user on this screen.
                        if (statusCode == 0) {

                            String userName  = json.getJSONObject("signIn").getString("name");
                            String token     = json.getJSONObject("signIn").getJSONObject("device").getString("token");
                            String userDocument = json.getJSONObject("signIn").getString("cpfCnpj");
                            String userCellphone = json.getJSONObject("signIn").getString("cellPhone");
                            // The stored email is the text typed in the field, read again here
                            // rather than taken from the response.
                            String email     = emailField.getText().toString();

                            SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("userName"     , userName);
                            editor.putString("userEmail"    , email);
                            editor.putString("userDocument" , userDocument);
                            editor.putString("token"        , token);
                            editor.putString("userCellphone", userCellphone);
                            // commit writes synchronously, so the session data is persisted before
                            // the screen reports RESULT_OK.
                            editor.commit();

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            new AlertDialog.Builder(LoginActivity.this).setTitle("Atenção").setMessage(json.getJSONObject("status").getString("displayMessage"))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        }
                    } else {
                        // A response without a "status" key gets the generic error dialog.
                        new AlertDialog.Builder(LoginActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar login. Por favor, tente novamente")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    }
                } catch (Throwable error) {
                    // Any parse error or missing key lands here and shows the generic error. The UI
                    // restore is wrapped so a failure there cannot escape the callback.
                    try {
                        loginButton.setEnabled(true);
                        progressDialog.dismiss();
                        new AlertDialog.Builder(LoginActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar login. Por favor, tente novamente").setPositiveButton("OK", null).show();
                    } catch (Throwable e) {}

                    error.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                try {
                    loginButton.setEnabled(true);
                    progressDialog.dismiss();
                } catch (Throwable e) {}
            }
        });
    }

    /**
     * Needs a device id, as the buttons do. Without one it only restarts the permission flow, and
     * the Facebook values stay in their fields. While the request runs, both the normal and the
     * Facebook buttons are disabled; the null checks cover either field being unbound.
     */
    public void loginWithFacebook() {
        Log.d("LoginActivity", "Login");

        if (deviceId != null && !"".equals(deviceId)) {
            if (loginButton != null) {
                loginButton.setEnabled(false);
            }

            if (facebookLoginButton != null) {
                facebookLoginButton.setEnabled(false);
            }

            final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Autenticando...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            int appVersion = -1;
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                String appVersionString = pInfo.versionName;
                appVersion = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException error) {
                error.printStackTrace();
            }

            firebaseToken = FirebaseInstanceId.getInstance().getToken();
            // The request sends the Facebook user id and access token in place of an email and
            // password, together with the same device id, version code and Firebase token.
            LoginService.loginWithFacebook(faceId, faceToken, deviceId, appVersion, firebaseToken, new LoginService.LoginCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = null;
                        json = new JSONObject(response);

                        loginButton.setEnabled(true);
                        facebookLoginButton.setEnabled(true);
                        progressDialog.dismiss();

                        if (json.has("status")) {
                            int statusCode = json.getJSONObject("status").getInt("statusCode");
                            // Status 0 signs in and also stores faceId and faceToken.
                            if (statusCode == 0) {

                                String userName  = json.getJSONObject("signIn").getString("name");
                                String token     = json.getJSONObject("signIn").getJSONObject("device").getString("token");
                                String userDocument = json.getJSONObject("signIn").getString("cpfCnpj");
                                String userCellphone = json.getJSONObject("signIn").getString("cellPhone");
                                // The email comes from the Graph response and is an empty string
                                // if Facebook returned none.
                                String email     = faceEmail;

                                SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("userName"       , userName);
                                editor.putString("userEmail"      , email);
                                editor.putString("userDocument"   , userDocument);
                                editor.putString("userCellphone"  , userCellphone);
                                editor.putString("faceId"         , faceId);
                                editor.putString("faceToken"      , faceToken);
                                editor.putString("token"          , token);
                                editor.commit();

                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Any non-zero status opens SignupActivity with the four Facebook
                                // values as extras, instead of showing a message, and finishes
                                // this screen.
                                Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
                                intent.putExtra("faceEmail", faceEmail);
                                intent.putExtra("faceId", faceId);
                                intent.putExtra("faceName", faceName);
                                intent.putExtra("faceToken", faceToken);
                                LoginActivity.this.startActivityForResult(intent, 0);
                                finish();
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        } else {
                            new AlertDialog.Builder(LoginActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar login. Por favor, tente novamente")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        }
                    } catch (Throwable error) {
                        // Handled the same way as in login: any parse error or missing key
                        // restores both buttons, closes the dialog and shows the generic error.
                        error.printStackTrace();
                        try {
                            loginButton.setEnabled(true);
                            facebookLoginButton.setEnabled(true);
                            progressDialog.dismiss();
                            new AlertDialog.Builder(LoginActivity.this).setTitle("Atenção").setMessage("Erro ao efetuar login. Por favor, tente novamente").setPositiveButton("OK", null).show();
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onFailure() {
                    try {
                        loginButton.setEnabled(true);
                        facebookLoginButton.setEnabled(true);
                        progressDialog.dismiss();
                    } catch (Throwable e) {}
                }
            });
        } else {
            checkPhonePermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must be forwarded so that the Facebook login button receives its result and fires the
        // callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        
        // Request code 0 is the signup launch. A RESULT_OK from it closes this screen too.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen never
        // returns to its caller through back.
        moveTaskToBack(true);
    }

    /**
     * Shared by login for invalid input. It re-enables the login button after the toast.
     */
    public void showCredentialsError() {
        Toast.makeText(getBaseContext(), "Verifique seus dados", Toast.LENGTH_LONG).show();
        loginButton.setEnabled(true);
    }

    /**
     * Checks both fields and sets or clears their inline errors. It checks both fields even when
     * the first fails, so both errors can show at once, and returns false if either fails.
     */
    public boolean validateInputs() {
        boolean valid = true;

        String email    = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        if (!(email.length() >= 11 && ValidatorUtils.isValid(email))) {
          if (email.isEmpty() || !(Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
              emailField.setError("informe um e-mail ou cpf/cnpj válido");
              valid = false;
          } else {
              emailField.setError(null);
          }
        } else {
            emailField.setError(null);
        }

        // The password must have at least 4 characters after trimming, so "abc" is rejected.
        if (password.isEmpty() || password.length() < 4) {
            passwordField.setError("mínimo de 3 caracteres");
            valid = false;
        } else {
            passwordField.setError(null);
        }

        return valid;
    }
}
