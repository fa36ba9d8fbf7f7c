/*
 * Click listener that forwards each click, with the clicked view, to the static
 * BetOrderFragment.invokeClose for the fragment captured at construction.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetOrderFragment;

/**
 * Lambda adapter for BetOrderFragment.invokeClose(View)
 */
public final class BetOrderClickListener implements View.OnClickListener {
    public final BetOrderFragment fragment;

    public BetOrderClickListener(BetOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetOrderFragment.invokeClose(fragment, view);
    }
}
