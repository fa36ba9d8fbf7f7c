/*
 * Click listener passing each clicked view, with the PlazaAdapter.ViewHolder it was built for, to
 * PlazaAdapter.ViewHolder.dispatchAnchorLineClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaAdapter;

public final class PlazaHolderFirstClickListener implements View.OnClickListener {
    public final PlazaAdapter.ViewHolder holder;

    public PlazaHolderFirstClickListener(PlazaAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PlazaAdapter.ViewHolder.dispatchAnchorLineClick(holder, v);
    }
}
