/*
 * Sends each click to the static GamePlayFragment.handleCloseClick, passing the fragment held by
 * this listener and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.GamePlayFragment;

public final class GamePlayFragmentClickListener implements View.OnClickListener {
    public final GamePlayFragment fragment;

    public GamePlayFragmentClickListener(GamePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GamePlayFragment.handleCloseClick(this.fragment, view);
    }
}
