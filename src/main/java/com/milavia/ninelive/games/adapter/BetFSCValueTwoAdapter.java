/*
 * Shows FSCSelect choices as rows with two icons and one odds text, for a type string and variant
 * number fixed at construction. Together, type and variant choose the row layout, the icon map and
 * the group index reported on tap, so every row in one adapter shares them. setItems replaces the
 * list and redraws all rows. bind uses the item's key to fetch a two-entry icon array and its
 * selected flag to pick the background. Taps go from a separate click listener object through the
 * holder's static onClick into onItemClick, which calls the FscItemClickListener with the index
 * and row position.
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

import ui.listener.BetFSCValueTwoClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BetFSCValueTwoAdapter extends RecyclerView.Adapter<BetFSCValueTwoAdapter.ViewHolder> {
    public final Context context;
    public final String type;
    public FscItemClickListener listener;
    /**
     * Only read when type is "130000": it picks item_fsc_two for 1 and item_fsc_three for any
     * other value, and it shifts the reported index.
     */
    public final int variant;
    public List<FSCSelect> selects;

    public BetFSCValueTwoAdapter(Context context,String type,int variant) {
        this.context = context;
        this.type = type;
        this.variant = variant;
        // Empty until setItems is called, so no rows are shown at first.
        selects = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Example: type "130000" with variant 2 inflates item_fsc_three, while any other type
        // ignores variant and inflates item_yfks_two; a null type makes equals throw here.
        if (type.equals("130000")){
            if (variant==1){
                view = LayoutInflater.from(context).inflate(R.layout.item_fsc_two,parent,false);
            }else
            {view = LayoutInflater.from(context).inflate(R.layout.item_fsc_three,parent,false);}
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_yfks_two,parent,false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(selects.get(position));
    }



    @Override
    public int getItemCount() {
        // Null-safe because setItems accepts null.
        return selects==null?0:selects.size();
    }

    public void setOnFSCItemClickListener(FscItemClickListener listener){
        this.listener = listener;
    }

    public void setItems(List<FSCSelect> selects) {
        this.selects = selects;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView valueOneImage;
        public ImageView valueTwoImage;
        public TextView oddText;
        public RelativeLayout selectedLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            valueOneImage = itemView.findViewById(R.id.iv_value_one);
            valueTwoImage = itemView.findViewById(R.id.iv_value_two);
            oddText = itemView.findViewById(R.id.tv_odd);
            selectedLayout = itemView.findViewById(R.id.rl_selected);

            selectedLayout.setOnClickListener(new BetFSCValueTwoClickListener(this));
        }

        public static void onClick(ViewHolder holder, View view) {
            holder.onItemClick(view);
        }

        private void onItemClick(View view) {
            if (listener!=null){
                // 130000 reports variant + 1, every other game reports 2
                int index = type.equals("130000")?variant+1:2;
                // Worked values: variant 1 reports 2 and variant 2 reports 3; other games also
                // report 2, so index 2 alone does not separate a "130000" variant-1 row from
                // another game's row. The position is NO_POSITION (-1) when the holder is
                // detached.
                listener.onItemClick(view,index,getBindingAdapterPosition());}

        }

        public void bind(FSCSelect select){

                oddText.setText(select.getValue());
                // Each map value is an array: element 0 fills the first icon and element 1 the
                // second. A missing key makes requireNonNull throw, and an array shorter than two
                // throws ArrayIndexOutOfBoundsException.
                valueOneImage.setImageResource(type.equals("130000") ?
                        Objects.requireNonNull(BetLabelMaps.fscPairIcons().get(select.getKey()))[0]
                        : Objects.requireNonNull(BetLabelMaps.yfksPairIcons().get(select.getKey()))[0]);
                valueTwoImage.setImageResource(type.equals("130000") ?
                        Objects.requireNonNull(BetLabelMaps.fscPairIcons().get(select.getKey()))[1]
                        : Objects.requireNonNull(BetLabelMaps.yfksPairIcons().get(select.getKey()))[1]);
                // Selection is only read here and never toggled by the adapter, so the look
                // changes only when the row is rebound.
                if (select.isSelected()){
                    selectedLayout.setBackgroundResource(R.drawable.shape_fsc_selected_bg);
                }else {
                    selectedLayout.setBackgroundResource(R.drawable.shape_fsc_un_selected_bg);
                }
        }

    }


}
