/*
 * Binds withdrawal records to list rows and keeps a loading footer at the end of the list. Each
 * row shows the amount as HTML-styled text, the method, a status label picked from statusLabels,
 * and the date. setLoadFinished shows or hides the footer's spinner, and adds the footer back if
 * it has been removed.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.WithdrawRecordBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import app.bet.convert.FormatUtil;

import java.util.List;

public class WithdrawRecordAdapter extends BaseRecycleAdapter<WithdrawRecordBean> {

    public View footerView;
    public FooterLoading footerLoading;

    public boolean loadFinished;

    /**
     * String resources indexed by convert: position 0 for status 0, 3 for status 1, 2 for status
     * 4, and 1 for any other status.
     */
    public Integer[] statusLabels = {
            R.string.checking_deposit, R.string.unprocessed_deposit_s, R.string.deposit_cancelled, R.string.deposit_successful};


    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean> datas, ViewGroup parentView) {
        super(context, datas);
        // parentView is used only for layout params (attach is false), so the footer can be added
        // through addFooterView instead; its spinner starts hidden.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parentView, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoadingVisible(false);
        this.addFooterView(footerView);
    }

    @Override
    public int getItemLayoutId(int position, WithdrawRecordBean withdrawRecordBean) {
        return R.layout.item_topup_record_report;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, WithdrawRecordBean data, int position) {
        //数据填充
        //TV_title
        String amountHtml = mContext.getString(R.string.amount) + "：" + "<font color='#4caf50'" + "size='22px'><big>"
                + FormatUtil.formatMoneyTwoDecimals(data.getAmount())
                + "</big></font>";
        // The amount is formatted to two decimals and wrapped in font and big tags, so
        // Html.fromHtml renders it enlarged and coloured after the label and its full-width colon.
        holder.getTextView(R.id.tv_title).setText(Html.fromHtml(amountHtml));
        holder.setText(R.id.tv_bank_type, data.getWithdrawMethod());

        // status  0審核中，1存款成功，4已取消，其他待處理
        switch (data.getStatus()) {
            case 0:
                holder.setText(R.id.tv_money_state, mContext.getString(statusLabels[0]));
                break;
            case 1:
                holder.setText(R.id.tv_money_state, mContext.getString(statusLabels[3]));
                break;
            case 4:
                holder.setText(R.id.tv_money_state, mContext.getString(statusLabels[2]));
                break;
            default:
                holder.setText(R.id.tv_money_state, mContext.getString(statusLabels[1]));
                break;
        }

        holder.setText(R.id.tv_time, data.getDate());
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
        // Re-adds the footer only when none is present, so repeated calls never stack footers; the
        // spinner stays visible while more pages may still load.
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoadingVisible(!this.loadFinished);
    }
}
