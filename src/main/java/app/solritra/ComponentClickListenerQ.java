/*
 * Forwards every click to BjlKeyboardView.invokeClearSmallBet together with the keyboard view
 * given at construction and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerQ implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerQ(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearSmallBet(this.keyboard, view);
    }
}
