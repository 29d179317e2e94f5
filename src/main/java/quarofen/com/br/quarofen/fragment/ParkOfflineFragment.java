/*
 * Lets the user choose a vehicle plate, a card count and a duration, then hands a prefilled SMS
 * carrying those choices to an SMS app. onCreateView inflates and binds the layout, reads freeCads
 * and the cached plate list from the "Preferences" shared preferences, attaches the plate adapter
 * and click listeners, and starts from one card of 60 minutes. The listeners write selectedPlate,
 * cadCount and cadMinutes. btnActivate validates the plate, checks freeCads and calls sendCadSms,
 * which builds its body from those three fields through buildSmsBody. The host must be a
 * ParkOfflineActivity, because the code casts getActivity() to it.
 */
package quarofen.com.br.quarofen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.ParkOfflineActivity;
import quarofen.com.br.quarofen.adapter.PlateOfflineAdapter;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.PriceHelper;

/**
 * The view fields are package-private so the generated $$ViewBinder can assign them. They hold
 * views only between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
public class ParkOfflineFragment extends Fragment {

    RelativeLayout relativeTitleMapRed;
    TextView txtAddress1;
    TextView txtAddressRef;
    TextView txtTime;

    Button btnActivate;
    Button btnClose;
    Button btnConfirm;

    RelativeLayout relativeCadTime;
    RelativeLayout relativePlates;
    RelativeLayout cardBox;
    RelativeLayout relativeConfirmation;


    LinearLayout linearAlpha;
    LinearLayout linearAlphaPlates;
    LinearLayout linearAlphaConfirmation;
    LinearLayout linearAttention;

    LinearLayout btn1Card;
    LinearLayout btn2Cards;
    LinearLayout linearSelectCadTime;
    LinearLayout linearSelectPlate;

    RelativeLayout relativeCadTime1;
    RelativeLayout relativeCadTime2;
    RelativeLayout relativeCadTime3;
    RelativeLayout relativeCadTime4;

    TextView txtCadTime1;
    TextView txtCadTime2;
    TextView txtCadTime3;
    TextView txtCadTime4;

    LinearLayout linearShowTimes;
    LinearLayout linearBeforeTimes;
    TextView txtStartTimeSelected;

    RelativeLayout relativeTime;
    LinearLayout linearAlphaTime;

    LinearLayout linearTime7;
    LinearLayout linearTime8;
    LinearLayout linearTime9;
    LinearLayout linearTime10;
    LinearLayout linearTimeCurrent;
    TextView txtTimeCurrent;

    LinearLayout linearSeparator1;
    LinearLayout linearSeparator2;

    RadioButton radioCadTime1;
    RadioButton radioCadTime2;
    RadioButton radioCadTime3;
    RadioButton radioCadTime4;
    RadioButton radioTimeCurrent;
    RadioButton radioTime7;
    RadioButton radioTime8;
    RadioButton radioTime9;
    RadioButton radioTime10;

    TextView txtPlateSelected;
    TextView txtCadTimeSelected;

    TextView txtTitle1Card;
    TextView txtTitle2Cards;
    TextView txtVehiclePlate;
    TextView txtVehicleName;
    ImageView imgVehicleType;
    TextView titleCvv;
    EditText txtCvv;
    TextView txtCardDigits;
    TextView btnChangeCard;
    TextView txtConfirmation;
    ImageView imgPin;
    ImageView imgFlag;

    TextView txtAddress1Confirm;
    TextView txtTimeConfirm;
    ImageView imgPinConfirm;

    TextView successCadTime;
    TextView successPlate;
    TextView successDateStart;
    TextView successDateEnd;
    TextView successValue;
    TextView successCodCet;
    TextView successQuantity;
    RelativeLayout relativeSuccess;

    RelativeLayout relativeMapPlaceholder;
    RelativeLayout relativeDescAddress;
    RelativeLayout relativeMapContainer;

    LinearLayout linearAddressConfirmation;

    RecyclerView listPlates;
    EditText txtTypePlate;

    /**
     * Rows shown by listPlates, each a JSONObject with "plate" and "name". The click handler
     * treats row 0 as the type-a-new-plate entry and rows from 1 up as saved vehicles.
     */
    List<JSONObject> plates;
    JSONArray cadJsonArray;
    JSONArray plateJsonArray;
    PlateOfflineAdapter plateAdapter;
    RecyclerView.LayoutManager plateLayoutManager;
    /**
     * Takes one of 30, 60, 120 or 180 from the duration rows and starts at 60. The summary switch
     * statements handle only these four values.
     */
    int cadMinutes;
    int currentHour;
    /**
     * Either 1 or 2, set by btn1Card and btn2Cards. It is sent as the cad field of the SMS body.
     */
    int cadCount;
    int smsResult;
    int freeCads;
    int pendingCads;
    int selectedPlateIndex;
    /**
     * "_" means no plate is chosen and makes btnActivate validate txtTypePlate. Any other value is
     * the plate that goes into the SMS body.
     */
    String selectedPlate;
    /**
     * Read from the host intent, defaulting to true when the extra is absent. Only the title text
     * depends on it.
     */
    boolean isOffline;

    public ParkOfflineFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set; all state comes from the host intent and shared preferences.
     */
    public static ParkOfflineFragment newInstance() {
        return new ParkOfflineFragment();
    }

    @Override
    public void onDestroyView() {
        // Any unbind failure is caught and logged, so super.onDestroyView still runs.
        try {
            ButterKnife.unbind(this);
        }catch(Throwable t){
            Log.e("HistoryFragment", "Error dstroying ParkMain", t);
        }
        super.onDestroyView();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_parkoffline, container, false);
        // Must run before any field access below, since every view field is null until bind
        // returns.
        ButterKnife.bind(this, v);

        isOffline = getActivity().getIntent().getBooleanExtra("isOffline",true);

        if(!isOffline){
            relativeTitleMapRed.setVisibility(View.GONE);
        }else{
            relativeTitleMapRed.setVisibility(View.GONE);
        }

        if(isOffline){
            ((ParkOfflineActivity)getActivity()).updateTitle("SEM CONEXÃO");
        }else{
            ((ParkOfflineActivity)getActivity()).updateTitle("ATIVAR CAD POR SMS");
        }

        // These defaults match the initial UI: radioCadTime1 is checked and "1 Cartão = 1 hora" is
        // shown further down.
        cadMinutes = 60;
        cadCount = 1;

        selectedPlateIndex = -1;

        cadJsonArray = new JSONArray();
        plateJsonArray = new JSONArray();

        plates = new ArrayList<>();


        // The "_" sentinel may be replaced by loadCachedPlates when a cached vehicle is found.
        selectedPlate = "_";

        // Seven characters is the length of the only accepted pattern, three letters plus four
        // digits.
        txtTypePlate.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("Preferences",Context.MODE_PRIVATE);

        // Defaults to 0 when nothing is stored, which makes activation show the no-CAD dialog. The
        // same value seeds the activity's freeCads and its counter text.
        freeCads = preferences.getInt("freeCads",0);

        ((ParkOfflineActivity)getActivity()).freeCads = freeCads;

        ((ParkOfflineActivity)getActivity()).setCadsText(freeCads+"");


        // Uses the application context, so the layout manager does not hold the activity.
        plateLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        listPlates.setLayoutManager(plateLayoutManager);
        listPlates.setHasFixedSize(true);
        listPlates.setItemAnimator(new DefaultItemAnimator());

        // Must run before the adapter is built. loadCachedPlates reassigns plates to the list Gson
        // returns, and the adapter created next is given that current reference. Its own
        // notifyDataSetChanged calls are skipped here because plateAdapter is still null.
        loadCachedPlates();

        plateAdapter = new PlateOfflineAdapter(getActivity(), plates, new PlateOfflineAdapter.OnRedeemCampaignItemClicked() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the new-plate entry, and saved vehicles start at 1.
                if(position > 0){
                    try {
                        JSONObject currentObject = plates.get(position);

                        // The label is the plate passed through Mask.identity, two spaces, then
                        // the name. For example, plate "ABC1234" with name "Carro" gives
                        // Mask.identity("ABC1234") + "  Carro".
                        txtPlateSelected.setText(Mask.identity(currentObject.getString("plate")) + "  " +currentObject.getString("name"));
                        selectedPlate = currentObject.getString("plate");
                        relativePlates.setVisibility(View.GONE);
                        // Once selectedPlate holds a real plate, btnActivate skips the typed-plate
                        // checks, so the input is hidden.
                        txtTypePlate.setVisibility(View.GONE);
                        txtPlateSelected.requestFocus();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    txtPlateSelected.setText("Digite a placa do novo veículo");
                    relativePlates.setVisibility(View.GONE);
                    // Resetting to "_" makes the next activation read and validate txtTypePlate.
                    selectedPlate = "_";
                    txtTypePlate.setVisibility(View.VISIBLE);
                    txtTypePlate.requestFocus();
                    // Asks the window to show the soft keyboard for the now-focused plate input.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        });

        listPlates.setAdapter(plateAdapter);

        // Matches the starting cadMinutes of 60, which is row 1.
        radioCadTime1.setChecked(true);

        txtCadTimeSelected.setText("1 Cartão = 1 hora");

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity also removes this fragment.
                getActivity().finish();
                return;
            }
        });

        btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Typed text is checked only when no saved vehicle is selected.
                if(selectedPlate.equals("_")) {
                    // Upper-cased before matching and storing, so "abc1234" becomes "ABC1234". The
                    // pattern already accepts lower case, so this changes only the stored value.
                    String typedPlate = txtTypePlate.getText().toString().toUpperCase();
                    if(typedPlate.isEmpty()){
                        txtTypePlate.setError("placa inválida");
                        return;
                    }else
                    if(txtTypePlate.getText().toString().length() < 7){
                        txtTypePlate.setError("placa inválida");
                        return;
                    }

                    // For example, "ABC1234" matches, while "AB12345" and "ABC1D23" do not.
                    Pattern p = Pattern.compile("[a-zA-Z]{3}\\d{4}");
                    Matcher m = p.matcher(typedPlate);

                    if(!m.matches()){
                        txtTypePlate.setError("placa inválida");
                        return;
                    }
                    txtTypePlate.setError(null);
                    // From here on, later taps skip this block. The text field is not read again
                    // until a list tap sets selectedPlate back to "_".
                    selectedPlate = typedPlate;
                }

                // Reads the field loaded once in onCreateView and requires at least one card
                // whatever cadCount is. With freeCads 1 and cadCount 2, the SMS is still prepared.
                if(freeCads< 1) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Você não possui CAD disponível.")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setNegativeButton(android.R.string.no, null).show();
                }
                else {
                    sendCadSms();
                }
            }
        });

        linearSelectPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the overlay. The choice is made in the adapter's click handler above.
                relativePlates.setVisibility(View.VISIBLE);
            }
        });

        linearSelectCadTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeCadTime.setVisibility(View.VISIBLE);
            }
        });

        linearAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeCadTime.setVisibility(View.GONE);
            }
        });

        linearAlphaPlates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePlates.setVisibility(View.GONE);
            }
        });

        linearAlphaConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeConfirmation.setVisibility(View.GONE);
            }
        });

        linearAlphaTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeTime.setVisibility(View.GONE);
            }
        });

        btnChangeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn1Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadCount = 1;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
                    btn1Card.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                    btn2Cards.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                }else{
                    btn1Card.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                    btn2Cards.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                }


                txtTitle1Card.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                txtTitle2Cards.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));

                // The one-card summary follows cadMinutes. For example, 120 gives "1 Cartão = 2
                // horas".
                switch (cadMinutes){
                    case 30:
                        txtCadTimeSelected.setText("1 Cartão = 30 minutos");
                        break;
                    case 60:
                        txtCadTimeSelected.setText("1 Cartão = 1 hora");
                        break;
                    case 120:
                        txtCadTimeSelected.setText("1 Cartão = 2 horas");
                        break;
                    case 180:
                        txtCadTimeSelected.setText("1 Cartão = 3 horas");
                        break;
                }

                // The row labels go back to single-card text, in row order 60, 30, 120 and 180
                // minutes.
                txtCadTime1.setText("1 Cartão = 1 hora");

                txtCadTime2.setText("1 Cartão = 30 minutos");

                txtCadTime3.setText("1 Cartão = 2 horas");

                txtCadTime4.setText("1 Cartão = 3 horas");

                // PriceHelper is called only when the activity's freeCads is below the one
                // card requested.
                if (((ParkOfflineActivity)getActivity()).freeCads < 1){
                    PriceHelper.create(getActivity()).calculatePrice(1);
                }
            }
        });

        btn2Cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadCount = 2;


                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
                    btn1Card.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                    btn2Cards.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                }else{
                    btn1Card.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_n_rect));
                    btn2Cards.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shapeaccent_rect));
                }

                txtTitle1Card.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
                txtTitle2Cards.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));;

                // Two cards double the duration: 30 becomes 1 hour, 60 becomes 2, 120 becomes 4
                // and 180 becomes 6.
                switch (cadMinutes){
                    case 30:
                        txtCadTimeSelected.setText("2 Cartões = 1 hora");
                        break;
                    case 60:
                        txtCadTimeSelected.setText("2 Cartões = 2 horas");
                        break;
                    case 120:
                        txtCadTimeSelected.setText("2 Cartões = 4 horas");
                        break;
                    case 180:
                        txtCadTimeSelected.setText("2 Cartões = 6 horas");
                        break;
                }


                // These are the two-card labels in the same row order, each showing twice the
                // single-card duration.
                txtCadTime1.setText("2 Cartões = 2 horas");

                txtCadTime2.setText("2 Cartões = 1 hora");

                txtCadTime3.setText("2 Cartões = 4 horas");

                txtCadTime4.setText("2 Cartões = 6 horas");

                // The argument is 2 minus freeCads: 1 when one is on hand, 2 when none are.
                if (((ParkOfflineActivity)getActivity()).freeCads < 2){
                    if (((ParkOfflineActivity)getActivity()).freeCads == 1) {
                        PriceHelper.create(getActivity()).calculatePrice(1);
                    }else{
                        PriceHelper.create(getActivity()).calculatePrice(2);
                    }

                }
            }
        });

        relativeCadTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadMinutes = 60;
                radioCadTime1.setChecked(true);
                radioCadTime2.setChecked(false);
                radioCadTime3.setChecked(false);
                radioCadTime4.setChecked(false);

                // The summary uses cadCount at tap time. Choosing a count later derives it again
                // through the switch in btn1Card or btn2Cards.
                if (cadCount == 1)
                    txtCadTimeSelected.setText("1 Cartão = 1 hora");
                else
                    txtCadTimeSelected.setText("2 Cartões = 2 horas");

                relativeCadTime.setVisibility(View.GONE);
                // The attention panel is hidden for 60 and 30 minutes and shown for 120 and 180.
                linearAttention.setVisibility(View.GONE);
            }
        });

        relativeCadTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadMinutes = 30;
                radioCadTime1.setChecked(false);
                radioCadTime2.setChecked(true);
                radioCadTime3.setChecked(false);
                radioCadTime4.setChecked(false);

                if (cadCount == 1)
                    txtCadTimeSelected.setText("1 Cartão = 30 minutos");
                else
                    txtCadTimeSelected.setText("2 Cartões = 1 hora");
                // Picking a row also closes the duration overlay.
                relativeCadTime.setVisibility(View.GONE);
                linearAttention.setVisibility(View.GONE);
            }
        });

        relativeCadTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadMinutes = 120;
                radioCadTime1.setChecked(false);
                radioCadTime2.setChecked(false);
                radioCadTime3.setChecked(true);
                radioCadTime4.setChecked(false);

                if (cadCount == 1)
                    txtCadTimeSelected.setText("1 Cartão = 2 horas");
                else
                    txtCadTimeSelected.setText("2 Cartões = 4 horas");
                relativeCadTime.setVisibility(View.GONE);
                // The longer durations bring the attention panel back.
                linearAttention.setVisibility(View.VISIBLE);
            }
        });

        relativeCadTime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadMinutes = 180;
                radioCadTime1.setChecked(false);
                radioCadTime2.setChecked(false);
                radioCadTime3.setChecked(false);
                radioCadTime4.setChecked(true);

                if (cadCount == 1)
                    txtCadTimeSelected.setText("1 Cartão = 3 horas");
                else
                    txtCadTimeSelected.setText("2 Cartões = 6 horas");
                relativeCadTime.setVisibility(View.GONE);
                linearAttention.setVisibility(View.VISIBLE);
            }
        });

        // "HH" is the 24-hour hour with a leading zero, in the default time zone. For example,
        // "09" parses to 9, so currentHour runs from 0 to 23.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH");
        currentHour = Integer.parseInt(simpleDate.format(new Date()));

        SimpleDateFormat simpleDate2 = new SimpleDateFormat("HH'h'mm");
        // Formats 14:05 as "14h05".
        String currentTime = simpleDate2.format(new Date());

        return v;


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void sendCadSms(){

        pendingCads = 0;
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("Preferences",Context.MODE_PRIVATE);
        int freeCads = preferences.getInt("freeCads",0);

        smsResult = 1;


        // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to that number.
        // sms_body prefills the text, which the user still sends from the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + "29000"));  // This ensures only SMS apps respond
        intent.putExtra("sms_body", buildSmsBody());

        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Request code 55 identifies this launch when onActivityResult is called.
            startActivityForResult(intent, 55);
        }
        else
            Toast.makeText(getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();

    }

    /**
     * Body format is "QUAROFEN2 cpf:<doc>;placa:<plate>;cad:<count>;tempo:<minutes>". For example,
     * plate ABC1234 with 2 cards of 60 minutes ends in ";placa:ABC1234;cad:2;tempo:60".
     */
    public String buildSmsBody(){
        String docNumber = getActivity().getApplicationContext().getSharedPreferences("Preferences",Context.MODE_PRIVATE).getString("userDocument","");
        return "QUAROFEN2 cpf:"+docNumber+";placa:"+selectedPlate+";cad:"+cadCount+";tempo:"+cadMinutes;
    }

    /**
     * Reads the "cacheCarList" JSON and chooses a default plate. If the first entry has "plate",
     * that entry is selected. Otherwise, with two or more entries, the second is selected.
     * Otherwise, and also when nothing is cached, the list becomes a single placeholder row and
     * the plate input is shown.
     */
    public void loadCachedPlates(){

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("Preferences",Context.MODE_PRIVATE);
        String currentPlates = preferences.getString("cacheCarList","");

        if(currentPlates.length() > 0){
            JSONObject currentObject;

            // Clears the old list before plates is replaced by the parsed one.
            plates.clear();

            try {
                // The TypeToken keeps the List<JSONObject> element type for Gson at runtime.
                Type type = new TypeToken<List<JSONObject>>(){}.getType();
                Gson gson = new Gson();
                plates = gson.fromJson(currentPlates, type);
                currentObject = plates.get(0);
                if (currentObject.has("plate")){
                    txtPlateSelected.setText(Mask.identity(currentObject.getString("plate")) + "  " +currentObject.getString("name"));
                    selectedPlate = currentObject.getString("plate");
                    txtTypePlate.setVisibility(View.GONE);
                }else{
                    // A cached list whose first entry lacks "plate" is taken to start with the
                    // new-plate row, so the second entry is the first real vehicle.
                    if (plates.size() >= 2){
                        currentObject = plates.get(1);
                        txtPlateSelected.setText(Mask.identity(currentObject.getString("plate")) + "  " +currentObject.getString("name"));
                        selectedPlate = currentObject.getString("plate");
                        txtTypePlate.setVisibility(View.GONE);
                    }else{
                        txtTypePlate.setVisibility(View.VISIBLE);
                        selectedPlate = "_";
                        txtPlateSelected.setText("Digite a placa do novo veículo");
                        txtTypePlate.requestFocus();
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        try {
                            plates.clear();
                            // This single object without a "plate" key fills row 0, the entry the
                            // adapter treats as new plate. org.json accepts the single-quoted
                            // text.
                            JSONObject newPlateObject = new JSONObject("{'test':'test'}");
                            plates.add(newPlateObject);
                            if(plateAdapter != null) plateAdapter.notifyDataSetChanged();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            // Does nothing on the first call from onCreateView, because the adapter does not exist
            // yet.
            if(plateAdapter != null) plateAdapter.notifyDataSetChanged();
        }else{
            // With no cache, the result matches the one-entry path above: typed-plate mode plus
            // one placeholder row.
            txtTypePlate.setVisibility(View.VISIBLE);
            selectedPlate = "_";
            txtPlateSelected.setText("Digite a placa do novo veículo");
            txtTypePlate.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            try {
                plates.clear();
                JSONObject newPlateObject = new JSONObject("{'test':'test'}");
                plates.add(newPlateObject);
                if(plateAdapter != null) plateAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
