/*
 * Forwards clicks to the static SlipSportAdapter.SlipSportViewHolder.forwardDeleteClick, passing
 * the holder this listener was built for along with the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.SlipSportAdapter;

public final class SlipSportClickListener implements View.OnClickListener {
    public final SlipSportAdapter.SlipSportViewHolder viewHolder;

    public SlipSportClickListener(SlipSportAdapter.SlipSportViewHolder slipSportViewHolder) {
        this.viewHolder = slipSportViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SlipSportAdapter.SlipSportViewHolder.forwardDeleteClick(this.viewHolder, view);
    }
}
