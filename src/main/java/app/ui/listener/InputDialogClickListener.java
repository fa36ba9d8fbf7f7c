/*
 * Click listener that passes each clicked view, with its InputTextMsgDialog, to
 * InputTextMsgDialog.forwardCancelClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.InputTextMsgDialog;

public final class InputDialogClickListener implements View.OnClickListener {
    public final InputTextMsgDialog dialog;

    public InputDialogClickListener(InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        InputTextMsgDialog.forwardCancelClick(dialog, v);
    }
}
