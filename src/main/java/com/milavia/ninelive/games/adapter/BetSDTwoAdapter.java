/*
 * A RecyclerView adapter that shows FSCSelect options as text tiles. Each label is looked up by
 * the item's key in BetLabelMaps' single/double labels, and the odds come from the item's value.
 * Selected tiles use white text on shape_or_square_5, and unselected tiles use dark text on a
 * white rounded shape. Every click reaches the FscItemClickListener through handleClick with the
 * fixed code 3 and the row position.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.FSCSelect;

import app.bet.convert.BetLabelMaps;

import listener.FscItemClickListener;

import ui.listener.BetSDTwoClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetSDTwoAdapter extends RecyclerView.Adapter<BetSDTwoAdapter.ViewHolder> {
    public final Context context;
    /**
     * setItems may replace this with null, and getItemCount then reports zero rows.
     */
    public List<FSCSelect> items;

    public FscItemClickListener clickListener;

    public BetSDTwoAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sd_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FSCSelect item = items.get(position);
        holder.bind(item);
    }

    public void setItems(List<FSCSelect> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnFSCItemClickListener(FscItemClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectedLayout;
        public TextView valueText, oddText;
        public ViewHolder(View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueText = itemView.findViewById(R.id.tv_value);
            oddText = itemView.findViewById(R.id.tv_odd);

            // The listener is attached once per holder, not on every bind.
            selectedLayout.setOnClickListener(new BetSDTwoClickListener(this));
        }

        public void bind(FSCSelect item) {
            // The label map is fetched again on every bind. A key with no entry gives null from
            // get.
            valueText.setText(BetLabelMaps.getSingleDoubleLabels(context).get(item.getKey()));
            oddText.setText(item.getValue());

            if (item.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));
            }
        }

        public static void handleClick(ViewHolder holder, View view) {
            holder.notifyItemClick(view);
        }

        /**
         * The code is always 3, whatever the data, which keeps it apart from the 1 and 2 sent by
         * BetSDOneAdapter. The position is -1 if the holder is unbound.
         */
        private void notifyItemClick(View view) {
            if (BetSDTwoAdapter.this.clickListener != null)
                BetSDTwoAdapter.this.clickListener.onItemClick(view, 3, getBindingAdapterPosition());
        }
    }

}
