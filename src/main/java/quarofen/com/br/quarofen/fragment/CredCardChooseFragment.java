/*
 * Shows the user's saved credit cards and returns the tapped card to the calling activity. Each
 * onResume reloads the list from the status service, stores the balance total on
 * ChooseCardActivity and appends an empty JSONObject as the final entry. Tapping that entry opens
 * NewCredCardActivity. Tapping any other entry returns the card's brand id and name, id, digits
 * and expiration as the activity result.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.ChooseCardActivity;
import quarofen.com.br.quarofen.NewCredCardActivity;
import quarofen.com.br.quarofen.adapter.CredCardManagerAdapter;
import quarofen.com.br.quarofen.service.StatusService;

public class CredCardChooseFragment extends Fragment {
	RecyclerView cardsList;
	/**
	 * Backing list shared with the adapter; loadCards fills it in place, and the adapter sees the
	 * changes after notifyDataSetChanged.
	 */
	List<JSONObject> cards;
	RecyclerView.LayoutManager layoutManager;
	CredCardManagerAdapter adapter;

	public static CredCardChooseFragment newInstance() {
		return new CredCardChooseFragment();
	}

	@Override
	public void onDestroyView() {
		try {
			ButterKnife.unbind(this);
		} catch (Throwable t) {
			Log.e("ConfirmFragment", "Error dstroying ConfirmFragment", t);
		}

		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_credcardlist, container,
				false);
		ButterKnife.bind(this, view);

		((ChooseCardActivity) getActivity())
				.updateTitle("Cartões de Crédito");

		cards = new ArrayList<JSONObject>();

		layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		cardsList.setLayoutManager(layoutManager);
		cardsList.setHasFixedSize(true);
		cardsList.setItemAnimator(new DefaultItemAnimator());
		adapter = new CredCardManagerAdapter(getActivity(), cards, true,
				new CredCardManagerAdapter.OnRedeemCampaignItemClicked() {

					@Override
					public void onItemClick(View itemView, int position) {
						// The last position holds the empty entry added by loadCards, so it opens
						// the new-card screen. Example: with two cards the list has three entries,
						// and position 2 opens NewCredCardActivity.
						if ((position + 1) == cards.size()
								){

							Intent intentCard = new Intent(getActivity(),
									NewCredCardActivity.class);

							startActivity(intentCard);
						} else {

							JSONObject selected = cards.get(position);
							
							// If a key is missing, getInt, getLong and getString throw
							// JSONException; the error is printed and the screen stays open.
							try {
								Intent intent = new Intent();
								intent.putExtra("cardBrandId", selected.getInt("cardBrandId"));
								intent.putExtra("cardId", selected.getLong("id"));
								intent.putExtra("cardBrandName", selected.getString("cardBrandName"));
								intent.putExtra("cardDigits", selected.getString("cardDigits"));
								
								intent.putExtra("cardExpiration", selected.getString("expiration"));
								getActivity().setResult(Activity.RESULT_OK, intent);
								getActivity().finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onDeleteClick(View itemView, int position) {
						
					}
				});
		cardsList.setAdapter(adapter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from NewCredCardActivity.
		loadCards();
	}

	/**
	 * Fetches the client status with the stored token. On statusCode 0 the list is cleared, the
	 * balance total is pushed to ChooseCardActivity, any cards are copied in and an empty entry is
	 * appended. Other status codes or a missing status key only close the dialog.
	 */
	public void loadCards() {

		// A new dialog is created on each load and dismissed by every callback below, or at once
		// when no e-mail is stored.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Buscando cartões...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		SharedPreferences sharedPreferences = getActivity().getApplicationContext()
				.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		String userEmail = sharedPreferences.getString("userEmail", "");

		if (!userEmail.equals("")) {

			String referrer = "";
			String token = sharedPreferences.getString("token", "");

			StatusService.fetchStatus(token, "", referrer,
					new StatusService.StatusCallback() {

						@Override
						public void onSuccess(final String json) {
							try {
								JSONObject js = new JSONObject(json);

								if (js.has("status")) {

									int statusCode = js.getJSONObject("status")
											.getInt("statusCode");

									if (statusCode == 0) {

										// Clearing first keeps repeated loads from adding the same
										// cards again.
										cards.clear();
										
										int balance = js
												.getJSONObject("clientStatus")
												.getJSONObject("cadStatus")
												.getJSONObject("balance")
												.getInt("total");
										 ((ChooseCardActivity) getActivity()).freeCads = balance;
										((ChooseCardActivity) getActivity())
												.setCadsText("" + balance);

										if (js.getJSONObject("clientStatus")
												.has("cards")) {
											JSONArray array = js.getJSONObject(
													"clientStatus").getJSONArray(
													"cards");

											for (int i = 0; i < array.length(); i++) {
												JSONObject card = array
														.getJSONObject(i);

												cards.add(card);

											}

											// The empty object becomes the last row, which the
											// click handler treats as the add-card action.
											JSONObject newCardItem = new JSONObject();

											cards.add(newCardItem);

											adapter.notifyDataSetChanged();
											
											dismissProgress();
										} else {

											JSONObject newCardItem = new JSONObject();

											cards.add(newCardItem);

											adapter.notifyDataSetChanged();
											
											
											dismissProgress();

										}

									} else {
										
										dismissProgress();
									}

								} else {
									
									dismissProgress();
								}
							} catch (final JSONException e) {
								
								dismissProgress();
							} catch (Exception e1) {
								
								dismissProgress();
							}

						}

						@Override
						public void onPreExecute() {
							
							dismissProgress();
						}
						
						// Wrapped so that a failing dismiss cannot escape the callback.
						private void dismissProgress() {
							try {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							} catch (Throwable t) {

							}
						}

						@Override
						public void onError(final String error) {
							
							dismissProgress();
						}

						
					});
		} else {
			progressDialog.dismiss();
		}
	}

}
