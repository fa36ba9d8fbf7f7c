/*
 * Forwards clicks to SportBetAdapter.ViewHolder.dispatchItemClick with the holder, SportBean and
 * position captured at construction.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.SportBean;
import com.milavia.ninelive.games.adapter.SportBetAdapter;

public final class SportBetClickListener implements View.OnClickListener {
    public final SportBean sportBean;
    public final int position;
    public final SportBetAdapter.ViewHolder viewHolder;

    public SportBetClickListener(SportBetAdapter.ViewHolder viewHolder, SportBean sportBean, int i) {
        this.viewHolder = viewHolder;
        this.sportBean = sportBean;
        // The bean and the position are both fixed at bind time, so a click after the list changes
        // without a rebind carries the values from when the listener was attached.
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SportBetAdapter.ViewHolder.dispatchItemClick(this.viewHolder, this.sportBean, this.position, view);
    }
}
