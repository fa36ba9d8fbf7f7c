/*
 * On click, calls BjlKeyboardView.invokeClearPlayerBet, which removes every chip recorded for bet
 * slot 4 and resets that slot's button, marker and amount text.
 */
package app.solritra;

import android.view.View;

/**
 * Lambda adapter for BjlKeyboardView.invokeClearPlayerBet(BjlKeyboardView, View)
 */
public final class BjlRemoveBetClickListener implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public BjlRemoveBetClickListener(BjlKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeClearPlayerBet(keyboard, view);
    }
}
