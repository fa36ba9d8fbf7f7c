/*
 * Shows the details of one deposit or withdrawal record passed in the launching intent. The "type"
 * extra picks the record kind: 0, the default, reads a TopUpRecordReportBean from "topuprecord",
 * and any other value reads a WithdrawRecordBean from "withdrawBean". The amount is shown with a
 * "+" or "-" sign, and the status code is mapped to one of four labels. The order ID can be copied
 * to the clipboard. If the chosen bean is missing, the views keep their layout defaults.
 */
package com.milavia.ninelive.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.TopUpRecordReportBean;
import com.milavia.ninelive.beans.WithdrawRecordBean;

import app.bet.convert.FormatUtil;
import app.bet.convert.ToastUtil;

public class TopUpDetailsActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public TextView orderText;
    /**
     * Indexed by position, not by status code: code 0 uses index 0, 1 uses 3, 4 uses 2, and any
     * other code uses 1.
     */
    public Integer[] statusStrings = new Integer[]{R.string.checking_deposit
            , R.string.unprocessed_deposit_s
            , R.string.deposit_cancelled
            , R.string.deposit_successful};

    @Override
    public int getLayoutId() {
        return R.layout.act_topup_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInit(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleBar.setTitle(getString(R.string.topup_detail));
        } else {
            titleBar.setTitle(getString(R.string.withdraw_details_s));
        }
        TextView amountText = (TextView) findViewById(R.id.tv_money);
        TextView stateText = (TextView) findViewById(R.id.tv_money_state);
        orderText = (TextView) findViewById(R.id.tv_order);
        TextView copyText = (TextView) findViewById(R.id.tv_copy_account);
        TextView timeText = (TextView) findViewById(R.id.tv_report_time);
        TextView bankText = (TextView) findViewById(R.id.tv_bank_type);
        TextView descripText = (TextView) findViewById(R.id.tv_description);
        TopUpRecordReportBean bean = (TopUpRecordReportBean) getIntent().getSerializableExtra("topuprecord");
        WithdrawRecordBean withdrawBean = (WithdrawRecordBean) getIntent().getSerializableExtra("withdrawBean");
        if (type == 0) {
            if (null != bean) {
                amountText.setText("+" + FormatUtil.formatMoneyTwoDecimals(bean.getAmount()));
                // For example, status 1 shows deposit_successful, and status 2 falls to the
                // default branch and shows unprocessed_deposit_s.
                switch (bean.getStatus()) {
                    case 0:
                        stateText.setText(getString(statusStrings[0]));
                        break;
                    case 1:
                        stateText.setText(getString(statusStrings[3]));
                        break;
                    case 4:
                        stateText.setText(getString(statusStrings[2]));
                        break;
                    default:
                        stateText.setText(getString(statusStrings[1]));
                        break;
                }
                orderText.setText(bean.getDepositId());
                timeText.setText(bean.getDate());
                // The remark replaces the layout's description text only when it is not empty.
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    descripText.setText(bean.getRemark());
                }
                bankText.setText(bean.getDepositMethod());
            }
        } else {
            if (null != withdrawBean) {
                amountText.setText("-" + FormatUtil.formatMoneyTwoDecimals(withdrawBean.getAmount()));
                switch (withdrawBean.getStatus()) {
                    case 0:
                        stateText.setText(getString(statusStrings[0]));
                        break;
                    case 1:
                        stateText.setText(getString(statusStrings[3]));
                        break;
                    case 4:
                        stateText.setText(getString(statusStrings[2]));
                        break;
                    default:
                        stateText.setText(getString(statusStrings[1]));
                        break;
                }
                orderText.setText(String.valueOf(withdrawBean.getWithId()));
                timeText.setText(withdrawBean.getDate());
                if (!TextUtils.isEmpty(withdrawBean.getRemark())) {
                    descripText.setText(withdrawBean.getRemark());
                }
                bankText.setText(withdrawBean.getWithdrawMethod());
            }
        }
        // The copy listener is attached even without a bean; in that case it copies whatever
        // orderText currently holds.
        copyText.setOnClickListener(this);
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "text", then shows a centred
     * toast.
     */
    public final void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showCenteredGlobal(getString(R.string.save_clip));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_account:
                copyToClipboard(orderText.getText().toString());
                break;
        }
    }
}
