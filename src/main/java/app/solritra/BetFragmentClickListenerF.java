/*
 * Every click lands in BetFragment.onOddsClick, which receives the fragment given to the
 * constructor and the View that was tapped.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerF implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerF(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onOddsClick(this.fragment, view);
    }
}
