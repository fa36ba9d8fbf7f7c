/*
 * Each click calls BjlKeyboardView.invokeClearPPairBet with the keyboard view captured in the
 * constructor and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerJ implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerJ(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearPPairBet(this.keyboard, view);
    }
}
