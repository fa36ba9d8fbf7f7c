/*
 * Renders account records as rows with two HTML-styled amount lines and a detail panel that opens
 * or closes when the top area is tapped. A tap flips the bean's showDetails flag and calls
 * notifyItemChanged, which runs convert again so the arrow icon and panel visibility follow the
 * flag. The type field switches some labels when it equals 4, so setType has to be called before
 * rows bind. A loading footer is inflated once in the constructor and driven by setNoMore. The
 * copy button in the panel puts the order id on the clipboard and shows a toast.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AccountRecordBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.FooterLoading;

import app.bet.convert.ToastUtil;

import java.util.List;

public class AccountReportAdapter extends BaseRecycleAdapter<AccountRecordBean> {
    /**
     * Inflated once; the same instance is passed to addFooterView by the constructor and again by
     * setNoMore.
     */
    public View footerView;
    public FooterLoading footerLoading;
    /**
     * Only stored; the footer's loading indicator shows the opposite of this value.
     */
    public boolean noMore;
    /**
     * Null until the first copy, then reused for later copies.
     */
    public ClipboardManager clipboardManager;
    /**
     * Defaults to 0, so the non-4 labels are used until setType(4) is called.
     */
    public int type;

    public AccountReportAdapter(Context context, List<AccountRecordBean> data, ViewGroup vg) {
        super(context, data);
        // Passing vg with attachToRoot false gives the view vg's layout params without attaching
        // it; addFooterView puts it in the adapter's footer container instead.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = (FooterLoading) footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addFooterView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, AccountRecordBean account) {
        return R.layout.item_accountrecord;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, AccountRecordBean account, int position) {
        holder.setText(R.id.tv_title, account.getOrderType());
        holder.setText(R.id.tv_time, account.getProcessingTime());
        String betting, profitLoss;
        // The two branches differ only in the label of the first line; the discount line is built
        // the same way in both.
        if (type == 4) {
            // The amount is placed inside a font tag so Html.fromHtml shows it in green and
            // enlarged by the big tag.
            betting = mContext.getString(R.string.live_money_name) + "：<font color='#4caf50'" + "size='22px'><big>" + account.getActionMoney() + "</big></font>";
            profitLoss = mContext.getString(R.string.tv_discount) + "：<font color='#4caf50'" + " " +
                    " size='30px'><big>" + account.getBonusMoney() + "</big></font>";
        } else {
            betting = mContext.getString(R.string.amount) + "：<font color='#4caf50'" + "size='22px'><big>" + account.getActionMoney() + "</big></font>";
            profitLoss = mContext.getString(R.string.tv_discount) + "：<font color='#4caf50'" + " " +
                    " size='30px'><big>" + account.getBonusMoney() + "</big></font>";
        }
        holder.getTextView(R.id.tv_betting_money).setText(Html.fromHtml(betting));
        holder.getTextView(R.id.tv_profit_loss).setText(Html.fromHtml(profitLoss));
        // The expanded state lives on the bean, not the holder, and every bind sets both the panel
        // visibility and the arrow, so a recycled holder never keeps another row's state.
        if (account.isShowDetails()) {
            holder.setVisibility(R.id.rl_details, View.VISIBLE);
            holder.setText(R.id.tv_order, account.getOrderId());
            holder.setText(R.id.tv_report_time, account.getProcessingTime());
            if (type == 4) {
                holder.setText(R.id.tv_description_betting_money, mContext.getString(R.string.live_money_name) + account.getActionMoney());
                holder.setText(R.id.tv_description_profit_loss, account.getBonusMoney());
                holder.setText(R.id.tv_report_time_tip, mContext.getString(R.string.transaction_time));
                holder.setText(R.id.tv_description_betting_money_tip, mContext.getString(R.string.transaction_huabi));
            } else {
                holder.setText(R.id.tv_description_betting_money, account.getActionMoney());
                holder.setText(R.id.tv_description_profit_loss, account.getBonusMoney());
                holder.setText(R.id.tv_report_time_tip, mContext.getString(R.string.bet_time));
                holder.setText(R.id.tv_description_betting_money_tip, mContext.getString(R.string.amount));
            }
            // Set again on each bind, so the lambda always copies the bean currently shown in this
            // holder.
            holder.getTextView(R.id.tv_copy_account).setOnClickListener(v -> copyOrderId(account, v));
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_up_24);
        } else {
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_down_24);
            holder.setVisibility(R.id.rl_details, View.GONE);
        }
        // The lambda captures the position given to this bind; toggling redraws only that row.
        holder.getView(R.id.constaint_top).setOnClickListener(v -> toggleDetails(account, position, v));
    }

    /**
     * 切换详情显示状态
     */
    private void toggleDetails(AccountRecordBean account, int position, View view) {
        // The flag is flipped before the notify, so the rebind it triggers reads the new state.
        account.setShowDetails(!account.isShowDetails()); // 切换状态
        notifyItemChanged(position); // 更新指定位置的item
    }

    private void copyOrderId(AccountRecordBean account, View view) {
        copyToClipboard(account.getOrderId()); // 复制订单ID到剪贴板
    }

    /**
     * Needs mContext to provide the clipboard service; the clip label is fixed as "text".
     */
    public final void copyToClipboard(String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clipData = ClipData.newPlainText("text", text); // 创建一个包含文本数据的ClipData对象
        clipboardManager.setPrimaryClip(clipData); // 将剪贴板内容设置为上面的文本
        ToastUtil.showCenteredGlobal(mContext.getString(R.string.save_clip));
    }


    /**
     * Re-adds the footer only when the adapter reports no footer row, so repeated calls don't
     * stack copies of it. The indicator is on while noMore is false and off once it is true.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (getFooterCount() < 1) {
            addFooterView(footerView);
        }
        footerLoading.setLoading(!this.noMore);
    }

    public void setType(int type) {
        this.type = type;
    }
}
