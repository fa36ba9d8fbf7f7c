/*
 * Layout-change listener passing the view's new and previous bounds, all eight coordinates in the
 * same order, with its held dialog to InputTextMsgDialog.forwardLayoutChanged.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.InputTextMsgDialog;

public final class InputDialogLayoutListener implements View.OnLayoutChangeListener {
    public final InputTextMsgDialog dialog;

    public InputDialogLayoutListener(InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        InputTextMsgDialog.forwardLayoutChanged(dialog, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
