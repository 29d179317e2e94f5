/*
 * Lets the user register a vehicle. Tapping one of three icons sets vehicleType (1 car, 2 truck, 3
 * bus) and highlights that choice. The user also enters a name and plate. Saving runs registerCar,
 * which validates the plate and disables the button. It then shows a blocking progress dialog and
 * sends plate, name, type and stored token through NewCarService.addPlate. Every callback path
 * dismisses the dialog and re-enables the button. A zero status code finishes the activity;
 * anything else shows an alert and leaves the form open. The widget fields are filled by the
 * generated view binder when onCreate calls ButterKnife.bind.
 */
package quarofen.com.br.quarofen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.NewCarService;

public class NewCar2Activity extends BaseActivity {

    /**
     * Package-private so the generated binder can assign it; this holds for all widget fields
     * below.
     */
    TextView carLabel;

    TextView truckLabel;

    TextView busLabel;

    EditText carNameInput;
    EditText plateInput;

    Button saveButton;
    ImageView carButton;
    ImageView truckButton;
    ImageView busButton;

    /**
     * 1 car, 2 truck, 3 bus; set to 1 in onCreate and sent unchanged to addPlate.
     */
    int vehicleType;

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the name field every time the screen resumes.
        carNameInput.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newcar2);
        // Must follow setContentView so the views exist, and must precede any use of the widget
        // fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Caps the name at 60 characters and the plate at 7. Since validatePlate requires at least
        // 7, an accepted plate is exactly 7 characters.
        carNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        plateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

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
        this.setToolbarTitle(null);
        // The vehicle type is car until another icon is tapped.
        vehicleType = 1;
        // Each icon listener sets vehicleType and gives its own icon the "_h" image and accent
        // color. The other two get their "_n" image and gray. Images are looked up by name at
        // runtime with getIdentifier, which returns 0 for a missing name.
        carButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleType = 1;

                Resources resources = getResources();
                int truckIcon = resources.getIdentifier("ic_caminhao_n", "mipmap", getPackageName());
                truckButton.setImageResource(truckIcon);
                truckLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));

                int carIcon = resources.getIdentifier("ic_carro_h", "mipmap", getPackageName());
                carButton.setImageResource(carIcon);
                carLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorAccent));

                int busIcon = resources.getIdentifier("ic_onibus_n", "mipmap", getPackageName());
                busButton.setImageResource(busIcon);
                busLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));
            }
        });

        // Truck selection: vehicleType 2, with the truck icon and label highlighted.
        truckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleType = 2;

                Resources resources = getResources();
                int truckIcon = resources.getIdentifier("ic_caminhao_h", "mipmap", getPackageName());
                truckButton.setImageResource(truckIcon);
                truckLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorAccent));

                int carIcon = resources.getIdentifier("ic_carro_n", "mipmap", getPackageName());
                carButton.setImageResource(carIcon);
                carLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));

                int busIcon = resources.getIdentifier("ic_onibus_n", "mipmap", getPackageName());
                busButton.setImageResource(busIcon);
                busLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));
            }
        });

        // Bus selection: vehicleType 3, with the bus icon and label highlighted.
        busButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleType = 3;

                Resources resources = getResources();

                int truckIcon = resources.getIdentifier("ic_caminhao_n", "mipmap", getPackageName());
                truckButton.setImageResource(truckIcon);
                truckLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));

                int carIcon = resources.getIdentifier("ic_carro_n", "mipmap", getPackageName());
                carButton.setImageResource(carIcon);
                carLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorGray));

                int busIcon = resources.getIdentifier("ic_onibus_h", "mipmap", getPackageName());
                busButton.setImageResource(busIcon);
                busLabel.setTextColor(ContextCompat.getColor(NewCar2Activity.this, R.color.colorAccent));

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCar();
            }
        });

    }

    public void registerCar() {
        Log.d("NewCarActivity", "NewCar");

        // An invalid plate leaves its error on the field and sends no request.
        if (!validatePlate()) {
            resetSaveButton();
            return;
        }
        final ProgressDialog progressDialog;
        // The button is disabled and the dialog cannot be cancelled, so a second request cannot
        // start while one is pending.
        saveButton.setEnabled(false);

        progressDialog = new ProgressDialog(NewCar2Activity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Gravando veículo...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String nameText = carNameInput.getText().toString();
        // The plate is sent uppercased; the name is sent exactly as typed.
        String plateText = plateInput.getText().toString().toUpperCase();
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // A missing token is sent as the empty default.
        String accessToken = sharedPref.getString("token", "");

        if (getCurrentFocus() != null) hideKeyboard(getApplicationContext(), getCurrentFocus());

        NewCarService.addPlate(plateText, nameText, vehicleType, accessToken, new NewCarService.NewCarCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The button and dialog are restored before the response is inspected, so each
                    // branch below starts from an idle form.
                    JSONObject jObj = new JSONObject(response);
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    if (jObj.has("status")) {
                        int statusCode = jObj.getJSONObject("status").getInt("statusCode");
                        // Status code 0 zeroes the stored cacheCarListTime and logs a
                        // registerPlate event. It then closes the screen.
                        if (statusCode == 0) {
                            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putLong("cacheCarListTime", 0);
                            editor.commit();
                            Toast.makeText(getBaseContext(), "Veículo cadastrado com sucesso", Toast.LENGTH_LONG).show();
                            logEvent("registerPlate", new Bundle());
                            finish();
                        } else {
                            // A non-zero status shows the server's displayMessage, and the form
                            // stays open for another try.
                            new android.app.AlertDialog.Builder(NewCar2Activity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jObj.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // A response without a status key gets a generic retry message.
                        new android.app.AlertDialog.Builder(NewCar2Activity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao registrar veículo. Por favor, tente novamente")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    // Parse errors and any other exception both re-enable the button, dismiss the
                    // progress dialog and show the same generic message.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    e.printStackTrace();
                    new android.app.AlertDialog.Builder(NewCar2Activity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao registrar veículo")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } catch (Exception e) {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    e.printStackTrace();
                    new android.app.AlertDialog.Builder(NewCar2Activity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao registrar veículo")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure() {
                // A failed request restores the form and shows a generic error with no detail.
                saveButton.setEnabled(true);
                progressDialog.dismiss();
                new android.app.AlertDialog.Builder(NewCar2Activity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao registrar veículo")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Only re-enables the button; the field error set by validatePlate stays visible.
     */
    public void resetSaveButton() {
        saveButton.setEnabled(true);
    }

    /**
     * Empty or short plates get the same error. For example, "abc123" has length 6 and fails,
     * while "abc1234" has length 7, passes and clears the error. The length check uses the raw
     * text, which has the same length as the uppercased copy.
     */
    public boolean validatePlate() {
        boolean valid = true;

        String plate = plateInput.getText().toString().toUpperCase();

        if (plate.isEmpty()) {
            plateInput.setError("placa inválida");
            valid = false;
        } else {
            if (plateInput.getText().toString().length() < 7) {
                plateInput.setError("placa inválida");
                valid = false;
            } else {
                plateInput.setError(null);
            }
        }

        return valid;
    }

    /**
     * Does nothing for a null view. Otherwise it hides the soft keyboard attached to that view's
     * window.
     */
    public static void hideKeyboard(Context ctx, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
