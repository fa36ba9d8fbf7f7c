/*
 * Click listener that holds a dialog and an untyped ResultCallback. Each click forwards both,
 * along with the view, to AnimatedDialog.dispatchPositiveClick, which reports 1 and dismisses.
 */
package app.dialog;

import android.view.View;

import callback.ResultCallback;

public final class PositiveButtonListener implements View.OnClickListener {
    public final AnimatedDialog dialog;
    public final ResultCallback listener;
    public PositiveButtonListener(AnimatedDialog dialog, ResultCallback listener) {
        this.dialog   = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        AnimatedDialog.dispatchPositiveClick(dialog, listener, view);
    }
}
