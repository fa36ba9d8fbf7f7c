/*
 * Click listener for HistoryRecordFragment. Each click calls the static invokeRetry with the
 * fragment captured at construction, followed by the View that was clicked.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.HistoryRecordFragment;

public final class HistoryRecordFragmentClickListenerA implements View.OnClickListener {
    public final HistoryRecordFragment fragment;

    public HistoryRecordFragmentClickListenerA(HistoryRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryRecordFragment.invokeRetry(this.fragment, view);
    }
}
