/*
 * Shows bet options, each built from a one-entry map of key to odds, and keeps each row's selected
 * state in a parallel list of MapSelect wrappers that the constructor creates. onBindViewHolder
 * fills a row from its wrapper, picks its colors from the selected flag, and enlarges the cells
 * when there are fewer than five items. A click goes through ui.listener.BetValueClickListener to
 * dispatchClick and then onValueClick. That method reports the row and its stored key to the
 * registered listener and then flips that row's selection, so several rows can be selected at
 * once.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.bet.convert.BetLabelMaps;
import app.bet.convert.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//用于盘口倍率配置
/*
* 接收并构建盘口配置
* 处理用户选择盘口选项
* 提供盘口选择回调界面
* */
public class BetValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Map<String,String>> items;
    public Context context;

    /**
     * Holds one wrapper per map, at the same index as items, and every wrapper starts unselected.
     * getItemCount reads items but binding and clicks read this list, so the two lists must keep
     * the same length.
     */
    public List<MapSelect> selects;

    /**
     * Compared with equals, so it must not be null. Only "1062" and "1063" fill in a row's text,
     * odds, colors and value.
     */
    public String betType;

    public BetValueClickListener listener;

    public interface BetValueClickListener {
        void onValueSelected(int position, String value);
    }

    public BetValueAdapter(Context context, List<Map<String,String>> items, String betType){
        this.context = context;
        this.items = items;
        this.betType=betType;
        this.selects = new ArrayList<>();
        for (Map<String,String> mapStr : items){
            MapSelect mapSelect = new MapSelect();
            mapSelect.setSelect(false);
            mapSelect.setMapStr(mapStr);
            selects.add(mapSelect);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BetValueViewHolder holder = (BetValueViewHolder) viewHolder;
        Map<String,String> mapStr = selects.get(position).getMapStr();
        boolean isSelected = selects.get(position).isSelect();
        // For any other bet type the text, colors and holder.value are not set here, so the holder
        // keeps what it had before.
        if (betType.equals("1062") || betType.equals("1063")){
            // If a map holds more than one entry, each pass overwrites the same views and
            // holder.value, so the last entry iterated wins.
            for (Map.Entry<String,String> entry : mapStr.entrySet()){
                String displayText = "";
                // keys above 10 are shown by their label instead of the number
                if (Integer.parseInt(entry.getKey())>10){
                    if (betType.equals("1062")){
                        // Numeric keys index the label maps. For example, key "12" under "1062"
                        // shows position label 12, while key "7" shows "7". A key that is not a
                        // number makes parseInt throw NumberFormatException.
                        displayText= BetLabelMaps.getPositionLabels(context).get(Integer.parseInt(entry.getKey()));
                    }else {
                        displayText= BetLabelMaps.getNumberLabels(context).get(Integer.parseInt(entry.getKey()));
                    }
                }else {
                    displayText = entry.getKey();
                }
                holder.valueText.setText(displayText);
                holder.oddsText.setText(mapStr.get(entry.getKey()));
                // onValueClick passes this raw key to the listener, never the label shown on
                // screen.
                holder.value = String.valueOf(entry.getKey());

                Drawable bg = ContextCompat.getDrawable(context,
                        isSelected ? R.drawable.shape_or_square_5 : R.drawable.shape_white_radius_5);
                int textColor = ContextCompat.getColor(context,
                        isSelected ? R.color.white : R.color.base_333333);

                holder.valueText.setBackground(bg);
                holder.valueText.setTextColor(textColor);
            }

        }
        LinearLayout.LayoutParams layoutParamsValue = (LinearLayout.LayoutParams) holder.valueText.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsOdds = (LinearLayout.LayoutParams) holder.oddsText.getLayoutParams();
        // With 3 items, value and odds cells become 50 + (6 - 3) * 10 = 80dp wide, the value cell
        // is 80dp tall and the odds text is 15sp. With five or more items the layout's own sizes
        // stay.
        if (items.size()<5){
            layoutParamsValue.width = DeviceIdProvider.dp2px(context,50 + (6-items.size()) * 10);
            layoutParamsValue.height = DeviceIdProvider.dp2px(context,50 + (6-items.size()) * 10);
            holder.oddsText.setTextSize(18 - (items.size()));

            layoutParamsOdds.width = DeviceIdProvider.dp2px(context,50 + (6-items.size()) * 10);
        }
        holder.valueText.setLayoutParams(layoutParamsValue);
        holder.oddsText.setLayoutParams(layoutParamsOdds);

        // A new listener is made on each bind and captures the position at bind time.
        holder.valueText.setOnClickListener(new ui.listener.BetValueClickListener(this, position, holder));
    }

    public static void dispatchClick(BetValueAdapter adapter, int position, BetValueViewHolder holder, View v) {
        adapter.onValueClick(position, holder, v);
    }

    /**
     * The listener receives the value before the toggle, so it cannot read the new state from
     * selects. notifyItemChanged rebinds only this row, which redraws its colors.
     */
    private void onValueClick(int position, BetValueViewHolder holder, View v) {
        if (listener != null) {
            listener.onValueSelected(position,holder.value);
        }
        selects.get(position).setSelect(!selects.get(position).isSelect());
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BetValueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bet_value,parent,false));
    }

    /**
     * value holds the key of the last entry bound into this holder. It is what the click callback
     * reports.
     */
    public static class BetValueViewHolder extends RecyclerView.ViewHolder{
        public TextView valueText,oddsText;
        public String value;
        public BetValueViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_bet_value_tv_value);
            oddsText = itemView.findViewById(R.id.item_bet_value_tv_odds);
        }
    }

    public void setOnBetValueClickListener(BetValueClickListener listener) {
        this.listener = listener;
    }
}
