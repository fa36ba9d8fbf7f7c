/*
 * Lifecycle observer passing each received BaseCode value, with the CommentDialog it was built
 * for, to CommentDialog.dispatchSendResult.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.milavia.baselibrary.bean.BaseCode;
import com.milavia.ninelive.square.CommentDialog;

public final class CommentSendObserver implements Observer<BaseCode> {
    public final CommentDialog dialog;

    public CommentSendObserver(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(BaseCode sending) {
        CommentDialog.dispatchSendResult(dialog, sending);
    }
}
