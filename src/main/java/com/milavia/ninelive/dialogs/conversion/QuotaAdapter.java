/*
 * RecyclerView adapter over a public list of quota items whose view type comes from each item.
 */
package com.milavia.ninelive.dialogs.conversion;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quota.QuotaItem;

public class QuotaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be assigned before the RecyclerView asks for the count, because getItemCount reads it
     * without a null check.
     */
    public List<QuotaItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item picks its own view type, so onCreateViewHolder receives that same value as
        // viewType.
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    public class TopData extends RecyclerView.ViewHolder {

        protected TopData() {
            super(null);
        }
    }
}
