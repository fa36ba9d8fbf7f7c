/*
 * Forwards every click to BjlKeyboardView.invokeSelectTieBet, supplying the keyboard view held by
 * this listener and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerL implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerL(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectTieBet(this.keyboard, view);
    }
}
