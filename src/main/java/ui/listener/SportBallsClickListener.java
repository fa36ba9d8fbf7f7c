/*
 * Forwards clicks to the static SportBallsAdapter.ViewHolder.forwardClick, passing the holder
 * captured at construction and the clicked view.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.SportBallsAdapter;

public final class SportBallsClickListener implements View.OnClickListener {
    public final SportBallsAdapter.ViewHolder viewHolder;

    public SportBallsClickListener(SportBallsAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        SportBallsAdapter.ViewHolder.forwardClick(this.viewHolder, view);
    }
}
