/*
 * Routes each click to BjlKeyboardView.invokeClearBPairBet, giving the static method the captured
 * keyboard view and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerP implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerP(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearBPairBet(this.keyboard, view);
    }
}
