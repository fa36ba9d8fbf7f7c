/*
 * Pairs a PlazaAdapter.ViewHolder with one Dynamic at construction and passes both, with the
 * clicked view, to PlazaAdapter.ViewHolder.dispatchPreviewClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.Dynamic;
import com.milavia.ninelive.square.PlazaAdapter;

public final class PlazaDynamicClickListener implements View.OnClickListener {
    public final PlazaAdapter.ViewHolder holder;
    /**
     * Captured once, so each click reports this item and not whatever the holder shows later.
     */
    public final Dynamic dynamic;

    public PlazaDynamicClickListener(PlazaAdapter.ViewHolder holder, Dynamic dynamic) {
        this.holder = holder;
        this.dynamic = dynamic;
    }

    @Override
    public final void onClick(View v) {
        PlazaAdapter.ViewHolder.dispatchPreviewClick(holder, dynamic, v);
    }
}
