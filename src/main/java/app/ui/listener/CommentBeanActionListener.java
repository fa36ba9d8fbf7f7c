/*
 * Ties one CommentAdapter.ViewHolder and one CommentBean together at construction and passes both,
 * with the clicked view, to CommentAdapter.ViewHolder.dispatchExpandClick on each click.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.CommentBean;
import com.milavia.ninelive.square.CommentAdapter;

public final class CommentBeanActionListener implements View.OnClickListener {
    public final CommentAdapter.ViewHolder holder;
    /**
     * The comment passed on is the one fixed at construction, not looked up again at click time.
     */
    public final CommentBean comment;

    public CommentBeanActionListener(CommentAdapter.ViewHolder holder, CommentBean comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.ViewHolder.dispatchExpandClick(holder, comment, v);
    }
}
