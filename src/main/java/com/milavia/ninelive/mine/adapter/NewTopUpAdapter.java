/*
 * Shows top-up bank types as single-choice chips. The chip at selectedIndex gets white text on a
 * gradient background, and the others get grey text on a white one. A tap stores the new index,
 * tells the optional listener and rebinds every row so the highlight moves.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

import java.util.List;

import model.TopUpBankType;

public class NewTopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * context, inflater and items are assigned from outside and used without null checks when
     * creating, binding and counting rows, so they must be set before the adapter is attached.
     */
    public Context context;
    public LayoutInflater inflater;
    public List<TopUpBankType> items;
    /**
     * Starts at 0, so the first type is highlighted until a tap.
     */
    public int selectedIndex;
    public NewTopUpSelectionListener listener;

    public interface NewTopUpSelectionListener {
        void onSelected(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TopUpBankType item = items.get(i);
        NewTopUpTypeViewHolder vh = (NewTopUpTypeViewHolder) viewHolder;
        vh.typeText.setText(item.getName());
        vh.typeText.setTextColor(ContextCompat.getColor(context, selectedIndex == i ? R.color.base_fff : R.color.base_666666));
        vh.typeText.setBackground(ContextCompat.getDrawable(context, selectedIndex == i ? R.drawable.shape_gradient_bg_radius5 : R.drawable.shape_bg_write_radius_5));
        // The listener captures the bind-time position i. Because notifyDataSetChanged rebinds
        // every row after a tap, each chip's captured index is refreshed.
        vh.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = i;
                // The listener is optional; with none set, only the highlight changes.
                if (listener != null) {
                    listener.onSelected(selectedIndex);
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new NewTopUpTypeViewHolder(inflater.inflate(R.layout.item_top_up_bank_type, parent, false));
    }

    public class NewTopUpTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText;

        public NewTopUpTypeViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.item_top_up_recharge_type_tv);
        }
    }
}
