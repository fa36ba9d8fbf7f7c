/*
 * Delegates clicks to the static BjlKeyboardView.invokeSelectPPairBet, passing the stored keyboard
 * view and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerK implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerK(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectPPairBet(this.keyboard, view);
    }
}
