/*
 * Displays a comment list in which each row shows the author, text, like count and relative time,
 * plus a collapsible block of nested replies. The owner fills the list with setComments and
 * attaches an OnItemClickListener and a TwoClickListener. Like taps, row taps and expand taps all
 * reach that item listener with the row position; expand also marks the CommentBean open and shows
 * a spinner. The owner then changes the bean and calls notifyItemChanged with the payload "like"
 * or "expansion". That redraws only the like widgets or only the reply block, not the whole row.
 */
package com.milavia.ninelive.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.CommentBean;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.VerticalCommentLayout;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import app.bet.convert.UserPrefs;
import app.bet.convert.FormatUtil;
import app.bet.convert.DeviceIdProvider;
import app.ui.listener.CommentActionClickListener;
import app.ui.listener.CommentBeanActionListener;
import app.ui.listener.CommentBeanClickListener;
import app.ui.listener.CommentViewClickListener;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    public final Context context;
    /**
     * Positions handed to the item listener index into this list. It is replaced only through
     * setComments.
     */
    public final List<CommentBean> comments;
    public OnItemClickListener itemClickListener;
    /**
     * Read when each ViewHolder is constructed, so it must be set before the RecyclerView creates
     * rows. Rows built earlier never receive it.
     */
    public VerticalCommentLayout.TwoClickListener twoClickListener;

    public CommentAdapter(Context context) {
        this.context= context;
        this.comments = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position) {
        holder.bind(comments.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is checked. Any value other than "like" or "expansion" triggers
        // no partial bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = String.valueOf(payloads.get(0));
            if (payload.equals("like")) {
                holder.bindLike(comments.get(position));
            }
            if (payload.equals("expansion")) {
                holder.bindExpansion(comments.get(position));
            }

        }
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dialog_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public TextView nameText,authorText,contentText;
        public TextView likeNumText,timeText,expansionNumText;
        public ImageView likeButton;
        public VerticalCommentLayout twoLayout;
        public LinearLayout expansionButton;
        public FrameLayout expansionView;
        public AVLoadingIndicatorView loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.img_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
            likeNumText = itemView.findViewById(R.id.tv_like_num);
            likeButton = itemView.findViewById(R.id.bt_isLike);
            likeButton.setOnClickListener(new CommentActionClickListener(this));
            authorText = itemView.findViewById(R.id.tv_author);
            twoLayout = itemView.findViewById(R.id.layout_comment_two);
            expansionButton = itemView.findViewById(R.id.expansion_btn);
            expansionView = itemView.findViewById(R.id.expansion_view);
            expansionNumText = itemView.findViewById(R.id.expansion_num_txt);
            loadingView = itemView.findViewById(R.id.item_two_loading);
            if (twoClickListener != null) {
                twoLayout.setOnTwoClickListener(twoClickListener);
            }
            itemView.setOnClickListener(new CommentViewClickListener(this));

        }

        /**
         * Like taps and row taps share one handler. The listener tells them apart by the id of the
         * clicked view.
         */
        public static void dispatchLikeClick(ViewHolder holder, View v) {
            holder.handleItemClick(v);
        }

        public static void dispatchItemClick(ViewHolder holder, View v) {
            holder.handleItemClick(v);
        }

        /**
         * Both expand entry points use the bean captured at bind time rather than looking it up by
         * position.
         */
        public static void dispatchExpandClick(ViewHolder holder, CommentBean bean, View v) {
            holder.expandReplies(bean, v);
        }

        public static void dispatchExpand(ViewHolder holder, CommentBean bean, View v) {
            holder.expandReplies(bean, v);
        }

        private void handleItemClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        /**
         * Marks the comment open before telling the listener, so a later "expansion" rebind of
         * this row draws the open state. The button is swapped for the spinner until that rebind
         * happens.
         */
        private void expandReplies(CommentBean bean, View v) {
            bean.setOpen(true);
            expansionButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        @SuppressLint("SetTextI18n")
        public void bindExpansion(CommentBean bean) {
            if (bean.isOpen()) {
                expansionView.setVisibility(View.GONE);
                if (bean.getCommentDetails() != null) {
                    twoLayout.setVisibility(View.VISIBLE);
                    twoLayout.bindDetails(bean.getCommentDetails(), bean.getCommentDetails().size(),false);
                } else{
                    twoLayout.setVisibility(View.GONE);
                }
            } else {
                if (bean.getCldNum()==0){
                    expansionView.setVisibility(View.GONE);
                    twoLayout.setVisibility(View.GONE);
                }else {
                    expansionView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    expansionButton.setVisibility(View.VISIBLE);
                    expansionNumText.setText(context.getString(R.string.expansion_txt_s)+bean.getCldNum()+context.getString(R.string.replies_txt_s));
                    // The listener captures this bean. It is set again on every bind, so a recycled
                    // row never expands a stale comment.
                    expansionButton.setOnClickListener(new CommentBeanActionListener(this, bean));
                }
            }

        }
        @SuppressLint("SetTextI18n")
        public void bind(CommentBean bean) {
            ImageLoader.loadAvatar(bean.getHeadUrl(),avatar);
            nameText.setText(bean.getNick());
            contentText.setText(bean.getContent());
            likeNumText.setText(DeviceIdProvider.formatCount(bean.getLike()));
            timeText.setText(FormatUtil.formatRelativeTime(context,bean.getTime()));
            // The author tag shows only when getAuthor() is exactly 1.
            authorText.setVisibility(bean.getAuthor()==1?View.VISIBLE:View.GONE);
            List<String> likeIds = UserPrefs.getLikedIds(context);
            bean.setState(likeIds != null && likeIds.contains(bean.getId())?1:0);
            likeButton.setImageResource(bean.getState() == 1 ? R.mipmap.ic_like: R.mipmap.ic_un_like);
            // Follows the same reply-area rules as bindExpansion, with one difference. A closed
            // comment that has replies also hides the nested list, so a recycled row cannot keep
            // another comment's replies.
            if (bean.isOpen()) {
                expansionView.setVisibility(View.GONE);
                if (bean.getCommentDetails() != null) {
                    twoLayout.setVisibility(View.VISIBLE);
                    twoLayout.bindDetails(bean.getCommentDetails(), bean.getCommentDetails().size(),false);
                } else{
                    twoLayout.setVisibility(View.GONE);
                }
            } else {
                if (bean.getCldNum()==0){
                    expansionView.setVisibility(View.GONE);
                    twoLayout.setVisibility(View.GONE);
                }else {
                    expansionView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    expansionButton.setVisibility(View.VISIBLE);
                    expansionNumText.setText(context.getString(R.string.expansion_txt_s)+bean.getCldNum()+context.getString(R.string.replies_txt_s));
                    expansionButton.setOnClickListener(new CommentBeanClickListener(this, bean));
                    twoLayout.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Partial bind for the "like" payload. Only the count and the icon are redrawn, from a
         * bean the caller has already updated.
         */
        public void bindLike(CommentBean bean) {
            likeNumText.setText(DeviceIdProvider.formatCount(bean.getLike()));
            likeButton.setImageResource(bean.getState() == 1 ? R.mipmap.ic_like: R.mipmap.ic_un_like);
        }

    }

    /**
     * A null list keeps the current rows. Otherwise all old rows are reported removed from 0 and
     * the new ones are inserted from 0.
     */
    public void setComments(List<CommentBean> comments) {
        if (comments == null) return;
        int oldSize = this.comments.size();
        this.comments.clear();

        notifyItemRangeRemoved(0, oldSize);
        this.comments.addAll(comments);
        notifyItemRangeInserted(0, comments.size());
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setOnTwoClickListener(VerticalCommentLayout.TwoClickListener twoClickListener) {
        this.twoClickListener = twoClickListener;
    }

}
