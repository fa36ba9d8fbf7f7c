/*
 * Binds one game history entry per row of the record list: row number, round, room, scaled bet and
 * profit, and end time. Profit also sets the text color by its sign.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.GameRecordBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import app.bet.convert.DateUtil;

import helper.MathUtil;

import java.util.List;

public class GameRecordAdapter extends BaseRecycleAdapter<GameRecordBean> {

    public GameRecordAdapter(Context context, List<GameRecordBean> objs) {
        super(context, objs);
    }

    @Override
    public int getItemLayoutId(int type, GameRecordBean bean) {
        return R.layout.dialog_game_record;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, GameRecordBean bean, int position) {
        // Positions start at zero, so the first row shows 1.
        holder.setText(R.id.tv_number, String.valueOf(position + 1));
        holder.setText(R.id.tv_game_number, bean.getRoundId());
        holder.setText(R.id.tv_room, bean.getRoomName());
        // Bet and profit are both scaled down by 100 before display.
        holder.setText(R.id.tv_wager, String.valueOf(bean.getBetAmount() / 100));
        // getProfit is parsed with Double.valueOf, so a non-numeric value throws here; for
        // example, "-250" becomes -2.5.
        double profit = MathUtil.divide(Double.valueOf(bean.getProfit()), 100.0);
        // Zero counts as non-negative, so break-even rows get the same red as wins and only losses
        // are green.
        if (profit >= 0) {
            holder.getTextView(R.id.tv_profit).setTextColor(mContext.getResources().getColor(R.color.tv_light_red));
        } else {
            holder.getTextView(R.id.tv_profit).setTextColor(mContext.getResources().getColor(R.color.tip_right_green));
        }
        holder.setText(R.id.tv_profit, profit + "");
        holder.setText(R.id.tv_time, DateUtil.formatTime(bean.getEndTime()));
    }
}
