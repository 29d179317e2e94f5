/*
 * Shows the user's vehicle plates in a RecyclerView, filled either from a SharedPreferences cache
 * younger than two minutes or from a StatusService request. One plates list is shared by the
 * adapter, loadCachedPlates and fetchPlates, and each of them mutates it in place. Row 0 is always
 * an empty JSONObject placeholder that opens NewCar2Activity. onCreateView must run first because
 * it creates the list and the adapter that fetchPlates notifies. Deleting a plate calls
 * NewCarService, zeroes the cache timestamp and refetches. Failed fetches offer a retry, and
 * service errors log the user out.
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

import quarofen.com.br.quarofen.BaseActivity;
import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.NewCar2Activity;
import quarofen.com.br.quarofen.adapter.PlateManagerAdapter;
import quarofen.com.br.quarofen.service.NewCarService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.GsonConverter;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;

/**
 * The host activity must be a MainActivity, and a BaseActivity for delete logging, because both
 * casts are made without checks.
 */
public class VehicleListFragment extends Fragment {
    /**
     * Set by the view binder in onCreateView and set to null in onDestroyView.
     */
    RecyclerView platesList;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list of the adapter: index 0 is the placeholder, and server plates start at index 1.
     */
    List<JSONObject> plates;
    PlateManagerAdapter plateAdapter;

    /**
     * Per-instance flag, so an account with no plates opens NewCar2Activity automatically at most
     * once while this fragment lives.
     */
    boolean newCarShown;

    public static VehicleListFragment newInstance() {
        VehicleListFragment fragment = new VehicleListFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls platesList; any error is only logged, so super.onDestroyView still runs.
        try {
            ButterKnife.unbind(this);
        } catch (Throwable t) {
            Log.e("HistoryFragment", "Error dstroying ParkMain", t);
        }

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_parkmain, container, false);
        ButterKnife.bind(this, rootView);

        ((MainActivity)getActivity()).showMessage("Veículos");

        // The adapter receives this same instance, so later clear/add calls here are what it
        // displays.
        plates = new ArrayList<JSONObject>();

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        platesList.setLayoutManager(layoutManager);
        platesList.setHasFixedSize(true);
        platesList.setItemAnimator(new DefaultItemAnimator());

        // With fetch false this only loads a fresh cache; plateAdapter is still null on first
        // creation, hence the null check inside. onResume does the fetching.
        loadCachedPlates(false);

        plateAdapter = new PlateManagerAdapter(plates, new PlateManagerAdapter.OnRedeemCampaignItemClicked() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the placeholder row reacts to item clicks; other positions do nothing.
                if (position == 0) {
                    // New car, add it
                    Intent intent = new Intent(getActivity(), NewCar2Activity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(View v, final int position) {
                try {
                    // position indexes plates directly, matching the adapter's rows.
                    final JSONObject plate = plates.get(position);

                    new AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Você realmente deseja excluir "+plate.getString("name")+" Placa " + Mask.identity(plate.getString("plate")) + "?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        Context context = getActivity().getApplicationContext();
                                        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                        // An empty token is sent when none is stored.
                                        String token = prefs.getString("token", "");

                                        NewCarService.removePlate(plate.getInt("id"), token, new NewCarService.NewCarCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                try {
                                                    JSONObject o = new JSONObject(result);
                                                    if (o.has("status")) {
                                                        // statusCode 0 means success; any other code shows
                                                        // the server's displayMessage. A response without
                                                        // status does nothing.
                                                        if (o.getJSONObject("status").getInt("statusCode") == 0) {
                                                            Toast.makeText(getActivity(), "Veículo excluído com sucesso", Toast.LENGTH_SHORT).show();

                                                            ((BaseActivity) getActivity()).logEvent("removePlate", new Bundle());

                                                            SharedPreferences prefs = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edit = prefs.edit();

                                                            // A zero timestamp makes loadCachedPlates skip the
                                                            // cache, so the deleted plate is not restored from
                                                            // it.
                                                            edit.putLong("cacheCarListTime", 0);
                                                            edit.commit();

                                                            // Reloads from the server, replacing the list.
                                                            fetchPlates();
                                                        } else {
                                                            new android.app.AlertDialog.Builder(getActivity())
                                                                    .setTitle("Atenção")
                                                                    .setMessage(o.getJSONObject("status").getString("displayMessage"))
                                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                                        }
                                                                    }).show();
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    // Reached when the response is not parseable JSON or
                                                    // lacks the expected fields; the refetch happens
                                                    // only while the fragment is still added.
                                                    ex.printStackTrace();
                                                    Toast.makeText(context, "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
                                                    if (isAdded()) {
                                                        fetchPlates();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                // Network failure only shows a toast, leaving the
                                                // list unchanged.
                                                Toast.makeText(context, "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } catch (org.json.JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                } catch (org.json.JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
        platesList.setAdapter(plateAdapter);

        return rootView;
    }

    /**
     * Uses the cached list only if it is non-empty and its timestamp is positive and at most one
     * whole minute old. Otherwise it calls fetchPlates, but only when fetch is true.
     */
    public void loadCachedPlates(boolean fetch) {
        Context context = getActivity().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String value = prefs.getString("cacheCarList", "");

        if (value.length() > 0) {
            long time = prefs.getLong("cacheCarListTime", 0);
            // A zero timestamp is written after a delete to force a refetch.
            if (time > 0) {
                Date dt = new Date(time);
                Date now = new Date();
                long age = now.getTime() - dt.getTime();
                long min = TimeUnit.MILLISECONDS.toMinutes(age);

                // toMinutes truncates: an age of 119,000 ms gives 1 and uses the cache, while
                // 120,000 ms gives 2 and fetches. A negative age from a clock moved back also
                // passes.
                if (min <= 1) {
                    // Cache should be used
                    Type resultType = new TypeToken<List<JSONObject>>() {
                    }.getType();
                    plates.clear();
                    // The cache was written with the placeholder included, so row 0 is restored as
                    // well.
                    List<JSONObject> plts = new Gson().fromJson(value, resultType);
                    plates.addAll(plts);

                    if (plateAdapter != null) {
                        plateAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (fetch) {
                        fetchPlates();
                    }
                }
            } else {
                if (fetch) {
                    fetchPlates();
                }
            }
        } else {
            if (fetch) {
                fetchPlates();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the screen, including after NewCar2Activity, so a stale or zeroed
        // cache triggers a server fetch.
        loadCachedPlates(true);
    }

    /**
     * Requires onCreateView to have run, because plateAdapter is used without a null check.
     */
    public void fetchPlates() {
        // Offline: the list is left as it is and no dialog is shown.
        if (!NetworkChecker.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "Por favor, verifique sua conexão", Toast.LENGTH_SHORT).show();

            return;
        }

        final ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setIndeterminate(true);
        dlg.setMessage("Buscando veículos...");
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        // Empties the visible list while the request runs.
        plates.clear();
        plateAdapter.notifyDataSetChanged();

        Context context = getActivity().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        String email = prefs.getString("userEmail", "");
        if (!email.equals("")) {
            String token = prefs.getString("token", "");
            final Activity currActivity = getActivity();
            StatusService.fetchStatus(token, "", "", new StatusService.StatusCallback() {
                public void onSuccess(String result) {
                    try {
                        JSONObject o = new JSONObject(result);
                        if (o.has("status")) {
                            if (o.getJSONObject("status").getInt("statusCode") == 0) {
                                // Cleared again so the response replaces the list instead of
                                // appending to anything added meanwhile.
                                plates.clear();

                                // A missing clientStatus, cadStatus or balance throws
                                // JSONException, which leads to the retry dialog.
                                int freeCads = o.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total");
                                ((MainActivity)getActivity()).freeCads = freeCads;

                                ((MainActivity)getActivity()).setCadsText("" + freeCads);

                                // With or without plates, the placeholder goes first so that
                                // position 0 stays the add-vehicle row.
                                if (o.getJSONObject("clientStatus").has("plates")) {
                                    plates.add(new JSONObject()); // first row opens the new vehicle screen

                                    JSONArray array = o.getJSONObject("clientStatus").getJSONArray("plates");
                                    for (int i=0; i<array.length(); i++) {
                                        JSONObject p = array.getJSONObject(i);

                                        plates.add(p);
                                    }

                                    // The list is cached with the current time, placeholder
                                    // included, for loadCachedPlates.
                                    String value = GsonConverter.toJson(plates);
                                    Date dt = new Date(System.currentTimeMillis());

                                    edit.putString("cacheCarList", value);
                                    edit.putLong("cacheCarListTime", dt.getTime());
                                    edit.commit();

                                    plateAdapter.notifyDataSetChanged();

                                    dlg.dismiss();
                                } else {
                                    plates.add(new JSONObject()); // first row opens the new vehicle screen

                                    String value = GsonConverter.toJson(plates);
                                    Date dt = new Date(System.currentTimeMillis());

                                    edit.putString("cacheCarList", value);
                                    edit.putLong("cacheCarListTime", dt.getTime());
                                    edit.commit();

                                    plateAdapter.notifyDataSetChanged();

                                    // No plates on the account: this opens the new vehicle screen
                                    // once per fragment instance.
                                    if (!newCarShown) {
                                        newCarShown = true;

                                        Intent intent = new Intent(getActivity(), NewCar2Activity.class);
                                        startActivity(intent);
                                    }

                                    dlg.dismiss();
                                }
                            } else {
                                // A non-zero statusCode is treated like a connection failure and
                                // offers a retry.
                                onPreExecute();
                            }
                        } else {
                            // A response without status also offers a retry.
                            onPreExecute();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();

                        // Parse errors dismiss the dialog and offer a retry.
                        onPreExecute();
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        onPreExecute();
                    }
                }

                // Common failure path. It dismisses the progress dialog and offers a retry that
                // calls fetchPlates again. The dialog uses currActivity, the activity captured
                // when the request started, and is offered only while this fragment is added.
                public void onPreExecute() {
                    dlg.dismiss();

                    if (isAdded()) {
                        new AlertDialog.Builder(currActivity)
                                .setTitle("Atenção")
                                .setCancelable(true)
                                .setMessage("Por favor, verifique sua conexão e tente novamente.")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        fetchPlates();
                                    }
                                }).show();
                    }
                }

                // Any service error logs the user out. When AccessToken.getCurrentAccessToken() is non-null,
                // LoginManager.getInstance().logOut() runs before the logout.
                public void onError(String result) {

                    dlg.dismiss();

                    if (AccessToken.getCurrentAccessToken() == null) {
                        // Using native auth
                        ((MainActivity) currActivity).logout();
                    } else {
                        LoginManager.getInstance().logOut();

                        ((MainActivity) currActivity).logout();
                    }
                }
            });
        } else {
            dlg.dismiss();
        }
    }
}
