/*
 * Lets the user buy a chosen number of cards, pay by saved credit card, debit or boleto, and then
 * see a receipt. A quantity tile or the custom picker stores quantity and amount from PriceHelper,
 * and openPaymentChooser starts ChoosePaymentTypeActivity. onActivityResult then records the
 * chosen method and card fields and reveals the confirmation overlay. btnConfirm calls
 * buyWithCard, buyWithDebit or buyWithBoleto according to paymentMethod; each sends the stored
 * fields through CADService and fills the shared receipt panel. The "Preferences" store supplies
 * the token and a local freeCads count, which the card and debit paths raise and loadCadStatus
 * refreshes from StatusService.
 */
package quarofen.com.br.quarofen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.KeyboardHelper;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.PriceHelper;

/**
 * The views are bound by ButterKnife in onCreate. The remaining fields are purchase state passed
 * from the selection handlers and the chooser result to the buy methods.
 */
public class BuyCadsActivity extends BaseActivity {

    /**
     * These view fields are package-visible and non-final because the binder class assigns them
     * from outside this class.
     */
    LinearLayout linearOneCad, linearTwoCads, linearFiveCads, linearTenCads, linearTwentyCads, linearXCads,
            linearPaymentType, linearQuantity, linearMinus, linearPlus, linearAlphaConfirmation;
    ScrollView scrollQuantity;
    Button btnFinish, btnConfirm, btnClose, btnSelectQuantity;
    TextView btnChangePayment, titleCvv, txtConfirmation, txtDescPayment, successStatus, successDigits,
            successDate, successValue, successQuantity, successCodCet, boletoLine, boletoMsg, txtQuantityCustom;
    EditText inputQuantity, inputCvv;
    RelativeLayout relativeConfirmation, relativeSuccess, relativeCustomQuantity;
    ImageView flag;
    /**
     * paymentMethod picks the path taken in btnConfirm: 1 is card with a typed CVV, 2 is debit and
     * 3 is boleto. The card fields below come from the chooser result and are reused unchanged
     * until another result arrives.
     */
    int paymentMethod, cardBrandId, cardProviderId;
    long cardId;
    /**
     * amount and quantity are set together by each quantity handler. All three buy methods read
     * them, and so does the local freeCads update.
     */
    double amount;
    int quantity;
    String cardBrandName, cardDigits, cardExpiration, cardCvv;
    /**
     * Holds the saved-card array from the last successful status response. It starts empty and is
     * replaced only when a response contains a cards array.
     */
    JSONArray cards;
    /**
     * Starts from the stored preference and is overwritten with the server balance each time
     * loadCadStatus succeeds.
     */
    public int freeCads;
    /**
     * Filled from the cached JSON price list in onCreate.
     */
    List<JSONObject> priceList;
    TextView cadPrice1,cadPrice2,cadPrice5,cadPrice10,cadPrice20;

    /**
     * Binds the views, restores cached values, fills the price labels and wires every handler. No
     * purchase starts until the user picks a quantity and then a payment method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycads);

        // Must follow setContentView, because the binder searches the inflated layout and throws
        // on any missing id; every field used below depends on this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // This same "Preferences" file also holds the token, the user email and the freeCads count
        // that the rest of the activity reads.
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        priceList = new ArrayList<JSONObject>();
        // An empty default means nothing is cached. In that case priceList stays the empty list
        // created above, and Gson is asked to parse only a non-empty string.
        String cachedJsonList = sharedPrefs.getString("cachePriceList","");
        if(cachedJsonList.length() > 0){
            Type type = new TypeToken<List<JSONObject>>() {}.getType();
            priceList = new Gson().fromJson(cachedJsonList, type);
        }


        setToolbarTitle("Comprar Cartões");
        if (toolbar != null) {
            // The toolbar's back arrow closes the screen with RESULT_CANCELED, telling the caller
            // that nothing was bought.
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }

        // The local count shown before the server answers; loadCadStatus may replace it shortly
        // afterwards.
        freeCads = sharedPrefs.getInt("freeCads", 0);


        // Caps the CVV input at four characters, which covers both three-digit and four-digit
        // codes.
        inputCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // Boleto is the default, so confirming before any chooser result takes the boleto path,
        // which needs no card data.
        paymentMethod = 3;

        cards = new JSONArray();

        // Requests the balance and saved cards in the background; the callback updates the fields
        // later.
        loadCadStatus();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One PriceHelper serves the labels and most handlers; each displayed price and charged
        // amount comes from calculatePrice(quantity).
        final PriceHelper priceHelper = PriceHelper.create(this);

        cadPrice1.setText(Mask.formatCurrency(priceHelper.calculatePrice(1)));
        cadPrice2.setText(Mask.formatCurrency(priceHelper.calculatePrice(2)));
        cadPrice5.setText(Mask.formatCurrency(priceHelper.calculatePrice(5)));
        cadPrice10.setText(Mask.formatCurrency(priceHelper.calculatePrice(10)));
        cadPrice20.setText(Mask.formatCurrency(priceHelper.calculatePrice(20)));

        // Confirms the custom quantity, which expects txtQuantityCustom to hold an integer; the
        // minus and plus handlers keep it that way. A positive value prices the order, swaps the
        // quantity section for the payment section and opens the chooser. Zero only closes the
        // picker and starts nothing.
        btnSelectQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = Integer.parseInt(txtQuantityCustom.getText().toString());
                if(quantity > 0){
                    amount = priceHelper.calculatePrice(quantity);
                    relativeCustomQuantity.setVisibility(View.GONE);
                    linearPaymentType.setVisibility(View.VISIBLE);
                    linearQuantity.setVisibility(View.GONE);
                    // Uses the singular word for exactly one card and the plural otherwise, so 1
                    // gives "1 cartão" and 3 gives "3 cartões".
                    if(quantity == 1)
                        txtConfirmation.setText("Confirma a compra de "+ quantity +" cartão por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");
                    else
                        txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");

                    openPaymentChooser();
                }else{
                    relativeCustomQuantity.setVisibility(View.GONE);
                }
            }
        });

        // Lowers the custom count by one but never below zero: 4 becomes 3, and 0 stays 0.
        linearMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = Integer.parseInt(txtQuantityCustom.getText().toString());
                if(current > 0){
                    current -= 1;
                    txtQuantityCustom.setText(""+current);
                }

            }
        });

        // Raises the custom count by one up to a ceiling of 20, so the picker ranges from 0 to 20:
        // 19 becomes 20, and 20 stays 20.
        linearPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = Integer.parseInt(txtQuantityCustom.getText().toString());
                if(current < 20){
                    current += 1;
                    txtQuantityCustom.setText(""+current);
                }

            }
        });

        // Each fixed tile follows the same order: set quantity, swap sections, price the quantity,
        // write the confirmation text, then open the chooser. amount must be set before the
        // chooser opens so that the buy methods charge the value that was shown.
        linearOneCad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = 1;
                linearPaymentType.setVisibility(View.VISIBLE);
                linearQuantity.setVisibility(View.GONE);
                amount = priceHelper.calculatePrice(quantity);
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartão por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        linearTwoCads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = 2;
                linearPaymentType.setVisibility(View.VISIBLE);
                linearQuantity.setVisibility(View.GONE);
                amount = priceHelper.calculatePrice(quantity);
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        // This tile only reveals the picker; btnSelectQuantity sets quantity and amount later.
        linearXCads.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                relativeCustomQuantity.setVisibility(View.VISIBLE);
            }
        });

        // Takes the count from inputQuantity, whose text must parse as an integer, and uses a
        // fixed amount of 1000 rather than PriceHelper. Unlike the tiles, it does not switch the
        // sections.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                amount = 1000;
                quantity = Integer.parseInt(inputQuantity.getText().toString());
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por R$"+amount+",00 na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        linearFiveCads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = 5;
                linearPaymentType.setVisibility(View.VISIBLE);
                linearQuantity.setVisibility(View.GONE);
                // Prices through a newly created PriceHelper instead of the shared one; the result
                // is stored as amount and formatted the same way.
                double price = PriceHelper.create(BuyCadsActivity.this).calculatePrice(quantity);

                amount = price;
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por "+Mask.formatCurrency(price)+" na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        linearTenCads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = 10;
                linearPaymentType.setVisibility(View.VISIBLE);
                linearQuantity.setVisibility(View.GONE);
                amount = priceHelper.calculatePrice(quantity);
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        linearTwentyCads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = 20;
                linearPaymentType.setVisibility(View.VISIBLE);
                linearQuantity.setVisibility(View.GONE);
                amount = priceHelper.calculatePrice(quantity);
                txtConfirmation.setText("Confirma a compra de "+ quantity +" cartões por "+Mask.formatCurrency(amount)+" na forma de pagamento abaixo?");
                openPaymentChooser();
            }
        });

        // Tapping the dimmed backdrop cancels the confirmation: it hides the overlay, clears the
        // CVV and quantity inputs and hides both sections. quantity, amount and the chosen method
        // keep their values.
        linearAlphaConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeConfirmation.setVisibility(View.GONE);
                inputCvv.setText("");
                inputQuantity.setText("");
                linearPaymentType.setVisibility(View.GONE);
                linearQuantity.setVisibility(View.GONE);
            }
        });

        // Reopens the chooser with the same request code 11 as openPaymentChooser, so the new
        // choice goes through the same result branch and refreshes the overlay.
        btnChangePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyCadsActivity.this, ChoosePaymentTypeActivity.class);
                intent.putExtra("fromChoose", true);
                startActivityForResult(intent, 11);
            }
        });

        // Dispatches on paymentMethod only while a connection exists. A card purchase needs a
        // non-empty CVV and otherwise shows an inline error; before the request starts, focus
        // moves to the confirmation text and the keyboard is hidden. Debit sends the CVV that came
        // from the chooser, not this input.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecker.isConnected(BuyCadsActivity.this)) {
                    if(paymentMethod == 1){
                        if(inputCvv.getText().toString().equals("")){
                            inputCvv.setError("CVV deve ser preenchido");
                        }else{
                            txtConfirmation.requestFocus();
                            KeyboardHelper.hideKeyboard(BuyCadsActivity.this);
                            buyWithCard();
                        }
                    }else if(paymentMethod == 2){
                        buyWithDebit();
                    }else if(paymentMethod == 3){
                        buyWithBoleto();
                    }
                }else{
                    Toast.makeText(BuyCadsActivity.this, "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Warns once at startup when offline; purchases are still guarded again inside btnConfirm.
        if(!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request code 11 sends the chooser's result to the branch of onActivityResult that also shows
     * the confirmation overlay.
     */
    public void openPaymentChooser(){
        Intent intent = new Intent(BuyCadsActivity.this, ChoosePaymentTypeActivity.class);
        intent.putExtra("fromChoose", true);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles three request codes: 1 and 11 carry a payment choice, and 111 carries the outcome of
     * the debit status screen. Results other than RESULT_OK are ignored, except RESULT_CANCELED
     * for code 111.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                // Defaults to 0 when the extra is missing. That matches no branch, so the previous
                // method stays in place.
                int methodSelected = data.getIntExtra("methodSelected", 0);
                if(methodSelected == 1){

                    paymentMethod = 1;
                    inputCvv.setVisibility(View.VISIBLE);
                    titleCvv.setVisibility(View.VISIBLE);

                    cardBrandId = data.getIntExtra("cardBrandId",0);
                    cardId = data.getLongExtra("cardId",0);
                    cardBrandName = data.getStringExtra("cardBrandName");
                    cardDigits = data.getStringExtra("cardDigits");
                    cardExpiration = data.getStringExtra("cardExpiration");

                    txtDescPayment.setText(cardDigits);

                    if(cardBrandName != null) {
                        // The brand image is looked up by name, so a brand of "Visa" looks for the
                        // mipmap "credit_cards_visa". getIdentifier returns 0 when no resource has
                        // that name.
                        String drawableName = "credit_cards_"+cardBrandName.toLowerCase();
                        int resId = getResources().getIdentifier(drawableName , "mipmap", getPackageName());
                        flag.setImageResource(resId);
                    }

                }else if(methodSelected == 2){

                    paymentMethod = 2;

                    inputCvv.setVisibility(View.VISIBLE);
                    titleCvv.setVisibility(View.VISIBLE);

                    cardBrandId = data.getIntExtra("cardBrandId",0);
                    cardId = data.getLongExtra("cardId",0);
                    cardBrandName = data.getStringExtra("cardBrandName");
                    cardDigits = data.getStringExtra("cardDigits");
                    cardExpiration = data.getStringExtra("cardExpiration");

                    txtDescPayment.setText(cardDigits);

                    if(cardBrandName != null) {
                        String drawableName = "credit_cards_"+cardBrandName.toLowerCase();
                        int resId = getResources().getIdentifier(drawableName , "mipmap", getPackageName());
                        flag.setImageResource(resId);
                    }

                }else if(methodSelected == 3){
                    paymentMethod = 3;

                    inputCvv.setVisibility(View.GONE);
                    titleCvv.setVisibility(View.GONE);

                    int resId = getResources().getIdentifier("boleto" , "mipmap", getPackageName());
                    flag.setImageResource(resId);

                    txtDescPayment.setText("BOLETO");
                }
            }
        }else if(requestCode == 11){
            if(resultCode == RESULT_OK){
                int methodSelected = data.getIntExtra("methodSelected", 0);
                if(methodSelected == 1){

                    paymentMethod = 1;
                    inputCvv.setVisibility(View.VISIBLE);
                    titleCvv.setVisibility(View.VISIBLE);

                    cardBrandId = data.getIntExtra("cardBrandId",0);
                    cardId = data.getLongExtra("cardId",0);
                    cardBrandName = data.getStringExtra("cardBrandName");
                    cardDigits = data.getStringExtra("cardDigits");
                    cardExpiration = data.getStringExtra("cardExpiration");

                    txtDescPayment.setText(cardDigits);

                    if(cardBrandName != null) {
                        String drawableName = "credit_cards_"+cardBrandName.toLowerCase();
                        int resId = getResources().getIdentifier(drawableName , "mipmap", getPackageName());
                        flag.setImageResource(resId);
                    }

                }else if(methodSelected == 2){

                    // For code 11, debit reads the provider id and a CVV from the result and hides
                    // the CVV input; buyWithDebit sends this cardCvv rather than any typed text.
                    paymentMethod = 2;
                    inputCvv.setVisibility(View.GONE);
                    titleCvv.setVisibility(View.GONE);

                    cardProviderId = data.getIntExtra("cardProviderId", 0);
                    cardBrandId = data.getIntExtra("cardBrandId",0);
                    cardBrandName = data.getStringExtra("cardBrandName");
                    cardDigits = data.getStringExtra("cardDigits");
                    cardExpiration = data.getStringExtra("cardExpiration");
                    cardCvv = data.getStringExtra("cardCVV");

                    txtDescPayment.setText(cardDigits);

                    if(cardBrandName != null) {
                        String drawableName = "credit_cards_"+cardBrandName.toLowerCase();
                        int resId = getResources().getIdentifier(drawableName , "mipmap", getPackageName());
                        flag.setImageResource(resId);
                    }

                }else if(methodSelected == 3){
                    paymentMethod = 3;

                    inputCvv.setVisibility(View.GONE);
                    titleCvv.setVisibility(View.GONE);

                    int resId = getResources().getIdentifier("boleto" , "mipmap", getPackageName());
                    flag.setImageResource(resId);

                    txtDescPayment.setText("BOLETO");
                }
                // Shown for every RESULT_OK on code 11, even when methodSelected matched no
                // branch; the overlay then shows the previous choice.
                relativeConfirmation.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == 111){
            // The debit status screen reports success. The receipt values arrive as strings in the
            // result and are shown as given, without Mask formatting.
            if(resultCode == RESULT_OK){
                relativeConfirmation.setVisibility(View.GONE);
                String amount = data.getStringExtra("value");
                String date = data.getStringExtra("date");
                // The locals amount and quantity shadow the fields of the same names, which is why
                // the count update below reads this.quantity.
                String quantity = data.getStringExtra("numberOfCards");
                String codcet = data.getStringExtra("cetTransaction");

                successQuantity.setText(Html.fromHtml("<b>Número de cartões: </b>" + quantity));
                successValue.setText(Html.fromHtml("<b>Valor: </b>" + amount));
                successDate.setText(Html.fromHtml("<b>Data: </b>" + date));

                boletoLine.setVisibility(View.GONE);
                boletoMsg.setVisibility(View.GONE);

                successDigits.setVisibility(View.GONE);
                successStatus.setVisibility(View.GONE);

                successCodCet.setText(Html.fromHtml("<b>Transação CET: </b>" + codcet));

                relativeSuccess.setVisibility(View.VISIBLE);

                // Requests the server balance while the stored count is raised by the quantity
                // bought; a later successful status response overwrites freeCads with the server
                // total.
                loadCadStatus();

                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                int newQuantity = sharedPrefs.getInt("freeCads", 0) + this.quantity;
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("freeCads", newQuantity);
                editor.commit();
            }
            else if(resultCode == RESULT_CANCELED){
                relativeConfirmation.setVisibility(View.GONE);
                inputCvv.setText("");
                inputQuantity.setText("");
                linearPaymentType.setVisibility(View.GONE);
                linearQuantity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks StatusService for the account status only when a user email is stored; with no email,
     * nothing is requested. A malformed response is only printed, and onError and onPreExecute do
     * nothing, so any failure leaves the previous values in place.
     */
    public void loadCadStatus(){

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String userEmail = sharedPrefs.getString("userEmail","");

        if(!userEmail.equals("")){
            StatusService.fetchStatus(sharedPrefs.getString("token", ""), "", "", new StatusService.StatusCallback() {
                @Override
                public void onSuccess(String result) {
                    try {

                        JSONObject jsonResult = new JSONObject(result);
                        if(jsonResult.has("status")){
                            int statusCode = jsonResult.getJSONObject("status").getInt("statusCode");
                            if(statusCode == 0){
                                // For example, a balance total of 7 sets freeCads to 7 and passes
                                // the text "7" to setCadsText.
                                int quantityCads = jsonResult.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");
                                freeCads = quantityCads;
                                setCadsText("" + quantityCads);

                                // cards is replaced only when the response has the array;
                                // otherwise the earlier value is kept.
                                if(jsonResult.getJSONObject("clientStatus").has("cards")){
                                    cards = jsonResult.getJSONObject("clientStatus").getJSONArray("cards");
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {

                }

                @Override
                public void onPreExecute() {

                }
            });
        }
    }

    /**
     * Charges the saved card chosen in the chooser, using the typed CVV. A non-cancelable progress
     * dialog blocks the screen until CADService calls back. On statusCode 0 the receipt is filled
     * from the response's unlockCAD object rather than from local fields. A non-zero status shows
     * the server's displayMessage, while a missing status, a parse error or onFailure shows a
     * generic retry message.
     */
    public void buyWithCard(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Comprando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String token = sharedPrefs.getString("token", "");

        // Arguments follow unlockCard's parameter order. amount and quantity come from the last
        // quantity choice, and the CVV is read from the input at the moment of the call.
        CADService.unlockCard(amount, quantity, this.cardBrandId, cardId, cardBrandName, cardDigits,
                inputCvv.getText().toString(), cardExpiration, false, token, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    // Dismissed right after parsing, so every later branch, including the server
                    // error dialog, runs without the progress dialog.
                    progressDialog.dismiss();
                    if(jsonResult.has("status")) {
                        int statusCode = jsonResult.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {

                            try {
                                // Each analytics call is wrapped in a catch of Throwable so a
                                // logging failure never stops the receipt or the balance update.
                                // On success the logged price comes from the response; on failure
                                // the local amount is logged.
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf(jsonResult.getJSONObject("unlockCAD").getDouble("amount")))
                                        .putCurrency(Currency.getInstance("BRL"))
                                        .putItemName("UNLOCK")
                                        .putItemType("Credit")
                                        .putItemId("1")
                                        .putSuccess(true));
                            } catch (final Throwable t) {
                                /* do nothing */
                            }

                            successQuantity.setText(Html.fromHtml("<b>Número de cartões: </b>" + String.valueOf( jsonResult.getJSONObject("unlockCAD").getInt("quantity") )));
                            successValue.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(jsonResult.getJSONObject("unlockCAD").getDouble("amount"))));
                            // transactionDate is in epoch milliseconds and is shown in the device
                            // time zone with date and time of day.
                            successDate.setText(Html.fromHtml("<b>Data: </b>" + formatDate(jsonResult.getJSONObject("unlockCAD").getJSONObject("cetTransaction").getLong("transactionDate"), "dd/MM/yyyy HH:mm:ss")));

                            boletoLine.setVisibility(View.GONE);
                            boletoMsg.setVisibility(View.GONE);

                            successDigits.setVisibility(View.GONE);
                            successStatus.setVisibility(View.GONE);

                            successCodCet.setText(Html.fromHtml("<b>Transação CET: </b>" + jsonResult.getJSONObject("unlockCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));

                            relativeSuccess.setVisibility(View.VISIBLE);
                            relativeConfirmation.setVisibility(View.GONE);

                            progressDialog.hide();

                            SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            // Adds the bought quantity to the stored count: 3 stored plus 5 bought
                            // stores 8. loadCadStatus then requests the server balance.
                            int newQuantity = sharedPrefs.getInt("freeCads", 0) + quantity;
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putInt("freeCads", newQuantity);
                            editor.commit();

                            loadCadStatus();

                            try {
                                Bundle params = new Bundle();
                                // The analytics event inherited from the base class carries the
                                // quantity and amount read back from the response.
                                params.putInt("quantity", jsonResult.getJSONObject("unlockCAD").getInt("quantity"));
                                params.putDouble("amount", jsonResult.getJSONObject("unlockCAD").getDouble("amount"));
                                logEvent("unlockCAD", params);
                            }catch(final Throwable t) {
                                /* do nothing */
                            }

                        } else {
                            try {
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf(amount))
                                        .putCurrency(Currency.getInstance("BRL"))
                                        .putItemName("UNLOCK")
                                        .putItemType("Credit")
                                        .putItemId("1")
                                        .putSuccess(false));
                            } catch (final Throwable t) {
                                /* do nothing */
                            }

                            AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jsonResult.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new ErrorDialogListener())
                                    .show();
                        }
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                                .setPositiveButton("OK", new ErrorDialogListener())
                                .show();
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor can throw before the dismiss inside the try, so
                    // each catch also dismisses the dialog before showing the generic message.
                    progressDialog.dismiss();
                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // No response arrived: the dialog is dismissed, a failed purchase is logged with
                // the local amount and the generic message is shown.
                progressDialog.dismiss();

                try {
                    Answers.getInstance().logPurchase(new PurchaseEvent()
                            .putItemPrice(BigDecimal.valueOf(amount))
                            .putCurrency(Currency.getInstance("BRL"))
                            .putItemName("UNLOCK")
                            .putItemType("Credit")
                            .putItemId("1")
                            .putSuccess(false));
                }catch(final Throwable t){
                    /* do nothing */
                }

                AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                        .setPositiveButton("OK", new ErrorDialogListener())
                        .show();
            }
        });
    }

    /**
     * Starts a debit payment for the chosen card, sending the CVV stored from the chooser result.
     * On statusCode 0 with a debito object, the server either takes payment by email or returns an
     * authentication URL. For email, the view resets and OK closes the activity. For a URL, the
     * page opens in a browser while DebitPaymentStatusActivity waits for the outcome under request
     * code 111. The balance changes only when that status screen returns OK.
     */
    public void buyWithDebit(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Comprando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String token = sharedPrefs.getString("token", "");
        CADService.debitUnlockedCard(amount, quantity, this.cardBrandId, cardBrandName, cardDigits,
                cardCvv, cardExpiration, token, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Dismissed before parsing, so the catch blocks below do not need to dismiss
                    // it.
                    progressDialog.dismiss();
                    JSONObject jsonResult = new JSONObject(result);
                    if(jsonResult.has("status")) {
                        int statusCode = jsonResult.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            // With statusCode 0 but no debito object, nothing more is shown.
                            if(jsonResult.has("debito")){

                                try{
                                    Answers.getInstance().logPurchase(new PurchaseEvent()
                                            .putItemPrice(BigDecimal.valueOf( amount ))
                                            .putCurrency(Currency.getInstance("BRL"))
                                            .putItemName("UNLOCK")
                                            .putItemType("Debit")
                                            .putItemId("1")
                                            .putSuccess(true));
                                } catch (final Throwable t) {
                                    /* do nothing */
                                }

                                try {
                                    // payByEmail must be present and true; when it is absent or
                                    // false, the browser flow runs.
                                    if(jsonResult.getJSONObject("debito").has("payByEmail") && jsonResult.getJSONObject("debito").getBoolean("payByEmail")){

                                        relativeConfirmation.setVisibility(View.GONE);
                                        inputCvv.setText("");
                                        inputQuantity.setText("");
                                        linearPaymentType.setVisibility(View.GONE);
                                        linearQuantity.setVisibility(View.GONE);

                                        AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                                .setTitle("Pagamento Débito")
                                                .setMessage(jsonResult.getJSONObject("status").getString("displayMessage"))
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                }).show();

                                    }else{

                                        // The status screen is started with request code 111
                                        // before the browser opens, and its result is what
                                        // completes the purchase in onActivityResult.
                                        Intent intent = new Intent(BuyCadsActivity.this, DebitPaymentStatusActivity.class);
                                        intent.putExtra("paymentURL", jsonResult.getJSONObject("debito").getString("authenticationURL"));
                                        intent.putExtra("paymentCryptoId", jsonResult.getJSONObject("debito").getString("cryptoPaymentId"));
                                        startActivityForResult(intent, 111);

                                        Uri uri = Uri.parse(jsonResult.getJSONObject("debito").getString("authenticationURL"));
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(browserIntent);
                                    }
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(BuyCadsActivity.this, "Você precisa ter um browser instalado para completar esta transação", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    progressDialog.hide();
                                }
                            }
                        } else {
                            try {
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf( amount ))
                                        .putCurrency(Currency.getInstance("BRL"))
                                        .putItemName("UNLOCK")
                                        .putItemType("Debit")
                                        .putItemId("1")
                                        .putSuccess(false));
                            } catch (final Throwable t) {
                                /* do nothing */
                            }
                            // Server rejections on this path use DebitErrorDialogListener, whose
                            // click adds nothing beyond the dialog closing.
                            AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jsonResult.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DebitErrorDialogListener())
                                    .show();
                        }
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                                .setPositiveButton("OK", new ErrorDialogListener())
                                .show();
                    }
                } catch (JSONException e) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                } catch (Exception e) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();

                try {
                    Answers.getInstance().logPurchase(new PurchaseEvent()
                            .putItemPrice(BigDecimal.valueOf( amount ))
                            .putCurrency(Currency.getInstance("BRL"))
                            .putItemName("UNLOCK")
                            .putItemType("Debit")
                            .putItemId("1")
                            .putSuccess(false));
                } catch (final Throwable t) {
                    /* do nothing */
                }

                AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                        .setPositiveButton("OK", new ErrorDialogListener())
                        .show();
            }
        });
    }

    /**
     * Requests a boleto for the chosen quantity and amount; no card data is sent. On statusCode 0
     * the receipt shows the quantity, amount and due date from the boleto object, plus the
     * digitable line, which copies to the clipboard when tapped. Unlike the card path, this path
     * leaves the stored freeCads count unchanged. Errors are handled the same way as in
     * buyWithCard.
     */
    public void buyWithBoleto(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Gerando boleto...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String token = sharedPrefs.getString("token", "");
        CADService.unlockBoleto(amount, quantity, token, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Declared final so the clipboard listener below can read the digitable line
                    // after this callback returns.
                    final JSONObject jsonResult = new JSONObject(result);
                    progressDialog.dismiss();
                    if(jsonResult.has("status")) {
                        int statusCode = jsonResult.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {

                            try {
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf( amount ))
                                        .putCurrency(Currency.getInstance("BRL"))
                                        .putItemName("UNLOCK")
                                        .putItemType("Boleto")
                                        .putItemId("1")
                                        .putSuccess(true));
                            } catch (final Throwable t) {
                                /* do nothing */
                            }

                            linearPaymentType.setVisibility(View.GONE);
                            successQuantity.setText(Html.fromHtml("<b>Número de cartões: </b>" + String.valueOf( jsonResult.getJSONObject("boleto").getInt("quantity") )));
                            successValue.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(jsonResult.getJSONObject("boleto").getDouble("amount"))));
                            // boletoExpiration is in epoch milliseconds and is shown as a date
                            // only.
                            successDate.setText(Html.fromHtml("<b>Data de Vencimento: </b>" + formatDate(jsonResult.getJSONObject("boleto").getLong("boletoExpiration"), "dd/MM/yyyy")));

                            successDigits.setVisibility(View.GONE);
                            successStatus.setVisibility(View.GONE);
                            // This receipt hides the CET line that the card and debit receipts
                            // fill.
                            successCodCet.setVisibility(View.GONE);

                            boletoLine.setText(Html.fromHtml("<b>Boleto Digitável (toque para copiar)</b><br><br>"+System.getProperty("line.separator")+ jsonResult.getJSONObject("boleto").getString("boletoDigitableLine")));
                            boletoMsg.setVisibility(View.VISIBLE);
                            boletoLine.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Reads the line from the response again on each tap; if
                                        // the key is missing, the exception is only printed.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Boleto Digitável", jsonResult.getJSONObject("boleto").getString("boletoDigitableLine"));
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(BuyCadsActivity.this, "Copiado para a área de transferência", Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            relativeSuccess.setVisibility(View.VISIBLE);
                            relativeConfirmation.setVisibility(View.GONE);

                            progressDialog.hide();

                        } else {
                            try {
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf( amount ))
                                        .putCurrency(Currency.getInstance("BRL"))
                                        .putItemName("UNLOCK")
                                        .putItemType("Boleto")
                                        .putItemId("1")
                                        .putSuccess(false));
                            } catch (final Throwable t) {
                                /* do nothing */
                            }

                            AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                    .setTitle("Atenção")
                                    .setMessage(jsonResult.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new ErrorDialogListener())
                                    .show();
                        }
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                                .setTitle("Atenção")
                                .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                                .setPositiveButton("OK", new ErrorDialogListener())
                                .show();
                    }
                } catch (JSONException e) {
                    // As in buyWithCard, parsing can throw before the dismiss above, so the dialog
                    // is dismissed here as well.
                    progressDialog.dismiss();

                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.dismiss();

                    AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                            .setTitle("Atenção")
                            .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                            .setPositiveButton("OK", new ErrorDialogListener())
                            .show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Without a response, the dialog is dismissed, a failed boleto purchase is logged
                // with the local amount and the generic message is shown.
                progressDialog.dismiss();

                try {
                    Answers.getInstance().logPurchase(new PurchaseEvent()
                            .putItemPrice(BigDecimal.valueOf( amount ))
                            .putCurrency(Currency.getInstance("BRL"))
                            .putItemName("UNLOCK")
                            .putItemType("Boleto")
                            .putItemId("1")
                            .putSuccess(false));
                } catch (final Throwable t) {
                    /* do nothing */
                }

                AlertDialog alertDialog = new AlertDialog.Builder(BuyCadsActivity.this)
                        .setTitle("Atenção")
                        .setMessage("Erro ao comprar Cads. Por favor, tente novamente.")
                        .setPositiveButton("OK", new ErrorDialogListener())
                        .show();
            }
        });
    }

    /**
     * An AlertDialog closes itself after its positive button is clicked, so this empty handler
     * adds nothing beyond that.
     */
    private class DebitErrorDialogListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Used by the generic error dialogs in all three buy paths; it is empty for the same reason as
     * the debit listener.
     */
    private class ErrorDialogListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the device's default
     * time zone and locale. A new formatter is made on each call because SimpleDateFormat
     * instances are not safe to share across threads. For example, 0 with "dd/MM/yyyy" gives
     * 01/01/1970 in UTC and 31/12/1969 at UTC-3.
     */
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }
}
