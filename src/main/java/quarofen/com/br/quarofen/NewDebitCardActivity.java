/*
 * Collects a debit card's number, expiry and CVV, and returns them to the calling activity. While
 * the user types, it also looks up the card's brand remotely each time the number field loses
 * focus. onCreate binds the views and sets up the masks and listeners. fetchCardBrand fills
 * brandId, brandName and paymentServiceId from the service reply and shows the brand icon. The
 * save button checks the three fields, reformats the expiry and puts the values, with whatever
 * brand the last lookup left, into a RESULT_OK intent before finishing. The toolbar back arrow
 * returns RESULT_CANCELED instead.
 */
package quarofen.com.br.quarofen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.CredCardService;
import quarofen.com.br.quarofen.utils.Mask;

public class NewDebitCardActivity extends BaseActivity {

    EditText cardDigits;
    EditText cardMonth;
    EditText cardCvv;
    Button saveButton;
    ImageView btnCardIo;
    ImageView imgCard;
    ImageView btnBancoBB;
    ImageView btnBancoBradesco;
    LinearLayout linearBancoBB;
    LinearLayout linearBancoBradesco;


    /**
     * fetchCardBrand fills these. brandId and brandName are reset at the start of each lookup, but
     * paymentServiceId is not, so it can still hold the value for an earlier number.
     */
    int brandId;
    String brandName;
    int paymentServiceId;
    int providerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdebitcard);
        // Must come after setContentView, because the binder looks up the views in the layout just
        // set. All listener setup below relies on the fields it fills.
        ButterKnife.bind(this);

        //TOOLBAR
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
        setToolbarTitle(null);


        Mask.applyMask("##/##", cardMonth);
        Mask.applyMask("#### #### #### ####", cardDigits);
        // providerId stays 0 in this class and is sent as is with the result.
        providerId = 0;
        // Caps the CVV at four characters; the save check below needs at least three.
        cardCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        cardMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five characters is a complete mm/aa value such as "08/27", so focus moves on to
                // the CVV field at that point.
                if (cardMonth.getText().toString().length()==5){
                    cardCvv.requestFocus();
                }
            }
        });

        cardDigits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs on every loss of focus, not only after edits, so leaving the
                // field twice sends two requests.
                if(!hasFocus) {
                    fetchCardBrand();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean fromConfirmation = getIntent().getBooleanExtra("fromConfirmation",false);

                String monthAndYear = cardMonth.getText().toString();

                // The checks run in order and stop at the first failure, so each click shows at
                // most one error.
                if(cardDigits.length() < 16) {
                    cardDigits.setError("número de cartão inválido");
                    return;
                }

                if(monthAndYear.length() < 5) {
                    cardMonth.setError("validade inválida (mm/aa)");
                    return;
                }

                if(cardCvv.length() < 3) {
                    cardCvv.setError("CVV inválido");
                    return;
                }

                // Expects one slash. For "08/27" the array is ["08", "27"] and the value becomes
                // "08/2027".
                String monthAndYearArray[] = monthAndYear.split("/");
                monthAndYear = monthAndYearArray[0] + "/20" + monthAndYearArray[1];

                // brandId and brandName are those of the last lookup, or 0 and null when it failed
                // or has not answered yet.
                Intent mIntent = new Intent();
                mIntent.putExtra("newcardProviderId", providerId);
                mIntent.putExtra("newcardBrandId", brandId);
                mIntent.putExtra("newcardBrandName", brandName);
                // Spaces are removed, so "1234 5678 9012 3456" is returned as sixteen digits.
                mIntent.putExtra("newcardDigits", cardDigits.getText().toString().replace(" " , ""));
                mIntent.putExtra("newcardExpiration", monthAndYear);
                mIntent.putExtra("newcardCVV", cardCvv.getText().toString());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    /**
     * Looks up the card brand from the digits and the stored token, which is "" if none is saved.
     * It clears brandId and brandName first; on statusCode 0 it stores brandId, brandName and
     * paymentServiceId and shows the brand icon. Any other outcome hides the icon and leaves no
     * brand.
     */
    public void fetchCardBrand() {
        brandId = 0;
        brandName = null;
        SharedPreferences settings = getApplicationContext().getSharedPreferences("Preferences", MODE_PRIVATE);
        String authToken = settings.getString("token", "");

        // The digits go out without spaces. The callback fills the brand fields, not this method,
        // so they stay cleared until the reply arrives.
        CredCardService.fetchCardBrand(this.cardDigits.getText().toString().replace(" " , ""), authToken, new CredCardService.CredCardCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject responseJSON = new JSONObject(response);

                    if (responseJSON.has("status")) {

                        JSONObject statusJSON = responseJSON.getJSONObject("status");
                        int statusCode = statusJSON.getInt("statusCode");

                        if (statusCode == 0) {

                            // If a later read here throws, brandId keeps its new value while
                            // brandName stays null, and the catch hides the icon.
                            brandId = responseJSON.getJSONObject("cardBrand").getInt("id");
                            brandName = responseJSON.getJSONObject("cardBrand").getString("name");
                            paymentServiceId = responseJSON.getJSONObject("cardBrand").getInt("paymentServiceId");

                            // A brand named "Visa" gives "ic_visa", which is then looked up among
                            // this package's mipmap resources.
                            String brandIconName = "ic_" + brandName.toLowerCase();

                            // getIdentifier returns 0 when no resource has that name.
                            int brandIconId = getResources().getIdentifier(brandIconName, "mipmap", getPackageName());
                            imgCard.setImageResource(brandIconId);
                            imgCard.setVisibility(View.VISIBLE);
                        } else {
                            imgCard.setVisibility(View.GONE);
                        }

                    } else {
                        imgCard.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    imgCard.setVisibility(View.GONE);
                } catch (Exception e) {
                    imgCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                imgCard.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
