/*
 * Forwards a click to BetFragment's static bet-button handler, passing the captured fragment and
 * the clicked view.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListener implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListener(BetFragment betFragment) {
        this.fragment = betFragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onBetButtonClick(this.fragment, view);
    }
}
