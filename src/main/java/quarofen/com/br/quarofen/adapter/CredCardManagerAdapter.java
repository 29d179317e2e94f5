package quarofen.com.br.quarofen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CredCardManagerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CredCardManagerAdapter";

    /**
     * Each adapter reads the list it was given, so an older adapter still attached keeps its rows.
     */
    public List<JSONObject> items;

    boolean hideDelete;

    Context context;

    public interface OnRedeemCampaignItemClicked {
        void onItemClick(View itemView, int position);
        void onDeleteClick(View itemView, int position);
    }

    OnRedeemCampaignItemClicked listener;

    public CredCardManagerAdapter(Context context, List<JSONObject> items, boolean hideDelete, OnRedeemCampaignItemClicked listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.hideDelete = hideDelete;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Type 1 (a saved card with cardDigits) and type 2 (the new-card row) must match the
        // branches in inflateViewHolder.
        if(items.get(position).has("cardDigits")){
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return   inflateViewHolder(parent, viewType);
    }

    // Create new views (invoked by the layout manager)
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        if(viewType==1) {
            // Inflating against the list keeps the layout_width and layout_height of the row's
            // root view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_credcarddelete, parent, false);
           return new ViewHolder(v, listener);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_newcard, parent, false);
            return new ViewHolder(v,listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindViewHolder(final ViewHolder holder, int position) {

        // Get the data model based on position
        JSONObject listItem = items.get(position);

        // deleteLayout is null when the inflated row has no relative_delete view, so both branches
        // check it before changing visibility.
        if(!hideDelete) {
            if(holder.deleteLayout!=null)
              holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            if(holder.deleteLayout!=null)
                holder.deleteLayout.setVisibility(View.GONE);
        }

        // A JSONException from a missing cardBrandName aborts after the digits are already set,
        // leaving the row with digits but no updated icon.
        try {
            //Credit Card
            if (listItem.has("cardDigits")) {
                holder.digits.setText(listItem.getString("cardDigits"));

                // For example, brand "Visa" looks up the mipmap "credit_cards_visa". getIdentifier
                // returns 0 when no resource has that name.
                String iconName = "credit_cards_" + listItem.getString("cardBrandName").toLowerCase();
                int drawableIconResourceId = context.getApplicationContext().getResources().getIdentifier(iconName, "mipmap", context.getApplicationContext().getPackageName());
                holder.flagIcon.setImageResource(drawableIconResourceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list is reordered.
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView digits;
        ImageView flagIcon;
        RelativeLayout deleteLayout;

        OnRedeemCampaignItemClicked listener;

        public ViewHolder(View view, OnRedeemCampaignItemClicked listener) {
            super(view);
            // Define click listener for the ViewHolder's View.

            deleteLayout = view.findViewById(R.id.relative_delete);
            digits = view.findViewById(R.id.digits);
            flagIcon = view.findViewById(R.id.flag);
            this.listener = listener;
            view.setOnClickListener(this);

            if(deleteLayout!=null)
               deleteLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Only clicks from a RelativeLayout reach the listener. The delete area calls
            // onDeleteClick; any other RelativeLayout, such as a RelativeLayout row root, calls
            // onItemClick. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
            // layout is changing.
            if ((listener != null) && (view instanceof RelativeLayout) ) {
                if(view== deleteLayout)
                     listener.onDeleteClick(view, getAdapterPosition());
                else
                     listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
