/*
 * Lets the user park a vehicle. It finds the device location, checks the city by reverse
 * geocoding, loads the parking status (prepaid balance, street blocks as GeoJSON, card time, saved
 * cards and start and end hours), draws the blocks on a map and snaps the map center to the
 * nearest block within 500 m of the device. The user then picks 1 or 2 cards, a duration and a
 * start hour, and confirms. Confirming either spends prepaid cards, or buys the missing cards with
 * a credit card and activates them, or offers an SMS when offline. The usual chain is
 * onCreateView, then onResume and checkLocationPermission, then validateCityLocation,
 * loadParkingStatus, loadMap and onMapReady. Fields written by click, map and network callbacks
 * are read later when the activation request is built.
 */
package quarofen.com.br.quarofen.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.ChangeAddressActivity;
import quarofen.com.br.quarofen.ChooseCardActivity;
import quarofen.com.br.quarofen.NewCredCardActivity;
import quarofen.com.br.quarofen.ParkActivity;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.GoogleService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.LocationManager;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.PriceHelper;

/**
 * One instance holds all selection state in plain fields. The map, location and service callbacks
 * write these fields, and the activate button reads them, so a later callback silently replaces
 * what an earlier one chose.
 */
public class ParkNormalFragmentAtual extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback , OnMapReadyCallback {
    /*map details*/
    private GoogleMap map;
    private ImageView centerPin;
    /**
     * Set to false by the camera move start listener and to true after the idle handler animates
     * onto a snapped block. The idle handler searches only while this is false, so the idle event
     * fired by its own animation does not start a second search.
     */
    boolean cameraSettled;
    /*services*/
    LocationManager locationManager;
    /**
     * Device location from the latest LocationManager fix; null until the first fix. It drives the
     * 500 m range check and the initial camera position. Activation requests send empty latitude
     * and longitude strings while it is null.
     */
    LatLng currentLocation;
    /**
     * Makes the runtime permission dialog appear at most once per fragment instance. On later
     * resumes without permission, checkLocationPermission goes on without a location.
     */
    boolean permissionRequested;
    /*vehicle tray*/
    @Bind(R.id.plate_text) TextView plateText;
    @Bind(R.id.vehicle_name_text) TextView vehicleNameText;
    @Bind(R.id.vehicle_icon) ImageView vehicleIcon;
    /*duration selector*/
    @Bind(R.id.cancel_button) Button cancelButton;
    @Bind(R.id.park_button) Button parkButton;
    /**
     * The four vehicle values come from the host activity's intent extras in onCreateView. The
     * plate is sent in every activation request and in the SMS body.
     */
    String vehiclePlate;
    String vehicleTypeId;
    String vehicleName;
    String vehicleId;
    @Bind(R.id.duration_60) RadioButton duration60Radio;
    @Bind(R.id.duration_30) RadioButton duration30Radio;
    @Bind(R.id.duration_120) RadioButton duration120Radio;
    @Bind(R.id.duration_180) RadioButton duration180Radio;
    @Bind(R.id.duration_option1) LinearLayout oneCardOption;
    @Bind(R.id.duration_option2) LinearLayout twoCardsOption;
    @Bind(R.id.one_card_label) TextView oneCardLabel;
    @Bind(R.id.two_cards_label) TextView twoCardsLabel;
    @Bind(R.id.duration_selector) LinearLayout durationSelector;
    @Bind(R.id.duration_60_option) RelativeLayout duration60Option;
    @Bind(R.id.duration_30_option) RelativeLayout duration30Option;
    @Bind(R.id.duration_120_option) RelativeLayout duration120Option;
    @Bind(R.id.duration_180_option) RelativeLayout duration180Option;
    @Bind(R.id.duration_text) TextView durationText;
    @Bind(R.id.label_text1) TextView labelText1;
    @Bind(R.id.label_text2) TextView labelText2;
    @Bind(R.id.label_text3) TextView labelText3;
    @Bind(R.id.label_text4) TextView labelText4;
    @Bind(R.id.street_text) TextView streetText;
    @Bind(R.id.reference_text) TextView referenceText;
    @Bind(R.id.schedule_text) TextView scheduleText;
    @Bind(R.id.closeDurationButton) LinearLayout closeDurationButton;
    @Bind(R.id.closeConfirmButton) LinearLayout closeConfirmButton;
    /**
     * Minutes per card. The duration options set 30, 60, 120 or 180, but the status response's
     * cadTime can set any integer. It is sent as the card time to CADService and as "tempo" in the
     * SMS.
     */
    int durationMinutes;
    /**
     * Number of cards to use, 1 or 2, set by the two card options; it starts at 1 in onCreateView.
     */
    int cardCount;
    @Bind(R.id.time_7_option) LinearLayout time7Option;
    @Bind(R.id.time_8_option) LinearLayout time8Option;
    @Bind(R.id.time_9_option) LinearLayout time9Option;
    @Bind(R.id.time_10_option) LinearLayout time10Option;
    @Bind(R.id.now_option) LinearLayout nowOption;
    @Bind(R.id.time_7_radio) RadioButton time7Radio;
    @Bind(R.id.time_8_radio) RadioButton time8Radio;
    @Bind(R.id.time_9_radio) RadioButton time9Radio;
    @Bind(R.id.time_10_radio) RadioButton time10Radio;
    @Bind(R.id.now_radio) RadioButton nowRadio;
    @Bind(R.id.start_time_text) TextView startTimeText;
    @Bind(R.id.current_time_text) TextView currentTimeText;
    @Bind(R.id.hours_layout) LinearLayout hoursLayout;
    @Bind(R.id.current_time_layout) LinearLayout currentTimeLayout;
    @Bind(R.id.timePickerCloseButton) LinearLayout timePickerCloseButton;
    @Bind(R.id.confirm_info_icon) ImageView infoIcon;
    @Bind(R.id.cvvField) EditText cvvField;
    @Bind(R.id.ll_cards) LinearLayout cardActionsLayout;
    @Bind(R.id.ll_card_info) LinearLayout cardInfoLayout;
    @Bind(R.id.choose_card_button) TextView chooseCardButton;
    @Bind(R.id.cvv_label) TextView cvvLabel;
    @Bind(R.id.credit_card_image) ImageView cardBrandIcon;
    @Bind(R.id.cards_text) TextView cardDigitsText;
    @Bind(R.id.confirm_message_text) TextView confirmMessageText;
    @Bind(R.id.confirm_address_text) TextView confirmStreetText;
    @Bind(R.id.confirm_time_text) TextView confirmTimeText;
    @Bind(R.id.park_icon) ImageView pinIcon;
    @Bind(R.id.longDurationWarning) LinearLayout longDurationWarning;
    /*screens panels*/
    @Bind(R.id.duration_panel) RelativeLayout durationPanel;
    @Bind(R.id.paymentPanel) RelativeLayout paymentPanel;
    @Bind(R.id.confirm_panel) RelativeLayout confirmPanel;
    @Bind(R.id.result_panel) RelativeLayout resultPanel;
    @Bind(R.id.loading_panel) RelativeLayout loadingPanel;
    @Bind(R.id.address_titble_panel) RelativeLayout addressPanel;
    @Bind(R.id.time_picker_panel) RelativeLayout timePickerPanel;
    @Bind(R.id.location_error_panel) RelativeLayout locationPanel;
    @Bind(R.id.confirm_actions_layout) LinearLayout confirmActionsLayout;
    /**
     * Parsed from the status response's featureCollectionJson before loadMap runs. While it is
     * null, onMapReady takes the branch with no blocks and leaves parking disabled.
     */
    JSONObject featureCollection;
    /**
     * The block drawn in red. Both the camera idle handler and a tap on a block set it back to
     * blue before replacing it.
     */
    GeoJsonFeature selectedFeature;
    GeoJsonLayer geoLayer;
    /**
     * SharedPreferences key for the user document, which buildSmsBody places after "cpf:".
     */
    static final String USER_DOCUMENT_KEY = "userDocument";
    /**
     * Shared by onCreateView, validateCityLocation, loadParkingStatus and updateTimeOptions, which
     * dismiss it. onActivityResult replaces it with a new dialog when a new place is picked.
     */
    ProgressDialog loadingDialog;
   /* Button */
    @Bind(R.id.activate_button) Button activateButton;
    /**
     * Saved credit cards from the status response; empty until then. The park button preselects
     * element 0, and when the array is empty it opens the new card screen instead.
     */
    JSONArray cards;

    /**
     * True only after NewCredCardActivity returns OK, false after a saved card is chosen. It is
     * passed to unlockAndActivate.
     */
    boolean newCardAdded;
    /**
     * The card fields describe the card used for a purchase. The park button fills them from
     * cards[0]; a result from the choose card or new card screen overwrites them.
     */
    int cardBrandId;
    long cardId;
    String cardBrandName;
    String cardDigits;
    String cardExpiration;

   /* Unlock and Activate Result */
   @Bind(R.id.plate_result_text) TextView plateResultText;
   @Bind(R.id.card_count_text) TextView cardCountText;
   @Bind(R.id.amount_text) TextView amountText;
   @Bind(R.id.start_confirm_text) TextView startText;
   @Bind(R.id.finish_confirm_text) TextView endTimeText;
   @Bind(R.id.cet_confirm_text) TextView cetTransactionText;
   @Bind(R.id.cad_confirm_text) TextView cadTimeText;

    /* Vars */
    int actionType;
    double price;
    /**
     * -1 means start now; 7, 8, 9 or 10 come from the time picker or from updateTimeOptions. It is
     * passed to both CADService calls.
     */
    int startHour;
    /**
     * Status response strings whose text before the first ":" is parsed as an hour, so "08:00"
     * gives 8.
     */
    String startTime;
    String endTime;
    /**
     * Hour of day from 0 to 23, taken once in onCreateView. It does not advance while the screen
     * stays open.
     */
    int currentHour;
    boolean newPlaceSelected;
    /**
     * Makes only the first location fix run the city check, even though checkLocationPermission
     * asks for a location on every resume.
     */
    boolean initialLocationSet;
    JSONArray prices;
    /**
     * Search state for one camera idle pass. hasClosestFeature false means the next feature seeds
     * the minimum; it is set back to false after a block is snapped to.
     */
    GeoJsonFeature nearestFeature;
    double closestDistance;
    LatLng closestPoint;
    boolean hasClosestFeature;
    /**
     * Keeps the out of range alert to one showing per fragment instance, however many camera moves
     * follow.
     */
    boolean outOfRangeAlertShown;
    /**
     * Cards missing from the prepaid balance, computed by the park button and sent to
     * unlockAndActivate.
     */
    int cardsToBuy;
    /**
     * Three parts of the selected block's "id" property split on "-". All three are set to empty
     * strings when the id is missing, has another number of parts, or the block is out of range.
     */
    String cadIdFirst;
    String cadIdLast;
    String cadIdMiddle;

    /**
     * The map arrives asynchronously: getMapAsync calls onMapReady on this fragment once the child
     * map fragment's map is ready. Callers set featureCollection first so onMapReady picks the
     * right branch.
     */
    private void loadMap() {
        final SupportMapFragment mapFragment = ((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
    }


    /**
     * Binds the views, shows the loading dialog, reads the vehicle extras and wires every click
     * listener. No network or location work starts here; that begins in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parknormal,
                container, false);
        // ButterKnife fills every @Bind field from this view, so no bound field may be used before
        // this call.
        ButterKnife.bind(this, view);
        ((ParkActivity) getActivity()).updateTitle("Estacionar Veículo");
        // Non-cancelable dialog shown until the location, city and status chain dismisses it.
        // Touching outside or pressing back cannot close it.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage("Buscando informações...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // These defaults match the 60 minute radio checked and the "1 Cartão = 1 hora" text set
        // below. A startHour of -1 means "now".
        durationMinutes = 60;
        cardCount = 1;
        startHour = -1;
        // Caps the CVV at 4 characters; the activate button only checks that it is not empty.
        cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        cards = new JSONArray();
        prices = new JSONArray();

        // The vehicle values come from the host activity's intent, not from fragment arguments.
        // vehicleTypeId must be present, since equals is called on it.
        Intent intent = getActivity().getIntent();
        vehiclePlate = intent.getStringExtra("vehiclePlateSel");
        vehicleTypeId = intent.getStringExtra("vehicleTypeIdSel");
        vehicleName = intent.getStringExtra("vehicleNameSel");
        vehicleId = intent.getStringExtra("vehicleIdSel");
        plateText.setText(Mask.formatPlate(vehiclePlate));
        vehicleNameText.setText(vehicleName);
        Resources res = getActivity().getResources();
        // Type ids "1" to "4" choose the tray icon and the map pin by resource name. Any other id
        // leaves the images from the layout. getIdentifier returns 0 when a name is not found.
        if(vehicleTypeId.equals("1")) {
            int drawableId = res.getIdentifier("ic_carro_h", "mipmap", getActivity().getPackageName());
            vehicleIcon.setImageResource(drawableId);
            int pinId = res.getIdentifier("pin_carro", "mipmap", getActivity().getPackageName());
            pinIcon.setImageResource(pinId);
        } else if(vehicleTypeId.equals("2")) {
            int drawableId = res.getIdentifier("ic_caminhao_h", "mipmap", getActivity().getPackageName());
            vehicleIcon.setImageResource(drawableId);
            int pinId = res.getIdentifier("pin_caminhao", "mipmap", getActivity().getPackageName());
            pinIcon.setImageResource(pinId);
        } else if(vehicleTypeId.equals("3")) {
            int drawableId = res.getIdentifier("ic_onibus_h", "mipmap", getActivity().getPackageName());
            vehicleIcon.setImageResource(drawableId);
            int pinId = res.getIdentifier("pin_onibus", "mipmap", getActivity().getPackageName());
            pinIcon.setImageResource(pinId);
        } else if(vehicleTypeId.equals("4")) {
            int drawableId = res.getIdentifier("ic_moto_h", "mipmap", getActivity().getPackageName());
            vehicleIcon.setImageResource(drawableId);
            int pinId = res.getIdentifier("pin_moto", "mipmap", getActivity().getPackageName());
            pinIcon.setImageResource(pinId);
        }

        duration60Radio.setChecked(true);
        durationText.setText("1 Cartão = 1 hora");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Builds the confirm panel. When the prepaid balance covers cardCount, actionType becomes
        // 1 and cards are only used. Otherwise actionType becomes 2, the missing cards are priced,
        // and a credit card is preselected or the new card screen is opened.
        parkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = 0;
                String cardsTemp;
                String availableTemp = "disponível";
                // The balance is read from the preferences that loadParkingStatus writes. The key
                // defaults to 0, so before any status response every park is a purchase.
                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                        "Preferences", getActivity().MODE_PRIVATE);
                int freeCads = prefs.getInt("freeCads", 0);
                if(cardCount == 1) {
                    cardsTemp = "1 cartão";
                } else {
                    cardsTemp = "2 cartões";
                    availableTemp = "disponíveis";
                }
                // Example: freeCads 3 and cardCount 2 take this branch; freeCads 1 and cardCount 2
                // go to the purchase branch.
                if(freeCads >= cardCount) {
                    actionType = 1;
                if(NetworkChecker.isConnected(getActivity())) {
                    String confirm = "Confirma a utilização de " + cardsTemp + " " + availableTemp + " para estacionar o veículo?";
                    // Nothing is bought here, so the payment panel, CVV and card widgets are
                    // hidden. The activate button also skips CVV validation when actionType is 1.
                    paymentPanel.setVisibility(View.GONE);
                    cvvField.setVisibility(View.GONE);
                    cardInfoLayout.setVisibility(View.GONE);
                    cardActionsLayout.setVisibility(View.GONE);
                    cvvLabel.setVisibility(View.GONE);
                    // Location panel gone makes the confirm actions invisible; otherwise they are
                    // visible only when an address panel, and so a block, is shown. This keeps
                    // activation unreachable without a valid block.
                    if(locationPanel.getVisibility() == View.GONE) {
                        confirmActionsLayout.setVisibility(View.INVISIBLE);
                    } else if(addressPanel.getVisibility() == View.VISIBLE) {
                        confirmActionsLayout.setVisibility(View.VISIBLE);
                    } else {
                        confirmActionsLayout.setVisibility(View.GONE);
                    }
                    confirmMessageText.setText(confirm);
                    // The confirm panel copies the texts the map handlers last set, so it shows
                    // the block that is selected when the button is pressed.
                    confirmStreetText.setText(streetText.getText().toString());
                    confirmTimeText.setText(scheduleText.getText().toString());
                    confirmPanel.setVisibility(View.VISIBLE);
                } else {
                    // Offline, the user can send the activation by SMS instead. The body comes
                    // from buildSmsBody and goes to the fixed short number in the smsto URI.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Você está sem conexão com internet.\nGostaria de ativar o estacionamento via SMS?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setData(Uri.parse("smsto:" + "29000"));
                                    intent.putExtra("sms_body", buildSmsBody() );
                                    if(intent.resolveActivity(getActivity().getPackageManager()) != null ) {
                                        // Request code 55 is handled in onActivityResult, which
                                        // finishes the host activity whatever the SMS app returns.
                                        startActivityForResult(intent, 55);
                                    } else {
                                        Toast.makeText(getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                }
                } else {
                    // A purchase needs a connection. Offline, this branch only shows a toast and
                    // offers no SMS.
                    if( NetworkChecker.isConnected(getActivity())) {
                        actionType = 2;
                        // The same as cardCount minus freeCads. Example: freeCads 1 and cardCount
                        // 2 give (1 - 2) * -1 = 1; freeCads 0 and cardCount 2 give 2.
                        int cardsToBuy = (freeCads - cardCount) * -1;
                        ParkNormalFragmentAtual.this.cardsToBuy = cardsToBuy;
                        // The price is kept in the field because buyAndActivateCards sends it to
                        // unlockAndActivate.
                        price = PriceHelper.create(getActivity()).calculatePrice(cardsToBuy);

                        // The text reads "1 cartão" only for exactly one card to buy; any other
                        // count reads "2 cartões".
                        String confirm = "Confirma a compra de " + (cardsToBuy == 1 ? "1 cartão" : "2 cartões") +
                                " no valor de " + Mask.formatCurrency(price) + " utilizando o cartão de crédito abaixo?";

                        // The first saved card is preselected. A JSONException leaves the card
                        // fields as they were, and the panel still opens.
                        if(cards.length() > 0) {
                            try {
                                JSONObject creditCard = cards.getJSONObject(0);
                                cardBrandId = creditCard.getInt("cardBrandId");
                                cardId = creditCard.getLong("id");
                                cardBrandName = creditCard.getString("cardBrandName");
                                cardDigits = creditCard.getString("cardDigits");
                                cardExpiration = creditCard.getString("expiration");
                                cardDigitsText.setText(creditCard.getString("cardDigits"));
                                String img_dsc = "credit_cards_" + creditCard.getString("cardBrandName").toLowerCase();
                                int drawableId = getActivity().getResources().getIdentifier(img_dsc, "mipmap", getActivity().getPackageName());
                                cardBrandIcon.setImageResource(drawableId);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // With no saved card, the new card screen opens with request code 2.
                            // Its result fills the card fields, and a cancel closes the confirm
                            // panel through closeConfirmButton.
                            Intent intentTemp = new Intent(getActivity(), NewCredCardActivity.class);
                            intentTemp.putExtra("fromConfirmation", true);
                            startActivityForResult(intentTemp, 2);
                        }

                        // The CVV field and the card widgets are shown because buyAndActivateCards
                        // needs a CVV and a card.
                        paymentPanel.setVisibility(View.VISIBLE);
                        cvvField.setVisibility(View.VISIBLE);
                        cardInfoLayout.setVisibility(View.VISIBLE);
                        cardActionsLayout.setVisibility(View.VISIBLE);
                        cvvLabel.setVisibility(View.VISIBLE);
                        if(locationPanel.getVisibility() == View.GONE) {
                            confirmActionsLayout.setVisibility(View.INVISIBLE);
                        } else if(addressPanel.getVisibility() == View.VISIBLE) {
                            confirmActionsLayout.setVisibility(View.VISIBLE);
                        } else {
                            confirmActionsLayout.setVisibility(View.GONE);
                        }
                        confirmMessageText.setText(confirm);
                        confirmStreetText.setText(streetText.getText().toString());
                        confirmTimeText.setText(scheduleText.getText().toString());
                        confirmPanel.setVisibility(View.VISIBLE);
                    } else {
                        /* Internet Error */
                        Toast.makeText(getActivity(), "Por favor, verifique sua conexão",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Created here, before onResume runs checkLocationPermission, which uses it.
        locationManager = new LocationManager(getContext());
        durationSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationPanel.setVisibility(View.VISIBLE);
            }
        });
        // The close buttons only hide their panels. Selections already made stay in the fields.
        closeDurationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationPanel.setVisibility(View.GONE);
            }
        });
        closeConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPanel.setVisibility(View.GONE);
            }
        });
        timePickerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        chooseCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Reads actionType as the park button left it, so the park button must have run first to
        // set up the confirm panel.
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepaid path: activate online, or offer the same SMS fallback as the park button
                // when offline.
                if(actionType == 1) {
                    /* activate CADs and display results */
                    if(NetworkChecker.isConnected(getActivity())) {
                        activateCad();
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Você está sem conexão com internet.\nGostaria de ativar o estacionamento via SMS?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("smsto:" + "29000"));
                                        intent.putExtra("sms_body", buildSmsBody() );
                                        if(intent.resolveActivity(getActivity().getPackageManager()) != null ) {
                                            startActivityForResult(intent, 55);
                                        } else {
                                            Toast.makeText(getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .show();
                    }

                } else {   /* buy and activate CADs and display results */
                    /* Validate CVV */
                    if(cvvField.getText().toString().equals("")) {
                        cvvField.setError("CVV deve ser preenchido");

                        return;
                    }
                    if(NetworkChecker.isConnected(getActivity())) {
                        buyAndActivateCards();
                        /* Buy Cads in a transaction, activate and display results */
                    } else {
                        Toast.makeText(getActivity(), "Por favor, verifique sua conexão",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Selects one card. The styles are swapped, durationText is rebuilt for the current
        // duration, and the park button text shows whether a card is used or bought.
        oneCardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardCount = 1;
                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable with the same drawables.
                if (Build.VERSION.SDK_INT < 16) {
                    oneCardOption.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                    twoCardsOption.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                } else {
                    oneCardOption.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                    twoCardsOption.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                }
                oneCardLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                twoCardsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
                // Only the four preset durations have a text. A server cadTime such as 45 leaves
                // the old text in place.
                switch (durationMinutes) {
                    case 30: durationText.setText("1 Cartão = 30 minutos");break;
                    case 60: durationText.setText("1 Cartão = 1 hora");break;
                    case 120: durationText.setText("1 Cartão = 2 horas");break;
                    case 180: durationText.setText("1 Cartão = 3 horas");break;
                }
                // freeCads holds the prepaid balance set by loadParkingStatus. With at least
                // one card, the button says it uses a card; otherwise it says it buys one.
                if (((ParkActivity)getActivity()).freeCads >= 1) {
                    parkButton.setText("ESTACIONAR UTILIZANDO 1 CARTÃO");
                } else {
                    parkButton.setText("ESTACIONAR COMPRANDO 1 CARTÃO");
                    PriceHelper.create(getActivity()).calculatePrice(1);
                }
            }
        });

        // Selects two cards. Each text doubles the time, so 30 minutes per card reads "2 Cartões =
        // 1 hora".
        twoCardsOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardCount = 2;
                if (Build.VERSION.SDK_INT < 16) {
                    oneCardOption.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                    twoCardsOption.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                } else {
                    oneCardOption.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                    twoCardsOption.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                }
                oneCardLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
                twoCardsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                switch (durationMinutes) {
                    case 30: durationText.setText("2 Cartões = 1 hora");break;
                    case 60: durationText.setText("2 Cartões = 2 horas");break;
                    case 120: durationText.setText("2 Cartões = 4 horas");break;
                    case 180: durationText.setText("2 Cartões = 6 horas");
                }
                // The text uses ParkActivity.freeCads. Example: a balance of 1 with 2 cards reads
                // "ESTACIONAR COMPRANDO 1 CARTÃO", since one card comes from the balance.
                if(((ParkActivity)getActivity()).freeCads >= 2) {
                    parkButton.setText("ESTACIONAR UTILIZANDO 2 CARTÕES");
                } else if(((ParkActivity)getActivity()).freeCads == 1) {
                    parkButton.setText("ESTACIONAR COMPRANDO 1 CARTÃO");
                    PriceHelper.create(getActivity()).calculatePrice(1);
                } else {
                    parkButton.setText("ESTACIONAR COMPRANDO 2 CARTÕES");
                    PriceHelper.create(getActivity()).calculatePrice(2);
                }
            }
        });
        // Each duration option checks only its own radio, rebuilds the text for cardCount, and
        // closes the panel.
        duration60Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationMinutes = 60;
                duration60Radio.setChecked(true);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 1 hora");
                } else {
                    durationText.setText("2 Cartões = 2 horas");
                }
                durationPanel.setVisibility(View.GONE);
                longDurationWarning.setVisibility(View.GONE);
            }
        });
        duration30Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationMinutes = 30;
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(true);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 30 minutos");
                } else {
                    durationText.setText("2 Cartões = 1 hora");
                }
                durationPanel.setVisibility(View.GONE);
                longDurationWarning.setVisibility(View.GONE);
            }
        });
        duration120Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationMinutes = 120;
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(true);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 2 horas");
                } else {
                    durationText.setText("2 Cartões = 4 horas");
                }
                durationPanel.setVisibility(View.GONE);
                // The 120 and 180 minute options show the long duration warning; the 30 and 60
                // minute options hide it.
                longDurationWarning.setVisibility(View.VISIBLE);
            }
        });
        duration180Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationMinutes = 180;
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(true);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 3 horas");
                } else {
                    durationText.setText("2 Cartões = 6 horas");
                }
                durationPanel.setVisibility(View.GONE);
                longDurationWarning.setVisibility(View.VISIBLE);
            }
        });
        // Refreshes the current time label each time the picker opens, since the label is not
        // updated otherwise.
        currentTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentTimeString = new SimpleDateFormat("HH'h'mm").format(new Date());
                currentTimeText.setText("Horário atual: " + currentTimeString);
                timePickerPanel.setVisibility(View.VISIBLE);
            }
        });
        // The fixed start options set startHour to their hour and show it as "HHh00". The "now"
        // option instead sets -1 and shows the current time.
        time7Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time7Radio.setChecked(true);
                nowRadio.setChecked(false);
                time8Radio.setChecked(false);
                time9Radio.setChecked(false);
                time10Radio.setChecked(false);
                startTimeText.setText("07h00");
                startHour = 7;
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        time8Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time7Radio.setChecked(false);
                nowRadio.setChecked(false);
                time8Radio.setChecked(true);
                time9Radio.setChecked(false);
                time10Radio.setChecked(false);
                startTimeText.setText("08h00");
                startHour = 8;
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        time9Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time7Radio.setChecked(false);
                nowRadio.setChecked(false);
                time8Radio.setChecked(false);
                time9Radio.setChecked(true);
                time10Radio.setChecked(false);
                startTimeText.setText("09h00");
                startHour = 9;
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        time10Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time7Radio.setChecked(false);
                nowRadio.setChecked(false);
                time8Radio.setChecked(false);
                time9Radio.setChecked(false);
                time10Radio.setChecked(true);
                startTimeText.setText("10h00");
                startHour = 10;
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        nowOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time7Radio.setChecked(false);
                nowRadio.setChecked(true);
                time8Radio.setChecked(false);
                time9Radio.setChecked(false);
                time10Radio.setChecked(false);
                // "Now" shows the current HH'h'mm, but only -1 reaches the server, so the exact
                // minute displayed is not sent.
                String newTime = new SimpleDateFormat("HH'h'mm").format(new Date());
                startHour = -1;
                startTimeText.setText(newTime);
                timePickerPanel.setVisibility(View.GONE);
            }
        });
        // Opens the card chooser with request code 1. The result updates the card fields and
        // clears newCardAdded.
        chooseCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTemp = new Intent(getActivity(), ChooseCardActivity.class);
                intentTemp.putExtra("fromChoose", true);
                startActivityForResult(intentTemp, 1);
            }
        });
        // Two-digit hour of day parsed to an int; updateTimeOptions compares it with the server
        // hours. The start label shows the current time until a status or selection replaces it.
        currentHour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        String hourFormatted = new SimpleDateFormat("HH'h'mm").format(new Date());
        startTimeText.setText(hourFormatted);
        return view;
    }

    /**
     * The permission and location check runs on every resume, for example after the permission
     * dialog or the location settings screen. initialLocationSet keeps the city check to the first
     * fix.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLocationPermission();
    }

    /**
     * Reverse-geocodes the location and keeps the long_name of the first address component in the
     * first result whose types include "locality". Only an exact "São Paulo" match fetches the
     * parking status with this location. Any other city only loads the map. No result, no locality,
     * a parse error or a failed geocode call goes through showLocationError, which fetches the
     * status without a location. Offline, only updateTimeOptions runs, which dismisses the
     * loading dialog, as loadParkingStatus does offline.
     */
    public void validateCityLocation(final LatLng location) {
        if (NetworkChecker.isConnected(getActivity())) {
            // A null location sends empty latitude and longitude strings to the geocoder.
            String latStr = "";
            String lngStr = "";
            if (location != null) {
                latStr = String.valueOf(location.latitude);
                lngStr = String.valueOf(location.longitude);
            }
            GoogleService.geocode(latStr, lngStr, new GoogleService.GoogleCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject replyResult = new JSONObject(result);
                        JSONArray resultsJson = replyResult.getJSONArray("results");
                        if (resultsJson.length() > 0) {
                            JSONArray addressComponents = resultsJson.getJSONObject(0).getJSONArray("address_components");
                            boolean validCity = false;
                            String city = "";
                            // The outer loop stops at the first component whose types include
                            // "locality"; later components are not examined.
                            for (int c = 0; c < addressComponents.length(); c++) {
                                JSONObject to = addressComponents.getJSONObject(c);
                                if (to.has("types")) {
                                    JSONArray types = to.getJSONArray("types");
                                    for (int t = 0; t < types.length(); t++) {
                                        if (types.getString(t).equals("locality")) {
                                            city = to.getString("long_name");
                                            validCity = true;
                                            break;
                                        }
                                    }
                                    if (validCity) {
                                        break;
                                    }
                                }
                            }
                            if (validCity) {
                                if (city.equals("São Paulo")) {
                                    loadParkingStatus(location);
                                } else {
                                    // Outside São Paulo no status is fetched, so featureCollection
                                    // keeps its previous value. On first load it is null, and
                                    // onMapReady shows no blocks.
                                    loadingDialog.dismiss();
                                    loadMap();
                                }
                            } else {
                                showLocationError(false);
                            }
                        } else {
                            showLocationError(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLocationError(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLocationError(false);
                    }
                }

                @Override
                public void onError() {
                    showLocationError(false);
                }
            });
        } else {
            updateTimeOptions();
        }
    }

    /**
     * Hides the address panel and always loads the status without a location. The alert and the
     * disabled park button come only when requestLocation is true; each call in this file passes
     * false.
     */
    public void showLocationError(boolean requestLocation) {
        addressPanel.setVisibility(View.GONE);
        loadParkingStatus((LatLng)null);
        if (requestLocation) {
            parkButton.setEnabled(false);
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("Atenção")
                    .setMessage("Para estacionar você deve estar na cidade de São Paulo (capital)")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Runs only when a userEmail is stored. On statusCode 0 the prepaid balance is stored in the
     * preferences, read by the park button, and in freeCads, read by the card options, so the
     * two stay equal. Offline, no request is made and updateTimeOptions runs at once.
     */
    public void loadParkingStatus(final LatLng location) {
        // The balance is written to the preferences and to ParkActivity. The feature collection is
        // parsed before loadMap, so onMapReady sees it, and cadTime is applied before the time
        // options.
        if (NetworkChecker.isConnected(getActivity())) {
            final SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
            "Preferences", getActivity().MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();

            // An empty or missing userEmail skips the request entirely.
            if (!prefs.getString("userEmail", "").equals("")) {
                String token = prefs.getString("token", "");
                String latStr = "";
                String lngStr = "";
                if (location != null) {
                    latStr = String.valueOf(location.latitude);
                    lngStr = String.valueOf(location.longitude);
                }
                // A missing location sends empty strings, so the server answers without a
                // position.
                StatusService.fetchStatus(token, latStr, lngStr, new StatusService.StatusCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject replyResult = new JSONObject(result);
                            if (replyResult.has("status")) {
                                int statuscode = replyResult.getJSONObject("status").getInt("statusCode");
                                if (statuscode == 0) {
                                    // Balance path clientStatus.cadStatus.balance.total. A missing
                                    // key throws and ends in the catch, which dismisses the
                                    // dialog.
                                    int cadNum = replyResult.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");
                                    editor.putInt("freeCads", cadNum);
                                    editor.commit();
                                    ((ParkActivity) getActivity()).freeCads = cadNum;
                                    ((ParkActivity) getActivity()).setCadsText("" + cadNum);
                                    // The collection arrives as a JSON string inside the JSON
                                    // reply, so it is parsed a second time.
                                    if (replyResult.getJSONObject("clientStatus").has("featureCollectionJson")) {
                                        String featureCollectionTemp = replyResult.getJSONObject("clientStatus").getString("featureCollectionJson");
                                        featureCollection = new JSONObject(featureCollectionTemp);
                                    }
                                    loadMap();
                                    // The server's card time replaces the user's duration, and
                                    // updateDurationSelection syncs the radios and text to it.
                                    if(replyResult.getJSONObject("clientStatus").has("cadTime")) {
                                        durationMinutes = replyResult.getJSONObject("clientStatus").getInt("cadTime");
                                        updateDurationSelection();
                                    }
                                    if(replyResult.getJSONObject("clientStatus").has("prices")){
                                        prices = replyResult.getJSONObject("clientStatus").getJSONArray("prices");
                                    }
                                    if(replyResult.getJSONObject("clientStatus").has("cards")) {
                                        cards = replyResult.getJSONObject("clientStatus").getJSONArray("cards");
                                    }
                                    // startTime triggers updateTimeOptions, which dismisses the
                                    // dialog. endTime is read only together with startTime.
                                    if(replyResult.getJSONObject("clientStatus").has("startTime")) {
                                        startTime = replyResult.getJSONObject("clientStatus").getString("startTime");
                                        if(replyResult.getJSONObject("clientStatus").has("endTime")) {
                                            endTime = replyResult.getJSONObject("clientStatus").getString("endTime");
                                        }
                                        updateTimeOptions();
                                    } else {
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    // The initial dialog closes as soon as the request starts, so the map and
                    // panels stay usable while the status loads.
                    @Override
                    public void onPreExecute() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String description) {
                        loadingDialog.dismiss();
                    }
                });
            }
        } else {
            updateTimeOptions();
        }
    }

    /**
     * Results from four screens, told apart by request code: 1 chooses a saved card, 2 adds a new
     * card, 55 returns from the SMS app, and 100 picks a new place on the map.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentd) {
        if(requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                // Missing extras fall back to 0 for the ids. cardBrandName must be present, since
                // toLowerCase is called on it below.
                cardBrandId = intentd.getIntExtra("cardBrandId", 0);
                cardId = intentd.getLongExtra("cardId", 0);
                cardBrandName = intentd.getStringExtra("cardBrandName");
                cardDigits = intentd.getStringExtra("cardDigits");
                cardExpiration = intentd.getStringExtra("cardExpiration");
                cardDigitsText.setText(cardDigits);
                // The brand icon is found by a name built from the brand, such as "credit_cards_"
                // plus the lowercased brand name.
                String img_dsc = "credit_cards_" + cardBrandName.toLowerCase();
                int drawableId = getActivity().getResources().getIdentifier(img_dsc, "mipmap", getActivity().getPackageName());
                cardBrandIcon.setImageResource(drawableId);
                newCardAdded = false;
            }
        } else if(requestCode == 2) {
            if(resultCode == getActivity().RESULT_OK) {
                newCardAdded = true;
                cardBrandId = intentd.getIntExtra("newcardBrandId", 0);
                cardId = intentd.getLongExtra("newcardId", 0);
                cardBrandName = intentd.getStringExtra("newcardBrandName");
                cardDigits = intentd.getStringExtra("newcardDigits");
                cardExpiration = intentd.getStringExtra("newcardExpiration");
                cardDigitsText.setText(cardDigits);
                String img_dsc = "credit_cards_" + cardBrandName.toLowerCase();
                int drawableId = getActivity().getResources().getIdentifier(img_dsc, "mipmap", getActivity().getPackageName());
                cardBrandIcon.setImageResource(drawableId);
            }
            // Cancelling the new card screen closes the confirm panel through its close button,
            // because a purchase cannot go on without a card.
            if(resultCode == getActivity().RESULT_CANCELED) {
                closeConfirmButton.callOnClick();
            }
        } else if(requestCode == 55) {
            // The SMS app's result code is ignored; returning from it always closes the host
            // activity.
            getActivity().finish();
        } else if(requestCode == 100 && resultCode == getActivity().RESULT_OK) {
            // A new place defaults to 0.0 for missing extras. Only the city check uses it;
            // currentLocation is unchanged, so the 500 m check still measures from the device.
            Double newLatitude = intentd.getDoubleExtra("newPlaceLatitude", 0.0);
            Double newLongitude = intentd.getDoubleExtra("newPlaceLongitude", 0.0);
            LatLng newPlace = new LatLng(newLatitude, newLongitude);
            // A fresh dialog is shown because the previous one was dismissed, and
            // validateCityLocation's paths dismiss this one.
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage("Buscando informações...");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            newPlaceSelected = true;
            validateCityLocation(newPlace);
        }
    }

    /**
     * Builds the offline activation text. Example: document "X", plate "ABC1234", 2 cards and 60
     * minutes give "QUAROFEN2 cpf:X;placa:ABC1234;cad:2;tempo:60". A missing document key leaves
     * nothing after "cpf:".
     */
    public String buildSmsBody() {
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "Preferences", getActivity().MODE_PRIVATE);
        String baseText = "QUAROFEN2 ";
        String document = prefs.getString(USER_DOCUMENT_KEY, "");
        baseText += "cpf:" + document + ";";
        baseText += "placa:" + vehiclePlate + ";";
        baseText += "cad:" + cardCount + ";";
        /* Selected Time Period */
        baseText += "tempo:" + durationMinutes;
        return baseText;
    }
    /**
     * The start and end hours default to 7 and 19 when the status has no endTime. The picker block
     * runs only when endTime is set, and then startTime is parsed as well. Example: startTime
     * "08:00", endTime "18:00" and currentHour 6 show the hours layout, hide the 7 and 8 options,
     * and set startHour to 9.
     */
    public void updateTimeOptions(){
        int startAux = 7;
        int endAux = 19;

        if(endTime != null) {
            startAux = Integer.parseInt(startTime.split(":")[0]);
            if (endTime != null) {
                endAux = Integer.parseInt(endTime.split(":")[0]);
            }
            // Once the start hour has arrived or passed, the scheduling options are hidden and
            // only "now" applies.
            if(startAux <= currentHour) {
                hoursLayout.setVisibility(View.GONE);
            } else {
                /* Setup available options */
                time7Option.setVisibility(View.VISIBLE);
                time8Option.setVisibility(View.VISIBLE);
                time9Option.setVisibility(View.VISIBLE);
                time10Option.setVisibility(View.VISIBLE);
                nowOption.setVisibility(View.VISIBLE);
                // Hides the fixed options whose hour is not later than the current hour. Example:
                // at 9 the 7, 8 and 9 options are hidden and 10 and "now" stay.
                if(currentHour == 7) {
                    time7Option.setVisibility(View.GONE);
                } else if(currentHour == 8) {
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.GONE);
                } else if(currentHour == 9) {
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.GONE);
                    time9Option.setVisibility(View.GONE);
                } else if(currentHour == 10) {
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.GONE);
                    time9Option.setVisibility(View.GONE);
                    time10Option.setVisibility(View.GONE);
                }
                hoursLayout.setVisibility(View.VISIBLE);
            }
            // Only a string longer than 3 characters, such as "8:00", replaces the start label; a
            // shorter value leaves the current time shown.
            if (startTime.length() > 3) {
                startTimeText.setText(startTime);
                // The server start hour sets the default start. Before 7 keeps "now" with all
                // options; a start of 7, 8 or 9 defaults to the next hour and hides the earlier
                // ones; 10 keeps "now".
                if (startAux < 7) {
                    startHour = -1;
                    time7Option.setVisibility(View.VISIBLE);
                    time8Option.setVisibility(View.VISIBLE);
                    time9Option.setVisibility(View.VISIBLE);
                    time10Option.setVisibility(View.VISIBLE);
                } else if (startAux == 7) {
                    startHour = 8;
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.VISIBLE);
                    time9Option.setVisibility(View.VISIBLE);
                    time10Option.setVisibility(View.VISIBLE);
                } else if (startAux == 8) {
                    startHour = 9;
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.GONE);
                    time9Option.setVisibility(View.VISIBLE);
                    time10Option.setVisibility(View.VISIBLE);
                } else if (startAux == 9) {
                    startHour = 10;
                    time7Option.setVisibility(View.GONE);
                    time8Option.setVisibility(View.GONE);
                    time9Option.setVisibility(View.GONE);
                    time10Option.setVisibility(View.VISIBLE);
                } else if (startAux == 10) {
                    startHour = -1;
                }
            }
        }
        // Dismissed on every path, including offline, where neither time is known yet.
        loadingDialog.dismiss();
        // Past the end hour, 19 by default, the user is asked to check the street signs. Example:
        // endTime "18:00" at 18h shows the alert.
        if(endAux <= currentHour) {
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("Atenção")
                    .setMessage("Verifique o horário na sinalização " +
                            "da rua para certificar-se da necessidade de ativar um cartão neste horário")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Applies durationMinutes to the radios and the text. Values other than 30, 60, 120 or 180
     * leave the current selection and text as they were.
     */
    public void updateDurationSelection() {
        switch (durationMinutes) {
            case 30:
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(true);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 30 minutos");
                } else {
                    durationText.setText("2 Cartões = 1 hora");
                }
                break;
            case 60:
                duration60Radio.setChecked(true);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 1 hora");
                } else {
                    durationText.setText("2 Cartões = 2 horas");
                }
                break;
            case 120:
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(true);
                duration180Radio.setChecked(false);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 2 horas");
                } else {
                    durationText.setText("2 Cartões = 4 horas");
                }
                break;
            case 180:
                duration60Radio.setChecked(false);
                duration30Radio.setChecked(false);
                duration120Radio.setChecked(false);
                duration180Radio.setChecked(true);
                if(cardCount == 1) {
                    durationText.setText("1 Cartão = 3 horas");
                } else {
                    durationText.setText("2 Cartões = 6 horas");
                }
                break;
        }
    }

    /**
     * Styles the map, then either draws the blocks and wires the snapping and tap handlers, or,
     * without a feature collection, only centers on the device and keeps parking disabled.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = null;
        if (map != null) {
            return;
        }
        try {
            // Only a missing style resource is caught; the map then keeps its default style.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.style_json));
        } catch (Resources.NotFoundException e) {
        }
        map = googleMap;
        centerPin = getView().findViewById(android.support.design.R.id.pin);
        if (featureCollection != null) {
            addGeoLayerToMap();
            hasClosestFeature = false;
            // Each camera move makes the next idle pass search again.
            map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                @Override
                public void onCameraMoveStarted(int reason) {
                    cameraSettled = false;
                }
            });
            map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    if (!cameraSettled) {
                        Log.d("map", "oncameraidle");

                        // The map center at rest is the point the user aims at, under the fixed
                        // pin over the map.
                        LatLng center = map.getCameraPosition().target;
                        List<LatLng> closestList = null;
                        // Only the first line string of a multi-line feature is measured. A tie
                        // keeps the earlier feature, because only a strictly smaller distance
                        // replaces it.
                        for (GeoJsonFeature feature : geoLayer.getFeatures()) {
                            List<LatLng> list = null;
                            if (feature.getGeometry() instanceof GeoJsonLineString) {

                                list = ((GeoJsonLineString) feature.getGeometry()).getCoordinates();
                            } else if (feature.getGeometry() instanceof GeoJsonMultiLineString) {
                                list = ((GeoJsonMultiLineString) feature.getGeometry()).getLineStrings().get(0).getCoordinates();
                            }
                            // Each feature is ranked by the value PolyUtil.distanceToLine gives for the map
                            // center against the chord from its first point to its last point, not
                            // against every vertex. findNearestPoint then refines the position,
                            // but only along the winning polyline.
                            double d = PolyUtil.distanceToLine(center, list.get(0), list.get(list.size()-1));
                            if (!hasClosestFeature) {
                                hasClosestFeature = true;
                                closestDistance = d;
                                nearestFeature = feature;
                                closestPoint = list.get(0);
                                closestList = list;
                            } else {
                                if (d < closestDistance) {
                                    closestDistance = d;
                                    nearestFeature = feature;
                                    closestPoint = list.get(0);
                                    closestList = list;
                                }

                            }
                        }
                        // The previous block goes back to blue before the nearest one turns red,
                        // so only one block stays highlighted.
                        if (selectedFeature != null) {
                            GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
                            lineStringStyle.setWidth(6.0F);
                            lineStringStyle.setColor(Color.BLUE);
                            selectedFeature.setLineStringStyle(lineStringStyle);
                        }
                        GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
                        lineStringStyle.setWidth(6.0F);
                        lineStringStyle.setColor(Color.RED);
                        selectedFeature = nearestFeature;
                        if (selectedFeature != null) {
                            selectedFeature.setLineStringStyle(lineStringStyle);
                        }
                        // Snaps the center onto the winning polyline. Example: a center beside the
                        // middle of a straight block lands on the block's middle, not on its first
                        // point.
                        LatLng nearest = findNearestPoint(center, closestList);
                        if(selectedFeature != null) {
                            // l1 keeps its default coordinates when there is no location, but the
                            // check below then fails on the null test, so it is never measured.
                            Location l1 = new Location("pointA");
                            if (currentLocation != null) {
                                l1.setLatitude(currentLocation.latitude);
                                l1.setLongitude(currentLocation.longitude);
                            }
                            Location l2 = new Location("pointB");
                            l2.setLatitude(nearest.latitude);
                            l2.setLongitude(nearest.longitude);
                            // Location.distanceTo returns metres. The snapped point must lie
                            // within 500 m of the device location, not of the map center, for the
                            // block to be offered; without a device location it is out of range.
                            if(currentLocation != null && l1.distanceTo(l2) <=500) {
                                // Moves onto the snapped point and resets the search state.
                                // cameraSettled keeps the idle event fired by this animation from
                                // searching again.
                                map.animateCamera(CameraUpdateFactory.newLatLng(nearest));
                                hasClosestFeature = false;
                                cameraSettled = true;
                                addressPanel.setVisibility(View.VISIBLE);
                                // An id with three parts, "a-b-c", gives first "a", middle "b" and
                                // last "c"; any other shape clears all three, and activateCad
                                // sends them as they are.
                                String id = selectedFeature.getProperty("id");
                                if(id != null) {
                                    String[] idSegments = id.split("-");
                                    if(idSegments.length == 3) {
                                        cadIdFirst = idSegments[0];
                                        cadIdLast = idSegments[2];
                                        cadIdMiddle = idSegments[1];
                                    } else {
                                        cadIdFirst = "";
                                        cadIdLast = "";
                                        cadIdMiddle = "";
                                    }
                                } else {
                                    cadIdFirst = "";
                                    cadIdLast = "";
                                    cadIdMiddle = "";
                                }
                                // The block properties "l", "lr" and "aH" fill the street,
                                // reference and schedule texts with bold labels; a missing
                                // property shows as "null".
                                String street = selectedFeature.getProperty("l");
                                String reference = selectedFeature.getProperty("lr");
                                selectedFeature.getProperty("id");
                                String schedule = selectedFeature.getProperty("aH");
                                selectedFeature.getProperty("aCAD");
                                streetText.setText(Html.fromHtml("<b>Rua: </b> " + street));
                                referenceText.setText(Html.fromHtml("<b>Referência: </b> " + reference));
                                scheduleText.setText(Html.fromHtml("<b>Horário: </b> " + schedule));
                            } else {
                                // Out of range clears the ids, hides the address panel and
                                // disables the park button. Nothing in this class enables the
                                // button again.
                                cadIdFirst = "";
                                cadIdLast = "";
                                cadIdMiddle = "";
                                addressPanel.setVisibility(View.GONE);
                                parkButton.setEnabled(false);
                                if (!outOfRangeAlertShown) {
                                    outOfRangeAlertShown = true;
                                    new android.app.AlertDialog.Builder(getActivity())
                                            .setTitle("Atenção")
                                            .setMessage("Para ativar um CAD você deve estar a menos de 500 metros do local de estacionamento")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    }
                }
            });
            // A tap anywhere on the map opens the address chooser with request code 100. Its
            // result reruns the city check and the status load for the chosen point.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intentTemp = new Intent(getActivity(), ChangeAddressActivity.class);
                    intentTemp.putExtra("fromChoose", true);
                    startActivityForResult(intentTemp, 100);

                }
            });
        }  else {
            // Without a feature collection there is no block to choose. The camera centers on the
            // device, when its location is known, at zoom 17, and parking stays disabled.
            if (currentLocation != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            }
            map.setMinZoomPreference(17.0F);
            addressPanel.setVisibility(View.GONE);
            parkButton.setEnabled(false);
            loadingPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the point on the polyline nearest to p. Each segment is scored with
     * PolyUtil.distanceToLine, and p is projected onto the best one. A null p or null list returns
     * p unchanged. The value -1 marks that no segment has been scored yet, since real distances
     * are never negative.
     */
    private LatLng findNearestPoint(LatLng p, List<LatLng> points) {
        if (p != null && points != null) {
            double minDistanceSoFar = -1;
            LatLng nearestPointSoFar = p;
            // Each point is paired with the next one, and the last point is paired with itself,
            // so the open line gets no segment from the end back to the start. A single point
            // gives that point, as projectOntoSegment returns it. An empty list skips the loop
            // and returns p unchanged.
            for (int i = 0; i < points.size(); ++i) {
                // Example: points A, B and C give the segments A-B, B-C and then C-C, a
                // zero-length segment that yields C itself.
                int j = i + 1;
                if (j >= points.size()) {
                    j = i;
                }

                // The strict comparison keeps the earlier segment on a tie, as the feature ranking
                // in onMapReady does.
                double distanceToP = PolyUtil.distanceToLine(p, points.get(i), points.get(j));
                if (minDistanceSoFar == -1 || distanceToP < minDistanceSoFar) {
                    nearestPointSoFar = projectOntoSegment(p, points.get(i), points.get(j));
                    minDistanceSoFar = distanceToP;
                }
            }
            return nearestPointSoFar;
        } else {
            return  p;
        }

    }
    /**
     * Projects p onto the segment in plain latitude and longitude, treating them as flat
     * coordinates, and clamps the result to the segment's ends.
     */
    private LatLng projectOntoSegment(LatLng p, LatLng start, LatLng end) {
        if (start.equals(end)) {
            // if the segment has zero length, then simply return either
            // end-point
            return start;
        } else {
            // we project the point p onto the line through start and end
            // and obtain the point m = start + u (end - start)
            // we get u by solving the equation dot(p - m, end - start) = 0
            // i.e. p - m is orthogonal to end - start

            // for easier calculations, we convert latitude / longitude to radians
            double lat = Math.toRadians(p.latitude);
            double lon = Math.toRadians(p.longitude);

            double lat1 = Math.toRadians(start.latitude);
            double lon1 = Math.toRadians(start.longitude);

            double lat2 = Math.toRadians(end.latitude);
            double lon2 = Math.toRadians(end.longitude);

            // and then calculate the projection, which is a really simple
            // calculation with dot products
            double x1 = lat2 - lat1;
            double y1 = lon2 - lon1;

            double x2 = lat - lat1;
            double y2 = lon - lon1;

            double dot = x1 * x2 + y1 * y2;

            // The denominator is the squared segment length, nonzero here because start and end
            // differ.
            double offset = dot / (x1 * x1 + y1 * y1);

            // we might have to clamp the offset in case the projected point
            // is "outside" of the segment
            if(offset <= 0 ) {
                return start;
            }
            if(offset >= 1 ) {
                return end;
            }


            // The interpolation uses the original degrees. The example gives (0,1), halfway along
            // the segment.
            return new LatLng(start.latitude + (end.latitude-start.latitude)* offset,start.longitude + (end.longitude-start.longitude)* offset);
        }
    }
    /**
     * Needs map and featureCollection set, so it is called only from onMapReady after the map is
     * assigned. It also hides the loading panel once the blocks are drawn.
     */
    private void addGeoLayerToMap() {
        geoLayer = new GeoJsonLayer(map, featureCollection);
        setupGeoLayer(geoLayer);
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Every block gets a width 6 blue line, the same style used when a block is deselected.
     */
    private void styleFeatures(GeoJsonLayer layer) {
        for ( GeoJsonFeature feature: layer.getFeatures()) {
            GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
            lineStringStyle.setWidth(6.0F);
            lineStringStyle.setColor(Color.BLUE);
            feature.setLineStringStyle(lineStringStyle);
        }
    }

    /**
     * All blocks start out blue. The camera centers on the device location, when it is known, at
     * zoom 17 before any block is selected.
     */
    private void setupGeoLayer(final GeoJsonLayer layer) {
        styleFeatures(layer);
        layer.addLayerToMap();
        if (currentLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
        }
        map.setMinZoomPreference(17.0F);
        // A tap selects the feature whose "id" equals the tapped one. When several share an id,
        // the last one in iteration order ends up selected.
        layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                String pressedId = feature.getProperty("id");
                    for (GeoJsonFeature feature1 : layer.getFeatures()) {
                        String id = feature1.getProperty("id");
                        if (id.equals(pressedId)) {
                            if (selectedFeature != null) {
                                GeoJsonLineStringStyle clearStyle = new GeoJsonLineStringStyle();
                                clearStyle.setWidth(6.0F);
                                clearStyle.setColor(Color.BLUE);
                                selectedFeature.setLineStringStyle(clearStyle);
                            }
                            GeoJsonLineStringStyle pointSelectStyle = new GeoJsonLineStringStyle();
                            pointSelectStyle.setWidth(6.0F);
                            pointSelectStyle.setColor(Color.RED);
                            feature1.setLineStringStyle(pointSelectStyle);
                            selectedFeature = feature1;
                            // The tapped block's ids and texts replace the old block's, as the
                            // camera idle handler sets them, so activateCad sends this block.
                            String[] idSegments = id.split("-");
                            // The same three-part rule as the idle handler: any other number of
                            // parts gives three empty strings.
                            cadIdFirst = idSegments.length == 3 ? idSegments[0] : "";
                            cadIdMiddle = idSegments.length == 3 ? idSegments[1] : "";
                            cadIdLast = idSegments.length == 3 ? idSegments[2] : "";
                            streetText.setText(Html.fromHtml("<b>Rua: </b> " + feature1.getProperty("l")));
                            referenceText.setText(Html.fromHtml("<b>Referência: </b> " + feature1.getProperty("lr")));
                            scheduleText.setText(Html.fromHtml("<b>Horário: </b> " + feature1.getProperty("aH")));
                            Toast.makeText(getActivity(), "teste 1", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        });

    }
    /* Activation methods */

    public void activateCad() {
        // Sends the prepaid activation with the selected block, duration, plate, card count, start
        // hour and the stored token. Status code 0 fills and shows the result panel; any other
        // code shows the server's displayMessage; a missing status, a parse error or a failed call
        // shows a generic retry alert.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Ativando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        String token = getActivity().getApplicationContext().getSharedPreferences(
                "Preferences", getActivity().MODE_PRIVATE).getString("token", "");
        String latStr = "";
        String lngStr = "";
        // Without a device location, latitude and longitude go as empty strings.
        if(currentLocation != null) {
            latStr = "" + currentLocation.latitude;
            lngStr = "" + currentLocation.longitude;
        }
        CADService.activate(cadIdFirst, cadIdMiddle, cadIdLast, "" + durationMinutes, latStr, lngStr, vehiclePlate, ""+cardCount, false, token, startHour, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    if (jResult.has("status")) {
                        int statusCode = jResult.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            // The success data sits under activateCAD.activate. A missing field
                            // throws, and the catch shows the generic error even though the server
                            // reported success.
                            plateResultText.setText(Html.fromHtml("<b>Placa:</b> " +  Mask.formatPlate(jResult.getJSONObject("activateCAD").getJSONObject("activate").getString("plate"))));
                            cardCountText.setText(Html.fromHtml("<b>Número de cartões: </b>" + String.valueOf(jResult.getJSONObject("activateCAD").getJSONObject("activate").getInt("quantity"))));
                            cadTimeText.setText(Html.fromHtml("<b>Tempo do cartão: </b>" + String.valueOf(jResult.getJSONObject("activateCAD").getJSONObject("activate").getInt("cadTime")) + "min"));
                            // No purchase happened, so the amount line is hidden.
                            amountText.setVisibility(View.GONE);
                            // The start and end times arrive as epoch milliseconds and are shown
                            // in local time with seconds.
                            String startTimeFormatted = formatTimestamp(jResult.getJSONObject("activateCAD").getJSONObject("activate").getLong("startTime"), "dd/MM/yyyy HH:mm:ss");
                            startText.setText(Html.fromHtml("<b>Início: </b>" + startTimeFormatted ));
                            String endTimeFormatted = formatTimestamp(jResult.getJSONObject("activateCAD").getJSONObject("activate").getLong("endTime"), "dd/MM/yyyy HH:mm:ss");
                            endTimeText.setText(Html.fromHtml("<b>Término: </b>" + endTimeFormatted ));
                            cetTransactionText.setText(Html.fromHtml("<b>Transação CET: </b>" + jResult.getJSONObject("activateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));

                            resultPanel.setVisibility(View.VISIBLE);
                            confirmPanel.setVisibility(View.GONE);

                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setTitle("Atenção")
                                    .setMessage(jResult.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        progressDialog.hide();
                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Erro ao ativar cartão. Tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    progressDialog.hide();
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Erro ao ativar cartão. Tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.hide();
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Erro ao ativar cartão. Tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                progressDialog.hide();
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Atenção")
                        .setMessage("Erro ao ativar cartão. Tente novamente.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Sends the purchase and activation together. It carries the price, the selected card, the
     * typed CVV, whether the card is new, the number of cards to buy, and the same block, duration
     * and start data as activateCad. It handles results and errors the same way.
     */
    public void buyAndActivateCards() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Comprando e ativando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        String token = getActivity().getApplicationContext().getSharedPreferences(
                "Preferences", getActivity().MODE_PRIVATE).getString("token", "");
        String latStr = "";
        String lngStr = "";
        if(currentLocation != null) {
            latStr = "" + currentLocation.latitude;
            lngStr = "" + currentLocation.longitude;
        }
        // The block id parts are not passed; those three arguments are null here.
        CADService.unlockAndActivate( price, cardBrandId, cardId, cardBrandName, cardDigits, cvvField.getText().toString(), cardExpiration, newCardAdded, null, null, null, ""+durationMinutes, latStr, lngStr, vehiclePlate, "" + cardCount, "" + cardsToBuy, false, token, startHour, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jResult = new JSONObject(result);
                    if (jResult.has("status")) {
                        int statusCode = jResult.getJSONObject("status").getInt("statusCode");
                        if (statusCode == 0) {
                            plateResultText.setText(Html.fromHtml("<b>Placa:</b> " +  Mask.formatPlate(jResult.getJSONObject("unlockActivateCAD").getJSONObject("activate").getString("plate"))));
                            // The quantity is read directly under unlockActivateCAD, while the
                            // plate, card time and times come from its activate object.
                            cardCountText.setText(Html.fromHtml("<b>Número de cartões: </b>" + String.valueOf(jResult.getJSONObject("unlockActivateCAD").getInt("quantity"))));
                            cadTimeText.setText(Html.fromHtml("<b>Tempo do cartão: </b>" + String.valueOf(jResult.getJSONObject("unlockActivateCAD").getJSONObject("activate").getInt("cadTime")) + "min"));
                            // The amount comes from the server's reply, not from the locally
                            // computed price.
                            amountText.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(jResult.getJSONObject("unlockActivateCAD").getDouble("amount"))));
                            String startTimeFormatted = formatTimestamp(jResult.getJSONObject("unlockActivateCAD").getJSONObject("activate").getLong("startTime"), "dd/MM/yyyy HH:mm:ss");
                            startText.setText(Html.fromHtml("<b>Início: </b>" + startTimeFormatted));
                            String endTimeFormatted = formatTimestamp(jResult.getJSONObject("unlockActivateCAD").getJSONObject("activate").getLong("endTime"), "dd/MM/yyyy HH:mm:ss");
                            endTimeText.setText(Html.fromHtml("<b>Término: </b>" + endTimeFormatted));
                            cetTransactionText.setText(Html.fromHtml("<b>Transação CET: </b>" + jResult.getJSONObject("unlockActivateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));

                            resultPanel.setVisibility(View.VISIBLE);
                            confirmPanel.setVisibility(View.GONE);

                            progressDialog.hide();
                        } else {
                            progressDialog.hide();
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setTitle("Atenção")
                                    .setMessage(jResult.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        progressDialog.hide();
                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Erro ao ativar cartão. Tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    progressDialog.hide();
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Erro ao ativar cartão. Tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.hide();
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Erro ao ativar cartão. Tente novamente.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                progressDialog.hide();
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Atenção")
                        .setMessage("Erro ao ativar cartão. Tente novamente.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });
    }

    /**
     * With neither fine nor coarse permission, the first call requests both under code 1 and
     * returns false. Later calls go on without a location. With permission, it asks for a fix when
     * location services are on, and otherwise loads the status without a location. Every path that
     * does not request permission returns true.
     */
    private boolean checkLocationPermission() {
        int fineLocationPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(getActivity(),
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },1);
                return false;
            } else {
                locationPanel.setVisibility(View.GONE);
                addressPanel.setVisibility(View.GONE);
                // Without permission the status still loads, so the balance and blocks appear with
                // no position.
                loadParkingStatus((LatLng)null);
            }
        } else {
            if (isLocationEnabled(getActivity())) {
                // With permission and location services on, both panels show while the first fix
                // is awaited.
                locationPanel.setVisibility(View.VISIBLE);
                addressPanel.setVisibility(View.VISIBLE);
                locationManager.requestCurrentLocation(new LocationManager.OnCurrentLocation() {
                    @Override
                    public void onLocationFound(LatLng location) {
                        // Each fix updates currentLocation, but only the first one starts the city
                        // check.
                        currentLocation = location;
                        if (!initialLocationSet) {
                            validateCityLocation(location);
                            initialLocationSet = true;
                        }
                    }

                    @Override
                    public void onLocationUnavailable() {
                        // With no fix, the status loads without a location and the city check does
                        // not run.
                        loadParkingStatus((LatLng)null);
                    }
                });

            } else {
                locationPanel.setVisibility(View.GONE);
                addressPanel.setVisibility(View.GONE);
                loadParkingStatus((LatLng)null);
            }
        }
        return true;
    }

    /**
     * Handles request code 1. Any denied entry counts as a refusal; an empty result array leaves
     * allGranted true. A refusal only hides the panels and does not load the status.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean allGranted = true;
                for(int i=0;i<grantResults.length;i++) {
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        allGranted = false;
                        break;
                    }
                }
                if(allGranted) {
                    locationPanel.setVisibility(View.VISIBLE);
                    addressPanel.setVisibility(View.VISIBLE);
                    // A grant starts the same location request as checkLocationPermission, with
                    // the same first-fix rule.
                    locationManager.requestCurrentLocation(new LocationManager.OnCurrentLocation() {
                        @Override
                        public void onLocationFound(LatLng location) {
                            currentLocation = location;
                            if (!initialLocationSet) {
                                validateCityLocation(location);
                                initialLocationSet = true;
                            }
                        }

                        @Override
                        public void onLocationUnavailable() {
                            loadParkingStatus((LatLng)null);
                        }
                    });
                } else {
                    locationPanel.setVisibility(View.GONE);
                    addressPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * From KitKat on, location counts as enabled when LOCATION_MODE is not off, and a missing
     * setting counts as disabled. On older versions, any non-empty allowed providers list counts
     * as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone and
     * locale, using a new formatter on each call.
     */
    public static String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return dateFormat.format(cal.getTime());
    }
}
