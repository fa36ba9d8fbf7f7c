/*
 * Click listener that hands each click, together with its held PlazaDetailFragment, to
 * PlazaDetailFragment.handleLoginClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaDetailFragment;

public final class PlazaDetailSecondClickListener implements View.OnClickListener {
    public final PlazaDetailFragment fragment;

    public PlazaDetailSecondClickListener(PlazaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlazaDetailFragment.handleLoginClick(fragment, v);
    }
}
