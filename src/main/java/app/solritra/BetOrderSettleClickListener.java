/*
 * Click listener that sends each click and its view to the static BetOrderFragment.invokeRetry,
 * for the fragment given when the listener was built.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetOrderFragment;

/**
 * Lambda adapter for BetOrderFragment.invokeRetry(View)
 */
public final class BetOrderSettleClickListener implements View.OnClickListener {
    public final BetOrderFragment fragment;

    public BetOrderSettleClickListener(BetOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetOrderFragment.invokeRetry(fragment, view);
    }
}
