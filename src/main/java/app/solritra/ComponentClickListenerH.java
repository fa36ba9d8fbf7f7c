/*
 * Hands every click to the static BjlKeyboardView.invokeSelectPlayerBet, together with the
 * captured keyboard view and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerH implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerH(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectPlayerBet(this.keyboard, view);
    }
}
