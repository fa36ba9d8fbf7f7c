/*
 * Lifecycle observer that hands every BaseCode value it receives, along with its CommentDialog, to
 * CommentDialog.dispatchDetailsLoaded.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.milavia.baselibrary.bean.BaseCode;
import com.milavia.ninelive.square.CommentDialog;

public final class CommentReportObserver implements Observer<BaseCode> {
    public final CommentDialog dialog;

    public CommentReportObserver(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(BaseCode reporting) {
        CommentDialog.dispatchDetailsLoaded(dialog, reporting);
    }
}
