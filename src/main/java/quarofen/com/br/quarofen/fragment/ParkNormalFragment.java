/*
 * Runs the parking activation screen for one vehicle. It reads the vehicle and earlier-CAD extras
 * from the host activity's intent, asks for location permission and loads the client status for
 * the position found. The status response sets the card balance, prices, saved credit cards, card
 * time and time window, and supplies GeoJSON street blocks drawn on a map whose camera snaps to
 * the nearest block. The duration, card-count and start-time pickers change shared fields that
 * confirmActivation later reads. confirmActivation either uses held cards (paymentMode 1,
 * activateCards) or buys the missing ones by credit card (paymentMode 2, buyAndActivateCards),
 * behind a 30-second confirmation countdown, and offers SMS when there is no connection.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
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
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.BaseActivity;
import quarofen.com.br.quarofen.ChangeAddressActivity;
import quarofen.com.br.quarofen.ChooseCardActivity;
import quarofen.com.br.quarofen.NewCredCardActivity;
import quarofen.com.br.quarofen.ParkActivity;
import quarofen.com.br.quarofen.ParkOfflineActivity;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.KeyboardHelper;
import quarofen.com.br.quarofen.utils.LocationManager;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.PriceHelper;

/**
 * Fragment for normal parking operations on online mode.
 */
public class ParkNormalFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        OnMapReadyCallback {

    // State and data
    int cadTime;
    /**
     * Card time from the "cadTimeSel" extra, 60 when absent. The activate button compares cadTime
     * with it to warn that a previous CAD with a different time would be discarded.
     */
    int initialCadTime;
    /**
     * Either 1 or 2, set by the two card option buttons. It picks the duration texts, is compared
     * with the free-card balance and is sent as the quantity on activation and in the SMS body.
     */
    int cardCount;
    /**
     * Shortfall between cardCount and the stored balance, worked out by confirmActivation when
     * held cards are not enough, and sent as a string by buyAndActivateCards.
     */
    int cardsToBuy;
    /**
     * Set by confirmActivation: 1 when held cards cover cardCount, 2 when cards must be bought.
     * The confirm button branches on it, and any value other than 1 takes the purchase path.
     */
    int paymentMode;
    /**
     * Set to 1 when permission and the system location setting allowed a location request, and to
     * 0 otherwise. Nothing in this class reads it.
     */
    int locationState;
    /**
     * Price for cardsToBuy from PriceHelper. It is reset to 0.0 at the start of each
     * confirmActivation and sent as the purchase amount.
     */
    double purchaseAmount;
    /**
     * Chosen start hour, 7 to 10, or -1 for an immediate start. Both activation calls send it
     * unchanged.
     */
    int startHour;
    /**
     * Device hour of day, 0 to 23, parsed with "HH" once in onCreateView and not refreshed. It
     * hides start options that have already passed and triggers the end-of-window warning.
     */
    int currentHour;
    /**
     * From the "oldParkQuantity" extra, -1 when absent. A value of 1 selects the one-CAD warning
     * text, and any other value selects the two-CAD text.
     */
    int oldParkQuantity;
    /**
     * Epoch milliseconds from the "oldParkStopTime" extra, -1 when absent. Any value of 0 or more
     * makes the activate button handle the remaining-time case first and skip the flag-based
     * warnings.
     */
    long oldParkStopTime;
    String vehiclePlate;
    String vehicleType;
    String vehicleName;
    String vehicleId;
    /**
     * Window start and end as "H:mm" strings from the status, or null when the status carries
     * none. updateDurationSelection splits them on ':' and falls back to "7:00" and "19:00".
     */
    String startTime;
    String endTime;
    /**
     * Value of the "activate3" extra, made "" when absent. When it is "1", the activate button
     * warns that two CADs are already active.
     */
    String activeCadsFlag;
    /**
     * Value of the "activate4" extra, made "" when absent. When it is "1", the activate button
     * picks its warning from it and the activation calls send isPrevCad as true.
     */
    String previousCadFlag;
    /**
     * Value of the "prices" array from the last successful status load, dropped in onDestroyView.
     */
    JSONArray priceList;
    /**
     * Saved credit cards from the status. confirmActivation preselects the first one, and an empty
     * array opens NewCredCardActivity instead.
     */
    JSONArray cardList;
    /**
     * Selected credit card data used by buyAndActivateCards. It comes from the first cardList
     * entry or from the ChooseCardActivity (request 1) or NewCredCardActivity (request 2) result.
     */
    int cardBrandId;
    long cardId;
    String cardBrandName;
    String cardDigits;
    String cardExpiration;
    /**
     * From the "cityIsSP" extra, false when absent. When false, onLocationResult loads the status
     * without coordinates and keeps the map behind its overlay.
     */
    boolean cityIsSP;
    /**
     * True after a card returns from NewCredCardActivity and false after one is picked in
     * ChooseCardActivity. It is sent with the purchase.
     */
    boolean newCardAdded;
    /**
     * Makes the runtime permission dialog appear at most once per instance. Later checks without
     * permission go straight to a status load without coordinates.
     */
    boolean permissionRequested;
    boolean newPlaceChosen;
    /**
     * Only the first location fix goes through onLocationResult. Later fixes only update
     * userLatLng and gpsLatLng.
     */
    boolean locationReceived;
    /**
     * Set once the camera idle handler has moved the camera and marker. The idle event caused by
     * that animation then returns early, and any new camera move clears the flag.
     */
    boolean featureSnapped;
    /**
     * Working values of the nearest-block search in the camera idle handler. hasNearest is cleared
     * after each search so the next one seeds a new minimum.
     */
    boolean hasNearest;
    double nearestDistance;
    LatLng nearestPoint;
    GeoJsonFeature nearestFeature;
    /**
     * Parts of the selected feature's "id" when it splits on '-' into exactly three parts,
     * otherwise "". The activation calls turn "" into null just before sending.
     */
    String zoneCode;
    String blockCode;
    String spotCode;
    /**
     * Feature collection parsed from the status "featureCollectionJson". onMapReady builds the
     * street layer and the snapping listeners only when this is non-null, and a status without the
     * field keeps the earlier value.
     */
    JSONObject geoJsonData;

    // Map and location
    GoogleMap googleMap;
    /**
     * Single position marker, created on first use and moved after that.
     */
    Marker locationMarker;
    LocationManager locationManager;
    /**
     * Position the map centres on and measures against: the device fix, or the place chosen in
     * ChangeAddressActivity.
     */
    LatLng userLatLng;
    /**
     * Device fix only. The activation calls send it in preference to userLatLng, so a chosen place
     * is sent only when no fix arrived.
     */
    LatLng gpsLatLng;
    /**
     * Block currently painted red, chosen either by the camera idle search or by a tap on a
     * feature.
     */
    GeoJsonFeature selectedFeature;
    /**
     * Street layer currently on the map. addGeoJsonLayer removes it before building a new one.
     */
    GeoJsonLayer streetLayer;
    /**
     * Status request in flight, cancelled by onStop and onDestroyView while it is not finished.
     */
    AsyncTask statusTask = null;

    // UI components
    RelativeLayout paymentLayout;
    RelativeLayout confirmLayout;
    Button cancelButton;
    Button confirmButton;
    Button activateButton;
    RelativeLayout panelLayout;
    LinearLayout panelCloseButton;
    LinearLayout confirmCancelButton;
    RelativeLayout mapOverlay;
    RelativeLayout mapContainer;
    RelativeLayout mapLoadingLayout;
    RelativeLayout routeLayout;
    RelativeLayout locateLayout;
    RelativeLayout resultLayout;
    RelativeLayout timePickerLayout;
    RelativeLayout duration60Layout;
    RelativeLayout duration30Layout;
    RelativeLayout duration120Layout;
    RelativeLayout duration180Layout;
    LinearLayout weekendWarningLayout;
    LinearLayout activeLayout;
    LinearLayout timePickerClose;
    LinearLayout nowTimeOption;
    LinearLayout time7Option;
    LinearLayout time8Option;
    LinearLayout time9Option;
    LinearLayout time10Option;
    LinearLayout durationOptionsLayout;
    LinearLayout singleCardOption;
    LinearLayout multiCardOption;
    LinearLayout durationSelector;
    LinearLayout cardSelectionLayout;
    LinearLayout cvvLayout;
    LinearLayout confirmAddressLayout;
    RadioButton nowRadio;
    RadioButton time7Radio;
    RadioButton time8Radio;
    RadioButton time9Radio;
    RadioButton time10Radio;
    RadioButton duration60Radio;
    RadioButton duration30Radio;
    RadioButton duration120Radio;
    RadioButton duration180Radio;
    TextView singleCardLabel;
    TextView multiCardLabel;
    TextView plateText;
    TextView vehicleNameText;
    TextView cardDigitsText;
    TextView chooseCardLabel;
    TextView confirmMessageText;
    TextView confirmStreetText;
    TextView confirmScheduleText;
    TextView startTimeText;
    TextView durationLabel60;
    TextView durationLabel30;
    TextView durationLabel120;
    TextView durationLabel180;
    TextView addressText;
    TextView referenceText;
    TextView scheduleText;
    TextView durationText;
    TextView activeStatusText;
    TextView cardTitleText;
    TextView cadTimeResultText;
    TextView cetAuthText;
    TextView emptyText;
    TextView transactionDateText;
    TextView startTimeResultText;
    TextView plateResultText;
    TextView cardCountResultText;
    TextView amountText;
    ImageView vehicleIcon;
    ImageView vehiclePin;
    ImageView cardBrandIcon;
    ImageView arrowIcon;
    EditText cvvInput;

    // Loading state
    boolean statusRequested;
    /**
     * Indeterminate dialog shown from onCreateView until the first status load ends.
     * onActivityResult replaces it for a newly chosen place.
     */
    ProgressDialog loadingDialog;
    SupportMapFragment mapFragment;

    // Timers
    CountDownTimer confirmTimer;

    /**
     * Finds the map fragment in this fragment's layout and asks for the map asynchronously. It
     * runs after every successful status load and for cities where cityIsSP is false, so
     * onMapReady can run many times.
     */
    private void initMap() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    public static ParkNormalFragment newInstance() {
        return new ParkNormalFragment();
    }

    @Override
    public void onDestroyView() {
        // Cancels an unfinished status task, resets the location manager, stops the confirmation
        // countdown and drops the price and card lists. Any Throwable is logged, so super.onDestroyView()
        // still runs.
        try {
            ButterKnife.unbind(this);
            if (this.statusTask != null && this.statusTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.statusTask.cancel(true);
            }
            this.locationManager.reset();
            if (this.confirmTimer != null) {
                this.confirmTimer.cancel();
                this.confirmTimer = null;
            }
            this.priceList = null;
            this.cardList = null;
        } catch (Throwable e) {
            Log.e("ParkNormal", "Error closing countDownTimer", e);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        try {
            // Only the unfinished status task is cancelled here; the countdown and location
            // manager are left for onDestroyView().
            if (this.statusTask != null && this.statusTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.statusTask.cancel(true);
            }
        } catch (Throwable e) {
            Log.e("ParkNormal", "Error closing countDownTimer", e);
        }
        super.onStop();
    }

    /**
     * Binds the views, shows the loading dialog, reads the extras and wires every click listener.
     * No network call starts here: the status load starts from onResume through
     * checkLocationPermission.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parknormal, container, false);
        ButterKnife.bind(this, view);

        // Initialize loading dialog
        this.loadingDialog = new ProgressDialog(this.getActivity());
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setMessage("Buscando informações...");
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // Stays up until a status load ends. It is dismissed by the loadStatus callbacks, by
        // applyHourRule or by updateDurationSelection.
        this.loadingDialog.show();

        // Initialize state
        this.cadTime = 60;
        this.cardCount = 1;
        this.startHour = -1;

        // Limit the CVV field to four characters
        this.cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // Initialize data structures
        this.cardList = new JSONArray();
        this.priceList = new JSONArray();

        // Read intent extras
        Intent intent = this.getActivity().getIntent();
        this.vehiclePlate = intent.getStringExtra("vehiclePlateSel");
        this.activeCadsFlag = intent.getStringExtra("activate3");
        this.previousCadFlag = intent.getStringExtra("activate4");
        // Null flags become "" so the later equals("1") checks can be called on them.
        if (this.activeCadsFlag == null) {
            this.activeCadsFlag = "";
        }
        if (this.previousCadFlag == null) {
            this.previousCadFlag = "";
        }
        this.vehicleType = intent.getStringExtra("vehicleTypeIdSel");
        this.vehicleName = intent.getStringExtra("vehicleNameSel");
        this.vehicleId = intent.getStringExtra("vehicleIdSel");
        this.cityIsSP = intent.getBooleanExtra("cityIsSP", false);
        this.initialCadTime = intent.getIntExtra("cadTimeSel", 60);
        this.oldParkQuantity = intent.getIntExtra("oldParkQuantity", -1);
        this.oldParkStopTime = intent.getLongExtra("oldParkStopTime", -1L);

        // Update activity title with plate
        ((ParkActivity) this.getActivity()).updateTitle(this.vehiclePlate);

        // Set plate and vehicle name
        this.plateText.setText(Mask.identity(this.vehiclePlate));
        this.vehicleNameText.setText(this.vehicleName);

        // Set vehicle icon based on type
        Resources resources = this.getActivity().getResources();
        // Tapping the locate bar opens ChangeAddressActivity with request code 100.
        // onActivityResult then reloads the status for the chosen place.
        this.locateLayout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ParkNormalFragment.this.getActivity(), ChangeAddressActivity.class);
                    i.putExtra("fromChoose", true);
                    ParkNormalFragment.this.startActivityForResult(i, 100);
                }
            });
        // Type "1" to "4" picks the icon and pin by mipmap resource name, and any other value
        // keeps the layout's images. The "vehicleTypeIdSel" extra must be present, since equals is
        // called on it.
        if (vehicleType.equals("1")) {
            int iconResId = resources.getIdentifier("ic_carro_h", "mipmap", this.getActivity().getPackageName());
            this.vehicleIcon.setImageResource(iconResId);
            int pinResId = resources.getIdentifier("pin_carro", "mipmap", this.getActivity().getPackageName());
            this.vehiclePin.setImageResource(pinResId);
        } else if (vehicleType.equals("2")) {
            int iconResId = resources.getIdentifier("ic_caminhao_h", "mipmap", this.getActivity().getPackageName());
            this.vehicleIcon.setImageResource(iconResId);
            int pinResId = resources.getIdentifier("pin_caminhao", "mipmap", this.getActivity().getPackageName());
            this.vehiclePin.setImageResource(pinResId);
        } else if (vehicleType.equals("3")) {
            int iconResId = resources.getIdentifier("ic_onibus_h", "mipmap", this.getActivity().getPackageName());
            this.vehicleIcon.setImageResource(iconResId);
            int pinResId = resources.getIdentifier("pin_onibus", "mipmap", this.getActivity().getPackageName());
            this.vehiclePin.setImageResource(pinResId);
        } else if (vehicleType.equals("4")) {
            int iconResId = resources.getIdentifier("ic_moto_h", "mipmap", this.getActivity().getPackageName());
            this.vehicleIcon.setImageResource(iconResId);
            int pinResId = resources.getIdentifier("pin_moto", "mipmap", this.getActivity().getPackageName());
            this.vehiclePin.setImageResource(pinResId);
        }

        // Setup radios and buttons
        this.duration60Radio.setChecked(true);
        this.durationText.setText("1 Cartão = 1 hora");

        // Closes the host activity. mapFragment is cleared first, as on every path in this class
        // that ends the activity.
        this.cancelButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapFragment = null;
                    ParkNormalFragment.this.getActivity().finish();
                }
            });

        // Decides which warning, if any, comes before confirmActivation. An earlier stop time is
        // checked first and both of its branches return. Next comes activeCadsFlag, then
        // previousCadFlag combined with a changed card time or two cards.
        this.activateButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ParkNormalFragment.this.oldParkStopTime > -1L) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(ParkNormalFragment.this.oldParkStopTime);
                        Calendar now = Calendar.getInstance();
                        // Remaining time of the earlier parking. For 3,909,000 ms: hours
                        // 3909000/3600000 % 24 = 1, minutes 3909000/60000 % 60 = 5, seconds 3909 %
                        // 60 = 9, shown as "01:05:09". Hours wrap at 24.
                        long diff = calendar.getTimeInMillis() - now.getTimeInMillis();
                        if (diff > 0L) {
                            long seg = diff / 1000L % 60L;
                            long min = diff / 60000L % 60L;
                            String horasValue = "" + diff / 3600000L % 24L;
                            String horas = horasValue.length() == 1 ? "0" + horasValue + ":" : horasValue + ":";
                            String minValue = "" + min;
                            String minutos = minValue.length() == 1 ? "0" + minValue + ":" : minValue + ":";
                            String segValue = "" + seg;
                            String segundos = segValue.length() == 1 ? "0" + segValue : segValue;
                            String warning = "";
                            // An oldParkQuantity of 1 selects the one-CAD text, and any other
                            // value selects the two-CAD text.
                            warning = ParkNormalFragment.this.oldParkQuantity == 1 ? "Este veículo já possui CAD ativo. Ao ativar outro CAD com regra diferente o tempo restante do primeiro será desprezado." : "Este veículo está dentro da vigência de 2 CAD. Caso ative um terceiro, o tempo restante dos demais será desprezado.";
                            new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage(warning + "\n\nTempo Restante: " + horas + minutos + segundos + ".\n\nDeseja continuar com uma nova ativação?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ParkNormalFragment.this.confirmActivation();
                                }
                            }).setNegativeButton(android.R.string.no, null).show();
                            return;
                        } else {
                            // A stop time already past needs no warning and goes straight to
                            // confirmation.
                            ParkNormalFragment.this.confirmActivation();
                            return;
                        }
                    }
                    if (ParkNormalFragment.this.activeCadsFlag.equals("1")) {
                        new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Já existem 2 CADs ativos para essa placa. Ao confirmar a ativação, os CADs anteriores serão desconsiderados.\n\nDeseja continuar com a ativação?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ParkNormalFragment.this.confirmActivation();
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
                    } else {
                        // With a previous CAD, a card time different from initialCadTime warns
                        // first, then two cards warn. One card at the same time goes straight on.
                        if (ParkNormalFragment.this.previousCadFlag.equals("1")) {
                            if (ParkNormalFragment.this.cadTime != ParkNormalFragment.this.initialCadTime) {
                                new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("O tempo deste CAD é diferente do atual. Ao confirmar a ativação, o CAD anterior será desconsiderado\n\nDeseja continuar com a ativação?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParkNormalFragment.this.confirmActivation();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
                                return;
                            } else if (ParkNormalFragment.this.cardCount == 2) {
                                new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Já existe 1 Cartão (CAD) ativo para a placa " + ParkNormalFragment.this.vehiclePlate + ". Ao confirmar a ativação, o CAD anterior será desconsiderado.\n\nDeseja continuar com a ativação?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParkNormalFragment.this.confirmActivation();
                                    }
                                }).setNegativeButton(android.R.string.no, null).show();
                                return;
                            } else {
                                ParkNormalFragment.this.confirmActivation();
                                return;
                            }
                        }
                        ParkNormalFragment.this.confirmActivation();
                    }
                }
            });

        // Created here, reset in onDestroyView, and used by checkLocationPermission and
        // onRequestPermissionsResult for the current position.
        this.locationManager = new LocationManager(this.getContext());

        this.durationSelector.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.panelLayout.setVisibility(View.VISIBLE);
                }
            });

        this.panelCloseButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.panelLayout.setVisibility(View.GONE);
                }
            });

        this.confirmCancelButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cancelConfirmTimer();
                    ParkNormalFragment.this.confirmLayout.setVisibility(View.GONE);
                }
            });

        this.timePickerClose.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        // Price helper shared by the two card option listeners below, created once per view.
        final PriceHelper priceHelper = PriceHelper.create(this.getActivity());

        // The confirm button in the overlay acts on the paymentMode set by confirmActivation. Mode
        // 1 activates held cards when online and offers SMS when offline. Any other mode needs a
        // non-empty CVV and a connection before buying.
        this.confirmButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.confirmMessageText.requestFocus();
                    ParkNormalFragment.this.cancelConfirmTimer();
                    KeyboardHelper.hideKeyboard(ParkNormalFragment.this.getActivity());
                    if (ParkNormalFragment.this.paymentMode == 1) {
                        if (NetworkChecker.isConnected(ParkNormalFragment.this.getActivity())) {
                            ParkNormalFragment.this.cancelConfirmTimer();
                            ParkNormalFragment.this.activateCards();
                        } else {
                            ParkNormalFragment.this.cancelConfirmTimer();
                            new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Você está sem conexão com internet.\nGostaria de ativar o estacionamento via SMS?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent("android.intent.action.SENDTO");
                                    // Opens the SMS app with the body from buildSmsBody. Request
                                    // 55 closes the activity when the SMS app returns, whatever
                                    // its result.
                                    intent.setData(Uri.parse("smsto:29000"));
                                    intent.putExtra("sms_body", ParkNormalFragment.this.buildSmsBody());
                                    if (intent.resolveActivity(ParkNormalFragment.this.getActivity().getPackageManager()) != null) {
                                        ParkNormalFragment.this.startActivityForResult(intent, 55);
                                    } else {
                                        Toast.makeText(ParkNormalFragment.this.getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton(android.R.string.no, null).show();
                        }
                    } else if (ParkNormalFragment.this.cvvInput.getText().toString().equals("")) {
                        ParkNormalFragment.this.cvvInput.setError("CVV deve ser preenchido");
                    } else if (!NetworkChecker.isConnected(ParkNormalFragment.this.getActivity())) {
                        Toast.makeText(ParkNormalFragment.this.getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
                    } else {
                        ParkNormalFragment.this.buyAndActivateCards();
                    }
                }
            });

        // With one card, the button uses a held card when freeCads (the balance from the last
        // status load) is at least 1. Otherwise it offers to buy one.
        this.singleCardOption.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cardCount = 1;
                    ParkNormalFragment.this.singleCardOption.setBackground(ContextCompat.getDrawable(ParkNormalFragment.this.getActivity(), R.drawable.shapeaccent_rect));
                    ParkNormalFragment.this.multiCardOption.setBackground(ContextCompat.getDrawable(ParkNormalFragment.this.getActivity(), R.drawable.shapeaccent_n_rect));
                    ParkNormalFragment.this.singleCardLabel.setTextColor(ContextCompat.getColor(ParkNormalFragment.this.getActivity(), R.color.colorWhite));
                    ParkNormalFragment.this.multiCardLabel.setTextColor(ContextCompat.getColor(ParkNormalFragment.this.getActivity(), R.color.colorGray));
                    // A cadTime other than 30, 60, 120 or 180 leaves durationText as it was.
                    switch (ParkNormalFragment.this.cadTime) {
                        case 30:
                            ParkNormalFragment.this.durationText.setText("1 Cartão = 30 minutos");
                            break;
                        case 60:
                            ParkNormalFragment.this.durationText.setText("1 Cartão = 1 hora");
                            break;
                        case 120:
                            ParkNormalFragment.this.durationText.setText("1 Cartão = 2 horas");
                            break;
                        case 180:
                            ParkNormalFragment.this.durationText.setText("1 Cartão = 3 horas");
                            break;
                    }
                    ParkNormalFragment.this.durationLabel60.setText("1 Cartão = 1 hora");
                    ParkNormalFragment.this.durationLabel30.setText("1 Cartão = 30 minutos");
                    ParkNormalFragment.this.durationLabel120.setText("1 Cartão = 2 horas");
                    ParkNormalFragment.this.durationLabel180.setText("1 Cartão = 3 horas");
                    if (((ParkActivity) ParkNormalFragment.this.getActivity()).freeCads >= 1) {
                        ParkNormalFragment.this.activateButton.setText("ESTACIONAR UTILIZANDO 1 CARTÃO");
                    } else {
                        ParkNormalFragment.this.activateButton.setText("ESTACIONAR COMPRANDO 1 CARTÃO");
                        priceHelper.calculatePrice(1);
                    }
                }
            });

        // With two cards, a balance of 2 or more uses held cards, exactly 1 buys one card, and 0
        // buys two. This is the same shortfall rule confirmActivation applies to the stored
        // balance.
        this.multiCardOption.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cardCount = 2;
                    ParkNormalFragment.this.singleCardOption.setBackground(ContextCompat.getDrawable(ParkNormalFragment.this.getActivity(), R.drawable.shapeaccent_n_rect));
                    ParkNormalFragment.this.multiCardOption.setBackground(ContextCompat.getDrawable(ParkNormalFragment.this.getActivity(), R.drawable.shapeaccent_rect));
                    ParkNormalFragment.this.singleCardLabel.setTextColor(ContextCompat.getColor(ParkNormalFragment.this.getActivity(), R.color.colorGray));
                    ParkNormalFragment.this.multiCardLabel.setTextColor(ContextCompat.getColor(ParkNormalFragment.this.getActivity(), R.color.colorWhite));
                    switch (ParkNormalFragment.this.cadTime) {
                        case 30:
                            ParkNormalFragment.this.durationText.setText("2 Cartões = 1 hora");
                            break;
                        case 60:
                            ParkNormalFragment.this.durationText.setText("2 Cartões = 2 horas");
                            break;
                        case 120:
                            ParkNormalFragment.this.durationText.setText("2 Cartões = 4 horas");
                            break;
                        case 180:
                            ParkNormalFragment.this.durationText.setText("2 Cartões = 6 horas");
                            break;
                    }
                    ParkNormalFragment.this.durationLabel60.setText("2 Cartões = 2 horas");
                    ParkNormalFragment.this.durationLabel30.setText("2 Cartões = 1 hora");
                    ParkNormalFragment.this.durationLabel120.setText("2 Cartões = 4 horas");
                    ParkNormalFragment.this.durationLabel180.setText("2 Cartões = 6 horas");
                    if (((ParkActivity) ParkNormalFragment.this.getActivity()).freeCads >= 2) {
                        ParkNormalFragment.this.activateButton.setText("ESTACIONAR UTILIZANDO 2 CARTÕES");
                    } else if (((ParkActivity) ParkNormalFragment.this.getActivity()).freeCads == 1) {
                        ParkNormalFragment.this.activateButton.setText("ESTACIONAR COMPRANDO 1 CARTÃO");
                        priceHelper.calculatePrice(1);
                    } else {
                        ParkNormalFragment.this.activateButton.setText("ESTACIONAR COMPRANDO 2 CARTÕES");
                        priceHelper.calculatePrice(2);
                    }
                }
            });

        // Each duration row sets cadTime, checks only its own radio, rewrites durationText for the
        // current cardCount and closes the panel. The 30 and 60 rows hide durationOptionsLayout,
        // and the 120 and 180 rows show it.
        this.duration60Layout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cadTime = 60;
                    ParkNormalFragment.this.duration60Radio.setChecked(true);
                    ParkNormalFragment.this.duration30Radio.setChecked(false);
                    ParkNormalFragment.this.duration120Radio.setChecked(false);
                    ParkNormalFragment.this.duration180Radio.setChecked(false);
                    if (ParkNormalFragment.this.cardCount == 1) {
                        ParkNormalFragment.this.durationText.setText("1 Cartão = 1 hora");
                    } else {
                        ParkNormalFragment.this.durationText.setText("2 Cartões = 2 horas");
                    }
                    ParkNormalFragment.this.panelLayout.setVisibility(View.GONE);
                    ParkNormalFragment.this.durationOptionsLayout.setVisibility(View.GONE);
                }
            });

        this.duration30Layout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cadTime = 30;
                    ParkNormalFragment.this.duration60Radio.setChecked(false);
                    ParkNormalFragment.this.duration30Radio.setChecked(true);
                    ParkNormalFragment.this.duration120Radio.setChecked(false);
                    ParkNormalFragment.this.duration180Radio.setChecked(false);
                    if (ParkNormalFragment.this.cardCount == 1) {
                        ParkNormalFragment.this.durationText.setText("1 Cartão = 30 minutos");
                    } else {
                        ParkNormalFragment.this.durationText.setText("2 Cartões = 1 hora");
                    }
                    ParkNormalFragment.this.panelLayout.setVisibility(View.GONE);
                    ParkNormalFragment.this.durationOptionsLayout.setVisibility(View.GONE);
                }
            });

        this.duration120Layout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cadTime = 120;
                    ParkNormalFragment.this.duration60Radio.setChecked(false);
                    ParkNormalFragment.this.duration30Radio.setChecked(false);
                    ParkNormalFragment.this.duration120Radio.setChecked(true);
                    ParkNormalFragment.this.duration180Radio.setChecked(false);
                    if (ParkNormalFragment.this.cardCount == 1) {
                        ParkNormalFragment.this.durationText.setText("1 Cartão = 2 horas");
                    } else {
                        ParkNormalFragment.this.durationText.setText("2 Cartões = 4 horas");
                    }
                    ParkNormalFragment.this.panelLayout.setVisibility(View.GONE);
                    // Longer card times show the extra duration options, as the 180-minute row
                    // also does.
                    ParkNormalFragment.this.durationOptionsLayout.setVisibility(View.VISIBLE);
                }
            });

        this.duration180Layout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cadTime = 180;
                    ParkNormalFragment.this.duration60Radio.setChecked(false);
                    ParkNormalFragment.this.duration30Radio.setChecked(false);
                    ParkNormalFragment.this.duration120Radio.setChecked(false);
                    ParkNormalFragment.this.duration180Radio.setChecked(true);
                    if (ParkNormalFragment.this.cardCount == 1) {
                        ParkNormalFragment.this.durationText.setText("1 Cartão = 3 horas");
                    } else {
                        ParkNormalFragment.this.durationText.setText("2 Cartões = 6 horas");
                    }
                    ParkNormalFragment.this.panelLayout.setVisibility(View.GONE);
                    ParkNormalFragment.this.durationOptionsLayout.setVisibility(View.VISIBLE);
                }
            });

        // Opens the start-time picker. The rows below write startHour and the start label.
        this.activeLayout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.activeStatusText.setText("Já está ativa no momento");
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.VISIBLE);
                }
            });

        // Each start row checks only its own radio, shows its hour and sets startHour to 7, 8, 9
        // or 10 before closing the picker.
        this.time7Option.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.time7Radio.setChecked(true);
                    ParkNormalFragment.this.nowRadio.setChecked(false);
                    ParkNormalFragment.this.time8Radio.setChecked(false);
                    ParkNormalFragment.this.time9Radio.setChecked(false);
                    ParkNormalFragment.this.time10Radio.setChecked(false);
                    ParkNormalFragment.this.startTimeText.setText("07h00");
                    ParkNormalFragment.this.startHour = 7;
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        this.time8Option.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.time7Radio.setChecked(false);
                    ParkNormalFragment.this.nowRadio.setChecked(false);
                    ParkNormalFragment.this.time8Radio.setChecked(true);
                    ParkNormalFragment.this.time9Radio.setChecked(false);
                    ParkNormalFragment.this.time10Radio.setChecked(false);
                    ParkNormalFragment.this.startTimeText.setText("08h00");
                    ParkNormalFragment.this.startHour = 8;
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        this.time9Option.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.time7Radio.setChecked(false);
                    ParkNormalFragment.this.nowRadio.setChecked(false);
                    ParkNormalFragment.this.time8Radio.setChecked(false);
                    ParkNormalFragment.this.time9Radio.setChecked(true);
                    ParkNormalFragment.this.time10Radio.setChecked(false);
                    ParkNormalFragment.this.startTimeText.setText("09h00");
                    ParkNormalFragment.this.startHour = 9;
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        this.time10Option.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.time7Radio.setChecked(false);
                    ParkNormalFragment.this.nowRadio.setChecked(false);
                    ParkNormalFragment.this.time8Radio.setChecked(false);
                    ParkNormalFragment.this.time9Radio.setChecked(false);
                    ParkNormalFragment.this.time10Radio.setChecked(true);
                    ParkNormalFragment.this.startTimeText.setText("10h00");
                    ParkNormalFragment.this.startHour = 10;
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        this.nowTimeOption.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.time7Radio.setChecked(false);
                    ParkNormalFragment.this.nowRadio.setChecked(true);
                    ParkNormalFragment.this.time8Radio.setChecked(false);
                    ParkNormalFragment.this.time9Radio.setChecked(false);
                    ParkNormalFragment.this.time10Radio.setChecked(false);
                    // -1 is the value the activation calls send for an immediate start.
                    // applyHourRule also reaches this listener through performClick.
                    ParkNormalFragment.this.startHour = -1;
                    ParkNormalFragment.this.startTimeText.setText("Já está ativa no momento");
                    ParkNormalFragment.this.timePickerLayout.setVisibility(View.GONE);
                }
            });

        // Pauses the confirmation countdown and opens ChooseCardActivity. The chosen card returns
        // with request code 1.
        this.chooseCardLabel.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNormalFragment.this.cancelConfirmTimer();
                    Intent i = new Intent(ParkNormalFragment.this.getActivity(), ChooseCardActivity.class);
                    i.putExtra("fromChoose", true);
                    ParkNormalFragment.this.startActivityForResult(i, 1);
                }
            });

        // Set current hour
        this.currentHour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        this.startTimeText.setText("Já está ativa no momento");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // statusRequested makes the permission check and first status load happen once per
        // instance, even when onResume() runs again.
        if (!this.statusRequested) {
            this.statusRequested = true;
            this.checkLocationPermission();
        }
    }

    /**
     * Chooses the payment path from the balance stored under "freeCads" (0 when unset) and fills
     * the confirmation overlay. For example, a balance of 1 with cardCount 2 gives paymentMode 2
     * and cardsToBuy (1 - 2) * -1 = 1.
     */
    public void confirmActivation() {
        this.purchaseAmount = 0.0;
        String cardWord = "disponível";
        int freeCardCount = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("freeCads", 0);
        String cardTypeDesc;
        if (this.cardCount == 1) {
            cardTypeDesc = "1 cartão";
        } else {
            cardTypeDesc = "2 cartões";
            cardWord = "disponíveis";
        }
        String message;
        // Held cards cover the request, so no credit card rows are shown.
        if (freeCardCount >= this.cardCount) {
            this.paymentMode = 1;
            if (NetworkChecker.isConnected(this.getActivity())) {
                message = "Confirma a utilização de " + cardTypeDesc + " " + cardWord + " para estacionar o veículo?";
                this.paymentLayout.setVisibility(View.GONE);
                this.cvvInput.setVisibility(View.GONE);
                this.cardSelectionLayout.setVisibility(View.GONE);
                this.cvvLayout.setVisibility(View.GONE);
                this.cardTitleText.setVisibility(View.GONE);
                // The address row appears only when the locate bar is shown, the route row is
                // visible and addressText is not empty. The same rule is repeated in the purchase
                // branch.
                if (this.locateLayout.getVisibility() == View.GONE) {
                    this.confirmAddressLayout.setVisibility(View.GONE);
                } else if (this.routeLayout.getVisibility() == View.VISIBLE) {
                    if (!this.addressText.getText().toString().equals("")) {
                        this.confirmAddressLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.confirmAddressLayout.setVisibility(View.GONE);
                    }
                } else {
                    this.confirmAddressLayout.setVisibility(View.GONE);
                }
                this.confirmMessageText.setText(message);
                this.confirmStreetText.setText(this.addressText.getText().toString());
                this.confirmScheduleText.setText(this.scheduleText.getText().toString());
                this.confirmLayout.setVisibility(View.VISIBLE);
                this.confirmMessageText.requestFocus();
                KeyboardHelper.hideKeyboard(this.getActivity());
                // The countdown hides the overlay and shows an alert if CONFIRMAR is not pressed
                // within 30 seconds.
                this.startConfirmTimer();
            } else {
                new AlertDialog.Builder(this.getActivity()).setTitle("Atenção").setMessage("Você está sem conexão com internet.\nGostaria de ativar o estacionamento via SMS?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.intent.action.SENDTO");
                        intent.setData(Uri.parse("smsto:29000"));
                        intent.putExtra("sms_body", ParkNormalFragment.this.buildSmsBody());
                        if (intent.resolveActivity(ParkNormalFragment.this.getActivity().getPackageManager()) != null) {
                            ParkNormalFragment.this.startActivityForResult(intent, 55);
                        } else {
                            Toast.makeText(ParkNormalFragment.this.getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(android.R.string.no, null).show();
            }
        } else if (!NetworkChecker.isConnected(this.getActivity())) {
            Toast.makeText(this.getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
        } else {
            this.paymentMode = 2;
            this.cardsToBuy = (freeCardCount - this.cardCount) * -1;
            this.purchaseAmount = PriceHelper.create(this.getActivity()).calculatePrice(this.cardsToBuy);
            // Any cardsToBuy other than 1 is described as two cards.
            message = "Confirma a compra de " + (this.cardsToBuy == 1 ? "1 cartão" : "2 cartões") + " no valor de " + Mask.formatCurrency(this.purchaseAmount) + " utilizando o cartão de crédito abaixo?";
            // The first saved card is preselected. chooseCardLabel can swap it through
            // ChooseCardActivity.
            if (this.cardList.length() > 0) {
                try {
                    JSONObject cardData = this.cardList.getJSONObject(0);
                    this.cardBrandId = cardData.getInt("cardBrandId");
                    this.cardId = cardData.getLong("id");
                    this.cardBrandName = cardData.getString("cardBrandName");
                    this.cardDigits = cardData.getString("cardDigits");
                    this.cardExpiration = cardData.getString("expiration");
                    this.cardDigitsText.setText(cardData.getString("cardDigits"));
                    // The brand icon is looked up by the name "credit_cards_" plus the lowercased
                    // brand. getIdentifier returns 0 when no such mipmap exists.
                    String brandLower = "credit_cards_" + cardData.getString("cardBrandName").toLowerCase();
                    int brandIconId = this.getActivity().getResources().getIdentifier(brandLower, "mipmap", this.getActivity().getPackageName());
                    this.cardBrandIcon.setImageResource(brandIconId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no saved card, NewCredCardActivity opens with request code 2. The overlay
                // below is still shown, and a cancelled result closes it again through
                // confirmCancelButton.
                Intent intent = new Intent(this.getActivity(), NewCredCardActivity.class);
                intent.putExtra("fromConfirmation", true);
                this.startActivityForResult(intent, 2);
            }
            this.paymentLayout.setVisibility(View.VISIBLE);
            this.cvvInput.setVisibility(View.VISIBLE);
            this.cardSelectionLayout.setVisibility(View.VISIBLE);
            this.cvvLayout.setVisibility(View.VISIBLE);
            this.cardTitleText.setVisibility(View.VISIBLE);
            if (this.locateLayout.getVisibility() == View.GONE) {
                this.confirmAddressLayout.setVisibility(View.GONE);
            } else if (this.routeLayout.getVisibility() == View.VISIBLE) {
                if (!this.addressText.getText().toString().equals("")) {
                    this.confirmAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    this.confirmAddressLayout.setVisibility(View.GONE);
                }
            } else {
                this.confirmAddressLayout.setVisibility(View.GONE);
            }
            this.confirmMessageText.setText(message);
            this.confirmStreetText.setText(this.addressText.getText().toString());
            this.confirmScheduleText.setText(this.scheduleText.getText().toString());
            this.confirmLayout.setVisibility(View.VISIBLE);
            this.startConfirmTimer();
        }
    }

    /**
     * Handles only the first location fix and does nothing when offline. Where cityIsSP is false,
     * the map starts at once behind its overlay and the status is loaded without coordinates.
     * Otherwise the status is loaded for the fix, and the map starts when that load succeeds.
     */
    public void onLocationResult(LatLng loc) {
        if (!NetworkChecker.isConnected(this.getActivity())) {
            return;
        }
        if (!this.cityIsSP) {
            this.initMap();
            this.mapContainer.setVisibility(View.INVISIBLE);
            this.mapOverlay.setVisibility(View.VISIBLE);
            this.loadStatus(null);
        } else {
            this.mapOverlay.setVisibility(View.INVISIBLE);
            this.loadStatus(loc);
        }
    }

    /**
     * Replaces any running countdown with one of 30 seconds that ticks every second. onTick does
     * nothing, so only onFinish matters: it hides the overlay and shows an alert.
     */
    public void startConfirmTimer() {
        if (this.confirmTimer != null) {
            this.confirmTimer.cancel();
            this.confirmTimer = null;
        }
        this.confirmTimer = new CountDownTimer(30000L, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                ParkNormalFragment.this.confirmTimer.cancel();
                ParkNormalFragment.this.confirmLayout.setVisibility(View.GONE);
                new AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Sua ativação não foi concluída. Você precisa clicar em CONFIRMAR para ativar o estacionamento.").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, null).show();
            }
        };
        this.confirmTimer.start();
    }

    /**
     * Stops the countdown but keeps the reference. startConfirmTimer replaces it, and
     * onDestroyView clears it.
     */
    public void cancelConfirmTimer() {
        if (this.confirmTimer != null) {
            this.confirmTimer.cancel();
        }
    }

    /**
     * Requests the client status for the token, the coordinates ("" when latLng is null) and the
     * vehicle type. Online with no stored "userEmail", nothing happens. Offline, only
     * updateDurationSelection runs, with whatever window fields are set.
     */
    public void loadStatus(LatLng latLng) {
        if (NetworkChecker.isConnected(this.getActivity())) {
            String userEmail = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("userEmail", "");
            this.loadingDialog.setMessage("Buscando Informações");
            if (!userEmail.equals("")) {
                String token = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "");
                String latitude = "";
                String longitude = "";
                if (latLng != null) {
                    latitude = String.valueOf(latLng.latitude);
                    longitude = String.valueOf(latLng.longitude);
                }
                // Block codes are cleared before each load. The map search or a feature tap sets
                // them again once the new layer is drawn.
                this.zoneCode = "";
                this.spotCode = "";
                this.blockCode = "";
                // The dialog may have been dismissed by an earlier load or replaced in
                // onActivityResult, so it is shown again here.
                if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                this.statusTask = StatusService.fetchStatusForVehicle(token, latitude, longitude, this.vehicleType, new StatusService.StatusCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // The fragment is detached: only the dialog is closed and nothing is
                        // parsed.
                        if (ParkNormalFragment.this.getActivity() == null) {
                            if (ParkNormalFragment.this.loadingDialog != null && ParkNormalFragment.this.loadingDialog.isShowing()) {
                                ParkNormalFragment.this.loadingDialog.dismiss();
                            }
                            return;
                        }
                        try {
                            JSONObject statusJson = new JSONObject(responseBody);
                            // Only statusCode 0 changes state. Other codes change nothing, and the
                            // finally block just dismisses the dialog.
                            if (statusJson.has("status") && statusJson.getJSONObject("status").getInt("statusCode") == 0) {
                                // The balance total is the number of cards already held.
                                // confirmActivation reads it back from "freeCads" to choose
                                // between using and buying cards, and the card option buttons read
                                // it from the activity's freeCads.
                                int quantity = statusJson.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");
                                if (ParkNormalFragment.this.getActivity() != null && ParkNormalFragment.this.getActivity().getApplicationContext() != null) {
                                    SharedPreferences prefs = ParkNormalFragment.this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt("freeCads", quantity);
                                    editor.commit();
                                }
                                ((ParkActivity) ParkNormalFragment.this.getActivity()).freeCads = quantity;
                                ((ParkActivity) ParkNormalFragment.this.getActivity()).setCadsText("" + quantity);

                                if (statusJson.getJSONObject("clientStatus").has("featureCollectionJson")) {
                                    String geoJson = statusJson.getJSONObject("clientStatus").getString("featureCollectionJson");
                                    ParkNormalFragment.this.geoJsonData = new JSONObject(geoJson);
                                }

                                // initMap runs after geoJsonData is stored, so onMapReady builds
                                // the layer from this response.
                                ParkNormalFragment.this.initMap();

                                if (statusJson.getJSONObject("clientStatus").has("cadTime")) {
                                    ParkNormalFragment.this.cadTime = statusJson.getJSONObject("clientStatus").getInt("cadTime");
                                    // The radios and durationText follow the card time from the
                                    // server.
                                    ParkNormalFragment.this.updateDurationSelectionRadios();
                                }

                                if (statusJson.getJSONObject("clientStatus").has("prices")) {
                                    ParkNormalFragment.this.priceList = statusJson.getJSONObject("clientStatus").getJSONArray("prices");
                                }

                                if (statusJson.getJSONObject("clientStatus").has("cards")) {
                                    ParkNormalFragment.this.cardList = statusJson.getJSONObject("clientStatus").getJSONArray("cards");
                                }

                                // applyHourRule runs before applyDayType, so the day rule's choice
                                // for weekendWarningLayout wins. A missing "hourRule" or "dayType"
                                // throws and ends in the retry dialog.
                                if (statusJson.getJSONObject("clientStatus").has("startTime")) {
                                    ParkNormalFragment.this.startTime = statusJson.getJSONObject("clientStatus").getString("startTime");
                                    if (statusJson.getJSONObject("clientStatus").has("endTime")) {
                                        ParkNormalFragment.this.endTime = statusJson.getJSONObject("clientStatus").getString("endTime");
                                    }
                                    ParkNormalFragment.this.applyHourRule(statusJson.getJSONObject("clientStatus").getString("hourRule"), statusJson.getJSONObject("clientStatus").getString("dayType"));
                                    ParkNormalFragment.this.applyDayType(statusJson.getJSONObject("clientStatus").getString("dayType"), statusJson.getJSONObject("clientStatus").getString("hourRule"));
                                } else {
                                    // Window strings are cleared when the status has none, so
                                    // updateDurationSelection falls back to its defaults.
                                    ParkNormalFragment.this.endTime = null;
                                    ParkNormalFragment.this.startTime = null;
                                    ParkNormalFragment.this.applyHourRule(statusJson.getJSONObject("clientStatus").getString("hourRule"), statusJson.getJSONObject("clientStatus").getString("dayType"));
                                    ParkNormalFragment.this.applyDayType(statusJson.getJSONObject("clientStatus").getString("dayType"), statusJson.getJSONObject("clientStatus").getString("hourRule"));
                                }
                            }
                        } catch (JSONException e) {
                            // Any parse or runtime failure shows the retry dialog through
                            // onPreExecute, and finally then dismisses the loading dialog.
                            onPreExecute();
                        } catch (Exception e) {
                            onPreExecute();
                        } finally {
                            if (ParkNormalFragment.this.loadingDialog != null && ParkNormalFragment.this.loadingDialog.isShowing()) {
                                ParkNormalFragment.this.loadingDialog.dismiss();
                            }
                        }
                    }

                    // Closes the loading dialog and shows a non-cancellable alert. It offers
                    // offline activation or a new loadStatus call with the same coordinates.
                    @Override
                    public void onPreExecute() {
                        if (ParkNormalFragment.this.loadingDialog != null && ParkNormalFragment.this.loadingDialog.isShowing()) {
                            ParkNormalFragment.this.loadingDialog.dismiss();
                        }

                        final LatLng retryLatLng = latLng;
                        new AlertDialog.Builder(ParkNormalFragment.this.getActivity())
                            .setTitle("Atenção")
                            .setCancelable(false)
                            .setMessage("Por favor, verifique sua conexão e tente novamente.")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setNegativeButton("Ativar SMS", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens ParkOfflineActivity with "isOffline" false while this
                                    // activity stays open underneath.
                                    Intent intent = new Intent(ParkNormalFragment.this.getActivity(), ParkOfflineActivity.class);
                                    intent.putExtra("isOffline", false);
                                    ParkNormalFragment.this.startActivity(intent);
                                }
                            })
                            .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ParkNormalFragment.this.loadStatus(retryLatLng);
                                }
                            })
                            .show();
                    }

                    @Override
                    public void onError(String error) {
                        if (ParkNormalFragment.this.loadingDialog != null && ParkNormalFragment.this.loadingDialog.isShowing()) {
                            ParkNormalFragment.this.loadingDialog.dismiss();
                        }
                        // An error ends the session: this screen closes, and the home screen under it,
                        // whose status refresh gets the same answer, logs out. When
                        // AccessToken.getCurrentAccessToken() returns non-null,
                        // LoginManager.getInstance().logOut() runs first as well.
                        if (AccessToken.getCurrentAccessToken() == null) {
                            ParkNormalFragment.this.getActivity().finish();
                        } else {
                            LoginManager.getInstance().logOut();
                            ParkNormalFragment.this.getActivity().finish();
                        }
                    }
                });
            }
        } else {
            // Offline: no request is made, and the start options and warnings come from the
            // current or default window.
            this.updateDurationSelection();
        }
    }

    /**
     * Request 1 is a card from ChooseCardActivity, 2 a new card from NewCredCardActivity, 55 the
     * SMS app and 100 a place from ChangeAddressActivity. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras default to 0. cardBrandName must be present, since it is
                // lowercased for the icon lookup.
                this.cardBrandId = data.getIntExtra("cardBrandId", 0);
                this.cardId = data.getLongExtra("cardId", 0L);
                this.cardBrandName = data.getStringExtra("cardBrandName");
                this.cardDigits = data.getStringExtra("cardDigits");
                this.cardExpiration = data.getStringExtra("cardExpiration");
                this.cardDigitsText.setText(this.cardDigits);
                String brandLower = "credit_cards_" + this.cardBrandName.toLowerCase();
                int brandIconId = this.getActivity().getResources().getIdentifier(brandLower, "mipmap", this.getActivity().getPackageName());
                this.cardBrandIcon.setImageResource(brandIconId);
                this.newCardAdded = false;
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                this.newCardAdded = true;
                this.cardBrandId = data.getIntExtra("newcardBrandId", 0);
                this.cardId = data.getLongExtra("newcardId", 0L);
                this.cardBrandName = data.getStringExtra("newcardBrandName");
                this.cardDigits = data.getStringExtra("newcardDigits");
                this.cardExpiration = data.getStringExtra("newcardExpiration");
                this.cardDigitsText.setText(this.cardDigits);
                String brandLower = "credit_cards_" + this.cardBrandName.toLowerCase();
                int brandIconId = this.getActivity().getResources().getIdentifier(brandLower, "mipmap", this.getActivity().getPackageName());
                this.cardBrandIcon.setImageResource(brandIconId);
            }
            // Leaving the new-card screen without a card closes the confirmation through the same
            // handler as its cancel button.
            if (resultCode == Activity.RESULT_CANCELED) {
                this.confirmCancelButton.callOnClick();
            }
        } else if (requestCode == 55) {
            // The SMS app's result ends the activity, whatever its result code.
            this.mapFragment = null;
            this.getActivity().finish();
        } else if (requestCode != 100 || resultCode != -1) {
            return;
        } else {
            // A missing coordinate defaults to 0.0.
            Double lat = data.getDoubleExtra("newPlaceLatitude", 0.0);
            Double lon = data.getDoubleExtra("newPlaceLongitude", 0.0);
            this.userLatLng = new LatLng(lat, lon);
            // This new dialog cannot be cancelled, unlike the first one. loadStatus shows it
            // because it is not yet showing.
            this.loadingDialog = new ProgressDialog(this.getActivity());
            this.loadingDialog.setIndeterminate(true);
            this.loadingDialog.setMessage("Buscando informações...");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.newPlaceChosen = true;
            this.loadStatus(this.userLatLng);
        }
    }

    /**
     * Builds "QUAROFEN2 cpf:<userDocument>;placa:<plate>;cad:<cardCount>;tempo:<cadTime>". Plate
     * ABC1D23 with 2 cards of 60 minutes ends in ";placa:ABC1D23;cad:2;tempo:60". userDocument is
     * "" when it is not stored.
     */
    public String buildSmsBody() {
        String userDocument = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("userDocument", "");
        return "QUAROFEN2 cpf:" + userDocument + ";placa:" + this.vehiclePlate + ";cad:" + this.cardCount + ";tempo:" + this.cadTime;
    }

    /**
     * Sunday or holiday always shows the limited-operation alert, and the warning row stays
     * visible only with hourRule BEFORE. Saturday with AFTER hides the row and alerts. Any other
     * day and rule leave the row as applyHourRule set it.
     */
    public void applyDayType(String dayType, String hourRule) {
        if ("SUNDAY".equalsIgnoreCase(dayType) || "HOLIDAY".equalsIgnoreCase(dayType)) {
            if ("BEFORE".equalsIgnoreCase(hourRule)) {
                this.weekendWarningLayout.setVisibility(View.VISIBLE);
            } else {
                this.weekendWarningLayout.setVisibility(View.GONE);
            }
            new android.app.AlertDialog.Builder(this.getActivity()).setTitle("Atenção").setMessage("Somente alguns locais da cidade possuem funcionamento da Zona Azul aos domingos e feriados. Observe o horário nas placas de sinalização.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }
        if ("SATURDAY".equalsIgnoreCase(dayType) && "AFTER".equalsIgnoreCase(hourRule)) {
            this.weekendWarningLayout.setVisibility(View.GONE);
            new android.app.AlertDialog.Builder(this.getActivity()).setTitle("Atenção").setMessage("Somente alguns locais da cidade possuem funcionamento da Zona Azul aos sábados após as 13h00. Observe o horário nas placas de sinalização.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * A WEEKDAY with AFTER shows the after-hours alert. BEFORE, or any rule while currentHour is
     * below 10, shows the start options not yet passed, shows the warning row and selects "now".
     * Otherwise the row is hidden. The loading dialog is dismissed in every case.
     */
    public void applyHourRule(String hourRule, String dayType) {
        if ("AFTER".equalsIgnoreCase(hourRule) && "WEEKDAY".equalsIgnoreCase(dayType)) {
            this.weekendWarningLayout.setVisibility(View.GONE);
            new android.app.AlertDialog.Builder(this.getActivity()).setTitle("Atenção").setMessage("Somente alguns locais da cidade tem funcionamento da Zona Azul após as 19h00. Observe o horário nas placas de sinalização.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                }
            }).show();
        }
        if ("BEFORE".equalsIgnoreCase(hourRule)) {
            this.nowTimeOption.setVisibility(View.VISIBLE);
            this.time7Option.setVisibility(View.VISIBLE);
            this.time8Option.setVisibility(View.VISIBLE);
            this.time9Option.setVisibility(View.VISIBLE);
            this.time10Option.setVisibility(View.VISIBLE);
            // Options for hours already reached are hidden. For example, currentHour 8 hides 07h00
            // and 08h00 and leaves 09h00 and 10h00.
            if (this.currentHour == 7) {
                this.time7Option.setVisibility(View.GONE);
            } else if (this.currentHour == 8) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
            } else if (this.currentHour == 9) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
                this.time9Option.setVisibility(View.GONE);
            } else if (this.currentHour == 10) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
                this.time9Option.setVisibility(View.GONE);
                this.time10Option.setVisibility(View.GONE);
            }
            this.weekendWarningLayout.setVisibility(View.VISIBLE);
            // performClick runs the "now" listener, which resets startHour to -1 and the start
            // label.
            this.nowTimeOption.performClick();
        } else if (this.currentHour < 10) {
            this.nowTimeOption.setVisibility(View.VISIBLE);
            this.time7Option.setVisibility(View.VISIBLE);
            this.time8Option.setVisibility(View.VISIBLE);
            this.time9Option.setVisibility(View.VISIBLE);
            this.time10Option.setVisibility(View.VISIBLE);
            if (this.currentHour == 7) {
                this.time7Option.setVisibility(View.GONE);
            } else if (this.currentHour == 8) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
            } else if (this.currentHour == 9) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
                this.time9Option.setVisibility(View.GONE);
            } else if (this.currentHour == 10) {
                this.time7Option.setVisibility(View.GONE);
                this.time8Option.setVisibility(View.GONE);
                this.time9Option.setVisibility(View.GONE);
                this.time10Option.setVisibility(View.GONE);
            }
            this.weekendWarningLayout.setVisibility(View.VISIBLE);
            this.nowTimeOption.performClick();
        } else {
            this.weekendWarningLayout.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
    }

    /**
     * Sets the start options from the "H:mm" window. For example, start "8:00", end "19:00" and
     * currentHour 6 give newStartHour 8 > 6, so the options and warning row show; startHour
     * becomes 9 with 07h00 and 08h00 hidden; and 19 > 6 means no alert.
     */
    public void updateDurationSelection() {
        // windowEndHour ends up holding the end hour of the window and drives the warning at the
        // end.
        int windowEndHour = 19; // default end hour

        // With no end time, both ends are set to defaults, which replaces any start time already
        // held.
        if (this.endTime == null) {
            this.endTime = "19:00";
            this.startTime = "7:00";
        }

        if (this.endTime != null) {
            // The hour is the text before ':', so "7:00" gives 7.
            int newStartHour = Integer.parseInt(this.startTime.split(":")[0]);
            int endHourNumber = -1;
            if (this.endTime != null) {
                endHourNumber = Integer.parseInt(this.endTime.split(":")[0]);
            }
            windowEndHour = endHourNumber;

            // The options and warning row show only when the window starts after the current hour.
            if (newStartHour > this.currentHour) {
                this.nowTimeOption.setVisibility(View.VISIBLE);
                this.time7Option.setVisibility(View.VISIBLE);
                this.time8Option.setVisibility(View.VISIBLE);
                this.time9Option.setVisibility(View.VISIBLE);
                this.time10Option.setVisibility(View.VISIBLE);
                if (this.currentHour == 7) {
                    this.time7Option.setVisibility(View.GONE);
                } else if (this.currentHour == 8) {
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.GONE);
                } else if (this.currentHour == 9) {
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.GONE);
                    this.time9Option.setVisibility(View.GONE);
                } else if (this.currentHour == 10) {
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.GONE);
                    this.time9Option.setVisibility(View.GONE);
                    this.time10Option.setVisibility(View.GONE);
                }
                this.weekendWarningLayout.setVisibility(View.VISIBLE);
            } else {
                this.weekendWarningLayout.setVisibility(View.GONE);
            }

            // True for any "H:mm" or "HH:mm" value, so the start label shows the window start.
            if (this.startTime.length() > 3) {
                this.startTimeText.setText(this.startTime);
                // Window starts of 7, 8 and 9 preselect the following hour and hide the earlier
                // options. A start before 7, or exactly 10, gives -1.
                if (newStartHour < 7) {
                    this.startHour = -1;
                    this.time7Option.setVisibility(View.VISIBLE);
                    this.time8Option.setVisibility(View.VISIBLE);
                    this.time9Option.setVisibility(View.VISIBLE);
                    this.time10Option.setVisibility(View.VISIBLE);
                } else if (newStartHour == 7) {
                    this.startHour = 8;
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.VISIBLE);
                    this.time9Option.setVisibility(View.VISIBLE);
                    this.time10Option.setVisibility(View.VISIBLE);
                } else if (newStartHour == 8) {
                    this.startHour = 9;
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.GONE);
                    this.time9Option.setVisibility(View.VISIBLE);
                    this.time10Option.setVisibility(View.VISIBLE);
                } else if (newStartHour == 9) {
                    this.startHour = 10;
                    this.time7Option.setVisibility(View.GONE);
                    this.time8Option.setVisibility(View.GONE);
                    this.time9Option.setVisibility(View.GONE);
                    this.time10Option.setVisibility(View.VISIBLE);
                } else if (newStartHour == 10) {
                    this.startHour = -1;
                }
            }
        }

        loadingDialog.dismiss();

        // Alert once the end hour has been reached. For example, an end of 19 with currentHour 19
        // or later.
        if (windowEndHour <= this.currentHour) {
            new android.app.AlertDialog.Builder(this.getActivity()).setTitle("Atenção").setMessage("Verifique o horário na sinalização da rua para certificar-se da necessidade de ativar um cartão neste horário").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * Applies a server card time to the radios and durationText, as the duration rows do, but
     * leaves the panel and durationOptionsLayout alone. Other values change nothing.
     */
    public void updateDurationSelectionRadios() {
        switch (this.cadTime) {
            case 30:
                this.duration60Radio.setChecked(false);
                this.duration30Radio.setChecked(true);
                this.duration120Radio.setChecked(false);
                this.duration180Radio.setChecked(false);
                if (this.cardCount == 1) {
                    this.durationText.setText("1 Cartão = 30 minutos");
                } else {
                    this.durationText.setText("2 Cartões = 1 hora");
                }
                break;
            case 60:
                this.duration60Radio.setChecked(true);
                this.duration30Radio.setChecked(false);
                this.duration120Radio.setChecked(false);
                this.duration180Radio.setChecked(false);
                if (this.cardCount == 1) {
                    this.durationText.setText("1 Cartão = 1 hora");
                } else {
                    this.durationText.setText("2 Cartões = 2 horas");
                }
                break;
            case 120:
                this.duration60Radio.setChecked(false);
                this.duration30Radio.setChecked(false);
                this.duration120Radio.setChecked(true);
                this.duration180Radio.setChecked(false);
                if (this.cardCount == 1) {
                    this.durationText.setText("1 Cartão = 2 horas");
                } else {
                    this.durationText.setText("2 Cartões = 4 horas");
                }
                break;
            case 180:
                this.duration60Radio.setChecked(false);
                this.duration30Radio.setChecked(false);
                this.duration120Radio.setChecked(false);
                this.duration180Radio.setChecked(true);
                if (this.cardCount == 1) {
                    this.durationText.setText("1 Cartão = 3 horas");
                } else {
                    this.durationText.setText("2 Cartões = 6 horas");
                }
                break;
        }
    }

    /**
     * Turns "60", "120" and "180" into hour texts. Any other value gets " minutos" appended, so
     * "30" gives "30 minutos" and null gives "null minutos".
     */
    public static final String formatDuration(String value) {
        if ("60".equals(value)) {
            return "1 hora";
        } else if ("120".equals(value)) {
            return "2 horas";
        } else {
            return "180".equals(value) ? "3 horas" : value + " minutos";
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Cleared so that every status load sets the map up again with its street data;
        // addGeoJsonLayer takes the earlier layer off the map.
        this.googleMap = null;
        if (this.googleMap != null) {
            return;
        }
        this.googleMap = map;
        // Toolbar and style errors are only logged, so the map still gets its listeners.
        try {
            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.getActivity(), R.raw.style_json));
            if (!success) {
                Log.e("ParkNormal", "No Succcess Creating Map");
            }
        } catch (Throwable error) {
            Log.e("ParkNormal", "Error", error);
        }
        // Tapping the map opens ChangeAddressActivity, like the locate bar, with request code 100.
        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(ParkNormalFragment.this.getActivity(), ChangeAddressActivity.class);
                intent.putExtra("fromChoose", true);
                ParkNormalFragment.this.startActivityForResult(intent, 100);
            }
        });
        // With street data, the camera snaps to blocks. Without it, only the position marker is
        // placed.
        if (this.geoJsonData != null) {
            this.addGeoJsonLayer();
            // Seeds a new search, so the first feature scored becomes the minimum.
            this.hasNearest = false;
            this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                @Override
                public void onCameraMoveStarted(int reason) {
                    ParkNormalFragment.this.featureSnapped = false;
                }
            });
            this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                public void onCameraIdle() {
                    if (ParkNormalFragment.this.featureSnapped) {
                        return;
                    }
                    Log.d("map", "oncameraidle");
                    // The search point is the camera centre, which moves as the user pans.
                    LatLng cameraTarget = ParkNormalFragment.this.googleMap.getCameraPosition().target;
                    List<LatLng> nearestPoints = null;
                    // Each feature is scored by PolyUtil.distanceToLine for the camera target against the
                    // straight line from the feature's first point to its last; interior vertices
                    // are ignored here. For a multi-line feature only its first line is used.
                    for (GeoJsonFeature feature : ParkNormalFragment.this.streetLayer.getFeatures()) {
                        List<LatLng> featurePoints = null;
                        if (feature.getGeometry() instanceof GeoJsonLineString) {
                            featurePoints = ((GeoJsonLineString) feature.getGeometry()).getCoordinates();
                        } else if (feature.getGeometry() instanceof GeoJsonMultiLineString) {
                            GeoJsonMultiLineString multiLineString = (GeoJsonMultiLineString) feature.getGeometry();
                            GeoJsonLineString firstLine = multiLineString.getLineStrings().get(0);
                            featurePoints = firstLine.getCoordinates();
                        }
                        LatLng start = featurePoints.get(0);
                        LatLng end = featurePoints.get(featurePoints.size() - 1);
                        double distance = PolyUtil.distanceToLine(cameraTarget, start, end);
                        // The first feature seeds the minimum. A later feature replaces it only
                        // with a strictly smaller distance, so ties keep the earlier one.
                        if (!ParkNormalFragment.this.hasNearest) {
                            ParkNormalFragment.this.hasNearest = true;
                            ParkNormalFragment.this.nearestDistance = distance;
                            ParkNormalFragment.this.nearestFeature = feature;
                            // nearestPoint is the feature's first vertex. The snapped point is
                            // worked out below by findNearestPoint.
                            ParkNormalFragment.this.nearestPoint = featurePoints.get(0);
                            nearestPoints = featurePoints;
                        } else if (distance < ParkNormalFragment.this.nearestDistance) {
                            ParkNormalFragment.this.nearestDistance = distance;
                            ParkNormalFragment.this.nearestFeature = feature;
                            ParkNormalFragment.this.nearestPoint = featurePoints.get(0);
                            nearestPoints = featurePoints;
                        }
                    }

                    // The previous selection returns to the normal style before the new nearest
                    // feature is painted. setupLayer uses the same colours for the same purpose.
                    if (ParkNormalFragment.this.selectedFeature != null) {
                        GeoJsonLineStringStyle blueStyle = new GeoJsonLineStringStyle();
                        blueStyle.setWidth(6.0F);
                        blueStyle.setColor(Color.BLUE);
                        ParkNormalFragment.this.selectedFeature.setLineStringStyle(blueStyle);
                    }

                    GeoJsonLineStringStyle redStyle = new GeoJsonLineStringStyle();
                    redStyle.setWidth(6.0F);
                    redStyle.setColor(Color.RED);
                    ParkNormalFragment.this.selectedFeature = ParkNormalFragment.this.nearestFeature;
                    if (ParkNormalFragment.this.selectedFeature == null) {
                        return;
                    }
                    ParkNormalFragment.this.selectedFeature.setLineStringStyle(redStyle);
                    // The exact snapped point on the chosen feature, found by checking every
                    // segment of its vertices.
                    LatLng nearest = ParkNormalFragment.this.findNearestPoint(cameraTarget, nearestPoints);

                    Location userLocation = new Location("pointA");
                    userLocation.setLatitude(ParkNormalFragment.this.userLatLng.latitude);
                    userLocation.setLongitude(ParkNormalFragment.this.userLatLng.longitude);

                    Location nearestLocation = new Location("pointB");
                    nearestLocation.setLatitude(nearest.latitude);
                    nearestLocation.setLongitude(nearest.longitude);

                    // Location.distanceTo is in metres. A snapped point more than 50 m from
                    // userLatLng sends the camera back to the user, hides the route row and map,
                    // and clears the codes, so the activation carries no block.
                    if (userLocation.distanceTo(nearestLocation) > 50.0F) {
                        ParkNormalFragment.this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(ParkNormalFragment.this.userLatLng));
                        if (ParkNormalFragment.this.locationMarker == null) {
                            ParkNormalFragment.this.locationMarker = ParkNormalFragment.this.googleMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.custommaker)).anchor(0.5F, 0.5F).position(ParkNormalFragment.this.userLatLng));
                        } else {
                            ParkNormalFragment.this.locationMarker.setPosition(ParkNormalFragment.this.userLatLng);
                        }
                        ParkNormalFragment.this.routeLayout.setVisibility(View.GONE);
                        ParkNormalFragment.this.mapContainer.setVisibility(View.INVISIBLE);
                        ParkNormalFragment.this.mapOverlay.setVisibility(View.INVISIBLE);
                        ParkNormalFragment.this.hasNearest = false;
                        // The flag is set so that the idle event after this animation does not
                        // search again.
                        ParkNormalFragment.this.featureSnapped = true;
                        ParkNormalFragment.this.zoneCode = "";
                        ParkNormalFragment.this.blockCode = "";
                        ParkNormalFragment.this.spotCode = "";
                    } else {
                        // Within 50 m, the camera and marker move to the snapped point, and the
                        // block codes and address texts come from the selected feature.
                        ParkNormalFragment.this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(nearest));
                        if (ParkNormalFragment.this.locationMarker == null) {
                            ParkNormalFragment.this.locationMarker = ParkNormalFragment.this.googleMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.custommaker)).anchor(0.5F, 0.5F).position(nearest));
                        } else {
                            ParkNormalFragment.this.locationMarker.setPosition(nearest);
                        }
                        ParkNormalFragment.this.routeLayout.setVisibility(View.VISIBLE);
                        ParkNormalFragment.this.mapContainer.setVisibility(View.VISIBLE);
                        ParkNormalFragment.this.mapOverlay.setVisibility(View.INVISIBLE);
                        ParkNormalFragment.this.hasNearest = false;
                        ParkNormalFragment.this.featureSnapped = true;
                        String streetId = ParkNormalFragment.this.selectedFeature.getProperty("id");
                        ParkNormalFragment.this.zoneCode = "";
                        ParkNormalFragment.this.blockCode = "";
                        ParkNormalFragment.this.spotCode = "";
                        if (streetId != null) {
                            // An id such as "A-B-C" gives zone "A", block "B" and spot "C". Any
                            // other number of parts leaves all three as "".
                            String[] parts = streetId.split("-");
                            if (parts.length == 3) {
                                ParkNormalFragment.this.zoneCode = parts[0];
                                ParkNormalFragment.this.blockCode = parts[1];
                                ParkNormalFragment.this.spotCode = parts[2];
                            }
                        }
                        String streetName = ParkNormalFragment.this.selectedFeature.getProperty("l");
                        String reference = ParkNormalFragment.this.selectedFeature.getProperty("lr");
                        String aH = ParkNormalFragment.this.selectedFeature.getProperty("aH");
                        String aCAD = ParkNormalFragment.this.selectedFeature.getProperty("aCAD");
                        String cH = ParkNormalFragment.this.selectedFeature.getProperty("cH");
                        String cCAD = ParkNormalFragment.this.selectedFeature.getProperty("cCAD");
                        String fH = ParkNormalFragment.this.selectedFeature.getProperty("fH");
                        String fCAD = ParkNormalFragment.this.selectedFeature.getProperty("fCAD");
                        ParkNormalFragment.this.addressText.setText(Html.fromHtml("<b>Rua: </b> " + streetName));
                        ParkNormalFragment.this.referenceText.setText(Html.fromHtml("<b>Referência: </b> " + reference));
                        // The first of aH, cH and fH present sets the schedule text, with its card
                        // time from formatDuration.
                        if (aH != null) {
                            ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário: </b> " + aH + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(aCAD)));
                        } else if (cH != null) {
                            ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário Caminhão: </b> " + cH + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(cCAD)));
                        } else if (fH != null) {
                            ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário Fretado: </b> " + fH + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(fCAD)));
                        } else {
                            ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário: </b> Consulte a sinalização"));
                        }
                    }
                }
            });
        } else {
            // No street data: the marker goes to the user's position when location is on and a
            // position is known. Otherwise the locate bar and map are hidden.
            if (isLocationEnabled(this.getActivity()) && this.userLatLng != null) {
                if (this.locationMarker == null) {
                    this.locationMarker = this.googleMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.custommaker)).anchor(0.5F, 0.5F).position(this.userLatLng));
                } else {
                    this.locationMarker.setPosition(this.userLatLng);
                }
                Location userLoc = new Location("pointA");
                userLoc.setLatitude(this.userLatLng.latitude);
                userLoc.setLongitude(this.userLatLng.longitude);
                this.animateMarker(this.locationMarker, userLoc);
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(this.userLatLng));
                // The minimum zoom of 16 keeps the view at street level, as setupLayer also sets.
                this.googleMap.setMinZoomPreference(16.0F);
                this.mapLoadingLayout.setVisibility(View.GONE);
                this.mapContainer.setVisibility(View.INVISIBLE);
                this.mapOverlay.setVisibility(View.VISIBLE);
            } else {
                this.locateLayout.setVisibility(View.GONE);
                this.mapContainer.setVisibility(View.GONE);
                this.mapOverlay.setVisibility(View.GONE);
            }
            this.routeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the marker in a straight line over 500 ms, posting frames every 16 ms on a Handler of
     * the calling thread, and stops once t reaches 1. Rotation blends toward
     * toLocation.getBearing(), which is 0 for a Location with no bearing set. At 250 ms, t is 0.5,
     * the midpoint.
     */
    public void animateMarker(final Marker marker, final Location toLocation) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final double startRotation = marker.getRotation();
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / 500.0F);
                double lng = t * toLocation.getLongitude() + (1.0F - t) * startLatLng.longitude;
                double lat = t * toLocation.getLatitude() + (1.0F - t) * startLatLng.latitude;
                float rotation = (float) (t * toLocation.getBearing() + (1.0F - t) * startRotation);
                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);
                if (t < 1.0D) {
                    handler.postDelayed(this, 16L);
                }
            }
        });
    }

    /**
     * Returns the point on the polyline nearest to point. Each segment is scored with
     * PolyUtil.distanceToLine, and the best one is projected. A null point or list returns point,
     * and an empty list also returns point, since the loop never runs.
     */
    private LatLng findNearestPoint(LatLng point, List<LatLng> coordinates) {
        if (point == null || coordinates == null) {
            return point;
        }

        LatLng nearest = point;
        // -1 marks that no segment has been scored yet. Real distances are never negative.
        double minDistance = -1.0;

        int i = 0;
        while (i < coordinates.size()) {
            LatLng startPoint = coordinates.get(i);
            i++;
            // The last point pairs with itself, so the open line gets no closing segment. For
            // points P0, P1 and P2 the segments are P0-P1, P1-P2 and P2-P2. A one-point list gives
            // a single segment from the point to itself, which projectOnSegment returns as that
            // point.
            int nextIndex = i >= coordinates.size() ? i - 1 : i;
            LatLng endPoint = coordinates.get(nextIndex);

            double distance = PolyUtil.distanceToLine(point, startPoint, endPoint);
            if (minDistance == -1.0 || distance < minDistance) {
                nearest = projectOnSegment(point, startPoint, endPoint);
                minDistance = distance;
            }
        }

        return nearest;
    }

    /**
     * Projects point onto the segment in a flat plane, using latitude and longitude in radians as
     * x and y. The shared scale does not change t. A zero-length segment returns early, which
     * avoids dividing by zero.
     */
    private LatLng projectOnSegment(LatLng point, LatLng segmentStart, LatLng segmentEnd) {
        if (segmentStart.equals(segmentEnd)) {
            return segmentStart;
        }

        double px = Math.toRadians(point.latitude);
        double py = Math.toRadians(point.longitude);
        double ax = Math.toRadians(segmentStart.latitude);
        double ay = Math.toRadians(segmentStart.longitude);
        double bx = Math.toRadians(segmentEnd.latitude);
        double by = Math.toRadians(segmentEnd.longitude);

        double dx = bx - ax;
        double dy = by - ay;
        double dotProduct = ((px - ax) * dx) + ((py - ay) * dy);
        double lengthSquared = (dx * dx) + (dy * dy);
        // Fraction along the segment. For example, start (0,0), end (0,2) and point (1,1) give dot
        // 2 and length squared 4, so t is 0.5 and the result is (0,1).
        double t = dotProduct / lengthSquared;

        // t is clamped, so points beyond either end map to that endpoint.
        if (t <= 0.0) {
            return segmentStart;
        } else if (t >= 1.0) {
            return segmentEnd;
        } else {
            // Interpolates in degrees with the t found in radians.
            return new LatLng(segmentStart.latitude + ((segmentEnd.latitude - segmentStart.latitude) * t), segmentStart.longitude + ((segmentEnd.longitude - segmentStart.longitude) * t));
        }
    }

    private void addGeoJsonLayer() {
        // Each status load builds a new layer, so the one drawn before is taken off the map.
        if (this.streetLayer != null) {
            this.streetLayer.removeLayerFromMap();
        }
        // Parses geoJsonData into features for this map. setupLayer styles them and adds them.
        this.streetLayer = new GeoJsonLayer(this.googleMap, this.geoJsonData);
        this.setupLayer(this.streetLayer);
        // Hides the map loading overlay once the street layer is on the map.
        this.mapLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Gives every feature the unselected style: blue, width 6. The idle handler and the click
     * listener reuse these values when a selection is cleared.
     */
    private void styleFeatures(GeoJsonLayer layer) {
        Iterator<GeoJsonFeature> features = layer.getFeatures().iterator();
        while (features.hasNext()) {
            GeoJsonFeature feature = features.next();
            GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
            style.setWidth(6.0F);
            style.setColor(Color.BLUE);
            feature.setLineStringStyle(style);
        }
    }

    private void setupLayer(final GeoJsonLayer layer) {
        // Every feature gets the blue, width 6 style before layer.addLayerToMap() is called.
        this.styleFeatures(layer);
        layer.addLayerToMap();
        // The camera starts on userLatLng. Its first idle event runs the nearest-block search.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(this.userLatLng));
        this.googleMap.setMinZoomPreference(16.0F);
        // The clicked id is compared against every feature. Each match is painted red and the last
        // match becomes selectedFeature. Features failing f.hasProperty("id") are skipped, so their id is
        // never compared.
        layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
            public void onFeatureClick(Feature feature) {
                String clickedId = feature.getProperty("id");
                if (clickedId != null) {
                    Iterator<GeoJsonFeature> features = layer.getFeatures().iterator();
                    while (features.hasNext()) {
                        GeoJsonFeature f = features.next();
                        if (f.hasProperty("id") && f.getProperty("id").equals(clickedId)) {
                            if (ParkNormalFragment.this.selectedFeature != null) {
                                GeoJsonLineStringStyle bluStyle = new GeoJsonLineStringStyle();
                                bluStyle.setWidth(6.0F);
                                bluStyle.setColor(Color.BLUE);
                                ParkNormalFragment.this.selectedFeature.setLineStringStyle(bluStyle);
                            }
                            GeoJsonLineStringStyle redStyle = new GeoJsonLineStringStyle();
                            redStyle.setWidth(6.0F);
                            redStyle.setColor(Color.RED);
                            f.setLineStringStyle(redStyle);
                            ParkNormalFragment.this.selectedFeature = f;
                            // The tapped block's codes and texts replace the old block's, as the
                            // camera idle handler sets them, so the activation sends this block.
                            String[] parts = clickedId.split("-");
                            ParkNormalFragment.this.zoneCode = parts.length == 3 ? parts[0] : "";
                            ParkNormalFragment.this.blockCode = parts.length == 3 ? parts[1] : "";
                            ParkNormalFragment.this.spotCode = parts.length == 3 ? parts[2] : "";
                            ParkNormalFragment.this.addressText.setText(Html.fromHtml("<b>Rua: </b> " + f.getProperty("l")));
                            ParkNormalFragment.this.referenceText.setText(Html.fromHtml("<b>Referência: </b> " + f.getProperty("lr")));
                            if (f.getProperty("aH") != null) {
                                ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário: </b> " + f.getProperty("aH") + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(f.getProperty("aCAD"))));
                            } else if (f.getProperty("cH") != null) {
                                ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário Caminhão: </b> " + f.getProperty("cH") + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(f.getProperty("cCAD"))));
                            } else if (f.getProperty("fH") != null) {
                                ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário Fretado: </b> " + f.getProperty("fH") + " <b>Cartão: </b> " + ParkNormalFragment.formatDuration(f.getProperty("fCAD"))));
                            } else {
                                ParkNormalFragment.this.scheduleText.setText(Html.fromHtml("<b>Horário: </b> Consulte a sinalização"));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Activates held cards (paymentMode 1) behind a non-cancellable progress dialog. The location
     * sent is the device fix if present, otherwise userLatLng, otherwise "".
     */
    public void activateCards() {
        final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Ativando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String userToken = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "");
        String latitude = "";
        String longitude = "";
        if (this.gpsLatLng != null) {
            try {
                latitude = "" + this.gpsLatLng.latitude;
                longitude = "" + this.gpsLatLng.longitude;
            } catch (Exception e) {
                latitude = "";
            }
        } else if (this.userLatLng != null) {
            latitude = "" + this.userLatLng.latitude;
            longitude = "" + this.userLatLng.longitude;
        }

        // Empty block codes are sent as null, and null codes stay null.
        if (this.blockCode != null && this.blockCode.equals("")) {
            this.blockCode = null;
        }
        if (this.spotCode != null && this.spotCode.equals("")) {
            this.spotCode = null;
        }
        if (this.zoneCode != null && this.zoneCode.equals("")) {
            this.zoneCode = null;
        }

        boolean isPrevCad = this.previousCadFlag != null && this.previousCadFlag.equals("1");
        // cadTime and cardCount are sent as decimal strings. startHour is sent as -1 for an
        // immediate start.
        CADService.activate(this.zoneCode, this.spotCode, this.blockCode, this.cadTime + "", latitude, longitude, this.vehiclePlate, this.cardCount + "", isPrevCad, userToken, this.startHour, new CADService.CADCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject responseJson = new JSONObject(responseBody);
                    if (responseJson.has("status")) {
                        // Status 0 fills the receipt from activateCAD.activate and cetTransaction.
                        // The amount row is hidden because nothing was bought.
                        if (responseJson.getJSONObject("status").getInt("statusCode") == 0) {
                            ParkNormalFragment.this.plateResultText.setText(Html.fromHtml("<b>*Placa:</b> " + Mask.identity(responseJson.getJSONObject("activateCAD").getJSONObject("activate").getString("plate"))));
                            ParkNormalFragment.this.cardCountResultText.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(responseJson.getJSONObject("activateCAD").getJSONObject("activate").getInt("quantity"))));
                            ParkNormalFragment.this.cadTimeResultText.setText(Html.fromHtml("<b>*Tempo do cartão: </b>" + String.valueOf(responseJson.getJSONObject("activateCAD").getJSONObject("activate").getInt("cadTime")) + "min"));
                            ParkNormalFragment.this.amountText.setVisibility(View.GONE);
                            ParkNormalFragment.this.transactionDateText.setText(Html.fromHtml("<b>Data Transação: </b>" + responseJson.getJSONObject("activateCAD").getJSONObject("cetTransaction").getString("cetTransactionDateString")));
                            // The start-time row appears only when activate carries "startHour",
                            // and its text comes from "startTimeString".
                            if (responseJson.getJSONObject("activateCAD").getJSONObject("activate").has("startHour")) {
                                ParkNormalFragment.this.startTimeResultText.setText(Html.fromHtml("<b>*Horário início: </b>" + responseJson.getJSONObject("activateCAD").getJSONObject("activate").getString("startTimeString")));
                                ParkNormalFragment.this.startTimeResultText.setVisibility(View.VISIBLE);
                            } else {
                                ParkNormalFragment.this.startTimeResultText.setVisibility(View.GONE);
                            }
                            ParkNormalFragment.this.emptyText.setText("");
                            ParkNormalFragment.this.cetAuthText.setText(Html.fromHtml("<b>Transação CET: </b>" + responseJson.getJSONObject("activateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));
                            ParkNormalFragment.this.resultLayout.setVisibility(View.VISIBLE);
                            ParkNormalFragment.this.cancelConfirmTimer();
                            ParkNormalFragment.this.confirmLayout.setVisibility(View.GONE);
                            progressDialog.dismiss();
                            // Event logging runs in its own catch, so a failure there does not
                            // affect the receipt already shown.
                            try {
                                Bundle eventParams = new Bundle();
                                eventParams.putInt("cadTime", responseJson.getJSONObject("activateCAD").getJSONObject("activate").getInt("cadTime"));
                                eventParams.putInt("quantity", responseJson.getJSONObject("activateCAD").getJSONObject("activate").getInt("quantity"));
                                ((BaseActivity) ParkNormalFragment.this.getActivity()).logEvent("activateCAD", eventParams);
                            } catch (Throwable eventError) {}
                        } else {
                            // A non-zero status shows the server's displayMessage. The
                            // confirmation overlay stays open.
                            progressDialog.dismiss();
                            new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage(responseJson.getJSONObject("status").getString("displayMessage")).setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Failure in the request itself: the progress dialog closes and the generic error
                // is shown.
                progressDialog.dismiss();
                new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialogInterface, int i) {
                    }
                }).show();
            }
        });
    }

    /**
     * Buys cardsToBuy cards with the selected credit card, then activates (paymentMode 2). It
     * sends purchaseAmount, the card fields, the typed CVV, newCardAdded and the same activation
     * fields as activateCards.
     */
    public void buyAndActivateCards() {
        final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Comprando e ativando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String userToken = this.getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "");
        String latitude = "";
        String longitude = "";
        // Device fix first, then userLatLng, then "".
        if (this.gpsLatLng != null) {
            latitude = "" + this.gpsLatLng.latitude;
            longitude = "" + this.gpsLatLng.longitude;
        } else if (this.userLatLng != null) {
            latitude = "" + this.userLatLng.latitude;
            longitude = "" + this.userLatLng.longitude;
        }

        if (this.blockCode != null && this.blockCode.equals("")) {
            this.blockCode = null;
        }
        if (this.spotCode != null && this.spotCode.equals("")) {
            this.spotCode = null;
        }
        if (this.zoneCode != null && this.zoneCode.equals("")) {
            this.zoneCode = null;
        }

        boolean isPrevCad = this.previousCadFlag != null && this.previousCadFlag.equals("1");
        CADService.unlockAndActivate(this.purchaseAmount, this.cardBrandId, this.cardId, this.cardBrandName, this.cardDigits, this.cvvInput.getText().toString(), this.cardExpiration, Boolean.valueOf(this.newCardAdded), this.zoneCode, this.spotCode, this.blockCode, this.cadTime + "", latitude, longitude, this.vehiclePlate, this.cardCount + "", this.cardsToBuy + "", isPrevCad, userToken, this.startHour, new CADService.CADCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject responseJson = new JSONObject(responseBody);
                    if (responseJson.has("status")) {
                        if (responseJson.getJSONObject("status").getInt("statusCode") == 0) {
                            ParkNormalFragment.this.plateResultText.setText(Html.fromHtml("<b>*Placa:</b> " + Mask.identity(responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").getString("plate"))));
                            // The receipt's card count comes from unlockActivateCAD.quantity,
                            // while the event below reads activate.quantity.
                            ParkNormalFragment.this.cardCountResultText.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(responseJson.getJSONObject("unlockActivateCAD").getInt("quantity"))));
                            ParkNormalFragment.this.cadTimeResultText.setText(Html.fromHtml("<b>*Tempo do cartão: </b>" + String.valueOf(responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").getInt("cadTime")) + "min"));
                            // Amount charged, as returned by the server, formatted by
                            // Mask.formatCurrency.
                            ParkNormalFragment.this.amountText.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(responseJson.getJSONObject("unlockActivateCAD").getDouble("amount"))));
                            ParkNormalFragment.this.transactionDateText.setText(Html.fromHtml("<b>Data Transação: </b>" + responseJson.getJSONObject("unlockActivateCAD").getJSONObject("cetTransaction").getString("cetTransactionDateString")));
                            ParkNormalFragment.this.emptyText.setText("");
                            if (responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").has("startHour")) {
                                ParkNormalFragment.this.startTimeResultText.setText(Html.fromHtml("<b>*Horário início: </b>" + responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").getString("startTimeString")));
                                ParkNormalFragment.this.startTimeResultText.setVisibility(View.VISIBLE);
                            } else {
                                ParkNormalFragment.this.startTimeResultText.setVisibility(View.GONE);
                            }
                            ParkNormalFragment.this.cetAuthText.setText(Html.fromHtml("<b>Transação CET: </b>" + responseJson.getJSONObject("unlockActivateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));
                            ParkNormalFragment.this.resultLayout.setVisibility(View.VISIBLE);
                            ParkNormalFragment.this.cancelConfirmTimer();
                            ParkNormalFragment.this.confirmLayout.setVisibility(View.GONE);
                            progressDialog.dismiss();
                            try {
                                Bundle eventParams = new Bundle();
                                eventParams.putInt("cadTime", responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").getInt("cadTime"));
                                eventParams.putInt("quantity", responseJson.getJSONObject("unlockActivateCAD").getJSONObject("activate").getInt("quantity"));
                                // If any field is missing, the empty catch skips only the event.
                                eventParams.putDouble("amount", responseJson.getJSONObject("unlockActivateCAD").getDouble("amount"));
                                ((BaseActivity) ParkNormalFragment.this.getActivity()).logEvent("unlockActivateCAD", eventParams);
                            } catch (Throwable eventError) {}
                        } else {
                            progressDialog.dismiss();
                            new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage(responseJson.getJSONObject("status").getString("displayMessage")).setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                    // Here the OK button also closes the confirmation overlay,
                                    // unlike the error path of activateCards.
                                    ParkNormalFragment.this.confirmLayout.setVisibility(View.GONE);
                                }
                            }).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                new android.app.AlertDialog.Builder(ParkNormalFragment.this.getActivity()).setTitle("Atenção").setMessage("Erro ao ativar cartão. Tente novamente.").setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialogInterface, int i) {
                    }
                }).show();
            }
        });
    }

    /**
     * Returns true when a status load or location request has started, and false when the
     * permission dialog was shown instead. With location off, or without permission, the map rows
     * are hidden and the status loads without coordinates.
     */
    private boolean checkLocationPermission() {
        // System location off: no permission check, status without coordinates.
        if (!isLocationEnabled(this.getActivity())) {
            this.locationState = 0;
            this.mapContainer.setVisibility(View.GONE);
            this.mapOverlay.setVisibility(View.GONE);
            this.locateLayout.setVisibility(View.GONE);
            this.routeLayout.setVisibility(View.GONE);
            this.loadStatus(null);
            return true;
        }

        // Either permission being granted is enough.
        if (ActivityCompat.checkSelfPermission(this.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled(this.getActivity())) {
                this.locationState = 1;
                this.mapContainer.setVisibility(View.VISIBLE);
                this.mapOverlay.setVisibility(View.INVISIBLE);
                this.locateLayout.setVisibility(View.VISIBLE);
                this.routeLayout.setVisibility(View.VISIBLE);
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.setMessage("Localizando sua posição");
                }
                // A found position goes through onLocationResult once. No position means a status
                // load without coordinates.
                this.locationManager.requestCurrentLocation(new LocationManager.OnCurrentLocation() {
                    public void onLocationFound(LatLng latLng) {
                        ParkNormalFragment.this.userLatLng = latLng;
                        ParkNormalFragment.this.gpsLatLng = latLng;
                        if (!ParkNormalFragment.this.locationReceived) {
                            ParkNormalFragment.this.onLocationResult(latLng);
                            ParkNormalFragment.this.locationReceived = true;
                        }
                    }

                    public void onLocationUnavailable() {
                        ParkNormalFragment.this.loadStatus(null);
                    }
                });
                return true;
            }
            this.locationState = 0;
            this.mapContainer.setVisibility(View.GONE);
            this.mapOverlay.setVisibility(View.GONE);
            this.locateLayout.setVisibility(View.GONE);
            this.routeLayout.setVisibility(View.GONE);
            this.loadStatus(null);
            return true;
        } else if (!this.permissionRequested) {
            this.permissionRequested = true;
            this.locationState = 0;
            this.mapContainer.setVisibility(View.GONE);
            this.mapOverlay.setVisibility(View.GONE);
            this.locateLayout.setVisibility(View.GONE);
            this.routeLayout.setVisibility(View.GONE);
            this.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            return false;
        } else {
            this.locationState = 0;
            this.mapContainer.setVisibility(View.GONE);
            this.mapOverlay.setVisibility(View.GONE);
            this.locateLayout.setVisibility(View.GONE);
            this.routeLayout.setVisibility(View.GONE);
            this.loadStatus(null);
            return true;
        }
    }

    /**
     * Counts the request as granted unless some result is PERMISSION_DENIED, so an empty
     * grantResults array counts as granted. The system location setting must also be on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean permissionGranted = true;
            int count = grantResults.length;

            int index = 0;
            while (index < count) {
                int result = grantResults[index];
                if (result == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                    break;
                }
                ++index;
            }

            if (permissionGranted && isLocationEnabled(this.getActivity())) {
                this.locationState = 1;
                this.mapContainer.setVisibility(View.VISIBLE);
                this.locateLayout.setVisibility(View.VISIBLE);
                this.routeLayout.setVisibility(View.VISIBLE);
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.setMessage("Localizando sua posição");
                }
                this.locationManager.requestCurrentLocation(new LocationManager.OnCurrentLocation() {
                    public void onLocationFound(LatLng latLng) {
                        ParkNormalFragment.this.userLatLng = latLng;
                        ParkNormalFragment.this.gpsLatLng = latLng;
                        if (!ParkNormalFragment.this.locationReceived) {
                            ParkNormalFragment.this.onLocationResult(latLng);
                            ParkNormalFragment.this.locationReceived = true;
                        }
                    }

                    public void onLocationUnavailable() {
                        ParkNormalFragment.this.loadStatus(null);
                    }
                });
            } else {
                this.locationState = 0;
                this.mapContainer.setVisibility(View.GONE);
                this.locateLayout.setVisibility(View.GONE);
                this.routeLayout.setVisibility(View.GONE);
                this.loadStatus(null);
            }
        }
    }

    /**
     * From KitKat on, location is on when LOCATION_MODE is not 0, and a missing setting counts as
     * off. Before that, it is on when any provider is listed in LOCATION_PROVIDERS_ALLOWED.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locProviders);
        }
    }

    /**
     * Closes an open duration panel and its options and returns true. Otherwise it clears
     * mapFragment and returns false.
     */
    public boolean hideDetailsIfShown() {
        if (this.panelLayout.getVisibility() == View.VISIBLE) {
            this.panelLayout.setVisibility(View.GONE);
            this.durationOptionsLayout.setVisibility(View.GONE);
            return true;
        }
        this.mapFragment = null;
        return false;
    }
}
