/*
 * Click listener handing each clicked view, with the PlazaAdapter.ViewHolder it holds, to
 * PlazaAdapter.ViewHolder.dispatchCommentClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.PlazaAdapter;

public final class PlazaHolderSecondClickListener implements View.OnClickListener {
    public final PlazaAdapter.ViewHolder holder;

    public PlazaHolderSecondClickListener(PlazaAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PlazaAdapter.ViewHolder.dispatchCommentClick(holder, v);
    }
}
