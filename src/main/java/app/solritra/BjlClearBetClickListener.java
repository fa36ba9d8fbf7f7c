/*
 * On click, calls BjlKeyboardView.invokeSelectBPairBet, which selects bet slot 2 of the keyboard
 * and adds one chip of the current value there.
 */
package app.solritra;

import android.view.View;

/**
 * Lambda adapter for BjlKeyboardView.invokeSelectBPairBet(BjlKeyboardView, View)
 */
public final class BjlClearBetClickListener implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public BjlClearBetClickListener(BjlKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectBPairBet(keyboard, view);
    }
}
