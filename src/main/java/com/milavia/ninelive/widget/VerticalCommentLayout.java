package com.milavia.ninelive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.CommentDetails;

import java.util.List;

import app.ui2.CommentClickListener;
import app.ui2.CommentItemClickListener;

/**
 * The replies under one comment, one row each: "nick (Reply replyNick): content" and a like
 * button with its count. Tapping a row asks to reply to it; tapping the like button toggles the
 * like on the row and tells the listener.
 */
public class VerticalCommentLayout extends LinearLayout {

    /** Told when a reply row is tapped or its like is toggled. */
    public interface TwoClickListener {
        void onReplyClick(CommentDetails item);

        void onKidLikeClick(String id, boolean isLike);
    }

    private TwoClickListener twoClickListener;

    public VerticalCommentLayout(Context context) {
        this(context, null);
    }

    public VerticalCommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTwoClickListener(TwoClickListener listener) {
        this.twoClickListener = listener;
    }

    /** Shows the first count replies; with append false the earlier rows are dropped first. */
    public void bindDetails(List<CommentDetails> details, int count, boolean append) {
        if (!append) {
            removeAllViews();
        }
        for (int i = 0; i < count && i < details.size(); i++) {
            addView(buildRow(details.get(i)));
        }
    }

    private View buildRow(CommentDetails item) {
        Context context = getContext();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, pad, 0, pad);

        TextView content = new TextView(context);
        StringBuilder text = new StringBuilder(item.getNick() == null ? "" : item.getNick());
        if (!TextUtils.isEmpty(item.getReplyNick())) {
            text.append(' ').append(context.getString(R.string.reply_txt_s)).append(' ').append(item.getReplyNick());
        }
        text.append(": ").append(item.getContent());
        content.setText(text);
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageView likeIcon = new ImageView(context);
        int iconSize = pad * 4;
        row.addView(likeIcon, new LayoutParams(iconSize, iconSize));
        TextView likeCount = new TextView(context);
        likeCount.setPadding(pad, 0, 0, 0);
        row.addView(likeCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showLike(item, likeIcon, likeCount);

        row.setOnClickListener(new CommentClickListener(this, item));
        CommentItemClickListener likeClick = new CommentItemClickListener(this, item, likeIcon, likeCount);
        likeIcon.setOnClickListener(likeClick);
        likeCount.setOnClickListener(likeClick);
        return row;
    }

    private static void showLike(CommentDetails item, ImageView icon, TextView count) {
        icon.setImageResource(item.getState() == 1 ? R.mipmap.ic_like : R.mipmap.ic_un_like);
        count.setText(String.valueOf(item.getLike()));
    }

    public static void handleCommentClick(VerticalCommentLayout layout, CommentDetails comment, View view) {
        if (layout.twoClickListener != null) {
            layout.twoClickListener.onReplyClick(comment);
        }
    }

    /** Toggles the like (state 1 = liked) and its count, then tells the listener the new state. */
    public static void handleCommentItemClick(VerticalCommentLayout layout, CommentDetails comment,
                                              ImageView icon, TextView count, View view) {
        boolean like = comment.getState() != 1;
        comment.setState(like ? 1 : 0);
        comment.setLike(like ? comment.getLike() + 1 : Math.max(0, comment.getLike() - 1));
        showLike(comment, icon, count);
        if (layout.twoClickListener != null) {
            layout.twoClickListener.onKidLikeClick(comment.getId(), like);
        }
    }
}
