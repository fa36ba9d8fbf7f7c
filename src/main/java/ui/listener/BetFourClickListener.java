/*
 * Forwards clicks to BetFourAdapter.dispatchClick with the adapter, position and item holder
 * captured at construction.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetFourAdapter;

public final class BetFourClickListener implements View.OnClickListener {
    public final BetFourAdapter.ItemViewHolder itemViewHolder;
    public final int position;
    public final BetFourAdapter adapter;

    public BetFourClickListener(BetFourAdapter betFourAdapter, int i, BetFourAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = betFourAdapter;
        // The position is fixed when the listener is built, so if items move without a rebind, a
        // click reports the old position.
        this.position = i;
        this.itemViewHolder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetFourAdapter.dispatchClick(this.adapter, this.position, this.itemViewHolder, view);
    }
}
