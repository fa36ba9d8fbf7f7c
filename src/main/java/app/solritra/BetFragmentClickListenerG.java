/*
 * Click listener that calls BetFragment.onPanelClick with its stored fragment and the clicked
 * View, keeping the click logic inside the fragment class.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerG implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerG(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onPanelClick(this.fragment, view);
    }
}
