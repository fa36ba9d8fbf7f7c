/*
 * Click listener that holds a dialog and an untyped ResultCallback. Each click forwards both,
 * along with the view, to AnimatedDialog.dispatchPositiveAltClick, which reports 1 and dismisses.
 */
package app.dialog;

import android.view.View;

import callback.ResultCallback;

public final class PositiveAltButtonListener implements View.OnClickListener {
    public final AnimatedDialog dialog;
    public final ResultCallback listener;

    public PositiveAltButtonListener(AnimatedDialog dialog, ResultCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        AnimatedDialog.dispatchPositiveAltClick(dialog, listener, view);
    }
}
