/*
 * Shows a form for registering a vehicle with a name, a plate and a type picked from a spinner,
 * and sends it to the server. onCreate binds the views and sets up the toolbar's back action, the
 * spinner and the save button. Save runs registerCar, which calls validate and, if it passes,
 * locks the button, shows a blocking progress dialog and hands the values and the stored token to
 * NewCarService. The callback restores the button and dialog, then finishes on statusCode 0 or
 * shows an alert otherwise.
 */
package quarofen.com.br.quarofen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import org.json.JSONObject;

import quarofen.com.br.quarofen.service.NewCarService;

public class NewCarActivity extends BaseActivity {
    private static final String TAG = "NewCarActivity";

    /**
     * The generated view binder fills these fields, so they must stay non-private, and they are
     * null until ButterKnife.bind runs in onCreate.
     */
    EditText carNameInput;

    EditText plateInput;

    Button saveButton;

    Spinner carTypesSpinner;

    ImageView carTypeArrow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcar);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(toolbar!=null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving through the toolbar reports RESULT_CANCELED to the caller.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
            }
        }
        setToolbarTitle(null);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCar();
            }
        });


        // Entries come from the car_types string array, and the selected position becomes the type
        // number that registerCar sends.
        ArrayAdapter adapter = new ArrayAdapter(NewCarActivity.this, R.layout.spinner_item, getResources().getTextArray(R.array.car_types));
        //create a drop down list view
        carTypesSpinner.setAdapter(adapter);

        carTypeArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow image opens the spinner's drop-down as if the spinner itself
                // had been tapped.
                carTypesSpinner.performClick();
            }
        });
    }


    /**
     * Returns as soon as the request is handed to NewCarService; the outcome arrives through the
     * callback.
     */
    public void registerCar() {
        Log.d(TAG, "NewCar");

        if (!validate()) {
            onRegisterFailed();
            return;
        }

        // The button stays disabled and the dialog cannot be cancelled until a callback runs,
        // which blocks a second submission.
        saveButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(NewCarActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Registrando Carro...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        String plate = plateInput.getText().toString();
        String name = carNameInput.getText().toString();

        // The spinner lists car, truck, bus and motorcycle, types 1 to 4.
        int carType = carTypesSpinner.getSelectedItemPosition() + 1;

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "Preferences", MODE_PRIVATE);
        // An absent token is sent as an empty string.
        String token = prefs.getString("token", "");
        NewCarService.addPlate(plate, name, carType, token, new NewCarService.NewCarCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject resultObject = new JSONObject(result);
                    // The button and dialog are restored before the status is read, so every
                    // branch below leaves them reset; if parsing throws first, the catch block
                    // restores them.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    if (resultObject.has("status")) {
                        // A status without a statusCode, or with a non-integer one, throws and
                        // lands in the catch block.
                        int statusCode = resultObject.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            Toast.makeText(getBaseContext(), "Veículo cadastrado com sucesso", Toast.LENGTH_LONG).show();
                            logEvent("registerPlate", new Bundle());
                            finish();
                        } else {
                            // For a non-zero statusCode the server's displayMessage is shown and
                            // the activity stays open for another try.
                            new AlertDialog.Builder(NewCarActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(resultObject.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new NewCarDialogListener())
                                    .show();
                        }
                    } else {
                        new AlertDialog.Builder(NewCarActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao registrar veículo. Por favor, tente novamente")
                                .setPositiveButton("OK", new NewCarDialogListener())
                                .show();
                    }

                } catch (Throwable t) {
                    // Any error while restoring the UI or showing the alert is swallowed.
                    try {
                        saveButton.setEnabled(true);
                        progressDialog.dismiss();
                        t.printStackTrace();
                        new AlertDialog.Builder(NewCarActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao registrar veículo")
                                .setPositiveButton("OK", new NewCarDialogListener())
                                .show();
                    } catch(Throwable t2) {

                    }

                }


            }

            @Override
            public void onFailure() {
                try {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(NewCarActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao registrar veículo")
                            .setPositiveButton("OK", new NewCarDialogListener())
                            .show();
                } catch(Throwable t2) {

                }

            }
        });


    }


    /**
     * Shows a short toast and re-enables save; the field errors set by validate carry the details.
     */
    public void onRegisterFailed() {
        Toast.makeText(getBaseContext(), "Falha", Toast.LENGTH_LONG).show();

        saveButton.setEnabled(true);
    }

    /**
     * Checks every field instead of stopping at the first failure, so each invalid input gets its
     * own error. Example: name "ab" with an empty plate marks both fields and returns false. A
     * valid field has any earlier error cleared.
     */
    public boolean validate() {
        boolean valid = true;

        String name = carNameInput.getText().toString();
        String plate = plateInput.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            carNameInput.setError("at least 3 characters");
            valid = false;
        } else {
            carNameInput.setError(null);
        }

        if (plate.isEmpty()) {
            plateInput.setError("Enter Valid Document");
            valid = false;
        } else {
            plateInput.setError(null);
        }

        return valid;
    }
}
