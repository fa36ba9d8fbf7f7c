/*
 * Editor-action listener whose return value is whatever InputTextMsgDialog.forwardEditorAction
 * reports, so that method's true or false decides whether the editor action counts as handled.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.milavia.ninelive.square.InputTextMsgDialog;

/**
 * 监听编辑器
 */
public final class InputDialogEditorListener implements TextView.OnEditorActionListener {
    public final InputTextMsgDialog dialog;

    public InputDialogEditorListener(InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return InputTextMsgDialog.forwardEditorAction(dialog, v, actionId, event);
    }
}
