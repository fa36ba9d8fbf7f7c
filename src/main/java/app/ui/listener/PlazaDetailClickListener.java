/*
 * Click listener that passes each clicked view, with the PlazaDetailFragment it was made for, to
 * PlazaDetailFragment.handleReloadClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaDetailFragment;

public final class PlazaDetailClickListener implements View.OnClickListener {
    public final PlazaDetailFragment fragment;

    public PlazaDetailClickListener(PlazaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlazaDetailFragment.handleReloadClick(fragment, v);
    }
}
