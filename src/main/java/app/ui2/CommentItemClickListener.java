/*
 * Click listener that captures a VerticalCommentLayout, a CommentDetails, and an ImageView and
 * TextView. On click it passes all of them, with the clicked view, to
 * VerticalCommentLayout.handleCommentItemClick. Its fields are final, so one instance always
 * reports the same comment and the same two views.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.ninelive.beans.CommentDetails;
import com.milavia.ninelive.widget.VerticalCommentLayout;

public final class CommentItemClickListener
implements View.OnClickListener {
    public final VerticalCommentLayout commentLayout;
    public final CommentDetails comment;
    public final ImageView iconView;
    public final TextView textView;

    public CommentItemClickListener(VerticalCommentLayout verticalCommentLayout, CommentDetails commentDetails, ImageView imageView, TextView textView) {
        this.commentLayout = verticalCommentLayout;
        this.comment = commentDetails;
        this.iconView = imageView;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        VerticalCommentLayout.handleCommentItemClick(this.commentLayout, this.comment, this.iconView, this.textView, view);
    }
}
