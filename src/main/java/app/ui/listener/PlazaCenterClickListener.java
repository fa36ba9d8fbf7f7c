/*
 * Click listener that forwards each click, with its held PlazaCenterFragment, to
 * PlazaCenterFragment.dispatchRetry.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaCenterFragment;

public final class PlazaCenterClickListener implements View.OnClickListener {
    public final PlazaCenterFragment fragment;

    public PlazaCenterClickListener(PlazaCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlazaCenterFragment.dispatchRetry(fragment, v);
    }
}
