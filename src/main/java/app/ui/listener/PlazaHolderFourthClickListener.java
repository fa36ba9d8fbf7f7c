/*
 * Click listener that forwards each click, with its PlazaAdapter.ViewHolder, to
 * PlazaAdapter.ViewHolder.dispatchFocusClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaAdapter;

public final class PlazaHolderFourthClickListener implements View.OnClickListener {
    public final PlazaAdapter.ViewHolder holder;

    public PlazaHolderFourthClickListener(PlazaAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PlazaAdapter.ViewHolder.dispatchFocusClick(holder, v);
    }
}
