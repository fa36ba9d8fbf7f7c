/*
 * Shows FSCSelect choices as rows with one icon and one odds text, and reports taps to an
 * FscItemClickListener. setItems swaps the list and redraws every row. onBindViewHolder hands each
 * FSCSelect to ViewHolder.bind, which takes the icon set from the adapter's type and the
 * background from the item's selected flag. A tap on the row layout goes through a separate click
 * listener object into the holder's static onClick and then onItemClick, which reports group index
 * 1 and the row position.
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

import ui.listener.BetFSCValueOneClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BetFSCValueOneAdapter extends RecyclerView.Adapter<BetFSCValueOneAdapter.ViewHolder> {
    public final Context context;
    public final String type;
    /**
     * Optional; while it is null, taps do nothing.
     */
    public FscItemClickListener listener;
    public List<FSCSelect> selects;

    public BetFSCValueOneAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
        // Starts empty, so getItemCount returns 0 until setItems is called.
        selects = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fsc_one,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(selects.get(position));

    }

    @Override
    public int getItemCount() {
        // setItems can store null, so the count falls back to 0 instead of throwing.
        return selects==null?0:selects.size();
    }

    public void setOnFSCItemClickListener(FscItemClickListener listener){
        this.listener = listener;
    }

    public void setItems(List<FSCSelect> selects) {
        this.selects = selects;
        // Redraws every row with no per-item diffing, so selection changes made on the list only
        // show after this call or another notify.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectedLayout;
        public ImageView valueImage;
        public TextView oddText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueImage = itemView.findViewById(R.id.iv_value);
            oddText = itemView.findViewById(R.id.tv_odd);

            selectedLayout.setOnClickListener(new BetFSCValueOneClickListener(this));
        }

        /**
         * Static entry point that forwards to the private handler, for the holder's separate click
         * listener object.
         */
        public static void onClick(ViewHolder holder, View view) {
            holder.onItemClick(view);
        }

        private void onItemClick(View view) {
            if (listener!=null){
                // Always reports 1 as the group index; getBindingAdapterPosition returns
                // NO_POSITION (-1) if the holder is no longer bound.
                listener.onItemClick(view,1,this.getBindingAdapterPosition());
            }

        }

        public void bind(FSCSelect select) {
        // Type "130000" looks the key up in fscIcons and any other type in yfksIcons; a key
        // missing from the map makes requireNonNull throw a NullPointerException instead of
        // leaving the image blank.
        valueImage.setImageResource(type.equals("130000") ?
                Objects.requireNonNull(BetLabelMaps.fscIcons().get(select.getKey()))
                : Objects.requireNonNull(BetLabelMaps.yfksIcons().get(select.getKey())));
            oddText.setText(select.getValue());

            // The adapter never flips isSelected itself, so this only shows the state the item had
            // when it was bound.
            if (select.isSelected()){
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_selected_bg);
            }else {
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_un_selected_bg);
            }
        }


    }
}
