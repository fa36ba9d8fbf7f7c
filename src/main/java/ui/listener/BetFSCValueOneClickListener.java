/*
 * Forwards each click to the static onClick of BetFSCValueOneAdapter.ViewHolder, together with the
 * holder captured at construction, so the handler acts on that holder.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetFSCValueOneAdapter;

public final class BetFSCValueOneClickListener implements View.OnClickListener {
    public final BetFSCValueOneAdapter.ViewHolder viewHolder;

    public BetFSCValueOneClickListener(BetFSCValueOneAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetFSCValueOneAdapter.ViewHolder.onClick(this.viewHolder, view);
    }
}
