/*
 * Delegates each click to the static BetFragment.onMenuClick, passing along the fragment captured
 * at construction and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerE implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerE(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onMenuClick(this.fragment, view);
    }
}
