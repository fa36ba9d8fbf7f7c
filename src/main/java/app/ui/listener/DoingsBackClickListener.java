/*
 * Click listener that forwards each click, with its held DoingsActivity, to
 * DoingsActivity.handleCloseClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.DoingsActivity;

public final class DoingsBackClickListener implements View.OnClickListener {
    public final DoingsActivity activity;

    public DoingsBackClickListener(DoingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DoingsActivity.handleCloseClick(activity, v);
    }
}
