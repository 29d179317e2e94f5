/*
 * Lists the user's saved credit cards in a RecyclerView, driven by the `cards` list of JSONObjects
 * that is handed to CredCardManagerAdapter once and afterwards only mutated in place. Cards come
 * from a SharedPreferences cache while it is fresh, otherwise from StatusService, whose reply also
 * updates the free cads count on MainActivity; fetchCards ends the list with an empty JSONObject
 * that acts as the new-card row. Tapping rows opens NewCredCardActivity or, when the launching
 * intent has fromChoose, returns the chosen card to the caller. Deleting goes through a confirm
 * dialog and CredCardService.removeCard, then invalidates the cache and refetches.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.NewCredCardActivity;
import quarofen.com.br.quarofen.adapter.CredCardManagerAdapter;
import quarofen.com.br.quarofen.service.CredCardService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.GsonConverter;
import quarofen.com.br.quarofen.utils.NetworkChecker;

public class CredCardListFragment extends Fragment {
    /**
     * Built once in onCreateView over `cards`; fetchCards calls it without a null check, so it
     * must exist before any fetch runs.
     */
    CredCardManagerAdapter adapter;
    RecyclerView cardsList;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list shared with the adapter; every refresh clears and refills this same object
     * instead of assigning a new list, so the adapter keeps working on the current rows.
     */
    List<JSONObject> cards;

    /**
     * Only ever set to true, so the automatic opening of NewCredCardActivity for an account
     * without cards happens at most once per fragment instance.
     */
    boolean newCardShown;

    public static CredCardListFragment newInstance() {
        return new CredCardListFragment();
    }

    /**
     * Unbinding sets cardsList back to null through the view binder; any failure is only logged,
     * so the superclass teardown still runs.
     */
    @Override public void onDestroyView() {
        try {
            ButterKnife.unbind(this);
        } catch (Throwable exception) {
            Log.e("ConfirmFragment", "Error dstroying ConfirmFragment", exception);
        }

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credcardlist, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity)getActivity()).showMessage("Cartões de Crédito");

        // Has to exist before loadCards and before the adapter is built, since both use this list.
        cards = new ArrayList<JSONObject>();

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        cardsList.setLayoutManager(layoutManager);

        cardsList.setHasFixedSize(true);
        cardsList.setItemAnimator(new DefaultItemAnimator());

        // Passing false only reads the cache and never fetches, which matters because the adapter
        // does not exist yet; onResume follows with loadCards(true) to fetch when the cache is
        // missing or stale.
        this.loadCards(false);

        // Read from the host activity's intent; it is passed to the adapter and checked again on
        // each click to choose between browse and pick mode.
        Boolean fromChoose = getActivity().getIntent().getBooleanExtra("fromChoose", false);

        adapter = new CredCardManagerAdapter(getActivity(), cards, fromChoose, new CredCardManagerAdapter.OnRedeemCampaignItemClicked() {
            @Override
            public void onItemClick(View v, int position) {
                Boolean fromChoose = getActivity().getIntent().getBooleanExtra("fromChoose", false);

                // o último item da lista abre o cadastro de um novo cartão
                if (!fromChoose) {
                    // The final row is the blank placeholder appended by fetchCards; for example,
                    // with three cards the list has size 4 and position 3 is the placeholder.
                    // Other positions do nothing outside pick mode.
                    if (position + 1 == cards.size()) {
                        Intent intent = new Intent(getActivity(), NewCredCardActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (position + 1 == cards.size()) {
                        Intent intent = new Intent(getActivity(), NewCredCardActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other row in pick mode hands brand id, brand name, digits and
                        // expiration back to the calling activity with RESULT_OK and closes it; if
                        // a key is missing, the JSONException is only printed and the activity
                        // stays open.
                        JSONObject item = cards.get(position);
                        Intent result = new Intent();

                        try {
                            result.putExtra("cardBrandId", item.getInt("cardBrandId"));
                            result.putExtra("cardBrandName", item.getString("cardBrandName"));
                            result.putExtra("cardDigits", item.getString("cardDigits"));
                            result.putExtra("cardExpiration", item.getString("expiration"));

                            getActivity().setResult(Activity.RESULT_OK, result);
                            getActivity().finish();
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                }
            }

            @Override
            public void onDeleteClick(View v, final int position) {
                // The card is taken from the list at click time and held by the dialog callbacks,
                // so the confirmation acts on that object.
                final JSONObject item = cards.get(position);

                new AlertDialog.Builder(getActivity())
                        .setTitle("Atenção")
                        .setMessage("Você realmente deseja excluir ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The session token stored in the "Preferences" file goes with
                                    // the removal request; a row without an int "id", such as the
                                    // blank placeholder, throws here and no request is sent.
                                    SharedPreferences applicationSettings = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

                                    String token = applicationSettings.getString("token", "");
                                    int id = item.getInt("id");

                                    CredCardService.removeCard(id, token, new CredCardService.CredCardCallback() {
                                        @Override
                                        public void onSuccess(String output) {
                                            try {
                                                JSONObject response = new JSONObject(output);

                                                if (response.has("status")) {
                                                    JSONObject status = response.getJSONObject("status");

                                                    int statusCode = status.getInt("statusCode");

                                                    // A status code of 0 counts as success; any other
                                                    // code shows an error alert, and a reply without
                                                    // "status" shows nothing.
                                                    if (statusCode == 0) {
                                                        Toast.makeText(getActivity(), "Cartão excluído com sucesso", Toast.LENGTH_SHORT).show();

                                                        // Set before refetching so that, if this was the
                                                        // last card, the empty-account path in fetchCards
                                                        // does not open the new-card form.
                                                        newCardShown = true;

                                                        SharedPreferences applicationSettings = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = applicationSettings.edit();
                                                        // A cache time of 0 makes loadCards treat the cached
                                                        // list as unusable and fetch, while fetchCards is
                                                        // also called right away so the deleted card
                                                        // disappears now.
                                                        editor.putLong("cacheCredcardListTime", 0);
                                                        editor.commit();

                                                        fetchCards();

                                                    } else {
                                                        new AlertDialog.Builder(getActivity())
                                                                .setTitle("Atenção")
                                                                .setMessage("Erro ao excluir o Cartão. Por favor, tente novamente." + item.optString(""))
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                    }
                                                                })
                                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                                .show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Malformed or unexpected replies end here with only
                                                // a stack trace and no message to the user.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            // The alert is skipped when the fragment no longer has
                                            // an activity, since the dialog needs one as its
                                            // context.
                                            if (getActivity() != null) {
                                                new AlertDialog.Builder(getActivity()).setTitle("Atenção").setMessage("Erro ao excluir o Cartão. Por favor, tente novamente.")
                                                        .setPositiveButton("OK", null).setIcon(android.R.drawable.ic_dialog_alert).show();
                                            }
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }

        });
        cardsList.setAdapter(adapter);

        return view;
    }

    /**
     * Refreshes `cards` from the cached JSON string when it passes the minute check below; with
     * fetch true, a missing, zero-time or stale cache triggers fetchCards, and with false nothing
     * else happens.
     */
    public void loadCards(boolean fetch) {
        SharedPreferences applicationSettings = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String cacheCredcardList = applicationSettings.getString("cacheCredcardList", "");

        if (cacheCredcardList.length() > 0) {
            Long cacheTime = applicationSettings.getLong("cacheCredcardListTime", 0);

            if (cacheTime > 0) {

                Date oldDate = new Date(cacheTime);
                Date currentDate = new Date();

                long diff = currentDate.getTime() - oldDate.getTime();
                // toMinutes truncates, so a diff of 110,000 ms gives 1 and still counts as fresh,
                // while 120,000 ms gives 2 and is stale; the cache therefore lives just under two
                // minutes.
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

                if (diffMinutes <= 1) { // expira a cada minuto
                    Type listOfObjects = new TypeToken<List<JSONObject>>() {
                    }.getType();

                    // Replaced in place so the adapter's list reference stays valid; the cached
                    // string already includes the placeholder row written by fetchCards.
                    cards.clear();
                    List<JSONObject> cardsList = new Gson().fromJson(cacheCredcardList, listOfObjects);
                    cards.addAll(cardsList);

                    // Null on the first call, which comes from onCreateView before the adapter is
                    // built.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                } else {
                    if (fetch)
                        fetchCards();
                }
            } else {
                if (fetch)
                    fetchCards();
            }
        } else {
            if (fetch)
                fetchCards();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView and on every return to this screen, for instance coming back
        // from NewCredCardActivity, and fetches only when the cache is missing or too old.
        this.loadCards(true);
    }

    /**
     * Reloads cards through StatusService behind a non-cancelable progress dialog; the dialog is
     * dismissed on success, in onPreExecute, in onError, or at once when no user email is saved.
     */
    public void fetchCards() {

        // Without a connection only a toast is shown, and the current rows remain.
        if(!NetworkChecker.isConnected(getActivity())){
            Toast.makeText(getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Buscando cartões...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Rows are cleared before the request so old data is not shown while loading; this is the
        // step that needs the adapter to be non-null.
        cards.clear();
        adapter.notifyDataSetChanged();

        // Captured once so that onPreExecute and onError reach the activity through this reference
        // instead of calling getActivity again later.
        final Activity activity;
        activity = getActivity();

        SharedPreferences applicationSettings = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = applicationSettings.edit();

        String useremail = applicationSettings.getString("userEmail", "");

        // No saved email means no logged-in user: the dialog is closed and the list is left empty.
        if (!useremail.equals("")) {

            String token = applicationSettings.getString("token", "");

            // The reply carries both the cads balance and, when the account has any, the card
            // array under clientStatus.
            StatusService.fetchStatus(token, "", "", new StatusService.StatusCallback() {
                @Override
                public void onSuccess(String output) {
                    try {
                        JSONObject response = new JSONObject(output);

                        if (response.has("status")) {
                            JSONObject status = response.getJSONObject("status");

                            int statusCode = status.getInt("statusCode");

                            if (statusCode == 0) {
                                // Cleared again so the list holds only this reply's cards plus the
                                // placeholder, whatever was put into it while the request was
                                // pending.
                                cards.clear();

                                // Throws if any of clientStatus, cadStatus, balance or total is
                                // missing; the catch below then routes to onPreExecute's retry
                                // prompt.
                                int total = response.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");

                                ((MainActivity)getActivity()).freeCads = total;
                                ((MainActivity)getActivity()).setCadsText("" +total);

                                if (response.getJSONObject("clientStatus").has("cards")) {
                                    JSONArray cardsArray = response.getJSONObject("clientStatus").getJSONArray("cards");
                                    for (int i = 0; i < cardsArray.length(); i++) {

                                        JSONObject card = cardsArray.getJSONObject(i);
                                        cards.add(card);
                                    }

                                    //adicionar item do "Novo Cartão"
                                    JSONObject newCardItem = new JSONObject();
                                    // Placeholder row appended last, which the click handler
                                    // treats as the new-card entry; for two cards from the server
                                    // the list ends with size 3.
                                    cards.add(newCardItem);

                                    // The list, placeholder included, is saved with the current
                                    // time; loadCards restores it as long as the minute check
                                    // passes.
                                    String cacheCredcardListText = GsonConverter.toJson(cards);

                                    Date date = new Date(System.currentTimeMillis());

                                    editor.putString("cacheCredcardList", cacheCredcardListText);
                                    editor.putLong("cacheCredcardListTime", date.getTime());
                                    editor.commit();

                                    adapter.notifyDataSetChanged();

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                } else {
                                    JSONObject newCardItem = new JSONObject();
                                    cards.add(newCardItem);

                                    String cacheCredcardListText = GsonConverter.toJson(cards);

                                    Date date = new Date(System.currentTimeMillis());

                                    editor.putString("cacheCredcardList", cacheCredcardListText);
                                    editor.putLong("cacheCredcardListTime", date.getTime());
                                    editor.commit();

                                    adapter.notifyDataSetChanged();

                                    // An account with no cards opens the new-card form
                                    // automatically, but only the first time per fragment instance
                                    // and not after a delete.
                                    if (!newCardShown) {
                                        newCardShown = true;

                                        Intent intent = new Intent(getActivity(), NewCredCardActivity.class);
                                        startActivity(intent);
                                    }

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }

                            } else {
                                // A non-zero status code is handled like a failed request: the
                                // progress dialog closes and a retry is offered.
                                onPreExecute();
                            }

                        } else {
                            onPreExecute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        onPreExecute();
                    } catch (Exception e) {
                        e.printStackTrace();

                        onPreExecute();
                    }
                }

                // Called from onSuccess for any bad reply; it closes the progress dialog and
                // offers a retry that runs fetchCards again with a new dialog.
                @Override
                public void onPreExecute() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The retry is offered only while this fragment is added: it needs the activity.
                    if (isAdded()) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Atenção")
                                .setCancelable(true)
                                .setMessage("Por favor, verifique sua conexão e tente novamente.")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        fetchCards();
                                    }
                                }).show();
                    }
                }

                // A transport error is treated as an invalid session: the Facebook login is also
                // cleared when a Facebook access token is present, and MainActivity's logout runs
                // in both cases if the captured activity is a MainActivity.
                @Override
                public void onError(String error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (AccessToken.getCurrentAccessToken() == null) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logout();
                        }
                    } else {
                        LoginManager loginManager = LoginManager.getInstance();
                        loginManager.logOut();

                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logout();
                        }
                    }
                }
            });
        } else {
            progressDialog.dismiss();
        }
    }
}
