/*
 * A RecyclerView adapter that shows FSCSelect options as tiles. Each tile has an image looked up
 * by the item's key and the item's value as its odds text. The background reflects the item's
 * selection flag, which is read only at bind time. A click reaches the FscItemClickListener
 * through handleClick, carrying 1 when sizeMode is 0, otherwise 2, and the row position.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.FSCSelect;

import app.bet.convert.BetLabelMaps;

import listener.FscItemClickListener;

import ui.listener.BetSDOneClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BetSDOneAdapter extends RecyclerView.Adapter<BetSDOneAdapter.ViewHolder> {
    public final Context context;
    /**
     * Used only to pick the code reported on a click; it does not change the tile layout here.
     */
    public final int sizeMode;
    public List<FSCSelect> items;
    
    public FscItemClickListener clickListener;
    
    public BetSDOneAdapter(Context context, int sizeMode) {
        this.context = context;
        this.sizeMode = sizeMode;
        this.items = new ArrayList<>();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sd_one, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FSCSelect fscSelect = items.get(position);
        holder.bind(fscSelect);
    }
    
    /**
     * Keeps the caller's list reference and redraws all rows, and null gives zero rows.
     */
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
        public ImageView valueImage;
        public TextView oddText;
        public ViewHolder(View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueImage = itemView.findViewById(R.id.iv_value);
            oddText = itemView.findViewById(R.id.tv_odd);
            
            // The listener is attached once per holder, and the clicked row is resolved when the
            // click happens.
            selectedLayout.setOnClickListener(new BetSDOneClickListener(this));
        }
        
        public void bind(FSCSelect item) {
            // requireNonNull throws NullPointerException when the key has no entry in the image
            // map, so every key that can be bound needs an image.
            valueImage.setImageResource(Objects.requireNonNull(BetLabelMaps.getKeyImageMap().get(item.getKey())));
            oddText.setText(item.getValue());
            
            if (item.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_selected_bg);
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_un_selected_bg);
            }
        }

        public static void handleClick(ViewHolder holder, View view) {
            holder.notifyItemClick(view);
        }

        /**
         * Reports 1 for size mode 0 and 2 for any other mode. The position is -1 (NO_POSITION) if
         * the holder is no longer bound.
         */
        private void notifyItemClick(View view) {
            if (BetSDOneAdapter.this.clickListener != null)
                BetSDOneAdapter.this.clickListener.onItemClick(view, sizeMode == 0 ? 1 : 2, getBindingAdapterPosition());
        }
    }

}
