/*
 * Click listener that passes each clicked view, with the CommentAdapter.ViewHolder it was built
 * for, to CommentAdapter.ViewHolder.dispatchLikeClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.CommentAdapter;

public final class CommentActionClickListener implements View.OnClickListener {
    public final CommentAdapter.ViewHolder holder;

    public CommentActionClickListener(CommentAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.ViewHolder.dispatchLikeClick(holder, v);
    }
}
