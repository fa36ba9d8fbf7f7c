/*
 * Click listener that calls BjlKeyboardView.invokeSelectBankerBet with its stored keyboard view
 * and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerN implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerN(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectBankerBet(this.keyboard, view);
    }
}
