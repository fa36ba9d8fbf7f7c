/*
 * Lists FSCSelect options, showing each key through the single/double label map along with its
 * odds, and styles the row by the item's selected flag. setItems replaces the whole list and
 * redraws it. A tap on the selected layout goes through BetYFKSOneClickListener to dispatchClick
 * and onSelected, which only reports the view, the fixed tag 4 and the row position to
 * FscItemClickListener. Nothing here changes isSelected, so the caller has to update the items and
 * refresh the adapter for a selection to show.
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

import ui.listener.BetYFKSOneClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetYFKSOneAdapter extends RecyclerView.Adapter<BetYFKSOneAdapter.ViewHolder> {
    public List<FSCSelect> items = new ArrayList<>();
    public final Context context;
    public FscItemClickListener listener;

    public BetYFKSOneAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_yfks_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FSCSelect item = items.get(position);
        holder.bind(item);
    }

    /**
     * Keeps the given list itself and rebinds every row. A null list is allowed because
     * getItemCount then returns 0.
     */
    public void setItems(List<FSCSelect> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /*
    * 初始化盘口选择监听，允许外部通过 setOnFSCItemClickListener 设置回调
    * */
    public void setOnFSCItemClickListener(FscItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so it reads the adapter's current listener and context when clicked or
     * bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectedLayout;
        public TextView valueText, oddText;
        public ViewHolder(View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueText = itemView.findViewById(R.id.tv_value);
            oddText = itemView.findViewById(R.id.tv_odd);

            selectedLayout.setOnClickListener(new BetYFKSOneClickListener(this));
        }

        public static void dispatchClick(ViewHolder holder, View view) {
            holder.onSelected(view);
        }

        private void onSelected(View v) {
            if (listener != null) {
               // The position is read at click time, so it follows moves. It can be
               // RecyclerView.NO_POSITION (-1) while the row is being removed.
               listener.onItemClick(v, 4, getBindingAdapterPosition());
            }
        }

        public void bind(FSCSelect item) {
            // A key missing from the label map yields null, which a TextView shows as empty text.
            valueText.setText(BetLabelMaps.getSingleDoubleLabels(context).get(item.getKey()));
            oddText.setText(item.getValue());
            // Both branches set the background and text color, so a recycled row never keeps the
            // previous item's styling.
            if (item.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));

            }
        }
    }
}
