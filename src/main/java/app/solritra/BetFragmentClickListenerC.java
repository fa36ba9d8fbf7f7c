/*
 * Routes every click to BetFragment.onTypeClick, supplying the captured fragment first and the
 * clicked View second to the static handler.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerC implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerC(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onTypeClick(this.fragment, view);
    }
}
