/*
 * Shows a form for adding a credit card, looks up the card's brand with the server and then
 * registers the card. Leaving the number field triggers lookupCardBrand, which fills the shared
 * brand fields. The save handler checks the lengths of the number, expiry and CVV and calls
 * registerCard, which requires a found brand before sending. On success the server's card list is
 * written to the preferences cache, and the activity either finishes or, when opened with
 * fromConfirmation, returns the new card's details as its result.
 */
package quarofen.com.br.quarofen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.CredCardService;
import quarofen.com.br.quarofen.utils.GsonConverter;
import quarofen.com.br.quarofen.utils.Mask;

public class NewCredCardActivity extends BaseActivity {
    private static final String TAG = "NewCredCardActivity";

    /**
     * The generated binder fills these view fields, so they must stay non-private, and they are
     * null before ButterKnife.bind.
     */
    EditText cardDigitsInput;

    EditText cardMonthInput;

    EditText cardCvvInput;

    Button saveButton;

    ImageView cardIoButton;

    ImageView cardImage;

    /**
     * The brand fields are cleared when lookupCardBrand starts and filled only by its success;
     * registerCard sends them once a look-up has found them.
     */
    int cardBrandId;
    /**
     * Set in registerCard's success path to the highest card id the server lists, and returned to
     * the caller as newcardId.
     */
    long cardId;
    String cardBrandName;
    /**
     * Set together with the brand by lookupCardBrand; a new look-up does not reset it.
     */
    int paymentServiceId;
    /**
     * Read from the launching intent on each save click before registerCard runs; it is false when
     * the extra is absent.
     */
    Boolean fromConfirmation;
    /**
     * Holds the expiry as typed, e.g. "05/27"; it is captured on the save click and reused when
     * building the result.
     */
    String cardExpiration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcredcard);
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

            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
            }
        }
        setToolbarTitle(null);

        // The masks insert separators while the user types, so the fields hold "mm/aa" and four
        // space-separated groups of four digits; the spaces are stripped before sending.
        Mask.applyMask("##/##", cardMonthInput);
        Mask.applyMask("#### #### #### ####", cardDigitsInput);

        // Caps the CVV at four characters; the save handler requires at least three.
        cardCvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});


        cardMonthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five characters means a full "mm/aa" expiry, so focus moves to the CVV field.
                if (cardMonthInput.getText().toString().length() == 5) {
                    cardCvvInput.requestFocus();
                }
            }
        });

        cardDigitsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A brand look-up starts whenever the number field loses focus, not only when save
                // is pressed.
                if (!hasFocus) {
                    lookupCardBrand();
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = getIntent();
                fromConfirmation = data.getBooleanExtra("fromConfirmation", false);
                cardExpiration = cardMonthInput.getText().toString();
                // EditText.length counts the displayed text, including the spaces the mask
                // inserts. The checks run in order, and only the first failing field gets an
                // error.
                if (cardDigitsInput.length() < 16) {
                    cardDigitsInput.setError("número de cartão inválido");
                } else if (cardExpiration.length() < 5) {
                    cardMonthInput.setError("validade inválida (mm/aa)");
                } else if (cardCvvInput.length() < 3) {
                    cardCvvInput.setError("CVV inválido");
                } else {
                    registerCard();
                }
            }
        });
    }


    /**
     * Looks up the brand for the digits with spaces removed. On statusCode 0 it stores id, name
     * and paymentServiceId and shows the mipmap "ic_" plus the lower-cased name, e.g. "VISA" gives
     * ic_visa. Any other outcome hides the image and leaves the brand cleared.
     */
    public void lookupCardBrand() {
        // Cleared before the request, so a failed look-up cannot leave an older brand in place for
        // isValid.
        cardBrandId = 0;
        cardBrandName = null;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "Preferences", MODE_PRIVATE);
        String token = prefs.getString("token", "");
        CredCardService.fetchCardBrand(cardDigitsInput.getText().toString().replace(" ", ""), token, new CredCardService.CredCardCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.has("status")) {
                        int statusCode = resultObject.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            cardBrandId = resultObject.getJSONObject("cardBrand").getInt("id");
                            cardBrandName = resultObject.getJSONObject("cardBrand").getString("name");
                            paymentServiceId = resultObject.getJSONObject("cardBrand").getInt("paymentServiceId");
                            String iconName = "ic_" + cardBrandName.toLowerCase();
                            // getIdentifier returns 0 when no mipmap has that name.
                            int imageResource = getResources().getIdentifier(iconName, "mipmap", getPackageName());
                            cardImage.setImageResource(imageResource);
                            cardImage.setVisibility(View.VISIBLE);
                        } else {
                            cardImage.setVisibility(View.GONE);
                        }
                    } else {
                        cardImage.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    if (cardImage != null) {
                        cardImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if (cardImage != null) {
                        cardImage.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onError() {
                // A failed request only hides the icon; the brand is already cleared from the
                // start of the look-up.
                cardImage.setVisibility(View.GONE);
            }
        });

    }

    public void registerCard() {
        Log.d(TAG, "NewCar");

        // The field checks themselves happen in the save click handler before this is called.
        // isValid checks the brand; without one, a new look-up starts.
        if (!isValid()) {
            // This attempt fails either way; a later save press succeeds only if the new look-up
            // stores a brand.
            lookupCardBrand();
            onRegisterFailed();
            return;
        }

        // Save stays disabled and the progress dialog cannot be dismissed until one of the
        // callbacks runs.
        saveButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(NewCredCardActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Registrando Cartão...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "Preferences", MODE_PRIVATE);
        String token = prefs.getString("token", "");
        // The digits are sent without the mask's spaces, while the expiry is sent as typed, e.g.
        // "05/27".
        String cardDigits = cardDigitsInput.getText().toString().replace(" ", "");
        String cardCvv = cardCvvInput.getText().toString();
        String cardMonth = cardMonthInput.getText().toString();


        CredCardService.registerCard(cardBrandId, cardBrandName, cardDigits, cardCvv, cardMonth, true, token, new CredCardService.CredCardCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject resultObject = new JSONObject(result);
                    // The button and dialog are restored before the status is checked, so every
                    // branch below leaves them reset; an exception before this point is handled by
                    // the catch block.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    if (resultObject.has("status")) {
                        int statusCode = resultObject.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Preferences", MODE_PRIVATE).edit();


                            // Zeroing the cache time and committing at once marks the cached card
                            // list stale even if the parsing below throws.
                            editor.putLong("cacheCredcardListTime", 0);
                            editor.commit();

                            List<Object> cardList = new ArrayList<Object>();
                            cardList.clear();

                            // clientStatus must be present; without it getJSONObject throws and
                            // the generic error alert is shown.
                            if (resultObject.getJSONObject("clientStatus").has("cards")) {
                                JSONArray cards = resultObject.getJSONObject("clientStatus").getJSONArray("cards");
                                long maxCardId = 0;
                                // Each returned card is cached, and the largest id is taken as the
                                // new card's. Example: ids 12, 40 and 31 give cardId 40, and an
                                // empty array gives 0.
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject c = cards.getJSONObject(i);
                                    cardList.add(c);
                                    //check if it is the newest card
                                    if (c.getLong("id") > maxCardId) {
                                        maxCardId = c.getLong("id");
                                    }
                                }

                                cardId = maxCardId;

                                // Both branches append an empty JSONObject as the last list entry,
                                // then store the list with the current time as its cache time.
                                cardList.add(new JSONObject());
                                String cardListJson = GsonConverter.toJson(cardList);
                                Date date = new Date(System.currentTimeMillis());
                                editor.putString("cacheCredcardList", cardListJson);
                                editor.putLong("cacheCredcardListTime", date.getTime());
                                editor.commit();

                            } else {
                                // Without a cards entry the cache holds only the trailing empty
                                // object, and cardId keeps its earlier value.
                                cardList.add(new JSONObject());
                                String cardListJson = GsonConverter.toJson(cardList);
                                Date date = new Date(System.currentTimeMillis());
                                editor.putString("cacheCredcardList", cardListJson);
                                editor.putLong("cacheCredcardListTime", date.getTime());
                                editor.commit();
                            }

                            // fromConfirmation is unboxed here; the save click that led to this
                            // call set it.
                            if (!fromConfirmation) {
                                Toast.makeText(getBaseContext(), "Cartão cadastrado com sucesso", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // Relies on the "/" that the month mask inserts; the save handler
                                // has already required five characters.
                                String splitExpiration[] = cardExpiration.split("/");

                                // expand the two-digit year: mm/aa -> mm/20aa
                                String newCardExpiration = splitExpiration[0] + "/" + "20" + splitExpiration[1];

                                Intent returnIntent = new Intent();
                                // The caller receives the brand, the chosen card id, the unmasked
                                // digits and the four-digit-year expiry, e.g. "05/27" becomes
                                // "05/2027".
                                returnIntent.putExtra("newcardBrandId", cardBrandId);
                                returnIntent.putExtra("newcardId", cardId);
                                returnIntent.putExtra("newcardBrandName", cardBrandName);
                                returnIntent.putExtra("newcardDigits", cardDigitsInput.getText().toString().replace(" ", ""));
                                returnIntent.putExtra("newcardExpiration", newCardExpiration);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        } else {
                            // A non-zero statusCode shows the server's displayMessage and keeps
                            // the form open; the card cache is left untouched.
                            new AlertDialog.Builder(NewCredCardActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(resultObject.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new NewCredCardDialogListener() {})
                                    .show();
                        }
                    } else {
                        new AlertDialog.Builder(NewCredCardActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao registrar cartão. Por favor, tente novamente")
                                .setPositiveButton("OK", new NewCredCardDialogListener() {})
                                .show();
                    }

                } catch (Throwable t) {
                    // Any exception in the success path, including a JSON error, restores the UI
                    // and shows a generic alert; failures while doing so are swallowed.
                    try {
                        saveButton.setEnabled(true);
                        progressDialog.dismiss();
                        t.printStackTrace();
                        new AlertDialog.Builder(NewCredCardActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao registrar cartão")
                                .setPositiveButton("OK", new NewCredCardDialogListener() {})
                                .show();
                    } catch (Throwable t2) {

                    }

                }


            }

            @Override
            public void onError() {
                try {
                    // A failed request leaves the same state as the catch block above.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    new AlertDialog.Builder(NewCredCardActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao registrar cartão")
                            .setPositiveButton("OK", new NewCredCardDialogListener() {})
                            .show();
                } catch (Throwable t) {

                }

            }
        });


    }


    /**
     * Shows a toast and re-enables save; no field error is set here.
     */
    public void onRegisterFailed() {
        Toast.makeText(getBaseContext(), "Falha", Toast.LENGTH_LONG).show();

        saveButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this class handles no activity result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Valid once a look-up has found the brand. */
    public boolean isValid() {
        // Only the name is checked; cardBrandId is not inspected.
        return cardBrandName != null;
    }

}
