/*
 * Forwards clicks to the static BetFanTanAdapter.ViewHolder.onClick, passing the holder this
 * listener was built for along with the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetFanTanAdapter;

public final class BetFanTanClickListener implements View.OnClickListener {
    public final BetFanTanAdapter.ViewHolder viewHolder;

    public BetFanTanClickListener(BetFanTanAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetFanTanAdapter.ViewHolder.onClick(this.viewHolder, view);
    }
}
