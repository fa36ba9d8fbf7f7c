/*
 * A RecyclerView adapter that shows FanTan bet options as square tiles, each with a name and its
 * odds. The tile size and text size come from a size mode that is fixed when the adapter is built.
 * Selection lives on each FanTan item and is only read at bind time, so highlighting changes only
 * after the items are changed and rebound, for example through setItems. A tile click reaches the
 * adapter's FscItemClickListener through handleClick, carrying sizeMode + 1 and the row position.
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

import ui.listener.BetMarkSixClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetMarkSixAdapter extends RecyclerView.Adapter<BetMarkSixAdapter.ViewHolder> {
    public final Context context;
    public final int sizeMode;
    /**
     * setItems can replace this with null, and getItemCount then reports zero rows.
     */
    public List<FanTan> items;
    
    /**
     * Stays null until setOnFSCItemClickListener is called, and clicks are dropped while it is
     * null.
     */
    public FscItemClickListener clickListener;
    
    public BetMarkSixAdapter(Context context, int sizeMode) {
        this.context = context;
        this.sizeMode = sizeMode;
        this.items = new ArrayList<>();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fan_tan_one, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FanTan fanTan = items.get(position);
        holder.bind(fanTan);
    }
    
    /**
     * Keeps the caller's list reference without copying it and redraws every row, so later changes
     * to that list show only after another notify.
     */
    public void setItems(List<FanTan> items) {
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
            
            // The listener is attached once per holder, not per bind, so the clicked row comes
            // from getBindingAdapterPosition at click time.
            selectedLayout.setOnClickListener(new BetMarkSixClickListener(this));
            
            // Sizing is done once at creation because sizeMode cannot change. Modes 0 and 3 give
            // 75dp tiles with 18sp text, and modes 1 and 2 give 50dp tiles with 14sp text. Any
            // other mode keeps the sizes from the layout file.
            ViewGroup.LayoutParams params = selectedLayout.getLayoutParams();
            switch (sizeMode) {
                case 0:
                    params.width = DeviceIdProvider.dp2px(context, 75f);
                    params.height = DeviceIdProvider.dp2px(context, 75f);
                    valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;
                case 1:
                case 2:
                    params.width = DeviceIdProvider.dp2px(context, 50f);
                    params.height = DeviceIdProvider.dp2px(context, 50f);
                    valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;
                case 3:
                    params.width = DeviceIdProvider.dp2px(context, 75f);
                    params.height = DeviceIdProvider.dp2px(context, 75f);
                    valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;
            }
            // Setting the params again makes the tile request a new layout with the changed width
            // and height.
            selectedLayout.setLayoutParams(params);
        }
        
        public void bind(FanTan item) {
            valueText.setText(item.getBetTypeName());
            oddText.setText(item.getOdds());
            
            if (item.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));
            }
        }

        /**
         * Static entry point, so listener classes outside the adapter can route a click to a
         * holder.
         */
        public static void handleClick(ViewHolder holder, View view) {
            holder.notifyItemClick(view);
        }

        /**
         * The listener receives sizeMode + 1, so mode 2 reports 3. The position is
         * RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
         */
        private void notifyItemClick(View view) {
            if (BetMarkSixAdapter.this.clickListener != null)
                BetMarkSixAdapter.this.clickListener.onItemClick(view, sizeMode + 1, getBindingAdapterPosition());
        }
    }

}
