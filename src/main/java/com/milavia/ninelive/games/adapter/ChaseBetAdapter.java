/*
 * Shows a list of strings in a RecyclerView, one item_chase_bet row per string, with the text
 * placed in tv_chase. The rows field is public and starts empty, so code that fills or replaces it
 * must then call a notify method before the list redraws.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chase-bet dialog, one text each. The dialog builds it with its context alone and
 * gives it no rows, so the list starts empty.
 */
public class ChaseBetAdapter extends RecyclerView.Adapter<ChaseBetAdapter.ViewHolder> {
    public final Context context;
    public List<String> rows;

    public ChaseBetAdapter(Context context) {
        this.context = context;
        // Starting with an empty list rather than null lets getItemCount return 0 before any rows
        // are added.
        rows = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chase_bet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_chase);
        }
    }
}
