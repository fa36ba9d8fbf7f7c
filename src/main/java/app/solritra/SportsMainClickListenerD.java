/*
 * Hands clicks to the static SportsMainFragment.invokeHideSportMenu, giving it the stored fragment
 * and the View that was tapped.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainClickListenerD implements View.OnClickListener {
    public final SportsMainFragment fragment;

    public SportsMainClickListenerD(SportsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SportsMainFragment.invokeHideSportMenu(this.fragment, view);
    }
}
