/*
 * Passes each click and its View to the static BetFragment.onRoomClick, using the fragment stored
 * when this listener was created.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerB implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerB(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onRoomClick(this.fragment, view);
    }
}
