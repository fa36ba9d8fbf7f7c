/*
 * Click listener that hands each click, with the ActivityAdapter.ViewHolder given at construction,
 * to ActivityAdapter.ViewHolder.handleClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.ActivityAdapter;

public final class ActivityHolderClickListener implements View.OnClickListener {
    public final ActivityAdapter.ViewHolder holder;

    public ActivityHolderClickListener(ActivityAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ActivityAdapter.ViewHolder.handleClick(holder, v);
    }
}
