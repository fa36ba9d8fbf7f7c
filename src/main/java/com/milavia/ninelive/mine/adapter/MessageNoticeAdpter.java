/*
 * Lists notices with their update time and content, followed by a loading footer for paging. The
 * footer view is inflated once in the constructor and toggled by setNoMore, which matches the mail
 * list adapter.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MsgNoticeBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import java.util.List;

public class MessageNoticeAdpter extends BaseRecycleAdapter<MsgNoticeBean> {

    /**
     * The same instance is reused when setNoMore re-adds the footer.
     */
    public View footerView;
    public FooterLoading footerLoading;
    public boolean noMore;

    public MessageNoticeAdpter(Context context, List<MsgNoticeBean> re, ViewGroup vg) {
        super(context, re);
        // Inflated against vg without attaching, so it gets suitable layout params before
        // addFooterView takes it.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = (FooterLoading) footerView.findViewById(R.id.item_home_fl);
        // The loading indicator starts off until setNoMore is called.
        footerLoading.setLoading(false);
        addFooterView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, MsgNoticeBean msgBean) {
        return R.layout.item_message_notice;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, MsgNoticeBean data, int position) {
        holder.setText(R.id.tv_right, data.getUpdateTime());
        // Only the time and content are bound; this row layout has no title or unread marker.
        holder.setText(R.id.tv_content, data.getContent());
    }

    /**
     * Adds the footer back only if the adapter has no footer row, then sets the indicator to the
     * opposite of noMore.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoading(!this.noMore);
    }
}
