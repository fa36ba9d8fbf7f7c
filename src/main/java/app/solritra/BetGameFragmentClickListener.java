/*
 * Routes every click on the view this is attached to into BetGameFragment.dismissOnClick,
 * supplying the fragment stored when the listener was built.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetGameFragment;

public final class BetGameFragmentClickListener implements View.OnClickListener {
    public final BetGameFragment fragment;

    public BetGameFragmentClickListener(BetGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetGameFragment.dismissOnClick(this.fragment, view);
    }
}
