/*
 * Sends each click to BjlKeyboardView.invokeClearBigBet along with the captured keyboard view and
 * the View that fired it.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerM implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerM(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearBigBet(this.keyboard, view);
    }
}
