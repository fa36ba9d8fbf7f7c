/*
 * Receives the chip amount chosen in a ChipPopupWindow and forwards it to
 * BetFragment.onAmountConfirmed. The call carries the owning fragment and that same popup, so the
 * handler can reach both the fragment and the popup that produced the choice.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;
import com.milavia.ninelive.games.ui.ChipPopupWindow;

public final class BetFragmentPanelListenerA implements ChipPopupWindow.ChipSelectListener {
    public final BetFragment fragment;
    public final ChipPopupWindow popup;

    public BetFragmentPanelListenerA(BetFragment fragment, ChipPopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onAmountSelected(String chip) {
        BetFragment.onAmountConfirmed(this.fragment, this.popup, chip);
    }
}
