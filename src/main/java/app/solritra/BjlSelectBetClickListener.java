/*
 * On click, calls BjlKeyboardView.invokeSelectBigBet, which selects bet slot 3 and adds one chip
 * of the current value to it.
 */
package app.solritra;

import android.view.View;

/**
 * Lambda adapter for BjlKeyboardView.invokeSelectBigBet(BjlKeyboardView, View)
 */
public final class BjlSelectBetClickListener implements View.OnClickListener {
    public final BjlKeyboardView keyboard;

    public BjlSelectBetClickListener(BjlKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        BjlKeyboardView.invokeSelectBigBet(keyboard, view);
    }
}
