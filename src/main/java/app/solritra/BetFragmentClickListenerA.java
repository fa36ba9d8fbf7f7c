/*
 * Click listener that hands every click, with the clicked View, to BetFragment.onBetClick for the
 * fragment instance captured in the constructor.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerA implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerA(BetFragment fragment) {
        this.fragment = fragment;
        int i = 3 & 3;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onBetClick(fragment, view);
    }
}
