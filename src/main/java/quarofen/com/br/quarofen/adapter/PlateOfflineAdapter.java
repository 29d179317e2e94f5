/*
 * Lists JSON rows with a radio button and plate text per row. Rows with a plate key use
 * row_plateoffline and show the plate and name; every other row uses row_plateoffline_type and is
 * left as inflated. A single ViewHolder class wires the row, the radio button and both texts to
 * one click handler. That handler forwards each tap to the OnRedeemCampaignItemClicked listener
 * with the holder's adapter position.
 */
package quarofen.com.br.quarofen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.utils.Mask;

public class PlateOfflineAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter reads the list it was given, so an older adapter still attached keeps its rows.
     */
    public List<JSONObject> plates;
    /**
     * May be null, and taps are then ignored.
     */
    OnRedeemCampaignItemClicked listener;

    private static final String TAG = "PlateOfflineAdapter";

    public interface OnRedeemCampaignItemClicked {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolderForType(parent, viewType);
    }

    public PlateOfflineAdapter(Context context, List<JSONObject> plateList, OnRedeemCampaignItemClicked listener) {
        this.plates = plateList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift when rows before them are added or removed.
        return i;
    }

    @Override
    public int getItemViewType (int position) {
        // Only the plate key decides the type: 1 when it is present, 3 otherwise.
        JSONObject plate = plates.get(position);
        if (plate.has("plate")) {
            return 1;
        }
        return 3;
    }

    public ViewHolder createHolderForType(ViewGroup parent, int viewType) {
        // Any type other than 1 gets row_plateoffline_type.
        if (viewType == 1) {
            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.row_plateoffline, parent, false);
            return new ViewHolder(view, this.listener);
        }
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.row_plateoffline_type, parent, false);
        return new ViewHolder(view, this.listener);
    }

    /**
     * Only plate rows are filled. A missing name shows an empty name.
     */
    public void bindHolder(ViewHolder holder, int position) {
        JSONObject car = plates.get(position);
        try {
            if (car.has("plate")) {
                holder.plateText.setText(Mask.identity(car.getString("plate")));
                holder.nameText.setText(car.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView plateText;
        TextView nameText;
        TextView freeCadsView;
        RadioButton plateRadio;
        RelativeLayout rowLayout;

        OnRedeemCampaignItemClicked listener;

        public ViewHolder(View itemView, final OnRedeemCampaignItemClicked listener) {
            super(itemView);
            // Each view is looked up by id and is null when the layout lacks it; only the views
            // found get the click listener.
            this.rowLayout = itemView.findViewById(R.id.relative_row);
            this.plateRadio = itemView.findViewById(R.id.radio_plate);
            this.plateText = itemView.findViewById(R.id.txt_plate);
            this.nameText = itemView.findViewById(R.id.txt_name);
            this.freeCadsView = itemView.findViewById(R.id.freecads);
            this.listener = listener;
            itemView.setOnClickListener(this);

            if (this.plateRadio != null) {
                this.plateRadio.setOnClickListener(this);
            }
            if (this.plateText != null) {
                this.plateText.setOnClickListener(this);
            }
            if (this.nameText != null) {
                this.nameText.setOnClickListener(this);
            }
            if (rowLayout != null)
            {
                this.rowLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(final View view) {
            // Every source reports the same onItemClick for this row, so a tap on the radio, on
            // either text or on the row itself is told apart only by the view passed. The position
            // is -1 when the row has no current position.
            if (this.listener != null) {
                this.listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
