/*
 * A RecyclerView adapter for a list of title tabs with exactly one highlighted index. A click goes
 * through handleTitleClick to onTitleClick. That call tells the listener the new index, stores it
 * and rebinds every row, so the old highlight is cleared and the new one drawn. The adapter also
 * offers a SpanSizeLookup that gives every item spanCount spans, so a GridLayoutManager with the
 * same span count puts each title on its own full row.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

import ui.listener.BetTitleClickListener;

import java.util.List;

public class BetTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reads spanCount each time it is asked, so a changed spanCount applies on the next layout
     * pass.
     */
    public final TitleSpanSizeLookup spanLookup = new TitleSpanSizeLookup();
    public int spanCount = 1;
    public Context context;
    public List<String> titles;
    /**
     * Index into titles that starts at 0, so the first title is highlighted before any click.
     */
    public int selectedPosition;
    
    public OnTitleItemClickListener listener;
    public BetTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
        selectedPosition = 0;
    }
    
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanLookup;
    }
    
    public class TitleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return spanCount;
        }
    }
    
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_pop_bet_title);
        }
    }
    
    @Override
    public int getItemCount() {
        // titles is used without a null check, so the constructor must receive a non-null list.
        return titles.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String title = titles.get(position);
        
        // The cast holds because onCreateViewHolder only ever creates TitleViewHolder.
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.titleText.setText(title);
        viewHolder.titleText.setBackground(ContextCompat.getDrawable(context, position == selectedPosition ? R.drawable.shape_pop_bet_title : R.drawable.shape_alpha_0_s));
        // The listener captures the bound position. Every selection rebinds all rows, which
        // refreshes these captured positions.
        viewHolder.titleText.setOnClickListener(new BetTitleClickListener(this, position));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_bet_title, parent, false));
    }
    
    public static void handleTitleClick(BetTitleAdapter adapter, int position, View view) {
        adapter.onTitleClick(position, view);
    }

    /**
     * The listener runs before selectedPosition changes, so during the callback the field still
     * holds the previous index. Clicking the selected title again notifies the listener anyway.
     */
    private void onTitleClick(int position, View view) {
        if (listener != null) listener.onTitleSelected(position);
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
    public void setOnTitleItemClickListener(OnTitleItemClickListener l) {
        this.listener = l;
    }
    
    public interface OnTitleItemClickListener {
        void onTitleSelected(int position);
    }

}
