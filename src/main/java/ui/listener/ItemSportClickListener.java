/*
 * Forwards clicks to the static ItemSportAdapter.ViewHolder.onAmountClick, passing the holder
 * captured at construction and the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.ItemSportAdapter;

public final class ItemSportClickListener implements View.OnClickListener {
    public final ItemSportAdapter.ViewHolder viewHolder;

    public ItemSportClickListener(ItemSportAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemSportAdapter.ViewHolder.onAmountClick(this.viewHolder, view);
    }
}
