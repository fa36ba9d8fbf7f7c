/*
 * Wraps another adapter and inserts section header rows between its items. Headers live in a
 * SparseArray keyed by their position in the combined list, and every other position maps back to
 * the wrapped adapter by subtracting the headers before it. Header rows use view type 0 and
 * wrapped types are shifted up by one, so the two never collide.
 */
package com.milavia.ninelive.game;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a given adapter and provides the ability to have headers/sections within the adapter.
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ViewHolder for the sections
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            titleView = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * Holds a separator and the position it comes before
     */
    public static class SectionItem {
        public int position;
        public CharSequence title;

    }

    public RecyclerView.Adapter wrappedAdapter;
    /**
     * When false, the adapter reports no rows at all, not even the wrapped ones.
     */
    public boolean sectionsEnabled;
    /**
     * The keys and each SectionItem.position are both combined-list positions; toWrappedPosition
     * reads the fields in key order, so the two must agree and ascend together.
     */
    public SparseArray<SectionItem> sections;
    public Context context;
    public int headerLayoutRes;
    public int headerTextViewId;

    public boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * Subtracts one for each header at or before the position. For example, headers at 0 and 4 map
     * position 2 to 1 and position 5 to 3, while header positions themselves return NO_POSITION.
     */
    public int toWrappedPosition(int position) {
        if (isSectionPosition(position)) {
            return RecyclerView.NO_POSITION;
        }
        int positionOffset = 0;
        for (int i = 0; i < sections.size(); ++i) {
            if (sections.valueAt(i).position > position) {
                break;
            }
            --positionOffset;
        }
        return position + positionOffset;
    }

    @Override
    public int getItemCount() {
        return sectionsEnabled ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    /**
     * {@inheritDoc} This ensures that section header IDs will not overlap with wrapped adapter IDs.
     */
    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by each header's index in the sparse array,
        // so the first header gets 2147483647 and the second 2147483646.
        return isSectionPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    /**
     * {@inheritDoc} This ensures that section header view types will not overlap with wrapped adapter types.
     */
    @Override
    public int getItemViewType(int position) {
        return isSectionPosition(position) ? 0 : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            ((SectionViewHolder) holder).titleView.setText(sections.get(position).title);
        } else {
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a header; other types are shifted back by one before the wrapped adapter sees
        // them, matching getItemViewType. context, headerLayoutRes and headerTextViewId must be
        // set before any header is created.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
            return new SectionViewHolder(itemView, headerTextViewId);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

}
