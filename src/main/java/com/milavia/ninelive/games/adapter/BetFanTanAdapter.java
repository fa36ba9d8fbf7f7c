/*
 * Shows FanTan bet options as square cells, each with a name and an odds text, sized by an integer
 * bet type fixed at construction. Because type is final, each ViewHolder sets its cell size and
 * name text size once in its constructor. bind then only fills the texts and switches colours for
 * the selected state. setItems replaces the list and redraws all cells. Taps travel from a
 * separate click listener object through the static onClick to onItemClick, which reports type + 1
 * and the cell position to an optional FscItemClickListener.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.FanTan;

import app.bet.convert.DeviceIdProvider;

import listener.FscItemClickListener;

import ui.listener.BetFanTanClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetFanTanAdapter extends RecyclerView.Adapter<BetFanTanAdapter.ViewHolder> {
    public final Context context;
    public List<FanTan> items;
    public FscItemClickListener listener;
    /**
     * Bet type, used both to size cells in the holder and, plus one, as the index reported on tap.
     */
    public final int type;

    public BetFanTanAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fan_tan_one,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // setItems may store null, so the count falls back to 0.
        return items == null?0:items.size();
    }

    public void setItems(List<FanTan> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnFSCItemClickListener(FscItemClickListener listener){
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout selectedLayout;
        public TextView valueText,oddText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueText = itemView.findViewById(R.id.tv_value);
            oddText = itemView.findViewById(R.id.tv_odd);
            selectedLayout.setOnClickListener(new BetFanTanClickListener(this));

            // Item size and text size depend on the bet type
            ViewGroup.LayoutParams layoutParams = selectedLayout.getLayoutParams();
                // Worked sizes: type 0, 4 or 5 gives a 75dp square with 18sp text, type 2 gives
                // 58dp with 14sp, and type 1 or 3 gives 50dp with 14sp; any other type keeps the
                // inflated size and text size. The dp values pass through DeviceIdProvider.dp2px
                // before they become width and height.
                switch (type){
                    case 0:
                    case 4:
                    case 5:
                        layoutParams.width = DeviceIdProvider.dp2px(context,75);
                        layoutParams.height = DeviceIdProvider.dp2px(context,75);
                        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                        // Setting the params back makes the view request a layout pass with the
                        // new width and height.
                        selectedLayout.setLayoutParams(layoutParams);
                        break;

                    case 2:
                        layoutParams.width = DeviceIdProvider.dp2px(context,58);
                        layoutParams.height = DeviceIdProvider.dp2px(context,58);
                        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        selectedLayout.setLayoutParams(layoutParams);
                        break;
                    case 1:
                    case 3:
                        layoutParams.width = DeviceIdProvider.dp2px(context,50);
                        layoutParams.height = DeviceIdProvider.dp2px(context,50);
                        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        selectedLayout.setLayoutParams(layoutParams);
                        break;

                    default:
                        // Reapplies the unchanged params, so the size inflated from
                        // item_fan_tan_one stays.
                        selectedLayout.setLayoutParams(layoutParams);
                        break;

                }


        }

        public static void onClick(ViewHolder holder, View view) {
            holder.onItemClick(view);
        }

        private void onItemClick(View view) {
            if (listener!=null){
                // Example: type 2 reports index 3. The position is NO_POSITION (-1) if the holder
                // is no longer bound.
                listener.onItemClick(view,type+1,getBindingAdapterPosition());}

        }

        public void bind(FanTan select){


            valueText.setText(select.getBetTypeName());
            oddText.setText(select.getOdds());


            // Both branches set the background and the name colour, so a recycled cell never keeps
            // the previous item's selected look; the odds text colour is left as inflated.
            if (select.isSelected()){
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));
            }

        }

    }
}
