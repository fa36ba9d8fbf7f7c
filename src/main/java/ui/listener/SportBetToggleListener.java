package ui.listener;

import com.milavia.ninelive.games.adapter.SportBetAdapter;
import callback.ResultCallback;

/**
 * Passes the callback's flag and value on to the holder's static finishLoading.
 */
public final class SportBetToggleListener implements ResultCallback {
    public final SportBetAdapter.ViewHolder viewHolder;

    public SportBetToggleListener(SportBetAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        // data must be an Integer or null; any other type makes the cast throw ClassCastException.
        SportBetAdapter.ViewHolder.finishLoading(this.viewHolder, success, (Integer) data);
    }
}
