/*
 * Binds each VIP level bean to item_vip_detail: level name, icon, bet threshold and four reward
 * lines. Each reward line is a label in titleColor, the amount in accentColor and a trailing yuan
 * unit, all built with SpanUtil through the two helpers at the bottom.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.VipUserLevelBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import app.bet.convert.SpanUtil;

import java.util.List;

/**
 * Vip等级列表
 */
public class MineVipDetailAdapter extends BaseRecycleAdapter<VipUserLevelBean> {

    /**
     * Color resource ids read on every bind, so changing them affects rows bound afterwards.
     */
    public int titleColor = R.color.black;
    public int accentColor = R.color.colorAccent;

    public MineVipDetailAdapter(Context context, List<VipUserLevelBean> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int i, VipUserLevelBean vipLevelItem) {
        return R.layout.item_vip_detail;
    }

    @Override
    public void convert(BaseRecycleViewHolder baseRecycleViewHolder, VipUserLevelBean item, int pos) {
        baseRecycleViewHolder.setText(R.id.tvLevel, item.getLevelName());
        ImageView levelIcon = (ImageView) baseRecycleViewHolder.getView(R.id.ivLevelIcon);
        levelIcon.setImageResource(item.getLocalLevelIcon());
        // The threshold is shown open-ended; for example, a start of 1000 reads "1000+".
        baseRecycleViewHolder.setText(R.id.tvValidBetSill, item.getValidBetSillStart() + "+");
        // One unit span is built per bind and appended to all four reward lines.
        Spannable yuan = createStyledText(R.string.yuan);

        TextView promotionMoneyTv = baseRecycleViewHolder.getTextView(R.id.tvPromotionMoney);
        promotionMoneyTv.setText(createStyledText(R.string.promotion_gift_money_unit));
        // Each amount is turned into text with String.valueOf, so it prints as the getter's type
        // formats it.
        promotionMoneyTv.append(createAccentText(String.valueOf(item.getUpgradeBonus())));
        promotionMoneyTv.append(yuan);

        TextView signInCash = baseRecycleViewHolder.getTextView(R.id.tvSignInCash);
        signInCash.setText(createStyledText(R.string.sign_in_cash_unit));
        signInCash.append(createAccentText(String.valueOf(item.getAllSignBonus())));
        signInCash.append(yuan);

        TextView weeklyCashTv = baseRecycleViewHolder.getTextView(R.id.tvWeeklyCash);
        weeklyCashTv.setText(createStyledText(R.string.weekly_cash_unit));
        weeklyCashTv.append(createAccentText(String.valueOf(item.getWeekBonus())));
        weeklyCashTv.append(yuan);

        TextView monthlyGift = baseRecycleViewHolder.getTextView(R.id.tvMonthlyGif);
        monthlyGift.setText(createStyledText(R.string.monthly_gif));
        monthlyGift.append(createAccentText(String.valueOf(item.getMonthBonus())));
        monthlyGift.append(yuan);
    }

    /**
     * resId is a string resource; the resulting text is colored with titleColor.
     */
    public final Spannable createStyledText(int resId) {
        return SpanUtil.colorResText(mContext, resId, titleColor);
    }

    public final Spannable createAccentText(String text) {
        return SpanUtil.colorText(mContext, text, accentColor);
    }
}
