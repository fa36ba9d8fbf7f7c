/*
 * Lists mail messages with time, title, description and an unread marker, followed by a loading
 * footer for paging. The footer view is inflated once in the constructor, and setNoMore turns its
 * loading indicator on or off.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MsgMailBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import java.util.List;

public class MessageMailAdpter extends BaseRecycleAdapter<MsgMailBean> {
    /**
     * Inflated once and reused whenever setNoMore re-adds the footer.
     */
    public View footerView;
    public FooterLoading footerLoading;
    public boolean noMore;
    public MessageMailAdpter(Context context, List<MsgMailBean> re, ViewGroup vg) {
        super(context, re);
        // attachToRoot is false so the view takes vg's layout params but is placed in the
        // adapter's footer container.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = (FooterLoading) footerView.findViewById(R.id.item_home_fl);
        // The footer starts with its loading indicator off.
        footerLoading.setLoading(false);
        addFooterView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, MsgMailBean msgBean) {
        return R.layout.item_message_mail;

    }

    @Override
    public void convert(BaseRecycleViewHolder holder, MsgMailBean data, int position) {
        holder.setText(R.id.tv_right, data.getCreateTime());
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_content, data.getDescription());
        // Only an isRead value of 1 hides the marker; any other value, such as 0, shows it.
        holder.setVisibility(R.id.iv_unread_tip, data.getIsRead() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Re-adds the footer only when no footer row exists, then shows the loading indicator while
     * noMore is false and hides it once noMore is true.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoading(!this.noMore);
    }

}
