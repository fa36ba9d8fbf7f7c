/*
 * Keeps a CommentAdapter.ViewHolder and a CommentBean fixed at construction and hands both, with
 * the clicked view, to CommentAdapter.ViewHolder.dispatchExpand on every click.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.beans.CommentBean;
import com.milavia.ninelive.square.CommentAdapter;

public final class CommentBeanClickListener implements View.OnClickListener {
    public final CommentAdapter.ViewHolder holder;
    /**
     * Captured once; a click always reports this comment, whatever the holder shows later.
     */
    public final CommentBean comment;

    public CommentBeanClickListener(CommentAdapter.ViewHolder holder, CommentBean comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.ViewHolder.dispatchExpand(holder, comment, v);
    }
}
