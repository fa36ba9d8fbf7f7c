/*
 * Forwards clicks to BetTitleAdapter.handleTitleClick with the adapter and the position captured
 * at construction. The position stays fixed for the listener's lifetime.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetTitleAdapter;

public final class BetTitleClickListener implements View.OnClickListener {
    public final int position;
    public final BetTitleAdapter adapter;

    public BetTitleClickListener(BetTitleAdapter betTitleAdapter, int i) {
        this.adapter = betTitleAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        BetTitleAdapter.handleTitleClick(this.adapter, this.position, view);
    }
}
