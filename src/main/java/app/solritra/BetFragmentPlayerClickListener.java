/*
 * Forwards a click to BetFragment.onPlayerClick with three arguments: the fragment, the
 * NodePlayerView captured at construction, and the View actually clicked. The stored player view
 * is passed separately from the clicked View.
 */
package app.solritra;

import android.view.View;

import cn.nodemedia.NodePlayerView;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentPlayerClickListener implements View.OnClickListener {
    public final BetFragment fragment;
    public final NodePlayerView playerView;

    public BetFragmentPlayerClickListener(BetFragment fragment, NodePlayerView view) {
        this.fragment = fragment;
        this.playerView = view;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onPlayerClick(this.fragment, this.playerView, view);
    }
}
