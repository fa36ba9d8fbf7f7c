/*
 * Hands each click to BetFragment.onSubmitClick, giving the static method the captured fragment
 * instance and the View that fired the event.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerH implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerH(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onSubmitClick(this.fragment, view);
    }
}
