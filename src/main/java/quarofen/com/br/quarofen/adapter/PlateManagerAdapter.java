/*
 * Shows a list of JSON rows for managing plates, with a delete area on plate rows and a separate
 * balance row. The view type comes from the row's keys, and createHolderForType inflates the
 * matching layout into one ViewHolder class. bindHolder then fills it. Clicks on RelativeLayout
 * views go to the OnRedeemCampaignItemClicked listener as item or delete events. There is no timer
 * or countdown here.
 */
package quarofen.com.br.quarofen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.utils.Mask;

public class PlateManagerAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter reads the list it was given, so an older adapter still attached keeps its rows.
     */
    public List<JSONObject> plates;
    /**
     * May be null, and ViewHolder.onClick then ignores every tap.
     */
    OnRedeemCampaignItemClicked listener;

    private static final String TAG = "PlateManagerAdapter";

    /**
     * Both callbacks get the tapped view and getAdapterPosition, which is -1 when the row has no
     * current position.
     */
    public interface OnRedeemCampaignItemClicked {
        void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolderForType(parent, viewType);
    }

    public PlateManagerAdapter(List<JSONObject> plateList, OnRedeemCampaignItemClicked listener) {
        this.plates = plateList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift when earlier rows are added or removed.
        return i;
    }

    @Override
    public int getItemViewType (int position) {
        // plate is tested before balance, so a row with both keys is type 1; a row with neither
        // key is type 3.
        JSONObject plate = plates.get(position);
        if (plate.has("plate")) {
            return 1;
        } else if (plate.has("balance")) {
            return 2;
        }
        return 3;
    }

    /**
     * Type 1 uses the layout with the delete area; any type other than 1 or 2 falls back to
     * row_newcar.
     */
    public ViewHolder createHolderForType(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_platenewdelete, parent, false);
            return new ViewHolder(view, this.listener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_freecads, parent, false);
            return new ViewHolder(view, this.listener);
        }
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.row_newcar, parent, false);
        return new ViewHolder(view, this.listener);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Type 3 rows are left as inflated. For plate rows a missing name shows as empty text.
        JSONObject car = plates.get(position);
        try {
            if (car.has("plate")) {
                holder.plateView.setText(Mask.identity(car.getString("plate")));
                holder.nameView.setText(car.optString("name"));
            } else if (car.has("balance")) {
                // Reads balance.totalFreeCads rather than total as PlateAdapter does, and shows
                // the bare number, 0 when the key is missing.
                int totalFreeCads = car.getJSONObject("balance").optInt("totalFreeCads");
                holder.freeCadsView.setText("" + totalFreeCads);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView plateView;
        TextView nameView;
        TextView freeCadsView;
        RelativeLayout deleteLayout;

        OnRedeemCampaignItemClicked listener;

        public ViewHolder(View itemView, final OnRedeemCampaignItemClicked listener) {
            super(itemView);
            // findViewById gives null when the layout lacks an id, so only layouts containing
            // relative_delete get a delete listener.
            this.deleteLayout = itemView.findViewById(R.id.relative_delete);
            this.plateView = itemView.findViewById(R.id.plate);
            this.nameView = itemView.findViewById(R.id.name);
            this.freeCadsView = itemView.findViewById(R.id.freecads);
            this.listener = listener;
            itemView.setOnClickListener(this);

            if (this.deleteLayout != null) {
                this.deleteLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(final View view) {
            // Only RelativeLayout views report. The delete area gives onDeleteClick, and any other
            // RelativeLayout, such as the root when it is one, gives onItemClick; taps on views of
            // other classes are dropped.
            if (this.listener != null) {

                if (view instanceof RelativeLayout)
                {
                    if (view == deleteLayout)
                    {
                        this.listener.onDeleteClick(view, getAdapterPosition());
                    }
                    else
                    {
                        this.listener.onItemClick(view, getAdapterPosition());
                    }
                }
            }


        }
    }

}
