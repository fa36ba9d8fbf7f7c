/*
 * Click listener that passes each click, with its PlazaAdapter.ViewHolder, to
 * PlazaAdapter.ViewHolder.dispatchLikeClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaAdapter;

public final class PlazaHolderThirdClickListener implements View.OnClickListener {
    public final PlazaAdapter.ViewHolder holder;

    public PlazaHolderThirdClickListener(PlazaAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PlazaAdapter.ViewHolder.dispatchLikeClick(holder, v);
    }
}
