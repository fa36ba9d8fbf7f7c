/*
 * Forwards clicks to ChipAdapter.dispatchClick with the adapter, position and ChipBean captured at
 * construction. The handler gets the bean directly, together with its index.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.ChipAdapter;
import com.milavia.ninelive.games.bean.ChipBean;

public final class ChipClickListener implements View.OnClickListener {
    public final int position;
    public final ChipBean chipBean;
    public final ChipAdapter adapter;

    public ChipClickListener(ChipAdapter chipAdapter, int i, ChipBean chipBean) {
        this.adapter = chipAdapter;
        this.position = i;
        this.chipBean = chipBean;
    }

    @Override
    public final void onClick(View view) {
        ChipAdapter.dispatchClick(adapter, this.position, this.chipBean, view);
    }
}
