/*
 * Click listener that forwards each click, with its held SquareFragment, to
 * SquareFragment.dispatchRetry.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.SquareFragment;

public final class SquareClickListener implements View.OnClickListener {
    public final SquareFragment fragment;

    public SquareClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SquareFragment.dispatchRetry(fragment, v);
    }
}
