/*
 * Forwards clicks to the static BetSDTwoAdapter.ViewHolder.handleClick, passing the captured
 * holder together with the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetSDTwoAdapter;

public final class BetSDTwoClickListener implements View.OnClickListener {
    public final BetSDTwoAdapter.ViewHolder viewHolder;

    public BetSDTwoClickListener(BetSDTwoAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetSDTwoAdapter.ViewHolder.handleClick(this.viewHolder, view);
    }
}
