package app.ui.listener;

import android.view.KeyEvent;
import android.view.View;

import com.milavia.ninelive.square.InputTextMsgDialog;

/**
 * Holds no dialog or other state, so the one shared INSTANCE serves every view; the key is
 * consumed only when forwardKeyEvent returns true.
 */
public final class InputDialogKeyListener implements View.OnKeyListener {
    public static final InputDialogKeyListener INSTANCE = new InputDialogKeyListener();

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return InputTextMsgDialog.forwardKeyEvent(v, keyCode, event);
    }
}
