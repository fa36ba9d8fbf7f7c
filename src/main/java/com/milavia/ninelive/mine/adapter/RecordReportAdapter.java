/*
 * Shows betting records as expandable rows, where bean type 1 marks a summary row with its own
 * layout, and adds a loading footer after them. Each row's expanded state lives in its bean:
 * tapping the top area flips that flag and asks for that one row to be rebound. convert then shows
 * or hides the details block and sets the arrow icon. Expanded ordinary rows offer a button that
 * copies the bet number through copyToClipboard. setAllLoaded drives the footer's loading
 * indicator.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BettingRecordBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import app.bet.convert.FormatUtil;
import app.bet.convert.ToastUtil;

import java.util.List;

public class RecordReportAdapter extends BaseRecycleAdapter<BettingRecordBean> {

    public View footerView;
    public FooterLoading footerLoading;
    public boolean allLoaded;
    public ClipboardManager clipboardManager;

    public RecordReportAdapter(Context context, List<BettingRecordBean> list, ViewGroup parent) {
        super(context, list);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parent, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        // The footer starts hidden as well as not loading; setAllLoaded below does not set
        // visibility itself.
        footerLoading.setVisibility(View.GONE);
        addFooterView(footerView);
    }

    @Override
    public int getItemLayoutId(int type, BettingRecordBean bettingRecordBean) {
        // Type 1 rows use the summary layout and every other type the record layout, so convert
        // may only touch views that the chosen layout has.
        return bettingRecordBean.getType() == 1 ? R.layout.item_betting_top : R.layout.item_bettingrecord;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, BettingRecordBean bettingRecordBean, int position) {
        // Summary rows skip the title, time and amount lines; their figures appear only in the
        // details block.
        if (bettingRecordBean.getType() != 1) {
            holder.setText(R.id.tv_title, bettingRecordBean.getGameName());
            holder.setText(R.id.tv_time, bettingRecordBean.getBetTime());
            // The amount is formatted to two decimals and wrapped in HTML font tags, which
            // Html.fromHtml below turns into styled text after the localized label and a
            // full-width colon.
            String describe1 = "<font color='#4caf50'size='22px'><big>" + FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getBetAmount()) + "</big></font>";
            holder.getTextView(R.id.tv_betting_money).setText(Html.fromHtml(mContext.getString(R.string.bet_amount) + "：" + describe1));
            String describe2 = mContext.getString(R.string.profit_loss) + "<font color='#4caf50'  size='30px'><big>" + FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getNetLoss()) + "</big></font>";
            holder.getTextView(R.id.tv_profit_loss).setText(Html.fromHtml(describe2));

        }
        // Expansion state is read from the bean, not the holder, so it survives recycling and
        // scrolling.
        if (bettingRecordBean.isShowDetails()) {
            holder.setVisibility(R.id.rl_details, View.VISIBLE);
            // Summary details show the valid bet amount, while record details show the plain bet
            // amount together with order number, time, game and round.
            if (bettingRecordBean.getType() == 1) {
                holder.setText(R.id.tv_description_betting_money, FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getValidBetAmount()));
                holder.setText(R.id.tv_description_profit_loss, FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getNetLoss()));
            } else {
                holder.setText(R.id.tv_order, bettingRecordBean.getBetNo());
                holder.setText(R.id.tv_report_time, bettingRecordBean.getBetTime());
                holder.setText(R.id.tv_game_plate, bettingRecordBean.getGameName());
                holder.setText(R.id.tv_description_betting_money, FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getBetAmount()));
                holder.setText(R.id.tv_description_profit_loss, FormatUtil.formatMoneyTwoDecimals(bettingRecordBean.getNetLoss()));
                holder.setText(R.id.tv_game_number, bettingRecordBean.getRoundNo());
                TextView textView = holder.getTextView(R.id.tv_copy_account);
                // The lambda captures this bean, so a tap copies the bet number of the row last
                // bound to this holder.
                textView.setOnClickListener(v -> copyToClipboard(bettingRecordBean.getBetNo()));
            }
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_up_24);
        } else {
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_down_24);
            holder.setVisibility(R.id.rl_details, View.GONE);
        }
        // Flips the bean's flag and rebinds just this row; convert then draws the new state.
        holder.getView(R.id.constaint_top).setOnClickListener(v -> {
            bettingRecordBean.setShowDetails(!bettingRecordBean.isShowDetails());
            notifyItemChanged(position);
        });
    }

    public final void copyToClipboard(String text) {
        // The ClipboardManager is fetched on first use and cached for later copies.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Stores the text as a plain-text clip labelled "text", then shows a centered toast
        // confirming the copy.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showCenteredGlobal(mContext.getString(R.string.save_clip));
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoading(!this.allLoaded);
    }
}
