/*
 * Routes every click to SportsMainFragment.invokeShowSportMenu with the fragment captured at
 * construction and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainClickListenerC implements View.OnClickListener {
    public final SportsMainFragment fragment;

    public SportsMainClickListenerC(SportsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SportsMainFragment.invokeShowSportMenu(this.fragment, view);
    }
}
