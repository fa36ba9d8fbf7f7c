/*
 * Binds promotion reward tiers into rows that all share one layout. Position 0 is used as a column
 * header instead of a data row. Each later row shows the invite count, movie count and live
 * minutes from its Settings element, and styles the reward button by its receive status; only
 * those rows get a click listener on the button. The header row fills the same views with heading
 * strings and leaves the button inert.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.PromotionBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class PromotionAdapter extends BaseRecycleAdapter<PromotionBean.Settings> {


    public PromotionAdapter(Context context, List<PromotionBean.Settings> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, PromotionBean.Settings settings, int position) {
        // Every row above 0 is a data row; the element at position 0 is never read, so the first
        // list element's values are not shown and that slot shows headings.
        if (position > 0) {
            // Numbers are concatenated with "" so the holder receives text rather than an int.
            holder.setText(R.id.tv_invite_people, settings.getInvitePeople() + "");
            holder.setText(R.id.tv_reward_moviv_count, settings.getMovieCount() + "");
            holder.setText(R.id.tv_reward_live_minute, settings.getLiveDuration() + "");
            TextView textView = holder.getTextView(R.id.tv_reward);
            // Status 0 gives a gray "not accomplished" button and 2 a gray "already received" one;
            // any other value, for example 1, reaches default and gets the theme-colored "not
            // received" button, even though the default label sits in the middle of the switch.
            switch (settings.getReceiveStatus()) {
                case 0:
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setText(mContext.getString(R.string.not_accomplish));
                    textView.setBackground(mContext.getDrawable(R.drawable.shape_gray_bg_radius5));
                    break;
                default:
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setText(mContext.getString(R.string.not_receive));
                    textView.setBackground(mContext.getDrawable(R.drawable.shape_bg_theme_radius_5));
                    break;
                case 2:
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setText(mContext.getString(R.string.already_received));
                    textView.setBackground(mContext.getDrawable(R.drawable.shape_gray_bg_radius5));
                    break;
            }
            holder.setOnClickListener(R.id.tv_reward, new ChildClickListener());
        } else if (position == 0) {
            holder.setText(R.id.tv_invite_people, mContext.getString(R.string.invite_people));
            holder.setText(R.id.tv_reward_moviv_count, mContext.getString(R.string.reward_viewing_count));
            holder.setText(R.id.tv_reward_live_minute, mContext.getString(R.string.reward_live_minutes));
            // Text color, background, listener and clickability are all reset here because a
            // recycled holder may last have shown a data row with a styled, clickable button.
            TextView textView = holder.getTextView(R.id.tv_reward);
            textView.setText(mContext.getString(R.string.receive_reward));
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            textView.setOnClickListener(null);
            textView.setClickable(false);

        }
    }

    @Override
    public int getItemLayoutId(int type, PromotionBean.Settings settings) {
        return R.layout.item_promotion_reward;
    }
}
