/*
 * Bridges a DialogUtil password prompt back to BetFragment.onPasswordConfirmed. The entered string
 * goes along with the fragment and the ChipPopupWindow captured at construction, so the handler
 * knows which popup the password belongs to.
 */
package app.solritra;

import app.bet.convert.DialogUtil;

import com.milavia.ninelive.games.ui.BetFragment;
import com.milavia.ninelive.games.ui.ChipPopupWindow;

public final class BetFragmentPanelListenerB implements DialogUtil.PasswordInputListener {
    public final BetFragment fragment;
    public final ChipPopupWindow popup;

    public BetFragmentPanelListenerB(BetFragment fragment, ChipPopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onPasswordEntered(String password) {
        BetFragment.onPasswordConfirmed(this.fragment, this.popup, password);
    }
}
