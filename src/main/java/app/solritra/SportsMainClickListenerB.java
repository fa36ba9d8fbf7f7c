/*
 * Sends each click to the static SportsMainFragment.invokeOnCloseClicked, passing this listener's
 * fragment and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainClickListenerB implements View.OnClickListener {
    public final SportsMainFragment fragment;

    public SportsMainClickListenerB(SportsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SportsMainFragment.invokeOnCloseClicked(this.fragment, view);
    }
}
