/*
 * Shows a paged history of promotion balance changes, one record per row, with a loading footer
 * after the rows. The constructor inflates the footer and attaches it. Callers report paging state
 * through setAllLoaded, which turns the footer's loading indicator on while more pages remain and
 * off once everything is loaded.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.PromotionRecordBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import java.util.List;

public class PromotionRecordAdapter extends BaseRecycleAdapter<PromotionRecordBean> {

    public View footerView;
    public FooterLoading footerLoading;
    public boolean allLoaded;

    public PromotionRecordAdapter(Context context, List<PromotionRecordBean> list, ViewGroup parent) {
        super(context, list);
        // Inflated against parent for its layout params but not attached, since the view is handed
        // to addFooterView below.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parent, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addFooterView(footerView);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, PromotionRecordBean promotionRecordBean, int position) {
        // TextView.setText with a bare int would look the value up as a string resource, so the
        // number is turned into text first.
        holder.getTextView(R.id.tv_quota).setText(promotionRecordBean.getNumberValue() + "");
        // Balance type 0 labels the change as anchor time and 1 as movie count.
        if (promotionRecordBean.getBalanceType() == 0) {
            holder.getTextView(R.id.tv_type).setText(mContext.getString(R.string.anchor_remaining_time));
        } else if (promotionRecordBean.getBalanceType() == 1) {
            holder.getTextView(R.id.tv_type).setText(mContext.getString(R.string.movie_remaing_count));
        }
        holder.setText(R.id.tv_balance, promotionRecordBean.getNewBalance() + "");
        holder.setText(R.id.tv_time, promotionRecordBean.getUpdateTime() + "");
        holder.setText(R.id.tv_description, promotionRecordBean.getDescription());

    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        // Re-adds the footer only when the footer count has dropped below one, so repeated calls
        // do not stack duplicates.
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        // Inverted flag: setAllLoaded(false) turns loading on, and setAllLoaded(true) turns it
        // off.
        footerLoading.setLoading(!this.allLoaded);
    }

    @Override
    public int getItemLayoutId(int type, PromotionRecordBean o) {
        return R.layout.item_promotion_record;
    }
}
