/*
 * Click listener that passes each clicked view, with its CommentAdapter.ViewHolder, to
 * CommentAdapter.ViewHolder.dispatchItemClick.
 */
package app.ui.listener;

import android.view.View;

import com.milavia.ninelive.square.CommentAdapter;

public final class CommentViewClickListener implements View.OnClickListener {
    public final CommentAdapter.ViewHolder holder;

    public CommentViewClickListener(CommentAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.ViewHolder.dispatchItemClick(holder, v);
    }
}
