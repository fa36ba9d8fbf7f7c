/*
 * Forwards clicks to the static BetFragment.onLockClick, passing the fragment kept in this
 * listener together with the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerI implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerI(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onLockClick(this.fragment, view);
    }
}
