/*
 * Forwards clicks to BetValueAdapter.dispatchClick with the adapter, the position and the
 * BetValueViewHolder captured at construction.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetValueAdapter;

public final class BetValueClickListener implements View.OnClickListener {
    public final BetValueAdapter.BetValueViewHolder viewHolder;
    public final int position;
    public final BetValueAdapter adapter;

    public BetValueClickListener(BetValueAdapter betValueAdapter, int i, BetValueAdapter.BetValueViewHolder betValueViewHolder) {
        this.adapter = betValueAdapter;
        // The position is copied once when the listener is made, so a click after the list changes
        // without a rebind carries the stale index.
        this.position = i;
        this.viewHolder = betValueViewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetValueAdapter.dispatchClick(this.adapter, this.position, this.viewHolder, view);
    }
}
