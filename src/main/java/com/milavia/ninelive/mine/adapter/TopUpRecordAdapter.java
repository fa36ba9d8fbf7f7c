/*
 * Lists deposit records, each with an amount, deposit method, status label and date, followed by a
 * loading footer. convert maps numeric status codes onto a fixed array of string resources.
 * setAllLoaded manages the footer's loading indicator as paging goes on.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.TopUpRecordReportBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import app.bet.convert.FormatUtil;

import java.util.List;

public class TopUpRecordAdapter extends BaseRecycleAdapter<TopUpRecordReportBean>{

    public View footerView;
    public FooterLoading footerLoading;
    public boolean allLoaded;

    public TopUpRecordAdapter(Context context, List<TopUpRecordReportBean> list, ViewGroup parent) {
        super(context, list);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parent, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addFooterView(footerView);
    }
    /**
     * Index 0 holds the checking label, 1 unprocessed, 2 cancelled and 3 successful; convert picks
     * an index from the status code rather than using the code as the index.
     */
    public Integer[] statusTexts = {R.string.checking_deposit,R.string.unprocessed_deposit_s,R.string.deposit_cancelled,R.string.deposit_successful};

    @Override
    public void convert(BaseRecycleViewHolder holder, TopUpRecordReportBean topUpRecordReportBean, int position) {

        // The two-decimal amount is wrapped in font tags and rendered by Html.fromHtml after the
        // localized label and a full-width colon.
        String amount = "<font color='#4caf50'size='22px'><big>"+FormatUtil.formatMoneyTwoDecimals(topUpRecordReportBean.getAmount())+"</big></font>";
        holder.getTextView(R.id.tv_title).setText(Html.fromHtml(mContext.getString(R.string.amount) + "："  + amount));
        holder.setText(R.id.tv_bank_type, topUpRecordReportBean.getDepositMethod());
        // Status 0 maps to index 0, 1 to index 3 and 4 to index 2; any other code, such as 2 or 3,
        // falls to default and shows index 1.
        switch (topUpRecordReportBean.getStatus()){
            case 0://0-待确认
                holder.setText(R.id.tv_money_state, mContext.getString(statusTexts[0]));
                break;
            case 1://1-已处理
                holder.setText(R.id.tv_money_state, mContext.getString(statusTexts[3]));
                break;
            case 4://4-不受理
                holder.setText(R.id.tv_money_state, mContext.getString(statusTexts[2]));
                break;
            default:
                holder.setText(R.id.tv_money_state, mContext.getString(statusTexts[1]));
        }
        holder.setText(R.id.tv_time,topUpRecordReportBean.getDate());
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        // Adds the footer back only when none is present, so repeated calls do not add it twice;
        // loading shows while allLoaded is false.
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoading(!this.allLoaded);
    }

    @Override
    public int getItemLayoutId(int type, TopUpRecordReportBean topUpRecordReportBean) {
        return R.layout.item_topup_record_report;
    }
}
