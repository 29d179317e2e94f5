/*
 * Shows a confirmation panel for a parking-card request and, on confirm, either activates cards
 * the user already has free or buys the missing ones with a credit card and then activates them.
 * onCreateView binds the views, reads the vehicle and location choices from the host activity's
 * intent, and loads the cached card and price lists from SharedPreferences. It then compares the
 * stored freeCads count with cardCount to set mode and decide which fields are visible. The
 * confirm button branches on mode: it goes to activateCards, or to buyAndActivateCards after card,
 * CVV and connection checks. Both send a CADService request and fill the success panel when the
 * response statusCode is 0. Card choice, card creation and the SMS fallback report back through
 * onActivityResult under request codes 1, 2 and 55.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.ChooseCardActivity;
import quarofen.com.br.quarofen.NewCredCardActivity;
import quarofen.com.br.quarofen.ParkActivity;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.utils.KeyboardHelper;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.PriceHelper;

/**
 * Fields are package-visible so that the generated ConfirmFragment$$ViewBinder can assign them.
 */
public class ConfirmFragment extends Fragment {

	Button btnConfirm;
	Button btnClose;
	RelativeLayout cardBox;
	RelativeLayout confirmationBox;
	LinearLayout alphaLayout;
	TextView txtCardDigits;
	TextView btnChangeCard;
	TextView txtConfirmation;
	ImageView flag;
	TextView txtAddress1Confirm;
	TextView txtTimeConfirm;
	ImageView imgPinConfirm;
	EditText txtCvv;
	LinearLayout linearSeparator1;
	LinearLayout linearSeparator2;
	TextView titleCvv;
	TextView successCadTime;
	TextView successCodCet;
	TextView successDateEnd;
	TextView successDateStart;
	TextView successPlate;
	TextView successQuantity;
	TextView successValue;
	TextView txtChangeRule;
	RelativeLayout relativeSuccess;
	LinearLayout linearAddressConfirmation;

	/**
	 * All six come from the host activity's intent. When face is non-null, empty strings among
	 * sector, face and area are turned into null just before a request.
	 */
	String vehiclePlate, vehicleTypeId, vehicleName, area, sector, face;
	/**
	 * Card time in minutes, sent to the server and put into the SMS text. It is 60 unless the
	 * intent carries cadTimeSel.
	 */
	int cadTime;
	/**
	 * activateCards and buyAndActivateCards each create their own local progress dialog, which
	 * hides this field inside those methods.
	 */
	ProgressDialog pd;
	/**
	 * Both start empty and are replaced by the cached JSON lists when present. Only the first
	 * entry of cardList is read.
	 */
	List<JSONObject> cardList, priceList;
	/**
	 * These card details go into the purchase request. They come from cardList's first entry, or
	 * from the ChooseCardActivity and NewCredCardActivity results.
	 */
	String cardBrandName, cardDigits, cardExpiration;
	long cardId;
	int cardBrandId;
	/**
	 * mode 1 means free cards cover cardCount and only activation is needed, and 2 means cards
	 * must be bought. mode stays 0 if onCreateView takes the offline purchase branch. hour holds
	 * the current hour of day, from 0 to 23.
	 */
	int mode, hour;
	double price;
	/**
	 * cardCount is the number of cards to activate and is set only to 1 in this class. cardsToBuy
	 * is the shortfall. errorCode starts at -1 and is passed unchanged to both requests.
	 */
	int cardCount, cardsToBuy, errorCode;
	/**
	 * True only after NewCredCardActivity returns RESULT_OK, and reset to false when a card is
	 * picked from ChooseCardActivity.
	 */
	boolean newCardAdded;
	
	/**
	 * Takes no arguments because all input is read from the host activity's intent.
	 */
	public static ConfirmFragment create() {
		return new ConfirmFragment();
	}

	@Override
	public void onDestroyView() {
		// Unbinding nulls every bound view field. A failure is logged rather than thrown, so
		// super.onDestroyView() still runs.
		try{
			ButterKnife.unbind(this);
		}catch (Throwable t){
			Log.e("ConfirmFragment", "Error dstroying ConfirmFragment", t);
		}
		super.onDestroyView();
	}

	/**
	 * Everything after ButterKnife.bind depends on the bound fields, so that call must stay first.
	 * The rest runs once each time the view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.fragment_confirm, container, false);
		ButterKnife.bind(this, layout);

		pd = new ProgressDialog(getActivity());
		pd.setIndeterminate(true);
		pd.setMessage("Buscando informações...");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		
		cadTime = 60;
		cardCount = 1;
		errorCode = -1;
		
		// Caps CVV input at four characters.
		txtCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		
		cardList = new ArrayList<JSONObject>();
		priceList = new ArrayList<JSONObject>();
		// Each cache is stored as a JSON string. An empty string means nothing is cached, and the
		// empty list created above is kept.
		SharedPreferences sharedPrefs = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		String cachedCreditCardListString = sharedPrefs.getString("cacheCredcardList", "");
		if (cachedCreditCardListString.length() > 0) {
			// A TypeToken is needed because Gson cannot recover the element type of a generic List
			// from the class alone.
			Type type = new TypeToken<List<JSONObject>>(){}.getType();
			cardList = new Gson().fromJson(cachedCreditCardListString, type); 
		}

		String cachedPriceListString = sharedPrefs.getString("cachePriceList", "");
		if (cachedPriceListString.length() > 0) {
			Type type = new TypeToken<List<JSONObject>>(){}.getType();
			priceList = new Gson().fromJson(cachedPriceListString, type); 
		}
		
		Intent intent = getActivity().getIntent();
		vehiclePlate = intent.getStringExtra("vehiclePlateSel");
		vehicleTypeId = intent.getStringExtra("vehicleTypeIdSel");
		vehicleName = intent.getStringExtra("vehicleNameSel");
		area = intent.getStringExtra("areaSel");
		sector = intent.getStringExtra("sectorSel");
		face = intent.getStringExtra("faceSel");
		// Falls back to 60 minutes when the intent has no cadTimeSel, the same default set just
		// above.
		cadTime = intent.getIntExtra("cadTimeSel", 60);
		String localSel = intent.getStringExtra("localSel");
		// When localSel is absent, the address text keeps its layout value. The address row is
		// shown further down only if that text is non-empty.
		if (localSel != null)
			txtAddress1Confirm.setText(localSel);
		
		txtChangeRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reopens ParkActivity with the current vehicle and card time plus the cityIsSP
				// and activate4 extras, then finishes the host activity so it does not sit under
				// the new screen.
				Intent intent = new Intent(getActivity(), ParkActivity.class);
				
				intent.putExtra("vehiclePlateSel", vehiclePlate);
				intent.putExtra("vehicleTypeIdSel", vehicleTypeId);
				intent.putExtra("vehicleNameSel", vehicleName);
				intent.putExtra("cadTimeSel", cadTime);
				intent.putExtra("cityIsSP", true);
				intent.putExtra("activate4", "1");
				
				startActivity(intent);
				getActivity().finish();
			}
		});
		
		alphaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the dimmed background closes the host activity. onActivityResult also
				// triggers this through callOnClick when adding a card is cancelled.
				getActivity().finish();
			}
		});
		// A view keeps only one click listener, so the ChooseCardActivity listener set on
		// btnChangeCard further down replaces this one.
		btnChangeCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mode == 1) {
					
					// Online, the free cards are activated directly; offline, the user is offered
					// activation by SMS instead.
					if (NetworkChecker.isConnected(getActivity())) {
						activateCards();
					}
					else {
						new AlertDialog.Builder(getActivity())
					    .setTitle("Atenção")
					    .setMessage("Você está sem conexão com internet.\nGostaria de ativar o estacionamento via SMS?")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) { 
					        	// The SMS goes to a fixed number with the text built by smsBody.
					        	// Request code 55 makes onActivityResult finish the host activity
					        	// when the messaging app returns, whatever the result.
					        	Intent intentsms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:29000"));
					        	intentsms.putExtra("sms_body", smsBody());
					        	
					        	// resolveActivity returns null when no installed app handles
					        	// SENDTO; starting the intent then would fail, so a toast is shown
					        	// instead.
					        	if(intentsms.resolveActivity(getActivity().getPackageManager())!=null ){
					        		startActivityForResult(intentsms, 55);
									
								 }
								 else{
									Toast.makeText(getActivity(), "Não há aplicativos para envio de SMS", Toast.LENGTH_SHORT).show();
								 }
					        }
					     })
					    .setNegativeButton(android.R.string.no, null)
						    .show();
					}
				}
				else {
					// The checks run in this order: card selected, CVV filled, then connection.
					// The first one that fails stops the purchase.
					String cardDigits = txtCardDigits.getText().toString();
					if (cardDigits.equals("")) {
						txtCardDigits.setError("Você deve selecionar um cartão de crédito");
						new AlertDialog.Builder(getActivity())
					    .setTitle("Atenção")
					    .setMessage("Você deve selecionar um cartão de crédito.")
					    .setNegativeButton(android.R.string.no, null)
						    .show();
						return;
					}

					String cvv = txtCvv.getText().toString();
					if (cvv.equals("")) {
						txtCvv.setError("CVV deve ser preenchido");
						return;
					}

					if (!NetworkChecker.isConnected(getActivity())) {
						Toast.makeText(getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
						return;
					}
					
					buyAndActivateCards();
				}
			}
		});
		
		btnChangeCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 1 routes the chosen card back to the first case of
				// onActivityResult.
				Intent intent = new Intent(getActivity(), ChooseCardActivity.class);
				intent.putExtra("fromChoose", true);
				startActivityForResult(intent, 1);
			}
		});
		
		// Parses the two-digit 24-hour field; for example, "09" becomes 9.
		hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
		
		// Formats the current time with a literal h between hours and minutes; for example, 14:05
		// becomes "14h05".
		String time = new SimpleDateFormat("HH'h'mm").format(new Date());
		price = 0;
		
		String quantity = "disponível";
		// Defaults to 0 when no freeCads value is stored, which sends the code to the purchase
		// branch.
		int freeCads = sharedPrefs.getInt("freeCads", 0);

		String cardsPlural;
		// cardCount was set to 1 above, so this check takes the singular wording.
		if (cardCount == 1) {
			cardsPlural = "1 cartão";
		}
		else {
			cardsPlural = "2 cartões";
			quantity = "disponíveis";
		}

		// Enough free cards: only activate them; otherwise the missing ones are bought.
		if (freeCads >= cardCount) { 
			// mode is set before the connection check, so offline it is still 1, and a later
			// confirm offers the SMS fallback.
			mode = 1;
			
			if (NetworkChecker.isConnected(getActivity())) {
				String message = "Confirma a utilização de " + cardsPlural + " " + quantity + " para estender o estacionamento do veículo?";
				
				// No payment happens in this mode, so the card, CVV and separator views are
				// hidden.
				cardBox.setVisibility(View.GONE);
				txtCvv.setVisibility(View.GONE);
				linearSeparator1.setVisibility(View.GONE);
				linearSeparator2.setVisibility(View.GONE);
				titleCvv.setVisibility(View.GONE);
				
				// Shows the address row only when localSel filled the address text.
				if (!txtAddress1Confirm.getText().toString().equals("")) {
					linearAddressConfirmation.setVisibility(View.VISIBLE);
				}
				else {
					linearAddressConfirmation.setVisibility(View.GONE);
				}
				
				txtConfirmation.setText(message);
				confirmationBox.setVisibility(View.VISIBLE);
			}
			else {
				new AlertDialog.Builder(getActivity())
			    .setTitle("Atenção")
			    .setMessage("Você está sem conexão com internet.")
				    .setNegativeButton(android.R.string.no, null)
				    .show();
			}
		}
		else {
			if (NetworkChecker.isConnected(getActivity())) {
				// When offline, mode stays 0 and only the toast is shown. A later confirm then
				// goes through the purchase checks.
				mode = 2;
				
				// This equals cardCount minus freeCads; for example, freeCads 0 and cardCount 1
				// give 1 card to buy. The branch runs only when freeCads is below cardCount, so
				// the value is at least 1.
				cardsToBuy = (freeCads - cardCount)* -1;
				// The price is computed once here, and the same value is sent later by
				// buyAndActivateCards.
				price = PriceHelper.create(getActivity()).calculatePrice(cardsToBuy);
				
				String message = "Confirma a compra de " + cardsPlural + 
						" no valor de " + Mask.formatCurrency(price) + 
						" utilizando o cartão de crédito abaixo?";
				
				if (cardList.size() > 0) {
					try {
						// Preselects the first cached card. Its details are copied into the fields
						// that the purchase request sends.
						JSONObject jsonObj = cardList.get(0);
						cardBrandId = jsonObj.getInt("cardBrandId");
						cardId = jsonObj.getLong("id");
						cardBrandName = jsonObj.getString("cardBrandName");
						cardDigits = jsonObj.getString("cardDigits");
						cardExpiration = jsonObj.getString("expiration");
						
						txtCardDigits.setText(jsonObj.getString("cardDigits"));
						// The brand name is lowercased to form a mipmap name; for example, "Visa"
						// becomes credit_cards_visa.
						String iconName = "credit_cards_"+jsonObj.getString("cardBrandName").toLowerCase();
						int imageResource = getActivity().getResources().getIdentifier(iconName, "mipmap", getActivity().getPackageName());
						flag.setImageResource(imageResource);
					} catch (JSONException e) {
						// On a missing key, the fields assigned before the failure keep their new
						// values and the rest keep their old ones.
						e.printStackTrace();
					}
				}
				else {
					// With no cached card, the user is sent to add one under request code 2.
					// Cancelling that screen closes this one as well.
					Intent newCardIntent = new Intent(getActivity(), NewCredCardActivity.class);
					newCardIntent.putExtra("fromConfirmation", true);
					startActivityForResult(newCardIntent, 2);
				}
				
				cardBox.setVisibility(View.VISIBLE);
				txtCvv.setVisibility(View.VISIBLE);
				linearSeparator1.setVisibility(View.VISIBLE);
				linearSeparator2.setVisibility(View.VISIBLE);
				titleCvv.setVisibility(View.VISIBLE);
				
				if (!txtAddress1Confirm.getText().toString().equals("")) {
					linearAddressConfirmation.setVisibility(View.VISIBLE);
				}
				else {
					linearAddressConfirmation.setVisibility(View.GONE);
				}
				
				txtConfirmation.setText(message);
				confirmationBox.setVisibility(View.VISIBLE);
			}
			else {
				Toast.makeText(getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
			}
		}
		// Moves focus to the message and hides the keyboard, so the CVV field does not open it
		// straight away.
		txtConfirmation.requestFocus();
		KeyboardHelper.hideKeyboard(getActivity());
		return layout;
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	
	/**
	 * On RESULT_OK, requests 1 and 2 read data without a null check, so those activities must
	 * return an Intent carrying the card extras.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1: //ChooseCardActivity.
				if (resultCode == Activity.RESULT_OK) {
					cardBrandId = data.getIntExtra("cardBrandId", 0);
					cardId = data.getLongExtra("cardId", 0);
					cardBrandName = data.getStringExtra("cardBrandName");
					cardDigits = data.getStringExtra("cardDigits");
					cardExpiration = data.getStringExtra("cardExpiration");
					
					// Shows the chosen card's digits and brand icon the same way the first cached
					// card is shown in onCreateView.
					txtCardDigits.setText(cardDigits);
					String iconName = "credit_cards_"+cardBrandName.toLowerCase();
					int imageResource = getActivity().getResources().getIdentifier(iconName, "mipmap", getActivity().getPackageName());
					flag.setImageResource(imageResource);
					newCardAdded = false;
				} 
				break;
			case 2: //NewCredCardActivity.
				if (resultCode == Activity.RESULT_OK) {
					newCardAdded = true;
					// The new-card screen returns the same card details under keys prefixed with
					// newcard.
					cardBrandId = data.getIntExtra("newcardBrandId", 0);
					cardId = data.getLongExtra("newcardId", 0);
					cardBrandName = data.getStringExtra("newcardBrandName");
					cardDigits = data.getStringExtra("newcardDigits");
					cardExpiration = data.getStringExtra("newcardExpiration");
					
					txtCardDigits.setText(cardDigits);
					String iconName = "credit_cards_"+cardBrandName.toLowerCase();
					int imageResource = getActivity().getResources().getIdentifier(iconName, "mipmap", getActivity().getPackageName());
					flag.setImageResource(imageResource);
				}
				if (resultCode == Activity.RESULT_CANCELED) {
					// Without a card no purchase is possible, so this runs the background
					// listener, which finishes the host activity.
					alphaLayout.callOnClick();
				}
				break;
			case 55: //SendTo activity.
				// Reached whatever the result code, so the host activity closes after any return
				// from the SMS app.
				getActivity().finish();
				break;
		}
	}

	
	/**
	 * Builds text such as "QUAROFEN2 cpf:<userDocument>;placa:ABC1234;cad:1;tempo:60". cpf is empty
	 * when no userDocument is stored.
	 */
	public String smsBody() {
		SharedPreferences sharedPrefs = getActivity().getApplicationContext().getSharedPreferences(
				  "Preferences", Context.MODE_PRIVATE);

		String cpf = sharedPrefs.getString("userDocument", "");
		return "QUAROFEN2 cpf:"+cpf+";placa:"+vehiclePlate+";cad:"+cardCount+";tempo:"+cadTime;
	}
	
	/**
	 * Activates cards the user already holds. It shows a progress dialog that cannot be cancelled,
	 * and each path of the callback dismisses it.
	 */
	public void activateCards() {
		// This final local is captured by the callback and hides the field of the same name.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setIndeterminate(true);
		pd.setMessage("Ativando cartões...");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		SharedPreferences sharedPrefs = getActivity().getApplicationContext().getSharedPreferences(
				  "Preferences", Context.MODE_PRIVATE);
		// An empty token is sent when none is stored.
		String token = sharedPrefs.getString("token", "");
		
		// Empty strings are sent as null, but only when face is non-null; otherwise all three go
		// out unchanged.
		if (face != null){
			if (sector.equals("")){sector = null;} 
			if (face.equals("")){face = null;} 
			if (area.equals("")){area = null;}
		}
		// cadTime and cardCount are sent as text, for example "60" and "1".
		CADService.activate(area, face, sector, cadTime+"", "", "", vehiclePlate, cardCount+"", true, token, errorCode,
				new CADService.CADCallback() {
					
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.has("status")) {
								int statusCode = jsonObject.getJSONObject("status").getInt("statusCode");
								// A statusCode of 0 marks success. Any other value shows the
								// server's displayMessage.
								if(statusCode==0){

									// Success data is read from activateCAD.activate and
									// activateCAD.cetTransaction. A missing key throws
									// JSONException, which the catch below turns into the generic
									// error dialog.
									successPlate.setText(Html.fromHtml("<b>*Placa:</b> " + Mask.identity(jsonObject.getJSONObject("activateCAD").getJSONObject("activate").getString("plate"))));
									successQuantity.setText(
											Html.fromHtml("<b>*Número de cartões: </b>" + jsonObject.getJSONObject("activateCAD").getJSONObject("activate").getInt("quantity")));
									successCadTime.setText(Html.fromHtml("<b>*Tempo do cartão: </b>" + jsonObject.getJSONObject("activateCAD").getJSONObject("activate").getInt("cadTime") + "min"));
									// Nothing was paid in this flow, so the value line is hidden.
									successValue.setVisibility(View.GONE);
									successDateStart.setText(Html.fromHtml("<b>Data Transação: </b>" + jsonObject.getJSONObject("activateCAD").getJSONObject("cetTransaction").getString("cetTransactionDateString")));
									successDateEnd.setText("");
									successCodCet.setText(Html.fromHtml("<b>Transação CET: </b>" + jsonObject.getJSONObject("activateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));

									// Swaps the confirmation panel for the success panel.
									relativeSuccess.setVisibility(View.VISIBLE);
									confirmationBox.setVisibility(View.GONE);

									pd.dismiss();
								}else{

									pd.dismiss();
									new android.app.AlertDialog.Builder(getActivity())
											.setTitle("Atenção")
											.setMessage(jsonObject.getJSONObject("status").getString("displayMessage"))
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {}
											})
											.show();
									return;
								}
							}else{
								pd.dismiss();
								new android.app.AlertDialog.Builder(getActivity())
										.setTitle("Atenção")
										.setMessage("Erro ao ativar cartão. Tente novamente.")
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {}
										})
										.show();
								return;
							}
						}catch (Throwable t){
							try {
								if(pd!=null)
									pd.dismiss();
								if(getActivity()!=null)
									new android.app.AlertDialog.Builder(getActivity())
											.setTitle("Atenção")
											.setMessage("Erro ao ativar cartão. Tente novamente.")
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {}
											})
											.show();
							}catch (Throwable t2){}

							t.printStackTrace();
						}
					}
							
					@Override
					public void onFailure() {
						// Runs when no response arrives. Errors while dismissing or showing the
						// dialog are swallowed.
						try {
							pd.dismiss();
							new android.app.AlertDialog.Builder(getActivity())
									.setTitle("Atenção")
									.setMessage("Erro ao ativar cartão. Tente novamente.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.show();
						}catch (Throwable t){}
					}
				});


		return;
	}

	/**
	 * Pays for cardsToBuy cards with the selected card and the typed CVV, then activates cardCount
	 * cards, all in one CADService call.
	 */
	public void buyAndActivateCards() {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setIndeterminate(true);
		pd.setMessage("Comprando e ativando cartões...");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		SharedPreferences sharedPrefs = getActivity().getApplicationContext().getSharedPreferences(
				  "Preferences", Context.MODE_PRIVATE);
		String token = sharedPrefs.getString("token", "");
		// onFailure shows its dialog on this captured activity instead of calling getActivity() when the
		// response arrives.
		final Activity activity = getActivity();
		
		if (face != null){
			if (sector.equals("")){sector = null;} 
			if (face.equals("")){face = null;} 
			if (area.equals("")){area = null;}
		}
		// price and cardsToBuy come from onCreateView. The card fields come from the cached list
		// or from onActivityResult, and newCardAdded tells the request whether the card was just
		// added.
		CADService.unlockAndActivate(price, cardBrandId, cardId, cardBrandName, cardDigits, txtCvv.getText().toString(), cardExpiration, newCardAdded, area, face, sector, cadTime+"", "", "", vehiclePlate, cardCount+"", cardsToBuy+"", true, token, errorCode, new CADService.CADCallback() {
			
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("status")) {
						int statusCode = jsonObject.getJSONObject("status").getInt("statusCode");
							if(statusCode==0){

								// Unlike activateCards, quantity is read directly from
								// unlockActivateCAD rather than from its activate object, and the
								// paid amount is shown as currency.
								successPlate.setText(Html.fromHtml("<b>*Placa:</b> " + Mask.identity(jsonObject.getJSONObject("unlockActivateCAD").getJSONObject("activate").getString("plate"))));
								successQuantity.setText(
                    Html.fromHtml("<b>*Número de cartões: </b>" + jsonObject.getJSONObject("unlockActivateCAD").getInt("quantity")));
								successCadTime.setText(Html.fromHtml("<b>*Tempo do cartão: </b>" + jsonObject.getJSONObject("unlockActivateCAD").getJSONObject("activate").getInt("cadTime") + "min"));
								successValue.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(jsonObject.getJSONObject("unlockActivateCAD").getDouble("amount"))));
								successDateStart.setText(Html.fromHtml("<b>Data Transação: </b>" + jsonObject.getJSONObject("unlockActivateCAD").getJSONObject("cetTransaction").getString("cetTransactionDateString")));
								successDateEnd.setText("");
								successCodCet.setText(Html.fromHtml("<b>Transação CET: </b>" + jsonObject.getJSONObject("unlockActivateCAD").getJSONObject("cetTransaction").getString("cetAuthentication")));

								relativeSuccess.setVisibility(View.VISIBLE);
								confirmationBox.setVisibility(View.GONE);

								pd.dismiss();
							}else{

								pd.dismiss();
								// Skips the dialog when the fragment has already detached by the
								// time the response arrives.
								if(getActivity() != null) {
									new android.app.AlertDialog.Builder(getActivity())
										.setTitle("Atenção")
										.setMessage(jsonObject.getJSONObject("status").getString("displayMessage"))
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {}
										 }).show();
								}
								return;
							}

					}else{

						pd.dismiss();
						if(getActivity() != null){
							new android.app.AlertDialog.Builder(getActivity())
									.setTitle("Atenção")
									.setMessage("Erro ao ativar cartão. Tente novamente.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {}
									})
									.show();
						}
					}
				}catch (Throwable t) {
					try {
						if(pd != null)
							pd.dismiss();
						if(getActivity() != null)
							new android.app.AlertDialog.Builder(getActivity())
								.setTitle("Atenção")
								.setMessage("Erro ao ativar cartão. Tente novamente.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {}
								})
								.show();
					}catch (Throwable t2){}
					t.printStackTrace();
				}
			}
					
			@Override
			public void onFailure() {
				try {
					if(pd != null)
						pd.dismiss();
					pd.dismiss();
					// Uses the activity captured before the request, so the dialog can still be
					// shown after the fragment has detached.
					if(activity != null)
						new android.app.AlertDialog.Builder(activity)
								.setTitle("Atenção")
								.setMessage("Erro ao ativar cartão. Tente novamente.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {}
								})
								.show();
				}catch (Throwable t){}
			}
		});

		return;

	}

	
}
