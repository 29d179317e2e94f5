/*
 * Shows the signed-in user's transaction history in two tabs, activations and unlocks, as a
 * RecyclerView of JSON rows. onCreateView binds the views, wraps the shared items list in an
 * adapter, and starts on page 1 of tab 1. onResume, a tab click and setPage all end in
 * loadHistory. loadHistory fetches the current page from HistoryService using the stored token,
 * then refills items from the array that matches historyType and switches between the list and the
 * tab's no-results panel. Row actions e-mail a record through MailService, or copy a boleto line
 * to the clipboard.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.adapter.HistoryManagerAdapter;
import quarofen.com.br.quarofen.service.HistoryService;
import quarofen.com.br.quarofen.service.MailService;
import quarofen.com.br.quarofen.utils.NetworkChecker;

public class HistoryFragment extends Fragment {

    RecyclerView itemsList;

    /**
     * This is the list given to the adapter. Outside onCreateView it is only cleared and refilled
     * in place, and each change is followed by notifyDataSetChanged.
     */
    List<JSONObject> items;

    HistoryManagerAdapter adapter;

    RecyclerView.LayoutManager layoutManager;

    /**
     * This is the page number sent to HistoryService.fetchHistory. It is reset to 1 on every
     * onCreateView and otherwise changes only through setPage.
     */
    int page;

    TextView txtActivations;

    // 1 = activations, 2 = unlocks
    int historyType;

    TextView txtUnlocks;

    LinearLayout linearNoResultsActivation;

    LinearLayout linearNoResultsUnlocks;

    LinearLayout linearActivation;

    LinearLayout linearUnlock;

    /**
     * It takes no arguments; page, tab and list are all set up in onCreateView.
     */
    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    /**
     * Unbinds the ButterKnife views before calling super.onDestroyView(). A failure while unbinding is logged
     * and not rethrown, so super.onDestroyView() always runs.
     */
    @Override
    public void onDestroyView() {
        try {
            ButterKnife.unbind(this);
        } catch (Throwable t) {
            Log.e("HistoryFragment", "Error dstroying HistoryFragment", t);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        // This must come before any use of itemsList, the tab texts or the panels, because it is
        // what fills those fields.
        ButterKnife.bind(this, rootView);

        ((MainActivity) getActivity()).showMessage("Histórico de transações");

        // The casts require getActivity() to return a MainActivity; any other type throws ClassCastException
        // here.
        Drawable icon = ContextCompat.getDrawable(this.getActivity().getApplicationContext(), R.mipmap.calendar);
        ((MainActivity) this.getActivity()).toolbar.setOverflowIcon(icon);

        items = new ArrayList<JSONObject>();

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        itemsList.setLayoutManager(layoutManager);
        itemsList.setHasFixedSize(true);

        itemsList.setItemAnimator(new DefaultItemAnimator());

        // The callbacks receive an adapter position and read the matching row from items at click
        // time, so a row removed by a later reload yields an empty-list return or a caught index
        // error.
        adapter = new HistoryManagerAdapter(getActivity(), items, new HistoryManagerAdapter.OnRedeemCampaignItemClicked() {
            @Override
            public void onItemClick(View view, int position) {
                if (items == null || items.isEmpty()) {
                    return;
                }

                // Only rows on the unlocks tab with paymentType "BOLETO" react to a tap, and they
                // copy boletoDigitableLine. A row without either key throws JSONException, which
                // is caught and logged, and nothing is copied.
                if(historyType == 2){
                    try {
                        JSONObject item = items.get(position);
                        if (item.getString("paymentType").equals("BOLETO")) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Boleto Digitável", item.getString("boletoDigitableLine"));
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getActivity(), "Copiado para a área de transferência", Toast.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            // The send action e-mails the row's record. historyType 1 sends the
            // activation mail and any other value sends the unlock mail, both keyed by the row's
            // "id".
            @Override
            public void onSendClick(View view, int position) {
                if (items == null || items.isEmpty()) {
                    return;
                }

                // The outer catch also covers items.get(position) failing when the position is out
                // of range for the current list.
                try {
                    if (historyType == 1) { // activation
                        JSONObject item = items.get(position);
                        try {
                            final int id = item.getInt("id");

                            sendActivationEmail(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else { // unlock
                        JSONObject item = items.get(position);
                        try {
                            final int id = item.getInt("id");

                            sendUnlockEmail(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        // Each new view starts on page 1 of the activations tab. Nothing is loaded here; loading
        // happens in onResume() or on a tab click.
        page = 1;
        historyType = 1;

        itemsList.setAdapter(adapter);

        // Switching tabs keeps the current page. The rows are cleared and the adapter notified
        // before loading, so the old tab's rows disappear even when loadHistory stops early
        // because there is no network.
        txtActivations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // historyType is read again when the response arrives. If the user switches tabs
                // before an earlier request returns, that earlier response is parsed for the new
                // tab.
                historyType = 1;
                linearActivation.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                linearUnlock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                items.clear();
                adapter.notifyDataSetChanged();
                loadHistory();
            }
        });

        txtUnlocks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyType = 2;
                linearActivation.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                linearUnlock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                items.clear();
                adapter.notifyDataSetChanged();
                loadHistory();
            }
        });

        return rootView;
    }

    /**
     * Call this only after onCreateView, because items and adapter are created there. It changes
     * the page but not the tab. It clears the rows and then fetches, so an offline check or an
     * empty userEmail leaves the list empty.
     */
    public void setPage(int _page) {
        page = _page;

        items.clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    /**
     * Shows a blocking progress dialog and sends the unlock mail for the given id with the stored
     * token, or with "" if none is stored. The callback resolves the dialog in one of three ways:
     * a toast when status.statusCode is 0, an alert with the server's displayMessage for any other
     * code, and a generic alert when status is missing or the call fails. Unlike
     * sendActivationEmail, it calls getActivity() again when the response arrives.
     */
    public void sendUnlockEmail(final int id) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Enviando e-mail");
        // The dialog cannot be cancelled by the user, so it stays up until onSuccess or onFailure
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        String token = sharedPreferences.getString("token", "");
        MailService.unlockMail(id, token, new MailService.MailCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);

                    // The dialog is dismissed only after the body parses; if parsing throws, the
                    // catch dismisses it instead.
                    dialog.dismiss();

                    // A parsable body without "status" counts as an error. For example, {} takes
                    // this branch and shows the retry message.
                    if (!responseJson.has("status")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Erro ao enviar e-mail. Por favor, tente novamente")
                                .setPositiveButton("OK", new SendUnlockEmailDialogListener(this));

                        alertDialog.show();
                    } else {
                        // For example, {"status":{"statusCode":0}} shows the success toast.
                        // {"status":{"statusCode":3,"displayMessage":"X"}} shows an alert reading
                        // X, and without displayMessage the getString call throws into the catch
                        // below.
                        if (responseJson.getJSONObject("status").getInt("statusCode") == 0) {
                            Toast.makeText(getActivity().getBaseContext(), "E-mail enviado com sucesso", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("Atenção")
                                    .setMessage(responseJson.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new SendUnlockEmailDialogListener(this));

                            alertDialog.show();
                        }
                    }
                } catch (Throwable t) {
                    // Any failure while dismissing the dialog or showing this alert is swallowed, so
                    // nothing escapes the callback.
                    try {
                        dialog.dismiss();

                        t.printStackTrace();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Erro ao enviar e-mail.")
                                .setPositiveButton("OK", new SendUnlockEmailDialogListener(this));

                        alertDialog.show();
                    } catch (Throwable ignored) {

                    }
                }
            }

            @Override
            public void onFailure() {
                try {
                    dialog.dismiss();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Erro ao enviar e-mail")
                            .setPositiveButton("OK", new SendUnlockEmailDialogListener(this));

                    alertDialog.show();
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Works the same way as sendUnlockEmail, with activateMail in place of unlockMail. Alerts and
     * toasts use the activity captured at the time of the request rather than a fresh
     * getActivity().
     */
    public void sendActivationEmail(final int id) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Enviando e-mail");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        String token = sharedPreferences.getString("token", "");
        // Captured now, so the answer is still shown after the user has left this screen.
        final Activity activity = getActivity();
        MailService.activateMail(id, token, new MailService.MailCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);

                    dialog.dismiss();

                    if (!responseJson.has("status")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("Atenção")
                                .setMessage("Erro ao enviar e-mail. Por favor, tente novamente")
                                .setPositiveButton("OK", new SendActivationEmailDialogListener(this));

                        alertDialog.show();
                    } else {
                        if (responseJson.getJSONObject("status").getInt("statusCode") == 0) {
                            Toast.makeText(activity.getBaseContext(), "E-mail enviado com sucesso", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle("Atenção")
                                    .setMessage(responseJson.getJSONObject("status").getString("displayMessage"))
                                    .setPositiveButton("OK", new SendActivationEmailDialogListener(this));

                            alertDialog.show();
                        }
                    }
                } catch (JSONException t) {
                    dialog.dismiss();

                    t.printStackTrace();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                            .setTitle("Atenção")
                            .setMessage("Erro ao enviar enviar e-mail.")
                            .setPositiveButton("OK", new SendActivationEmailDialogListener(this));

                    alertDialog.show();
                } catch (Exception t) {
                    dialog.dismiss();

                    t.printStackTrace();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                            .setTitle("Atenção")
                            .setMessage("Erro ao enviar e-mail.")
                            .setPositiveButton("OK", new SendActivationEmailDialogListener(this));

                    alertDialog.show();
                }
            }

            @Override
            public void onFailure() {
                dialog.dismiss();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                        .setTitle("Atenção")
                        .setMessage("Erro ao enviar e-mail")
                        .setPositiveButton("OK", new SendActivationEmailDialogListener(this));

                alertDialog.show();
            }
        });
    }

    /**
     * After super.onResume(), history is fetched only while the list is empty. Returning to a view that
     * already has rows does not fetch again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (items == null || items.size() == 0) {
            loadHistory();
        }
    }

    /**
     * Checks the network before anything else, and shows a toast without a dialog when offline.
     * Otherwise it shows a blocking dialog. When userEmail is empty, the dialog is closed at once
     * and no request is sent. Otherwise page and token go to HistoryService.fetchHistory.
     */
    public void loadHistory() {
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Buscando histórico...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        String userEmail = sharedPreferences.getString("userEmail", "");

        if (!userEmail.equals("")) {
            String token = sharedPreferences.getString("token", "");
            // getActivity() is captured at request time; the failure path checks it for null before building
            // the retry dialog.
            final Activity activity = getActivity();
            // historyType and page are fields, so the callback sees their values at response time,
            // not the values in effect when the request was sent.
            HistoryService.fetchHistory(token, page, new HistoryService.HistoryCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        if (responseJson.has("status")) {
                            // statusCode 0 is the only result that changes items. The body must
                            // contain a "history" object, or getJSONObject throws into the
                            // JSONException catch. A missing "unlocks" or "activations" key leaves
                            // items empty, which brings up the no-results panel.
                            if (responseJson.getJSONObject("status").getInt("statusCode") == 0) {
                                items.clear();

                                if (historyType == 2) {
                                    if (responseJson.getJSONObject("history").has("unlocks")) {
                                        JSONArray unlocks = responseJson.getJSONObject("history").getJSONArray("unlocks");

                                        for (int i = 0; i < unlocks.length(); ++i) {
                                            JSONObject jsonObject = unlocks.getJSONObject(i);
                                            items.add(jsonObject);
                                        }
                                    }
                                } else if (historyType == 1) {
                                    if (responseJson.getJSONObject("history").has("activations")) {
                                        JSONArray activations = responseJson.getJSONObject("history").getJSONArray("activations");

                                        for (int i = 0; i < activations.length(); ++i) {
                                            JSONObject jsonObject = activations.getJSONObject(i);
                                            items.add(jsonObject);
                                        }
                                    }
                                }

                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                // With no rows the list is hidden and only the current tab's panel
                                // is shown. With rows, both panels are hidden and the list is
                                // shown, so the other tab's panel never stays visible.
                                if (items.size() == 0) {
                                    itemsList.setVisibility(View.GONE);

                                    if (historyType == 1) {
                                        linearNoResultsActivation.setVisibility(View.VISIBLE);
                                        linearNoResultsUnlocks.setVisibility(View.GONE);
                                    } else if (historyType == 2) {
                                        linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                                        linearNoResultsActivation.setVisibility(View.GONE);
                                    }
                                } else {
                                    linearNoResultsActivation.setVisibility(View.GONE);
                                    linearNoResultsUnlocks.setVisibility(View.GONE);

                                    itemsList.setVisibility(View.VISIBLE);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                itemsList.setVisibility(View.GONE);
                                if (historyType == 1) {
                                    linearNoResultsActivation.setVisibility(View.VISIBLE);
                                    linearNoResultsUnlocks.setVisibility(View.GONE);
                                } else if (historyType == 2) {
                                    linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                                    linearNoResultsActivation.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            dialog.dismiss();

                            itemsList.setVisibility(View.GONE);
                            if (historyType == 1) {
                                linearNoResultsActivation.setVisibility(View.VISIBLE);
                                linearNoResultsUnlocks.setVisibility(View.GONE);
                            } else if (historyType == 2) {
                                linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                                linearNoResultsActivation.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        itemsList.setVisibility(View.GONE);
                        if (historyType == 1) {
                            linearNoResultsActivation.setVisibility(View.VISIBLE);
                            linearNoResultsUnlocks.setVisibility(View.GONE);
                        } else if (historyType == 2) {
                            linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                            linearNoResultsActivation.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (itemsList != null) {
                            itemsList.setVisibility(View.GONE);
                        }
                        if (historyType == 1) {
                            if (linearNoResultsActivation != null) {
                                linearNoResultsActivation.setVisibility(View.VISIBLE);
                            }
                            if (linearNoResultsUnlocks != null) {
                                linearNoResultsUnlocks.setVisibility(View.GONE);
                            }
                        } else if (historyType == 2) {
                            if (linearNoResultsUnlocks != null) {
                                linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                            }
                            if (linearNoResultsActivation != null) {
                                linearNoResultsActivation.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Shows the no-results panel and a dialog whose "Tentar novamente" listener reruns
                // loadHistory with the page and tab current at click time. Once the user has left
                // the screen its views are unbound, and nothing more is shown.
                @Override
                public void onFailure() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (itemsList == null) {
                        return;
                    }

                    itemsList.setVisibility(View.GONE);
                    if (historyType == 1) {
                        linearNoResultsActivation.setVisibility(View.VISIBLE);
                        linearNoResultsUnlocks.setVisibility(View.GONE);
                    } else if (historyType == 2) {
                        linearNoResultsUnlocks.setVisibility(View.VISIBLE);
                        linearNoResultsActivation.setVisibility(View.GONE);
                    }

                    if (activity != null) {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity)
                                .setTitle("Atenção")
                                .setMessage("Por favor, verifique sua conexão e tente novamente.")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This reruns the whole method, including the network
                                        // check and the userEmail test, with the fragment's
                                        // current state.
                                        loadHistory();
                                    }
                                });

                        builder.show();
                    }
                }
            });
        } else {
            // With no stored userEmail nothing is fetched, and the list and panels keep their
            // current state.
            dialog.dismiss();
        }
    }

}
