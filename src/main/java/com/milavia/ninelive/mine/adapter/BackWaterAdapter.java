/*
 * Lists rebate amounts by platform type. The row at data index 0 shows the column titles in place
 * of that bean's values, and every row uses the same layout.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BackWaterBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class BackWaterAdapter extends BaseRecycleAdapter<BackWaterBean> {
    public BackWaterAdapter(Context context, List<BackWaterBean> re) {
        super(context, re);
    }

    @Override
    public int getItemLayoutId(int viewType, BackWaterBean backWaterBean) {
        return R.layout.item_back_water;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, BackWaterBean data, int position) {
        String platType;
        String countBack;
        // The bean at index 0 is never displayed: its row shows the title strings, so entries
        // meant to be visible start at index 1.
        if (position == 0) {
            platType = mContext.getString(R.string.platform_type);
            countBack = mContext.getString(R.string.can_return_amount);
        } else {
            platType = data.getReportTypeStr();
            // String.valueOf turns the bonus amount into text for setText.
            countBack = String.valueOf(data.getBonusMoney());
        }
        holder.setText(R.id.tvPlatformType, platType);
        holder.setText(R.id.tvRebateAmount, countBack);
    }
}
