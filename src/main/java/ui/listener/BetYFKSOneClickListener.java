/*
 * Forwards clicks to the static BetYFKSOneAdapter.ViewHolder.dispatchClick, passing the holder
 * captured at construction and the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetYFKSOneAdapter;

public final class BetYFKSOneClickListener implements View.OnClickListener {
    public final BetYFKSOneAdapter.ViewHolder viewHolder;

    public BetYFKSOneClickListener(BetYFKSOneAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetYFKSOneAdapter.ViewHolder.dispatchClick(this.viewHolder, view);
    }
}
