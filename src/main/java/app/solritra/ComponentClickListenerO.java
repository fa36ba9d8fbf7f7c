/*
 * Hands clicks to the static BjlKeyboardView.invokeSelectSmallBet, passing the keyboard view kept
 * in the final field and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerO implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerO(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectSmallBet(this.keyboard, view);
    }
}
