/*
 * Click listener that forwards each click, with its held CommentDialog, to
 * CommentDialog.dispatchRetry.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.CommentDialog;

public final class CommentDialogClickListener implements View.OnClickListener {
    public final CommentDialog dialog;

    public CommentDialogClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CommentDialog.dispatchRetry(dialog, v);
    }
}
