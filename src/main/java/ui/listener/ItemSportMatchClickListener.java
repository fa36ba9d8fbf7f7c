/*
 * Forwards clicks to ItemSportAdapter.ViewHolder.notifyWatchClick with the holder and the
 * MatchBean captured at construction. The match is fixed when the listener is attached, not read
 * at click time.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.games.adapter.ItemSportAdapter;

public final class ItemSportMatchClickListener implements View.OnClickListener {
    public final MatchBean mItem;
    public final ItemSportAdapter.ViewHolder viewHolder;

    public ItemSportMatchClickListener(ItemSportAdapter.ViewHolder viewHolder, MatchBean matchBean) {
        this.viewHolder = viewHolder;
        this.mItem = matchBean;
    }

    @Override
    public final void onClick(View view) {
        ItemSportAdapter.ViewHolder.notifyWatchClick(this.viewHolder, this.mItem, view);
    }
}
