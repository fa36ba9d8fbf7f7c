/*
 * Routes clicks to BjlKeyboardView.invokeClearBankerBet, giving it this listener's keyboard view
 * followed by the View that was tapped.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerI implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerI(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearBankerBet(this.keyboard, view);
    }
}
