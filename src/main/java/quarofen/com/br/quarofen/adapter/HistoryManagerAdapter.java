/*
 * Binds a RecyclerView list of JSON records, one row per object, as a history of payments and card
 * activations. getItemViewType sends objects with a "paymentType" key to the unlock row layout and
 * all others to the activation layout, and one ViewHolder class serves both. bindViewHolder then
 * fills labels as bold HTML prefixes from the object's keys, branching on paymentType (CREDITCARD,
 * BOLETO, DEBITCARD) or on the presence of "startTime". Row and send-button taps go to an optional
 * listener together with the holder's adapter position.
 */
package quarofen.com.br.quarofen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import quarofen.com.br.quarofen.utils.Mask;

/**
 * The adapter keeps no copy of its data and reads the items list on every count and bind call, so
 * whoever changes the list must call the RecyclerView notify methods for the rows to update.
 */
public class HistoryManagerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "HistoryManagerAdapter";

    /**
     * Each adapter reads the list it was given, so an older adapter still attached keeps its rows.
     */
    public List<JSONObject> items;

    /**
     * Used only at bind time, through its application context, to look up mipmap icons by name.
     */
    Context context;

    /**
     * Both callbacks receive getAdapterPosition(), which RecyclerView reports as NO_POSITION (-1)
     * while a row is being removed or has not been laid out, so implementations should check it
     * before indexing the list.
     */
    public interface OnRedeemCampaignItemClicked {
        void onItemClick(View itemView, int position);
        void onSendClick(View itemView, int position);
    }

    /**
     * May be null; ViewHolder.onClick then drops every click.
     */
    OnRedeemCampaignItemClicked listener;

    /**
     * items must not be null, because getItemCount calls size() on it directly.
     */
    public HistoryManagerAdapter(Context context, List<JSONObject> items, OnRedeemCampaignItemClicked listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The type comes only from key presence. For example, {"paymentType":"BOLETO",...} gives
        // 1, while {"startTime":...} or an object with neither key gives 2.
        if(items.get(position).has("paymentType")){
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // inflateViewHolder returns this class's own ViewHolder for both types, which keeps the
       // cast in onBindViewHolder valid.
       return   inflateViewHolder(parent, viewType);
    }

    // Create new views (invoked by the layout manager)
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        if(viewType==1) {
            // Type 1 rows are payment records; inflating with the parent but attachToRoot false
            // keeps the row root's layout parameters, leaving the RecyclerView to attach it.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_history_unlock, parent, false);
           // Both layouts share one ViewHolder class, so any id missing from a layout leaves the
           // matching holder field null.
           return new ViewHolder(v, listener);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_history_activation, parent, false);
            return new ViewHolder(v,listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only onCreateViewHolder creates holders for this adapter, so every holder arriving here
        // is the inner ViewHolder.
        bindViewHolder((ViewHolder)holder, position);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindViewHolder(final ViewHolder holder, int position) {

        // Get the data model based on position
        JSONObject listItem = items.get(position);

        // The catch covers the whole bind. A JSONException from a missing key stops binding at
        // that point, and so does a NullPointerException from a view that this layout lacks; the
        // error is logged, and the fields already set keep their new values.
        try {
            // The paymentType string is compared with equals, so matching is case-sensitive, and
            // any other value leaves the row untouched by this bind.
            if (listItem.has("paymentType")) {

               if(listItem.getString("paymentType").equals("CREDITCARD")){

                   // Only the listed codes get a label. Any other code, for example 5, leaves
                   // statusStr empty, so the row shows just "Status: ". Without a "status" key the
                   // status text is not written at all.
                   if(listItem.has("status")){
                       String statusStr = "";
                       if(listItem.getInt("status")==0){
                           statusStr="Não finalizado";
                       } else  if(listItem.getInt("status")==1) {
                           statusStr = "Autorizado";
                       } else  if(listItem.getInt("status")==2) {
                           statusStr = "Confirmado";
                       } else  if(listItem.getInt("status")==3) {
                           statusStr = "Negado";
                       }  else  if(listItem.getInt("status")==10) {
                           statusStr = "Anulado";
                       } else if(listItem.getInt("status")==11) {
                           statusStr = "Reembolsado";
                       } else if(listItem.getInt("status")==12) {
                           statusStr = "Pendente";
                       } else if(listItem.getInt("status")==13) {
                           statusStr = "Cancelado";
                       } else if(listItem.getInt("status")==20) {
                           statusStr = "Agendado";
                       }
                       // Html.fromHtml renders the <b> tag, which makes the label bold and leaves
                       // the value in normal weight.
                       holder.status.setText(Html.fromHtml("<b>Status: </b>" + statusStr));
                   }

                   // Visibility is set explicitly, because a recycled holder may last have shown a
                   // BOLETO row, which hides digits.
                   holder.digits.setVisibility(View.VISIBLE);
                   holder.digits.setText(Html.fromHtml("<b>*Crédito:</b> "+listItem.getString("cardDigits")));

                   // amount is read as a double and formatted by Mask.formatCurrency; if the key
                   // is absent the catch below ends the bind.
                   holder.value.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(listItem.getDouble("amount"))));

                   // Credit rows show the preformatted "dateString", while debit rows format the
                   // raw "date" millisecond value through formatDate.
                   holder.date.setText(Html.fromHtml("<b>Data: </b>" +listItem.getString("dateString")));

                   holder.quantity.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(listItem.getInt("quantity"))));

                   // Made visible first, because an earlier bind of this holder may have set it
                   // GONE; the else branch below hides it again when neither transaction key is
                   // present.
                   holder.codCet.setVisibility(View.VISIBLE);

                   // cetTransaction takes precedence when both cetTransaction and
                   // cetExtTransaction are present; with neither the line is hidden.
                   if (listItem.has("cetTransaction")) {
                       holder.codCet.setText(Html.fromHtml("<b>Transação CET: </b>" + listItem.getString("cetTransaction")));
                   } else if (listItem.has("cetExtTransaction")) {
                       // The extension variant adds a fixed heading and two <br> breaks before the
                       // bold transaction label.
                       holder.codCet.setText(Html.fromHtml("Extensão de Estacionamento<br><br>" + System.getProperty("line.separator") + "<b>Transação CET: </b>" + listItem.getString("cetExtTransaction")));
                   } else {
                       holder.codCet.setVisibility(View.GONE);
                   }

                   // The digitable line belongs only to BOLETO rows, so it is hidden here in case
                   // a recycled holder still shows it.
                   holder.boletoLine.setVisibility(View.GONE);

                   // The icon name is built from the brand. For example, cardBrand "Visa" gives
                   // "ic_visa"; getIdentifier returns 0 when no mipmap has that name.
                   String iconName = "ic_" + listItem.getString("cardBrand").toLowerCase();
                   int drawableIconResourceId = context.getApplicationContext().getResources().getIdentifier(iconName, "mipmap", context.getApplicationContext().getPackageName());
                   holder.cardIcon.setImageResource(drawableIconResourceId);
                   holder.cardIcon.setVisibility(View.VISIBLE);

               }  else if(listItem.getString("paymentType").equals("BOLETO")) {

                   // This mapping matches the credit one except code 1, which reads "Pendente
                   // Pagamento" here instead of "Autorizado".
                   if(listItem.has("status")){
                       String statusStr = "";
                       if(listItem.getInt("status")==0){
                           statusStr="Não finalizado";
                       } else  if(listItem.getInt("status")==1) {
                           statusStr = "Pendente Pagamento";
                       } else  if(listItem.getInt("status")==2) {
                           statusStr = "Confirmado";
                       } else  if(listItem.getInt("status")==3) {
                           statusStr = "Negado";
                       }  else  if(listItem.getInt("status")==10) {
                           statusStr = "Anulado";
                       } else if(listItem.getInt("status")==11) {
                           statusStr = "Reembolsado";
                       } else if(listItem.getInt("status")==12) {
                           statusStr = "Pendente";
                       } else if(listItem.getInt("status")==13) {
                           statusStr = "Cancelado";
                       } else if(listItem.getInt("status")==20) {
                           statusStr = "Agendado";
                       }
                       holder.status.setText(Html.fromHtml("<b>Status: </b>" + statusStr));
                   }

                   // BOLETO records carry no card digits, so the line is hidden.
                   holder.digits.setVisibility(View.GONE);

                   holder.value.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(listItem.getDouble("amount"))));

                   holder.date.setText(Html.fromHtml("<b>Data: </b>" +listItem.getString("dateString")));

                   holder.quantity.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(listItem.getInt("quantity"))));

                   holder.boletoLine.setVisibility(View.VISIBLE);
                   // The line text joins a bold heading, two breaks and the "boletoDigitableLine"
                   // value; the view is made visible because card rows hide it.
                   holder.boletoLine.setText(Html.fromHtml("<b>Boleto Digitável (toque para copiar)</b><br><br>" + System.getProperty("line.separator") + listItem.getString("boletoDigitableLine")));

                   // Unlike the card branches, visibility is set inside each branch here, but the
                   // result is the same: shown with either transaction key, hidden with neither.
                   if (listItem.has("cetTransaction")) {
                       holder.codCet.setText(Html.fromHtml("<b>Transação CET: </b>" + listItem.getString("cetTransaction")));
                       holder.codCet.setVisibility(View.VISIBLE);
                   } else if(listItem.has("cetExtTransaction")) {
                       holder.codCet.setText(Html.fromHtml("Extensão de Estacionamento<br><br>" + System.getProperty("line.separator") + "<b>Transação CET: </b>" + listItem.getString("cetExtTransaction")));
                       holder.codCet.setVisibility(View.VISIBLE);
                   } else {
                       holder.codCet.setVisibility(View.GONE);
                   }

                   String iconName = "boleto";
                   int drawableIconResourceId = context.getApplicationContext().getResources().getIdentifier(iconName, "mipmap", context.getApplicationContext().getPackageName());
                   holder.cardIcon.setImageResource(drawableIconResourceId);
                   holder.cardIcon.setVisibility(View.GONE);

               } else if(listItem.getString("paymentType").equals("DEBITCARD")) {

                   // Debit mapping: codes 1 and 2 both read "Confirmado", and code 3 reads "Não
                   // efetuado" instead of "Negado".
                   if(listItem.has("status")){
                       String statusStr = "";
                       if(listItem.getInt("status")==0){
                           statusStr="Não finalizado";
                       } else  if(listItem.getInt("status")==1) {
                           statusStr = "Confirmado";
                       } else  if(listItem.getInt("status")==2) {
                           statusStr = "Confirmado";
                       } else  if(listItem.getInt("status")==3) {
                           statusStr = "Não efetuado";
                       }  else  if(listItem.getInt("status")==10) {
                           statusStr = "Anulado";
                       } else if(listItem.getInt("status")==11) {
                           statusStr = "Reembolsado";
                       } else if(listItem.getInt("status")==12) {
                           statusStr = "Pendente";
                       } else if(listItem.getInt("status")==13) {
                           statusStr = "Cancelado";
                       } else if(listItem.getInt("status")==20) {
                           statusStr = "Agendado";
                       }
                       holder.status.setText(Html.fromHtml("<b>Status: </b>" + statusStr));
                   }

                   holder.digits.setVisibility(View.VISIBLE);
                   holder.digits.setText(Html.fromHtml("<b>*Débito:</b> "+listItem.getString("cardDigits")));

                   holder.value.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(listItem.getDouble("amount"))));

                   // "date" is read as epoch milliseconds and rendered with a 24-hour pattern by
                   // formatDate.
                   holder.date.setText(Html.fromHtml("<b>Data: </b>" +  formatDate(listItem.getLong("date"),"dd/MM/yyyy HH:mm:ss")));

                   holder.quantity.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(listItem.getInt("quantity"))));

                   holder.codCet.setVisibility(View.VISIBLE);

                   if (listItem.has("cetTransaction")) {
                       holder.codCet.setText(Html.fromHtml("<b>Transação CET: </b>" + listItem.getString("cetTransaction")));
                   } else if (listItem.has("cetExtTransaction")) {
                       holder.codCet.setText(Html.fromHtml("Extensão de Estacionamento<br><br>" + System.getProperty("line.separator") + "<b>Transação CET: </b>" + listItem.getString("cetExtTransaction")));
                   } else {
                       holder.codCet.setVisibility(View.GONE);
                   }

                   holder.boletoLine.setVisibility(View.GONE);

                   // Same "ic_" naming as the credit branch, so debit and credit cards of the same
                   // brand share an icon.
                   String iconName = "ic_" + listItem.getString("cardBrand").toLowerCase();
                   int drawableIconResourceId = context.getApplicationContext().getResources().getIdentifier(iconName, "mipmap", context.getApplicationContext().getPackageName());
                   holder.cardIcon.setImageResource(drawableIconResourceId);
                   holder.cardIcon.setVisibility(View.VISIBLE);

               }

            } else if (listItem.has("startTime")) {
                // The plate string goes through Mask.identity before display.
                holder.plate.setText(Html.fromHtml("<b>*Placa:</b> " + Mask.identity(listItem.getString("plate"))));
                holder.quantity.setText(Html.fromHtml("<b>*Número de cartões: </b>" + String.valueOf(listItem.getInt("quantity"))));
                // cadTime is shown as a whole number of minutes with the "min" suffix appended.
                holder.cadTime.setText(Html.fromHtml("<b>*Tempo do cartão: </b>" + String.valueOf(listItem.getInt("cadTime")) + "min"));

                holder.value.setText(Html.fromHtml("<b>Valor: </b>" + Mask.formatCurrency(listItem.getDouble("amount"))));
                holder.dateStart.setText(Html.fromHtml("<b>Data transação: </b>" + listItem.getString("dateString")));

                // The start time line is shown or hidden on every bind, so a recycled holder never
                // keeps a stale value.
                if (listItem.has("startHour")) {
                    holder.timeStart.setText(Html.fromHtml("<b>*Horário início: </b>" + listItem.getString("startTimeString")));
                    holder.timeStart.setVisibility(View.VISIBLE);
                } else {
                    holder.timeStart.setVisibility(View.GONE);
                }

                // In this branch codCet is never hidden; with neither transaction key its text is
                // cleared to empty instead.
                if (listItem.has("cetTransaction")) {
                    holder.codCet.setText(Html.fromHtml("<b>Transação CET: </b>" + listItem.getString("cetTransaction")));
                } else if(listItem.has("cetExtTransaction")) {
                    holder.codCet.setText(Html.fromHtml("Extensão de Estacionamento<br><br>" + System.getProperty("line.separator") + "<b>Transação CET: </b>" + listItem.getString("cetExtTransaction")));
                } else {
                    holder.codCet.setText("");
                }

                // Activation rows use the "credit_cards_" icon prefix, not the "ic_" prefix used
                // by payment rows.
                if(listItem.has("cardBrand")) {
                    String iconName = "credit_cards_" + listItem.getString("cardBrand").toLowerCase();
                    int drawableIconResourceId = context.getApplicationContext().getResources().getIdentifier(iconName, "mipmap", context.getApplicationContext().getPackageName());
                    holder.cardIcon.setImageResource(drawableIconResourceId);
                } else {
                    // Resource 0 leaves the ImageView with no drawable, replacing any icon from an
                    // earlier bind.
                    holder.cardIcon.setImageResource(0);
                }
            }

        }catch (Throwable e){
            // Throwable is caught, not only JSONException, so missing views and bad values are
            // logged the same way.
            Log.e("History", "Error", e);
        }

    }

    /**
     * Converts epoch milliseconds to text in the device's default time zone and locale. A new
     * SimpleDateFormat is built on each call, since instances of that class hold mutable state.
     */
    public static String formatDate(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Fields for views the inflated layout lacks stay null. bindViewHolder writes status,
         * digits and boletoLine only for paymentType rows, and plate, cadTime, dateStart and
         * timeStart only for startTime rows.
         */
        TextView status;
        TextView cadTime;
        TextView dateStart;
        TextView dateEnd;
        TextView timeStart;
        TextView codCet;
        TextView plate;
        ImageView sendButton;
        TextView digits;
        TextView date;
        TextView value;
        TextView quantity;
        ImageView cardIcon;
        TextView boletoLine;

        /**
         * Every lookup runs for both layouts, and findViewById returns null for ids absent from
         * the inflated one.
         */
        public ViewHolder(View view, OnRedeemCampaignItemClicked listener) {
            super(view);
            // Define click listener for the ViewHolder's View.
            sendButton = view.findViewById(R.id.btn_send);

            boletoLine = view.findViewById(R.id.boletoline);
            status = view.findViewById(R.id.status);
            cadTime = view.findViewById(R.id.cadtime);
            dateStart = view.findViewById(R.id.datestart);
            timeStart = view.findViewById(R.id.timestart);
            dateEnd = view.findViewById(R.id.dateend);
            codCet = view.findViewById(R.id.codcet);

            plate = view.findViewById(R.id.plate);
            digits = view.findViewById(R.id.digits);
            value = view.findViewById(R.id.value);
            date = view.findViewById(R.id.date);
            quantity = view.findViewById(R.id.quantity);
            cardIcon = view.findViewById(R.id.ic_card);

            this.listener = listener;
            // The row root forwards its taps to onClick, which reports them as onItemClick.
            view.setOnClickListener(this);

            // The send button exists only in some rows, so the listener is attached only when the
            // lookup found it.
            if(sendButton!=null) {
                sendButton.setOnClickListener(this);
            }
        }

        /**
         * Copied from the adapter at construction; later changes to the adapter's listener field
         * do not reach holders already created.
         */
        OnRedeemCampaignItemClicked listener;

        /**
         * sendButton calls onSendClick, and any other ImageView calls onItemClick. A Button is
         * ignored, and every other view, including the row root, calls onItemClick. An ImageButton
         * is an ImageView, so it takes the first branch.
         */
        @Override
        public void onClick(View view) {
            // A null listener turns every tap into a no-op.
            if (listener != null) {
                if(view instanceof ImageView ) {
                    if (view == sendButton)
                        listener.onSendClick(view, getAdapterPosition());
                    else
                        listener.onItemClick(view, getAdapterPosition());
                } else if(!(view instanceof Button)) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

}
