/*
 * Receives the text sent from an InputTextMsgDialog and passes it to
 * CommentDialog.dispatchSendReply with the dialog and the parameter map fixed at construction.
 */
package app.ui.listener;

import com.milavia.ninelive.square.CommentDialog;
import com.milavia.ninelive.square.InputTextMsgDialog;

import java.util.HashMap;

public final class CommentTextInputListener implements InputTextMsgDialog.OnTextSendListener {
    public final CommentDialog dialog;
    /**
     * The map is stored as given, not copied, so entries the caller changes before sending are
     * seen.
     */
    public final HashMap params;

    public CommentTextInputListener(CommentDialog dialog, HashMap params) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onTextSend(String msg) {
        CommentDialog.dispatchSendReply(dialog, params, msg);
    }
}
