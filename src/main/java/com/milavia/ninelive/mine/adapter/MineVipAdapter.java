/*
 * Binds each VIP level item to item_mine_vip: title, tip, amount, level icon and a receive button.
 * The button image shows whether the reward can be claimed, based on both the item's selection
 * flag and its list position.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.LevelBonus;
import com.milavia.ninelive.beans.VipLevelItem;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

/**
 * Vip等级列表
 */
public class MineVipAdapter extends BaseRecycleAdapter<VipLevelItem> {
    public MineVipAdapter(Context context, List<VipLevelItem> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int i, VipLevelItem vipLevelItem) {
        return R.layout.item_mine_vip;
    }

    @Override
    public void convert(BaseRecycleViewHolder baseRecycleViewHolder, VipLevelItem item, int pos) {
        baseRecycleViewHolder.setText(R.id.tvTitle, item.getTitle());
        // Position 3 shows the sign-bonus tip; every other position shows the current-level tip.
        baseRecycleViewHolder.setText(R.id.tvIsSignTip, mContext.getString(pos == 3 ? R.string.sign_bonus_tip :  R.string.available_current_level));
        ImageView levelIcon = (ImageView) baseRecycleViewHolder.getView(R.id.ivIcon);
        baseRecycleViewHolder.setText(R.id.tvMoney, item.getMoney());
        levelIcon.setImageDrawable(ContextCompat.getDrawable(baseRecycleViewHolder.getView().getContext(), item.getIcon()));
        // Taps on the receive image go to the base adapter's child click listener.
        baseRecycleViewHolder.setOnClickListener(R.id.ivReceive, new BaseRecycleAdapter.ChildClickListener());

        ImageView receiveIcon = (ImageView) baseRecycleViewHolder.getView(R.id.ivReceive);
        int src = R.mipmap.ic_unclaimable;
        boolean selected = item.isSelect();

        LevelBonus levelBonus = item.getBonus();
        // Claimable only when selected. Position 1 also needs a positive weekly bonus, position 2
        // a positive monthly bonus, and position 3 nothing more; other positions stay unclaimable.
        // Example: a selected item at position 2 with bonusMonth 0 keeps ic_unclaimable.
        if (selected) {
            if (pos == 1) {
                if (levelBonus != null && levelBonus.getBonusWeek() > 0) {
                    src = R.mipmap.ic_immediately_receive;
                }
            } else if (pos == 2) {
                if (levelBonus != null && levelBonus.getBonusMonth() > 0) {
                    src = R.mipmap.ic_immediately_receive;
                }
            } else if (pos == 3) {
                src = R.mipmap.ic_immediately_receive;
            }
        }
        receiveIcon.setImageResource(src);
    }
}
