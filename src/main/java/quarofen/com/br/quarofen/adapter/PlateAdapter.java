/*
 * Feeds a RecyclerView from a list of JSON rows, choosing a layout per row from which keys it
 * holds, and keeps parking countdowns live. Each bind points the single ViewHolder class at its
 * row's JSON and adds the holder to holders. A java.util.Timer fires every second on its own
 * thread and posts refreshTask through a Handler. refreshTask walks holders and calls
 * updateCounter to redraw the remaining time, the progress bar and the alarm label. Taps on rows
 * and buttons go from the holder to the OnParkPlateItemClicked listener, and a holder whose time
 * has run out reports onPlateExpired once per bind. The timer starts in the constructor and runs
 * until stopTimer is called.
 */
package quarofen.com.br.quarofen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.utils.Mask;
import quarofen.com.br.quarofen.utils.TimestampDeltaHelper;

public class PlateAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Rows are read from this list on every call, not copied, so after changing it the owner has
     * to notify the adapter before the RecyclerView redraws.
     */
    public List<JSONObject> plates;
    /**
     * Holders bound so far, walked once per second by refreshTask; bindHolder and refreshTask both
     * lock this list itself before touching it.
     */
    ArrayList<ViewHolder> holders;
    /**
     * Null until the constructor calls startTimer; afterwards it holds the repeating timer for
     * this adapter.
     */
    Timer timer = null;
    private static final String TAG = "PlateAdapter";

    private OnParkPlateItemClicked listener;

    /**
     * Tap callbacks receive the tapped view and the holder's adapter position; onPlateExpired
     * carries no position and is raised from updateCounter, not from a tap.
     */
    public interface OnParkPlateItemClicked {
        void onItemClick(View view, int position);
        void onExtendClick(View view, int position);
        void onParkClick(View view, int position);
        void onBuyClick(View view, int position);
        void onMuteClick(View view, int position);
        void onPlateExpired();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolderForType returns this class's ViewHolder for every
        // view type.
        this.bindHolder((ViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolderForType(parent, viewType);
    }

    /**
     * Starts the one-second timer right away, and the timer keeps posting refreshTask until
     * stopTimer is called on this adapter.
     */
    public PlateAdapter(Context context, List<JSONObject> plateList, OnParkPlateItemClicked listener) {
        this.plates = plateList;
        this.context = context;
        this.listener = listener;
        holders = new ArrayList<ViewHolder>();
        startTimer();
    }

    /**
     * Tints the view's background white while it is pressed and removes the tint on release. The
     * view needs a background drawable, because getBackground is dereferenced on each down and up
     * event.
     */
    public static void applyTouchFeedback(View v) {

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    // Set the normal color filter when the button is not pressed
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }

                // Returning false leaves the event unconsumed, so the view still runs its own
                // press handling and click listener after the tint is applied.
                return false;
            }
        });
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the adapter. refreshTask then runs on that thread and not on the Timer thread, which is what
     * lets it touch views when that thread is the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * One pass refreshes every registered holder; the same Runnable instance is posted on every
     * tick.
     */
    private Runnable refreshTask = new Runnable()
    {
        @Override
        public void run() {
            try {
                // Locks the same list that bindHolder locks while adding, so a bind and a refresh
                // never touch holders at the same moment.
                synchronized (holders) {
                    for(ViewHolder holder : holders) {
                        holder.updateCounter();
                    }
                }
            } catch (Throwable t) {
                // Anything thrown ends only this pass; the Timer runs independently, so the next
                // tick posts refreshTask again.
                t.printStackTrace();
            }
        }
    };

    /**
     * Cancels any timer already held before creating a new one, so each call leaves a single
     * repeating task per adapter.
     */
    private void startTimer() {

        if (timer != null) timer.cancel();

        timer = new Timer();

        // The first run comes after 1000 ms, then one every 1000 ms. The TimerTask only posts to
        // handler, because it runs on the Timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(refreshTask);
            }
        }, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, and timer still refers to it afterwards; ticks
     * restart only through startTimer, which builds a new Timer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes whenever rows before it are added or
        // removed.
        return i;
    }

    @Override
    public int getItemViewType (int position) {
        // Keys are tested in this order. A row with startTime is type 4 even when it also has
        // plate, and a row with plate is type 1 even when it also has balance. Rows with none of
        // the three keys are type 3.
        JSONObject plate = plates.get(position);
        if (plate.has("startTime")) {
            return 4;
        } else if (plate.has("plate")) {
            return 1;
        } else if (plate.has("balance")) {
            return 2;
        }
        return 3;
    }

    /**
     * Every type gets the same ViewHolder class and only the layout differs; any type other than
     * 1, 2 or 4 falls back to row_newcar. Views that the chosen layout lacks are left null in the
     * holder.
     */
    public ViewHolder createHolderForType(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_platenew, parent, false);
            return new ViewHolder(view, this.listener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_freecads, parent, false);
            return new ViewHolder(view, this.listener);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_platecad, parent, false);
            return new ViewHolder(view, this.listener);
        }
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.row_newcar, parent, false);
        return new ViewHolder(view, this.listener);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Types 4 and 1 fill the plate, name and extend button, type 4 also the alarm label, and
        // type 2 the balance; type 3 rows get nothing filled here. Holders of every type are
        // registered, but updateCounter only redraws those that have a timeleft view.
        JSONObject car = plates.get(position);
        // Registers the holder and points it at this row before the views are filled, so the next
        // tick counts down this row's JSON and reports this row's own expiry.
        synchronized (holders) {
            holder.plate = car;
            holder.expiredNotified = false;
            holders.add(holder);
        }
        // The first JSONException stops filling this row, so views after the failing read keep
        // whatever the recycled holder showed before.
        try
        {
            if (car.has("startTime")) {
                holder.plateView.setText(Mask.identity(car.getString("plate")));
                holder.nameView.setText(car.optString("name"));
                if (holder.extendButton != null)
                {
                    // quantity is required here. Below 2 the button shows ESTENDER and from 2 up
                    // it shows NOVO. The button is made visible in both cases, which undoes the
                    // GONE that updateCounter sets on a recycled holder that had expired.
                    if (car.getInt("quantity") < 2) { //estender
                        holder.extendButton.setVisibility(View.VISIBLE);
                        holder.extendButton.setText("ESTENDER");
                    } else {
                        holder.extendButton.setVisibility(View.VISIBLE);
                        holder.extendButton.setText("NOVO");
                    }
                }
                // The label reads ALARME DESLIGADO in gray when this row has muted set to true, or
                // when isAlarmSilenced reports every alarm preference off. Otherwise it reads
                // DESLIGAR ALARME in red.
                if (car.has("muted"))
                {
                    if (car.getBoolean("muted") == true)
                    {
                        holder.muteText.setText("ALARME DESLIGADO");
                        holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorGray));
                    }
                    else
                    {
                        holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorRed));
                        if (!isAlarmSilenced())
                        {
                            holder.muteText.setText("DESLIGAR ALARME");
                            holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorRed));
                        }
                        else
                        {
                            holder.muteText.setText("ALARME DESLIGADO");
                            holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorGray));
                        }
                    }
                }
                else
                {
                    // Without a muted key, only the global alarm preferences decide the label.
                    if (!isAlarmSilenced())
                    {
                        holder.muteText.setText("DESLIGAR ALARME");
                        holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorRed));
                    }
                    else
                    {
                        holder.muteText.setText("ALARME DESLIGADO");
                        holder.muteText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorGray));
                    }
                }
            } else if (car.has("plate")) {
                holder.plateView.setText(Mask.identity(car.getString("plate")));
                holder.nameView.setText(car.optString("name"));
                if (holder.extendButton != null)
                {
                    if (car.getInt("quantity") < 2) { //estender
                        holder.extendButton.setVisibility(View.VISIBLE);
                        holder.extendButton.setText("ESTENDER");
                    } else {
                        holder.extendButton.setVisibility(View.VISIBLE);
                        holder.extendButton.setText("NOVO");
                    }
                }
            } else if (car.has("balance")) {
                // balance.total is required and is shown with a suffix, for example 3 becomes "3
                // CAD"; a missing total throws and skips the amount line as well.
                int totalFreeCads = car.getJSONObject("balance").getInt("total");
                holder.freeCadsView.setText(totalFreeCads + " CAD");
                // amount is optional; without it amountView keeps its previous text.
                if (car.getJSONObject("balance").has("amount"))
                {
                    double amount = car.getJSONObject("balance").getDouble("amount");
                    holder.amountView.setText(Mask.formatCurrency(amount)  + " em créditos");
                }

            }
        } catch (JSONException e) {
            // Errors are only printed; the holder stays bound to this row and stays registered in
            // holders.
            e.printStackTrace();
        }

    }

    // True when all expiry alarms have been switched off
    private boolean isAlarmSilenced() {
        // Each preference defaults to true when absent, so nothing counts as silenced until all
        // three keys are stored as false. With only ringAlarmExpired stored as false, the result
        // is still false.
        SharedPreferences pref = this.context.getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean ringAlarmExpired = pref.getBoolean("ringAlarmExpired", true);
        boolean ringAlarm10ToExpire = pref.getBoolean("ringAlarm10ToExpire", true);
        boolean ringAlarm20ToExpire = pref.getBoolean("ringAlarm20ToExpire", true);
        return !ringAlarm10ToExpire && !ringAlarm20ToExpire && !ringAlarmExpired;
    }

    /**
     * One holder class serves all four layouts, and any view field is null when the inflated
     * layout lacks its id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView plateView;
        TextView nameView;
        TextView freeCadsView;
        TextView amountView;
        TextView timeLeftView;
        TextView muteText;
        Button extendButton;
        Button buyButton;
        Button parkButton;
        ImageView clockImage;
        LinearLayout percentLayout;
        LinearLayout muteLayout;

        OnParkPlateItemClicked clickListener;

        /**
         * The JSON row this holder was last bound to. bindHolder sets it under the holders lock,
         * and updateCounter reads it on each tick.
         */
        JSONObject plate;
        /**
         * Kept per holder and reset on bind, so onPlateExpired fires once per bound row rather than
         * once per tick.
         */
        boolean expiredNotified = false;

        /**
         * findViewById returns null for ids missing from the layout, so the buttons and the mute
         * area get listeners only when they are present. The root is also a click source, and
         * onClick tells it apart by its view class.
         */
        public ViewHolder(View itemView, final OnParkPlateItemClicked clickListener) {
            super(itemView);
            muteLayout = itemView.findViewById(R.id.linear_mute);
            percentLayout = itemView.findViewById(R.id.linear_percent);
            extendButton = itemView.findViewById(R.id.btn_extend);
            parkButton = itemView.findViewById(R.id.btn_park);
            buyButton = itemView.findViewById(R.id.btn_buy);
            timeLeftView = itemView.findViewById(R.id.timeleft);
            clockImage = itemView.findViewById(R.id.imgclock);
            amountView = itemView.findViewById(R.id.txtamount);
            plateView = itemView.findViewById(R.id.plate);
            nameView = itemView.findViewById(R.id.name);
            freeCadsView = itemView.findViewById(R.id.freecads);
            muteText = itemView.findViewById(R.id.txt_desligar);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);

            if (extendButton != null) {
                applyTouchFeedback(extendButton);
                extendButton.setOnClickListener(this);
            }
            if (parkButton != null) {
                applyTouchFeedback(parkButton);
                parkButton.setOnClickListener(this);
            }
            if (buyButton != null) {
                applyTouchFeedback(buyButton);
                buyButton.setOnClickListener(this);
            }
            // The mute area receives clicks but gets no touch tint, unlike the three buttons.
            if (muteLayout != null)
            {
                muteLayout.setOnClickListener(this);
            }
        }

        /**
         * Same test as the adapter's isAlarmSilenced; the static holder has no Context of its own,
         * so it reads the preferences through MainActivity.appContext.
         */
        private boolean isAlarmSilenced() {
            SharedPreferences pref = MainActivity.appContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            boolean ringAlarmExpired = pref.getBoolean("ringAlarmExpired", true);
            boolean ringAlarm10ToExpire = pref.getBoolean("ringAlarm10ToExpire", true);
            boolean ringAlarm20ToExpire = pref.getBoolean("ringAlarm20ToExpire", true);

            return !ringAlarm10ToExpire && !ringAlarm20ToExpire && !ringAlarmExpired;
        }

        /**
         * Runs once per tick for holders whose layout has a timeleft view. It compares the row's
         * endTime with the current time and picks one of three displays. When more than the whole
         * booked period remains it shows the start time. Inside the period it shows a countdown
         * and a progress bar. Once no time is left it clears the row as expired. Any exception,
         * such as one from a missing key, is logged and ends this tick for this holder.
         */
        public void updateCounter() {

            if (this.timeLeftView != null) {
                try {
                    // Booked period in minutes, cadTime times quantity: for example 60 × 2 = 120.
                    int period = plate.getInt("cadTime") * plate.getInt("quantity");
                    long endTime = plate.getLong("endTime");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar parkEndCalendar = Calendar.getInstance();
                    parkEndCalendar.setTimeInMillis(endTime);

                    Calendar currentCalendar = Calendar.getInstance();

                    // Milliseconds left: endTime minus the device clock, plus the value returned
                    // by TimestampDeltaHelper.getTimestampDelta. The two Calendar objects only
                    // carry epoch milliseconds.
                    long diff = parkEndCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis() + TimestampDeltaHelper.getTimestampDelta(MainActivity.appContext);

                    // Zero or less counts as expired.
                    if (diff > 0) {

                        long diffInSeconds = diff / 1000;

                        long periodInSeconds = period * 60;

                        // More time is left than the whole period, for example 7500 s left of a
                        // 7200 s period. The start time is shown instead of a countdown, and the
                        // progress bar is not touched.
                        if (diffInSeconds > periodInSeconds)
                        {
                            this.timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            String displayText = plate.getString("startTimeString");
                            // Drops the first 11 characters, so a value laid out as yyyy-MM-dd
                            // HH:mm:ss leaves just HH:mm:ss. A string shorter than 11 characters
                            // throws and ends this tick.
                            displayText = displayText.substring(11);
                            this.timeLeftView.setText("Início: " + displayText);
                            // Same label rule as in bindHolder, reapplied on every tick so that a
                            // change to this row's muted flag or to the alarm preferences shows
                            // within a second.
                            if (plate.has("muted"))
                            {
                                if (plate.getBoolean("muted") == true)
                                {
                                    muteText.setText("ALARME DESLIGADO");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                }
                                else
                                {
                                    if (!isAlarmSilenced())
                                    {
                                        muteText.setText("DESLIGAR ALARME");
                                        muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorRed));
                                    }
                                    else
                                    {
                                        muteText.setText("ALARME DESLIGADO");
                                        muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                    }
                                }
                            }
                            else
                            {
                                if (!isAlarmSilenced())
                                {
                                    muteText.setText("DESLIGAR ALARME");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorRed));
                                }
                                else
                                {
                                    muteText.setText("ALARME DESLIGADO");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                }
                            }
                        }
                        else
                        {
                            // The same label rule again, for the counting-down case.
                            if (plate.has("muted"))
                            {
                                if (plate.getBoolean("muted") == true)
                                {
                                    muteText.setText("ALARME DESLIGADO");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                }
                                else
                                {
                                    if (!isAlarmSilenced())
                                    {
                                        muteText.setText("DESLIGAR ALARME");
                                        muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorRed));
                                    }
                                    else
                                    {
                                        muteText.setText("ALARME DESLIGADO");
                                        muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                    }
                                }
                            }
                            else
                            {
                                if (!isAlarmSilenced())
                                {
                                    muteText.setText("DESLIGAR ALARME");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorRed));
                                }
                                else
                                {
                                    muteText.setText("ALARME DESLIGADO");
                                    muteText.setTextColor(MainActivity.appContext.getResources().getColor(R.color.colorGray));
                                }
                            }

                            // Splits the remaining milliseconds into clock fields; for example
                            // 3,725,000 ms gives 1 h, 2 min and 5 s, shown as 01:02:05.
                            long diffSeconds = (diff / 1000) % 60;
                            long diffMinutes = (diff / (60 * 1000)) % 60;
                            // Hours are taken modulo 24, so 25 hours left displays as 01.
                            long diffHours = (diff / (60 * 60 * 1000)) % 24;

                            // Share of the period still left, in whole percent by integer
                            // division: 1800 s left of 7200 s gives 100 - (5400 × 100) / 7200 =
                            // 100 - 75 = 25.
                            long percentage = 100 - ((periodInSeconds - diffInSeconds) * 100) / periodInSeconds;

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                            // Used as the layout weight of percentLayout, so the bar's share of
                            // its parent depends on this weight together with the weights of its
                            // siblings in the layout.
                            params.weight = percentage;

                            this.percentLayout.setLayoutParams(params);

                            // Builds a zero-padded "HH:mm:ss". timeText accumulates the whole
                            // string starting with diffHours.
                            String timeText = "";
                            timeText = "" + diffHours;
                            // Pads to two digits, so 1 becomes 01; after the modulo, hours never
                            // need more than two digits.
                            if (timeText.length() == 1) {
                                timeText = "0" + timeText;
                            }
                            timeText += ":";
                            String minutesText = "" + diffMinutes;
                            if (minutesText.length() == 1) {
                                minutesText = "0" + minutesText;
                            }
                            timeText += minutesText + ":";
                            String secondsText = "" + diffSeconds;
                            if (secondsText.length() == 1) {
                                secondsText = "0" + secondsText;
                            }
                            timeText += secondsText;
                            // Restores the 18 dip size, since the start-time display shrinks the
                            // same view to 14.
                            this.timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                            this.timeLeftView.setText(timeText);
                        }
                    } else {
                        // Expired: the countdown and the alarm label are emptied, and the clock
                        // image and the extend button are hidden.
                        Log.e(TAG, "Plate expired");
                        if (this.timeLeftView != null) {
                            this.timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                            this.timeLeftView.setText("");
                        }
                        if (this.muteText != null)
                        {
                            this.muteText.setText("");
                        }
                        if (this.clockImage != null) {
                            this.clockImage.setVisibility(View.GONE);
                        }
                        if (this.extendButton != null)
                        {
                            this.extendButton.setVisibility(View.GONE);
                        }
                        // Fires the listener on the first expired tick only. Later ticks still
                        // clear the views but stay silent until bindHolder resets the flag.
                        if (!expiredNotified) {
                            expiredNotified = true;
                            if (this.clickListener != null)
                            {
                                this.clickListener.onPlateExpired();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // The catch sits inside updateCounter, so a failure here affects only this
                    // holder, and the other holders in refreshTask's loop still update.
                    Log.e(TAG, "Error inside Counter", ex);
                }
            }
        }

        @Override
        public void onClick(final View view) {
            if (this.clickListener != null) {
                if (view instanceof ImageView) {
                    this.clickListener.onItemClick(view, getAdapterPosition());
                } else if (view instanceof Button) {
                    if (view == extendButton) {
                        this.clickListener.onExtendClick(view, getAdapterPosition());
                    } else if (view == parkButton) {
                        this.clickListener.onParkClick(view, getAdapterPosition());
                    } else if (view == buyButton) {
                        this.clickListener.onBuyClick(view, getAdapterPosition());
                    }
                } else if (view instanceof LinearLayout)
                {
                    this.clickListener.onMuteClick(view, getAdapterPosition());
                }
                else
                {
                    this.clickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }
}
