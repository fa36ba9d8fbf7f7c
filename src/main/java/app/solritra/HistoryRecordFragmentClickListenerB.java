/*
 * Click listener for HistoryRecordFragment that calls the static invokeClose with the captured
 * fragment and the clicked View. It mirrors the retry listener but targets a different handler.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.HistoryRecordFragment;

public final class HistoryRecordFragmentClickListenerB implements View.OnClickListener {
    public final HistoryRecordFragment fragment;

    public HistoryRecordFragmentClickListenerB(HistoryRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryRecordFragment.invokeClose(this.fragment, view);
    }
}
