/*
 * Forwards each click to the static onClick of BetFSCValueTwoAdapter.ViewHolder, together with the
 * holder captured at construction, so the handler acts on that holder.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetFSCValueTwoAdapter;

public final class BetFSCValueTwoClickListener implements View.OnClickListener {
    public final BetFSCValueTwoAdapter.ViewHolder viewHolder;

    public BetFSCValueTwoClickListener(BetFSCValueTwoAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        BetFSCValueTwoAdapter.ViewHolder.onClick(this.viewHolder, view);
    }
}
