/*
 * Click listener that binds one VerticalCommentLayout to one CommentDetails. On each click it
 * passes both, plus the clicked view, to VerticalCommentLayout.handleCommentClick; the final
 * fields mean an instance always reports the same comment.
 */
package app.ui2;

import android.view.View;

import com.milavia.ninelive.beans.CommentDetails;
import com.milavia.ninelive.widget.VerticalCommentLayout;

public final class CommentClickListener
implements View.OnClickListener {
    public final VerticalCommentLayout commentLayout;
    public final CommentDetails comment;

    public CommentClickListener(VerticalCommentLayout verticalCommentLayout, CommentDetails commentDetails) {
        this.commentLayout = verticalCommentLayout;
        this.comment = commentDetails;
    }

    @Override
    public final void onClick(View view) {
        VerticalCommentLayout.handleCommentClick(this.commentLayout, this.comment, view);
    }
}
