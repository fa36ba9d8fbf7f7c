/*
 * Lifecycle observer that passes each BaseCode value it receives, together with the CommentDialog
 * it was made for, to CommentDialog.dispatchCommentsLoaded.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.milavia.baselibrary.bean.BaseCode;
import com.milavia.ninelive.square.CommentDialog;

public final class CommentDeleteObserver implements Observer<BaseCode> {
    public final CommentDialog dialog;

    public CommentDeleteObserver(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(BaseCode deleting) {
        CommentDialog.dispatchCommentsLoaded(dialog, deleting);
    }
}
