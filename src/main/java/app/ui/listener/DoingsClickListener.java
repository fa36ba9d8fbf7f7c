/*
 * Click listener that hands each click, with the DoingsActivity it was made for, to
 * DoingsActivity.handleClaimClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.DoingsActivity;

public final class DoingsClickListener implements View.OnClickListener {
    public final DoingsActivity activity;

    public DoingsClickListener(DoingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DoingsActivity.handleClaimClick(activity, v);
    }
}
