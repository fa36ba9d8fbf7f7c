/*
 * Forwards clicks to the static BetSDOneAdapter.ViewHolder.handleClick, passing the captured
 * holder together with the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetSDOneAdapter;

public final class BetSDOneClickListener implements View.OnClickListener {
    public final BetSDOneAdapter.ViewHolder viewHolder;

    public BetSDOneClickListener(BetSDOneAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetSDOneAdapter.ViewHolder.handleClick(this.viewHolder, view);
    }
}
