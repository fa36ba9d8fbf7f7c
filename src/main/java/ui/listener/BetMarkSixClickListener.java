/*
 * Forwards clicks to the static BetMarkSixAdapter.ViewHolder.handleClick, passing the holder this
 * listener was built for and the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetMarkSixAdapter;

public final class BetMarkSixClickListener implements View.OnClickListener {
    public final BetMarkSixAdapter.ViewHolder viewHolder;

    public BetMarkSixClickListener(BetMarkSixAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetMarkSixAdapter.ViewHolder.handleClick(this.viewHolder, view);
    }
}
