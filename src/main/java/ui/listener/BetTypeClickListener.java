/*
 * Forwards clicks to BetTypeAdapter.handleClick with the adapter, position and ResultBean captured
 * at construction.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetTypeAdapter;
import com.milavia.ninelive.games.bean.ResultBean;

public final class BetTypeClickListener implements View.OnClickListener {
    public final int position;
    public final ResultBean resultBean;
    public final BetTypeAdapter adapter;

    public BetTypeClickListener(BetTypeAdapter betTypeAdapter, int i, ResultBean resultBean) {
        this.adapter = betTypeAdapter;
        // Both the position and the bean are fixed at bind time. The handler receives both, so it
        // need not look the item up again.
        this.position = i;
        this.resultBean = resultBean;
    }

    @Override
    public final void onClick(View view) {
        BetTypeAdapter.handleClick(this.adapter, this.position, this.resultBean, view);
    }
}
