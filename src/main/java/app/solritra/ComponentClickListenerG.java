/*
 * Forwards each click to BjlKeyboardView.invokeClearTieBet, passing the keyboard view stored at
 * construction and the clicked View.
 */
package app.solritra;

import android.view.View;

public final class ComponentClickListenerG implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public ComponentClickListenerG(BjlKeyboardView view) {
        this.keyboard = view;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearTieBet(this.keyboard, view);
    }
}
