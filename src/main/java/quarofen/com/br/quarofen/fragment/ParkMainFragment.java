/*
 * Shows a list built from a status response: a balance entry first, then active sessions with
 * their end times, then saved plates, then an empty trailing row. The same list also schedules
 * local alarms for those sessions. On each resume, refreshStatus checks the network and the stored
 * email, fetches the status and passes the JSON to handleStatus. handleStatus's task rebuilds the
 * shared activePlates, mutedPlates and prices lists on the main thread, then redraws the adapter
 * and the balance text. Row callbacks from PlateAdapter open other screens, or mute and unmute a
 * session's alarm through CADService; each mute or unmute refreshes the status when it succeeds.
 * onCreateView must run before refreshStatus because it builds the shared progress dialog, and
 * onStop and onDestroyView cancel both pending tasks.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.BuyCadsActivity;
import quarofen.com.br.quarofen.ConfirmActivity;
import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.NewCar2Activity;
import quarofen.com.br.quarofen.ParkActivity;
import quarofen.com.br.quarofen.ParkOfflineActivity;
import quarofen.com.br.quarofen.adapter.PlateAdapter;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.AlarmReceiver;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.NetworkChecker;
import quarofen.com.br.quarofen.utils.TimestampDeltaHelper;

/**
 * No arguments are read, so newInstance and the empty constructor give the same fragment, and all
 * list and adapter state is rebuilt in onCreateView.
 */
public class ParkMainFragment extends Fragment {

    /**
     * Holds the task started by handleStatus; a newer handleStatus call and the lifecycle
     * callbacks cancel it while it is unfinished.
     */
    AsyncTask<Void, Void, Void> processTask = null;
    /**
     * Holds the AsyncTask returned by StatusService.fetchStatus, so onStop and onDestroyView can
     * cancel a request still in flight.
     */
    AsyncTask<Void, Void, String> statusTask = null;
    /**
     * Shared loading dialog, built in onCreateView and shown by refreshStatus. updateUi, the
     * status error paths, onPause and onDestroyView dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Read only in onParkClick, where the value SUSPENDEDALL blocks the ParkActivity launch with
     * an information dialog.
     */
    String serviceStatus;
    /**
     * Set to true in onCreateView and forwarded unchanged to ParkActivity by onParkClick.
     */
    boolean cityIsSP;

    RecyclerView platesList;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Rows of the adapter in this order: the cadStatus object, active sessions, saved plates not
     * already present, and one empty JSONObject. The adapter holds this same list instance, so it
     * is only ever cleared and refilled, never replaced.
     */
    List<JSONObject> activePlates;
    /**
     * Muted active sessions, each also present in activePlates; onParkClick searches it by plate
     * string to decide whether to pass the old stop time.
     */
    List<JSONObject> mutedPlates;
    /**
     * Filled from clientStatus.prices on every successful status; cleared with the other lists.
     */
    List<JSONObject> prices;
    /**
     * Replaced by setupPlateAdapter, which stops the previous adapter's timer first so no two
     * timers run.
     */
    PlateAdapter plateAdapter;

    public ParkMainFragment(){}

    public static ParkMainFragment newInstance() {
        ParkMainFragment fragment = new ParkMainFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Everything is wrapped in a catch-all so a failing cleanup step never skips super.onDestroyView().
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Unbinding sets platesList to null through the generated binder, so later steps here
            // must not touch the list view.
            ButterKnife.unbind(this);
            if (plateAdapter != null) {
                // Stops the adapter's timer so it does not keep firing after the view is gone.
                plateAdapter.stopTimer();
            }
            // A cancelled AsyncTask does not run onPostExecute, so handleStatus's task cannot
            // clear lists or notify a dead adapter after this point.
            if (processTask != null &&
                    processTask.getStatus() != AsyncTask.Status.FINISHED) {
                processTask.cancel(true);
            }
            if (statusTask != null &&
                    statusTask.getStatus() != AsyncTask.Status.FINISHED) {
                statusTask.cancel(true);
            }
        }
        catch (Throwable t) {
            Log.e("ParkMainFragment", "Error dstroying ParkMain", t);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Cancels both tasks. Errors are only logged so super.onStop() always runs.
        try {
            // onStop can happen without the view being destroyed; the next onResume starts a fresh
            // refreshStatus, so dropping these tasks loses no state.
            if (processTask != null &&
                    processTask.getStatus() != AsyncTask.Status.FINISHED) {
                processTask.cancel(true);
            }
            if (statusTask != null &&
                    statusTask.getStatus() != AsyncTask.Status.FINISHED) {
                statusTask.cancel(true);
            }
        }
        catch (Throwable t) {
            Log.e("ParkMainFragment", "Error Stop ParkMain", t);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared loading dialog is dismissed after super.onPause() so it is not left showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The view is inflated without attaching it to container; the fragment manager adds it.
        View view = inflater.inflate(R.layout.fragment_parkmain, container, false);
        // Binding must precede the list setup below, because platesList stays null until the
        // binder fills it.
        ButterKnife.bind(this, view);

        // The host is cast to MainActivity; its toolbar_cads view, when present, becomes a
        // shortcut to BuyCadsActivity.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).showMessage(null);
            TextView textView = ((MainActivity)getActivity()).toolbar.findViewById(R.id.toolbar_cads);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity() is checked again at click time because the click can arrive after
                        // getActivity() has become null.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent i = new Intent(getActivity(), BuyCadsActivity.class);
                        startActivity(i);
                    }
                });
            }
        }

        // Fresh lists on each view creation; setupPlateAdapter hands activePlates to the new
        // adapter, so processStatus later fills that exact instance.
        activePlates = new ArrayList<JSONObject>();
        mutedPlates = new ArrayList<JSONObject>();
        prices = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        platesList.setLayoutManager(layoutManager);
        // Lets RecyclerView skip re-measuring itself when the adapter content changes; only the
        // rows change.
        platesList.setHasFixedSize(true);
        platesList.setItemAnimator(new DefaultItemAnimator());

        // Reset to true on every view creation; nothing in this class changes it.
        cityIsSP = true;

        setupPlateAdapter();

        // refreshStatus calls show() on this dialog without a null check, so it depends on
        // onCreateView having run, which the fragment lifecycle guarantees before onResume.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Buscando informações...");
        // Not cancelable by the user, so the dialog stays until a status callback, updateUi,
        // onPause or onDestroyView dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        return view;
    }

    /**
     * Builds a PlateAdapter over activePlates with one listener that handles each row action. It
     * ends by emptying activePlates, so the list shows nothing until a handleStatus run fills it
     * again. onPlateExpired pairs this with refreshStatus for that reason.
     */
    private void setupPlateAdapter() {
        if (plateAdapter != null) {
            plateAdapter.stopTimer();
        }
        plateAdapter = new PlateAdapter(getContext(), activePlates, new PlateAdapter.OnParkPlateItemClicked() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the last row opens NewCar2Activity. With 4 rows, tapping position 3 gives
                // 4, which equals the size and matches the empty JSONObject that processStatus
                // appends last.
                int actionPosition = position + 1;

                if (actionPosition == activePlates.size()) {
                    Intent i = new Intent(getActivity(), NewCar2Activity.class);
                    startActivity(i);
                }
            }

            @Override
            public void onMuteClick(View view, int position) {
                // A row already removed from the layout reports NO_POSITION; indexing with it
                // would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Guards against a position from a stale layout after the list was cleared. For
                // example, with size 2 a position of 2 returns here.
                if (activePlates != null && activePlates.size()-1 < position) {
                    return;
                }
                final JSONObject plate = activePlates.get(position);

                // processStatus adds "muted" only to muted active sessions. Unmuted sessions and
                // saved plates lack the key and go on to the mute path.
                if (plate.has("muted")) {
                    try {
                        if (plate.getBoolean("muted")) {
                            try {
                                // A muted session offers reactivation; the yes button passes
                                // cadActivateId to activateAlarm, and a missing id is only logged.
                                new android.support.v7.app.AlertDialog.Builder(getActivity())
                                        .setTitle("Atenção")
                                        .setMessage("Gostaria de ligar o alarme para a placa " +
                                                Mask.identity(plate.getString("plate")) + "?")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    activateAlarm(plate.getInt("cadActivateId"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, null)
                                        .show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Returning here keeps a muted row from also reaching the mute
                            // confirmation below.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // When all three alarm preferences are off, tapping mute on an unmuted row turns
                // them all back on and redraws the list instead of calling the server.
                if (areAllAlarmsMuted()) {
                    resetAlarmPreferences();
                    plateAdapter.notifyDataSetChanged();
                    return;
                }

                try {
                    // Confirms muting for this plate; a missing "plate" key throws before show(),
                    // so no dialog appears.
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setTitle("Atenção")
                            .setMessage("Confirma o desligamento do alarme para a placa " +
                                    Mask.identity(plate.getString("plate")) + "?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        muteAlarm(plate.getInt("cadActivateId"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExtendClick(View view, int position) {
                // Same NO_POSITION guard as the other row actions.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                JSONObject currentPlate = activePlates.get(position);
                JSONObject mutedPlate = new JSONObject();

                try {
                    // A quantity of 0 or 1 opens ConfirmActivity with the row's details. A
                    // quantity of 2 or more is handed to onParkClick, which sends activate3. A
                    // missing quantity throws and is caught below, so nothing opens.
                    if (currentPlate.getInt("quantity") < 2) {
                        try {
                            Intent i = new Intent(getActivity(), ConfirmActivity.class);
                            i.putExtra("vehiclePlateSel", currentPlate.getString("plate"));
                            i.putExtra("vehicleTypeIdSel", currentPlate.getString("vehicleTypeId"));
                            i.putExtra("vehicleNameSel", currentPlate.getString("name"));
                            i.putExtra("cadTimeSel", currentPlate.getInt("cadTime"));
                            // The four location extras are sent only when "local" exists, and then
                            // all four keys must be present or the launch is skipped.
                            if (currentPlate.has("local")) {
                                i.putExtra("localSel", currentPlate.getString("local"));
                                i.putExtra("areaSel", currentPlate.getString("area"));
                                i.putExtra("sectorSel", currentPlate.getString("sector"));
                                i.putExtra("faceSel", currentPlate.getString("face"));
                            }
                            startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        onParkClick(view, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onParkClick(View view, int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                boolean hasMuted = false;
                try {
                    // Checked before any row lookup, so the notice appears whatever row was
                    // tapped.
                    if ("SUSPENDEDALL".equals(serviceStatus)) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Hoje as áreas de Zona Azul estão liberadas em toda a cidade.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                        return;
                    }
                    JSONObject currentPlate = activePlates.get(position);
                    JSONObject mutedPlate = new JSONObject();
                    // Linear search by plate string; after break, mutedPlate holds the matched
                    // entry, which the muted branch below reads.
                    for (int i = 0; i < mutedPlates.size(); i++) {
                        mutedPlate = mutedPlates.get(i);
                        if (mutedPlate.has("plate") && mutedPlate.getString("plate").equals(currentPlate.getString("plate"))) {
                            hasMuted = true;
                            break;
                        }
                    }
                    if (!hasMuted) {
                        try {
                            Intent i = new Intent(getActivity(), ParkActivity.class);
                            i.putExtra("vehiclePlateSel", currentPlate.getString("plate"));
                            i.putExtra("vehicleTypeIdSel", currentPlate.getString("vehicleTypeId"));
                            i.putExtra("vehicleNameSel", currentPlate.getString("name"));
                            // For a session that is not muted, "id" is optional. The muted
                            // branches below require it and skip the launch if it is missing.
                            if (currentPlate.has("id")) {
                                i.putExtra("vehicleIdSel", currentPlate.getString("id"));
                            }
                            i.putExtra("cityIsSP", cityIsSP);
                            // Maps quantity to a flag for ParkActivity. For example, 3 sends
                            // activate3, 1 sends activate4, and 0 or a missing key sends neither.
                            if (currentPlate.has("quantity") && currentPlate.getInt("quantity") >= 2) {
                                i.putExtra("activate3", "1");
                            } else if (currentPlate.has("quantity") && currentPlate.getInt("quantity") == 1) {
                                i.putExtra("activate4", "1");
                            }
                            startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The end time comes from the muted entry and is compared with the device
                        // clock, without the saved timestamp delta.
                        long endTime = mutedPlate.getLong("endTime");
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTimeInMillis(endTime);

                        Calendar nowCal = Calendar.getInstance();

                        // Positive only while the session is still running; 0 or less takes the
                        // plain ParkActivity launch below.
                        long difference = endCal.getTimeInMillis() - nowCal.getTimeInMillis();
                        if (difference > 0) {
                            // Splits the remaining milliseconds, with hours taken modulo 24. For
                            // example, 3,907,000 ms gives 1 hour, 5 minutes and 7 seconds.
                            long seconds = difference / 1000 % 60;
                            long minutes = difference / (60 * 1000) % 60;
                            long hours = difference / (60 * 60 * 1000) % 24;

                            // Zero-pads each field by checking the string length. "1" becomes
                            // "01:", then "01:5" (length 4) becomes "01:05", then "01:05:7"
                            // (length 7) becomes "01:05:07".
                            String timeRemaining = "" + hours;
                            if (timeRemaining.length() == 1) {
                                timeRemaining = "0" + timeRemaining;
                            }
                            timeRemaining += ":";

                            timeRemaining += minutes;
                            if (timeRemaining.length() == 4) {
                                timeRemaining = timeRemaining.substring(0, 3) + "0" + timeRemaining.substring(3);
                            }
                            timeRemaining += ":";

                            timeRemaining += seconds;
                            if (timeRemaining.length() == 7) {
                                timeRemaining = timeRemaining.substring(0, 6) + "0" + timeRemaining.substring(6);
                            }

                            try {
                                // A running muted session is reopened with its stop time and
                                // quantity, so ParkActivity receives the existing session's
                                // values.
                                Intent i = new Intent(getActivity(), ParkActivity.class);
                                i.putExtra("vehiclePlateSel", currentPlate.getString("plate"));
                                i.putExtra("vehicleTypeIdSel", currentPlate.getString("vehicleTypeId"));
                                i.putExtra("vehicleNameSel", currentPlate.getString("name"));
                                i.putExtra("vehicleIdSel", currentPlate.getString("id"));
                                i.putExtra("vehicleIdSel", currentPlate.getString("id"));
                                i.putExtra("vehicleIdSel", currentPlate.getString("id"));
                                i.putExtra("oldParkStopTime", endTime);
                                i.putExtra("oldParkQuantity", mutedPlate.getInt("quantity"));
                                startActivity(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An already expired muted session opens ParkActivity without the old
                            // stop time or quantity.
                            try {
                                Intent i = new Intent(getActivity(), ParkActivity.class);
                                i.putExtra("vehiclePlateSel", currentPlate.getString("plate"));
                                i.putExtra("vehicleTypeIdSel", currentPlate.getString("vehicleTypeId"));
                                i.putExtra("vehicleNameSel", currentPlate.getString("name"));
                                i.putExtra("vehicleIdSel", currentPlate.getString("id"));

                                startActivity(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onBuyClick(View view, int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same NO_POSITION guard; the row itself is not read.
                Intent i = new Intent(getActivity(), BuyCadsActivity.class);
                startActivity(i);
            }

            @Override
            public void onPlateExpired() {
                Log.i("ParkMainFragment", "Calling Expired Plate callStatus");
                // Clearing first keeps the rebuilt adapter from showing the expired row;
                // refreshStatus then refills the list from the server.
                activePlates.clear();
                setupPlateAdapter();
                refreshStatus();
            }
        });

        platesList.setAdapter(plateAdapter);
        activePlates.clear();
        plateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground refetches the status and shows the loading dialog.
        refreshStatus();
    }

    /**
     * Sends a mute request for one session id and blocks with its own dialog. That dialog is a
     * local variable, so onPause and onDestroyView do not dismiss it. A statusCode of 0 triggers
     * refreshStatus. Any other code shows the response's displayMessage, and a missing status, a
     * parse error or a failure shows a fixed retry message.
     */
    public void muteAlarm(int cadActivateId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Silenciando alarme...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The token saved in the Preferences file authenticates the request; an empty string is
        // sent if none is stored.
        String token = sharedPref.getString("token", "");

        CADService.muteActivate(cadActivateId, token, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject statusJson = new JSONObject(result);

                    // Dismissed right after parsing, so the refresh's own dialog can appear
                    // without this one left on screen.
                    progressDialog.dismiss();

                    if (statusJson.has("status")) {
                        if (statusJson.getJSONObject("status").getInt("statusCode") == 0) {
                            refreshStatus();
                        } else {
                            if (getActivity() != null)
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Atenção")
                                        .setMessage(statusJson.getJSONObject("status").getString("displayMessage"))
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                        }
                    } else {
                        if (getActivity() != null)
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Atenção")
                                    .setMessage("Erro ao silenciar alarme. Por favor, tente novamente.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                    }
                } catch (Throwable e) {
                    // The dialog and alert are inside their own try so a callback arriving after
                    // the activity ended cannot throw out of onSuccess.
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null)
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Atenção")
                                    .setMessage("Erro ao silenciar alarme. Por favor, tente novamente.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                    } catch (Throwable e2) {
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Dismiss and alert are wrapped so a failure arriving after the screen is gone is
                // ignored.
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (getActivity() != null)
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Atenção")
                                .setMessage("Erro ao silenciar alarme. Por favor, tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                } catch (Throwable e2) {
                }
            }
        });
    }

    /**
     * Mirrors muteAlarm with an unmute request. On statusCode 0 it may turn the alarm preferences
     * back on, then refreshes the status.
     */
    public void activateAlarm(int cadActivateId) {
        // The activity is taken once, before the request, and the callbacks use that value for
        // their dialogs rather than calling getActivity() again.
        final Activity activity = getActivity();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Ativando alarme...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Same stored token as muteAlarm, with an empty string when none is stored.
        final SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);        String token = sharedPref.getString("token", "");

        CADService.unmuteActivate(cadActivateId, token, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject statusJson = new JSONObject(result);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (statusJson.has("status")) {
                        if (statusJson.getJSONObject("status").getInt("statusCode") == 0) {
                            // processStatus schedules alarms only for preference kinds that are
                            // on. Resetting them before refreshStatus lets the following status
                            // run schedule all three alarms for the reactivated session.
                            if (areAllAlarmsMuted()) {
                                resetAlarmPreferences();
                            }
                            refreshStatus();
                        } else {
                            if (activity != null)
                                new AlertDialog.Builder(activity)
                                        .setTitle("Atenção")
                                        .setMessage(statusJson.getJSONObject("status").getString("displayMessage"))
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                        }
                    } else {
                        if (activity != null)
                            new AlertDialog.Builder(activity)
                                    .setTitle("Atenção")
                                    .setMessage("Erro ao ativar alarme. Por favor, tente novamente.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                    }
                } catch (Throwable e) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (activity != null)
                            new AlertDialog.Builder(activity)
                                    .setTitle("Atenção")
                                    .setMessage("Erro ao ativar alarme. Por favor, tente novamente.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                    } catch (Throwable e2) {
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // dismiss has its own try so a failed dismiss still lets the error alert show.
                try {
                    if (progressDialog != null) {
                        try {
                            progressDialog.dismiss();
                        } catch (Throwable t) {
                        }
                    }
                    if (activity != null)
                        new AlertDialog.Builder(activity)
                                .setTitle("Atenção")
                                .setMessage("Erro ao ativar alarme. Por favor, tente novamente.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                } catch (Throwable e2) {
                }
            }
        });
    }

    /**
     * Fetches the status only when a network is available and an email is stored. Success goes to
     * handleStatus, a parse failure shows the connection dialog, and an error logs the user out.
     */
    public void refreshStatus() {

        // Offline, no request is made; the dialog offers ParkOfflineActivity or a retry.
        if (!NetworkChecker.isConnected(getActivity())) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle("Atenção")
                    .setMessage("Por favor, verifique sua conexão e tente novamente.")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setNegativeButton("Ativar SMS", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the SMS screen with isOffline set to false.
                            Intent i = new Intent(getActivity(), ParkOfflineActivity.class);
                            i.putExtra("isOffline", false);
                            startActivity(i);
                        }
                    })
                    .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls refreshStatus again, which repeats the network check
                            // from the start.
                            refreshStatus();
                        }
                    })
                    .show();
            return;
        }

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // An empty stored email skips the request and only dismisses the loading dialog.
        String email = sharedPref.getString("userEmail", "");

        if (!email.isEmpty()) {

            String token = sharedPref.getString("token", "");

            // Shown before the request and dismissed by updateUi or an error path.
            progressDialog.show();
            // Captured now so onPreExecute builds its alert on this activity even if getActivity()
            // later returns null.
            final Activity activity = getActivity();

            // The returned task is kept so onStop and onDestroyView can cancel it; the two other
            // arguments are passed as empty strings.
            statusTask = StatusService.fetchStatus(token, "", "", new StatusService.StatusCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        try {
                            JSONObject statusJson = new JSONObject(result);
                            // A body that is not valid JSON throws here and falls to the catch
                            // below.
                            handleStatus(statusJson);
                        } catch (Exception e) {
                            // Parse or handling failures reuse onPreExecute's dialog, which shows
                            // the same retry and SMS choices as the offline case.
                            onPreExecute();
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        // Any error ends the session: the dialog is closed and MainActivity.logout
                        // runs; when a Facebook access token exists, the Facebook login is also
                        // logged out first.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (AccessToken.getCurrentAccessToken() == null) {
                            ((MainActivity) getActivity()).logout();
                        } else {
                            LoginManager.getInstance().logOut();
                            ((MainActivity) getActivity()).logout();
                        }
                    } catch (Throwable t) {
                    }
                }

                @Override
                public void onPreExecute() {
                    // Shows the connection alert on the captured activity; it cannot be cancelled,
                    // so the user must pick retry or SMS.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Without an activity only the loading dialog is dismissed.
                        if (activity != null) {
                            new android.support.v7.app.AlertDialog.Builder(activity)
                                    .setTitle("Atenção")
                                    .setCancelable(false)
                                    .setMessage("Por favor, verifique sua conexão e tente novamente.")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setNegativeButton("Ativar SMS", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(getActivity(), ParkOfflineActivity.class);
                                            i.putExtra("isOffline", false);
                                            startActivity(i);
                                        }
                                    })
                                    .setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            refreshStatus();
                                        }
                                    })
                                    .show();
                        }
                    } catch (Throwable t) {
                    }
                }
            });
        } else {
            // No stored email, so nothing is fetched; a dialog left showing from an earlier
            // refresh is closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds the lists and alarms from one status response. An unfinished earlier task is
     * cancelled first, so its onPostExecute never runs and only the newest response is applied.
     * doInBackground does nothing; all work runs in onPostExecute on the main thread, where the
     * lists, the adapter and the views can be touched.
     */
    public void handleStatus(final JSONObject statusJson) {
        if (processTask != null &&
                processTask.getStatus() != AsyncTask.Status.FINISHED) {
            processTask.cancel(true);
            processTask = null;
        }
        processTask = new AsyncTask<Void, Void, Void>() {

            // Every path returns null; the result is only its side effects on the three lists, the
            // freeCads preference and the alarm manager.
            protected Void processStatus(Void... params) {
                // processStatus, run from onPostExecute, stops without touching the lists when
                // getActivity() or its application context is null. updateUi then only dismisses
                // the dialog and notifies the adapter.
                if (getActivity() == null || getActivity().getApplicationContext() == null) {
                    return null;
                }

                SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                try {
                    if (statusJson.has("status")) {
                        // The timestamp delta is saved before the statusCode check, so even a
                        // non-zero status updates it.
                        if (statusJson.has("timestamp")) {
                            long timestamp = statusJson.getLong("timestamp");
                            TimestampDeltaHelper.saveTimestampDelta(getActivity(), timestamp);
                        }
                        // With a non-zero statusCode the lists keep their previous contents;
                        // updateUi still redraws them.
                        if (statusJson.getJSONObject("status").getInt("statusCode") == 0) {
                            // The lists are cleared before rebuilding so a refresh replaces
                            // rather than appends. The same activePlates list is the one handed to
                            // the adapter.
                            activePlates.clear();
                            mutedPlates.clear();
                            prices.clear();

                            // Committed synchronously so updateUi reads the new balance from the
                            // same preferences file right after processStatus ends.
                            editor.putInt("freeCads", statusJson.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance").getInt("total"));

                            editor.commit();

                            // The first row is the cadStatus object itself, which carries the
                            // balance.
                            activePlates.add(statusJson.getJSONObject("clientStatus").getJSONObject("cadStatus"));
                            if (statusJson.getJSONObject("clientStatus").getJSONObject("cadStatus").has("activeCADs")) {
                                //previous alarm checking
                                int lastAlarmCode = sharedPref.getInt("lastAlarmCode", 0);
                                // Each alarm kind defaults to on when never set;
                                // resetAlarmPreferences writes all three as true.
                                boolean ringAlarmExpiredEnabled = sharedPref.getBoolean("ringAlarmExpired", true);
                                boolean ringAlarm10ToExpireEnabled = sharedPref.getBoolean("ringAlarm10ToExpire", true);
                                boolean ringAlarm20ToExpireEnabled = sharedPref.getBoolean("ringAlarm20ToExpire", true);

                                //cancelling previous AlarmManagers
                                if (lastAlarmCode > 0) {
                                    // Codes 1 to lastAlarmCode are the ones the previous run
                                    // handed out. An Intent with the same action, component and
                                    // category, plus the same request code, matches the earlier
                                    // PendingIntent because extras are not compared, so cancel
                                    // removes it. For example, lastAlarmCode 6 cancels codes 1 to
                                    // 6.
                                    for (int i = 1; i <= lastAlarmCode; i++) {
                                        AlarmManager alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                                        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                                        intent.setClass(getContext(), AlarmReceiver.class);
                                        intent.addCategory("android.intent.category.QUAROFEN");
                                        PendingIntent pendingIntent =
                                                PendingIntent.getBroadcast(getActivity(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        Log.i("ParkMain", "Canceling Broadcast " + pendingIntent);
                                        alarmMgr.cancel(pendingIntent);
                                    }
                                    // Removed once all old alarms are cancelled; the scheduling
                                    // below writes the new highest code.
                                    editor.remove("lastAlarmCode");
                                    editor.commit();
                                }

                                JSONArray cadActivateJsonArray = statusJson.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONArray("activeCADs");
                                JSONObject activeCadJson;
                                // Incremented before each getBroadcast, so codes run 1, 2, 3 in
                                // scheduling order. With two unmuted sessions, each 30 minutes
                                // from ending and all kinds on, the codes are 1 to 6.
                                int currentAlarmCode = 0;
                                for (int i = 0; i < cadActivateJsonArray.length(); i++) {
                                    activeCadJson = cadActivateJsonArray.getJSONObject(i).getJSONObject("activate");
                                    // Only unmuted sessions get alarms. Muted ones go to the else
                                    // branch and are not scheduled.
                                    if (!activeCadJson.getBoolean("activationMuted")) {
                                        activePlates.add(activeCadJson);
                                        AlarmManager alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

                                        Calendar now = Calendar.getInstance();

                                        long endTime = activeCadJson.getLong("endTime");

                                        Calendar endCal = Calendar.getInstance();
                                        endCal.setTimeInMillis(endTime);

                                        // The expiry alarm fires at endTime shifted by the delta
                                        // saved from the response timestamp.
                                        if (ringAlarmExpiredEnabled) {
                                            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                                            intent.setClass(getContext(), AlarmReceiver.class);
                                            intent.addCategory("android.intent.category.QUAROFEN");
                                            intent.putExtra("message", "Cartão Placa " + Mask.identity(activeCadJson.getString("plate")) + " expirou. Seu veículo encontra-se em situação irregular sujeito a autuação.");
                                            intent.putExtra("message2", "QUAROFEN - Tempo expirado");
                                            intent.putExtra("plate", activeCadJson.getString("plate"));
                                            // Persisted after each increment, so lastAlarmCode
                                            // matches the highest code handed out even if the loop
                                            // throws partway.
                                            currentAlarmCode++;
                                            PendingIntent pendingIntent =
                                                    PendingIntent.getBroadcast(getActivity(), currentAlarmCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            editor.putInt("lastAlarmCode", currentAlarmCode);
                                            editor.commit();
                                            // Android 6.0 and later use setExactAndAllowWhileIdle,
                                            // which can fire while the device is idle. 4.4 and
                                            // later use setExact, and older releases use set.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                                        endCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
                                                        endCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else {
                                                alarmMgr.set(AlarmManager.RTC_WAKEUP,
                                                        endCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            }
                                            Log.i("ParkMain", "Scheduled Alarm 0 minutes ");
                                        }

                                        // Whole minutes left, by integer division: 15 minutes 30
                                        // seconds gives 15, so the 10-minute alarm is scheduled
                                        // and the 20-minute one is not.
                                        long difference = endCal.getTimeInMillis() - now.getTimeInMillis();
                                        long diffMinutes = difference / (60 * 1000);
                                        // More than 9 whole minutes means the 10-minute mark has
                                        // not passed; 9 minutes 59 seconds gives 9 and is skipped.
                                        if (ringAlarm10ToExpireEnabled && diffMinutes > 9) {
                                            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                                            intent.setClass(getContext(), AlarmReceiver.class);
                                            intent.addCategory("android.intent.category.QUAROFEN");
                                            intent.putExtra("message", "Cartão Placa " + Mask.identity(activeCadJson.getString("plate")) + " faltam 10 minutos");
                                            intent.putExtra("message2", "QUAROFEN - 10 minutos para expirar");
                                            intent.putExtra("plate", activeCadJson.getString("plate"));
                                            currentAlarmCode++;
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), currentAlarmCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            editor.putInt("lastAlarmCode", currentAlarmCode);
                                            editor.commit();
                                            Calendar tenMinutesBeforeCal = Calendar.getInstance();
                                            tenMinutesBeforeCal.setTimeInMillis(endTime);
                                            // Ten minutes before endTime, then shifted by the same
                                            // timestamp delta as the expiry alarm.
                                            tenMinutesBeforeCal.add(Calendar.MINUTE, -10);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                                        tenMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
                                                        tenMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else {
                                                alarmMgr.set(AlarmManager.RTC_WAKEUP,
                                                        tenMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            }
                                            Log.i("ParkMain", "Scheduled Alarm 10 minutes ");
                                        }

                                        // Same rule for twenty minutes: at least 20 whole minutes
                                        // must remain.
                                        if (ringAlarm20ToExpireEnabled && diffMinutes > 19) {
                                            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                                            intent.setClass(getContext(), AlarmReceiver.class);
                                            intent.addCategory("android.intent.category.QUAROFEN");
                                            intent.putExtra("message", "Cartão Placa " + Mask.identity(activeCadJson.getString("plate")) + " faltam 20 minutos");
                                            intent.putExtra("message2", "QUAROFEN - 20 minutos para expirar");
                                            intent.putExtra("plate", activeCadJson.getString("plate"));
                                            currentAlarmCode++;
                                            PendingIntent pendingIntent =
                                                    PendingIntent.getBroadcast(getActivity(), currentAlarmCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            editor.putInt("lastAlarmCode", currentAlarmCode);
                                            editor.commit();
                                            Calendar twentyMinutesBeforeCal = Calendar.getInstance();
                                            twentyMinutesBeforeCal.setTimeInMillis(endTime);
                                            // Twenty minutes before endTime, before the delta is
                                            // added.
                                            twentyMinutesBeforeCal.add(Calendar.MINUTE, -20);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                                        twentyMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
                                                        twentyMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            } else {
                                                alarmMgr.set(AlarmManager.RTC_WAKEUP,
                                                        twentyMinutesBeforeCal.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(getActivity()), pendingIntent);
                                            }
                                            Log.i("ParkMain", "Scheduled Alarm 20 minutes ");
                                        }
                                    } else {
                                        // The "muted" flag is what onMuteClick reads to offer
                                        // reactivation. Adding the entry to mutedPlates lets
                                        // onParkClick find it by plate.
                                        activeCadJson.put("muted", true);
                                        mutedPlates.add(activeCadJson);
                                        activePlates.add(activeCadJson);
                                    }
                                }
                            }
                            // Saved plates are merged after the sessions, skipping any plate
                            // string already listed.
                            if (statusJson.getJSONObject("clientStatus").has("plates")) {
                                JSONArray plateJsonArray = statusJson.getJSONObject("clientStatus").getJSONArray("plates");
                                JSONObject plateJsonObject;
                                JSONObject checkPlateJsonObject;
                                boolean foundPlate;
                                for (int i = 0; i < plateJsonArray.length(); i++) {
                                    plateJsonObject = plateJsonArray.getJSONObject(i);
                                    //first thing should check if we already have this plate in activePlates
                                    foundPlate = false;
                                    // Compares against every row added so far, including the
                                    // cadStatus row when it has a plate key.
                                    for (int j = 0; j < activePlates.size(); j++) {
                                        checkPlateJsonObject = activePlates.get(j);
                                        if (checkPlateJsonObject.has("plate") && checkPlateJsonObject.getString("plate").equals(plateJsonObject.getString("plate"))) {
                                            foundPlate = true;
                                            break;
                                        }
                                    }
                                    if (!foundPlate) {
                                        activePlates.add(plateJsonObject);
                                    }
                                }
                                // Both branches end with one empty JSONObject, the row onItemClick
                                // treats as last. For example, the head row, 2 sessions, 1 new
                                // plate and the empty row give 5 rows.
                                activePlates.add(new JSONObject());
                            } else {
                                activePlates.add(new JSONObject());
                            }

                            // Prices are appended in response order.
                            if (statusJson.getJSONObject("clientStatus").has("prices")) {
                                JSONArray priceJsonArray = statusJson.getJSONObject("clientStatus").getJSONArray("prices");
                                JSONObject priceJsonObject;
                                for (int i = 0; i < priceJsonArray.length(); i++) {
                                    priceJsonObject = priceJsonArray.getJSONObject(i);
                                    prices.add(priceJsonObject);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // A failure midway leaves the lists as far as they were filled; updateUi still
                    // redraws them.
                    Log.e("ParkMain", "Error calling status", t);
                }

                return null;
            }

            // Runs from onPostExecute, after processStatus has finished filling the lists. It
            // dismisses the loading dialog, redraws the list and pushes freeCads into
            // MainActivity's freeCads and text.
            protected void updateUi(Void value) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Redraws even when processStatus returned early, so the adapter matches
                    // whatever activePlates holds.
                    plateAdapter.notifyDataSetChanged();
                    if (getActivity() != null) {
                        // Reads the balance processStatus committed; 0 when none was ever saved.
                        int freeCads = getActivity().getApplicationContext()
                                .getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                                .getInt("freeCads", 0);
                        ((MainActivity) getActivity()).freeCads = freeCads;
                        ((MainActivity) getActivity()).setCadsText("" + freeCads);
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Left empty so that no list or view work runs off the main thread.
                return null;
            }

            @Override
            protected void onPostExecute(Void vp) {
                // Runs the processing and then the UI update in one main-thread step, so the lists
                // never change while the adapter is drawing.
                updateUi(processStatus());
            }
        };
        // Started immediately; cancelling it before onPostExecute drops this response.
        processTask.execute();
    }

    /**
     * Turns every alarm kind back on. Nothing happens without an activity; the next processStatus
     * run reads these values when scheduling.
     */
    private void resetAlarmPreferences() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ringAlarm10ToExpire", true);
        editor.putBoolean("ringAlarm20ToExpire", true);
        editor.putBoolean("ringAlarmExpired", true);
        editor.commit();
    }

    /**
     * True only when the expired, 10-minute and 20-minute alarm preferences are all false. Each
     * defaults to true when unset, and the result is false when getActivity() is null.
     */
    private boolean areAllAlarmsMuted() {
        if (getActivity() == null) {
            return false;
        }
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        int alarmCount = sharedPref.getInt("lastAlarmCode", 0);
        boolean ringAlarmExpiredEnabled = sharedPref.getBoolean("ringAlarmExpired", true);
        boolean ringAlarm10ToExpireEnabled = sharedPref.getBoolean("ringAlarm10ToExpire", true);
        boolean ringAlarm20ToExpireEnabled = sharedPref.getBoolean("ringAlarm20ToExpire", true);

        return (
                !ringAlarm10ToExpireEnabled &&
                !ringAlarm20ToExpireEnabled &&
                !ringAlarmExpiredEnabled
        );
    }
}
