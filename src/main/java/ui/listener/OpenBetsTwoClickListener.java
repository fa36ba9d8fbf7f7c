/*
 * Forwards clicks to OpenBetsAdapter.ViewHolderTwo.onOpenClick with the ViewHolderTwo and the
 * OrderData captured at construction. The order is the one bound when the listener was attached.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.OrderData;
import com.milavia.ninelive.games.adapter.OpenBetsAdapter;

public final class OpenBetsTwoClickListener implements View.OnClickListener {
    public final OrderData orderData;
    public final OpenBetsAdapter.ViewHolderTwo viewHolder;

    public OpenBetsTwoClickListener(OpenBetsAdapter.ViewHolderTwo viewHolderTwo, OrderData orderData) {
        this.viewHolder = viewHolderTwo;
        this.orderData = orderData;
    }

    @Override
    public final void onClick(View view) {
        OpenBetsAdapter.ViewHolderTwo.onOpenClick(this.viewHolder, this.orderData, view);
    }
}
