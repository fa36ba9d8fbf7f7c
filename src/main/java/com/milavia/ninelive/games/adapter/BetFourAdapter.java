/*
 * Shows a list of maps as tappable cells, each with a map's integer value in one text and its key
 * in another, and toggles a selected look on each tap. The constructor wraps every map in a
 * MapSelect with selection off; after that, selects holds the selection state and maps only
 * supplies the item count. onBindViewHolder fills the texts, picks colours from the selection,
 * enlarges cells when there are fewer than five items and attaches a new click listener object. A
 * tap passes through dispatchClick to onItemClick, which reports the position and value text to an
 * optional OnBetValueClickListener and then flips that cell's selection.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.MapSelect;

import app.bet.convert.DeviceIdProvider;

import ui.listener.BetFourClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Map<String, Integer>> maps;
    public List<MapSelect> selects;
    public OnBetValueClickListener listener;

    public BetFourAdapter(Context context, List<Map<String, Integer>> maps) {
        this.context = context;
        this.maps = maps;
        // One MapSelect per map in the same order, so a position indexes both lists alike.
        selects = new ArrayList<>();
        for (Map<String, Integer> map : this.maps) {
            MapSelect mapSelect = new MapSelect();
            mapSelect.setMap(map);
            mapSelect.setSelect(false);
            selects.add(mapSelect);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bet_value, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Map<String, Integer> stringIntegerMap = selects.get(position).getMap();
        boolean isSelect = selects.get(position).isSelect();
        // With a single entry this runs once; with more, each pass overwrites the texts, and the
        // last entry in the map's iteration order is the one shown.
        for (Map.Entry<String, Integer> stringIntegerEntry : stringIntegerMap.entrySet()) {
            viewHolder.valueText.setText(String.valueOf(stringIntegerEntry.getValue()));
            viewHolder.oddsText.setText(stringIntegerEntry.getKey());
            viewHolder.valueText.setBackground(ContextCompat.getDrawable(context,isSelect? R.drawable.shape_or_square_5:R.drawable.shape_white_radius_5));
            viewHolder.valueText.setTextColor(ContextCompat.getColor(context, isSelect?R.color.white:R.color.base_333333));
        }

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) viewHolder.valueText.getLayoutParams();
        LinearLayout.LayoutParams oddsParams = (LinearLayout.LayoutParams) viewHolder.oddsText.getLayoutParams();

        // Fewer items get larger cells
        if (selects.size()<5){
            textParams.width = DeviceIdProvider.dp2px(context,50 + (6-selects.size())*10);
            textParams.height = DeviceIdProvider.dp2px(context,50 + (6-selects.size())*10);
            viewHolder.oddsText.setTextSize(18 - selects.size());

            oddsParams.width = DeviceIdProvider.dp2px(context,50 + (6-selects.size())*10);
        }

        viewHolder.valueText.setLayoutParams(textParams);
        viewHolder.oddsText.setLayoutParams(oddsParams);

        // A new listener object is created on every bind so that it carries the current position
        // and holder.
        viewHolder.valueText.setOnClickListener(new BetFourClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        // Counts maps, which matches selects because both come from the same list in the
        // constructor.
        return maps.size();
    }

    public void setOnBetValueClickListener(OnBetValueClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView oddsText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_bet_value_tv_value);
            oddsText = itemView.findViewById(R.id.item_bet_value_tv_odds);

        }
    }

    public static void dispatchClick(BetFourAdapter adapter, int position, ItemViewHolder holder, View view) {
        adapter.onItemClick(position, holder, view);
    }

    private void onItemClick(int position, BetFourAdapter.ItemViewHolder holder, View view) {
        if (listener != null) {
            // The listener runs before the toggle, so selects still holds the old selection; the
            // value passed is the shown integer value, not the key text.
            listener.onValueClick(position,holder.valueText.getText().toString());
        }

        selects.get(position).setSelect(!selects.get(position).isSelect());
        // Only this cell is rebound, which also reapplies its size and attaches a new click
        // listener.
        notifyItemChanged(position);

    }


    public interface OnBetValueClickListener {
        void onValueClick(int position, String value);
    }
}
