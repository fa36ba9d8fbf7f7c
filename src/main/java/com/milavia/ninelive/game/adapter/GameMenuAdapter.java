/*
 * Drives a vertical category menu: setItems swaps in a list of GameSmall entries, and each row
 * shows its entry's category text. The row whose index equals selectedPosition is drawn bold,
 * larger and in the light red colour, with its marker view shown. Taps are only forwarded by
 * position to an OnMenuItemClickListener. The adapter never moves the highlight itself, so the
 * caller must call setSelectedPosition to do that. Both setters force a full rebind.
 */
package com.milavia.ninelive.game.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.GameSmall;

import java.util.ArrayList;
import java.util.List;

public class GameMenuAdapter extends RecyclerView.Adapter<GameMenuAdapter.MenuViewHolder> {
    public List<GameSmall> items = new ArrayList<>();
    public OnMenuItemClickListener clickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * call to setSelectedPosition.
     */
    public int selectedPosition;

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_left_menu, parent, false);
        // The parent's context is kept in the holder so bindData can look up colour resources.
        return new MenuViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        GameSmall item = items.get(position);
        // The click listener is set again on every bind because holders are recycled. The captured
        // position stays correct because every data change here goes through notifyDataSetChanged.
        holder.setItemClick(position);
        holder.bindData(item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setItems stores whatever it is given, null included.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<GameSmall> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the old and the new highlighted rows must be
        // redrawn, and the old index is not kept.
        notifyDataSetChanged();
    }

    public void setClickListener(OnMenuItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public Context context;

        public TextView titleView;
        public View selectView;

        public MenuViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            titleView = itemView.findViewById(R.id.tv_text);
            selectView = itemView.findViewById(R.id.view_select);
        }

        public void bindData(GameSmall item, int position) {
            titleView.setText(item.getCategory());

            // Every visual property is set in both branches so a recycled holder never keeps
            // another row's highlight styling.
            if (selectedPosition == position) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTextColor(context.getResources().getColor(R.color.tv_light_red));
                selectView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.setTextColor(context.getResources().getColor(R.color.base_333333));
                selectView.setVisibility(View.GONE);
            }
        }

        public void setItemClick(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before any listener is set is ignored.
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(position);
                    }
                }
            });
        }
    }
}
