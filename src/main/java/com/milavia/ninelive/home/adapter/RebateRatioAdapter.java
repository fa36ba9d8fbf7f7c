/*
 * Renders a rebate ratio table in which row 0 is a header built from string resources, and each
 * later row shows a level name, its team performance threshold and its rebate percentage. Row
 * backgrounds alternate, and the header has a color of its own.
 */
package com.milavia.ninelive.home.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.RebateRatioBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class RebateRatioAdapter extends BaseRecycleAdapter<RebateRatioBean.SettingsEntity> {
    public RebateRatioAdapter(Context context, List<RebateRatioBean.SettingsEntity> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, RebateRatioBean.SettingsEntity item, int position) {

        // Position 0 gets the header color, even positions get white and odd positions get
        // item_rebate_ratio_color, so rows 1 and 3 are shaded and rows 2 and 4 are white.
        holder.getView().setBackgroundColor(ContextCompat.getColor(mContext,position==0?R.color.mine_vip_detail_item_bg:position%2==0?R.color.white:R.color.item_rebate_ratio_color));

        String levelName;
        String teamPerformances;
        String rebateAmounts;

        // The header row ignores its item, so the first entry in the list is never shown as data.
        if (position == 0){
            levelName = mContext.getString(R.string.vi_level);
            teamPerformances = mContext.getString(R.string.team_performance_day);
            rebateAmounts = mContext.getString(R.string.rebate_amount);
        }else {
            levelName = item.getLevelName();
            teamPerformances = mContext.getString(R.string.million_unit, item.getValidBetSillStart() );
            // The brokerage is printed with String.valueOf, parsed as a BigDecimal, multiplied by
            // 100 and cut to an int: 0.05 gives 5, and 0.015 gives 1.5, which intValue drops to 1.
            rebateAmounts = mContext.getString(R.string.every_return_yuan,String.valueOf(new BigDecimal(String.valueOf(item.getBrokerage())).multiply(BigDecimal.valueOf(100)).intValue()) );
        }


        holder.setText(R.id.tvLabelName,levelName);

        holder.setText(R.id.tvTeamPerformance, teamPerformances);
        holder.setText(R.id.tvRebateAmount,  rebateAmounts);
    }

    @Override
    public int getItemLayoutId(int viewType, RebateRatioBean.SettingsEntity data) {
        return R.layout.item_rebate_ratio;
    }
}
