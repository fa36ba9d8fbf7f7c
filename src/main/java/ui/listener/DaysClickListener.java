/*
 * Forwards clicks to the static DaysAdapter.ViewHolder.dispatchClick, passing the captured holder
 * and the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.DaysAdapter;

public final class DaysClickListener implements View.OnClickListener {
    public final DaysAdapter.ViewHolder viewHolder;

    public DaysClickListener(DaysAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        DaysAdapter.ViewHolder.dispatchClick(this.viewHolder, view);
    }
}
