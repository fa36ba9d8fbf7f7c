/*
 * View click listener bound to one GameTwoFragment that forwards the fragment and the clicked view
 * to GameTwoFragment.handleRetry.
 */
package app.game.listeners;

import android.view.View;

import com.milavia.ninelive.game.GameTwoFragment;

public final class GameTwoClickListener implements View.OnClickListener {
    public final GameTwoFragment gameFragment;
    public GameTwoClickListener(GameTwoFragment fragment) {
        this.gameFragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        GameTwoFragment.handleRetry(gameFragment, v);
    }
}
