/*
 * Runs a bank-transfer deposit screen: it lists receiving bank accounts, shows the chosen
 * account's number, holder and bank name with copy buttons, and posts a deposit order built from
 * the sender fields. Bank data can arrive through onBankDataLoaded before or after bindViews, so
 * bankPayConfigs is created by whichever runs first, and display code checks for views that are
 * not bound yet. Clicks on the list set selectedIndex, and showSelectedBank and submitDeposit both
 * read it. Balance refreshes go to the server, are saved in UserPrefs and are passed on to the
 * hosting TopUpActivity.
 */
package com.milavia.ninelive.mine.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BankPayConfigs;
import com.milavia.ninelive.beans.TopUpBean;
import com.milavia.ninelive.mine.activity.TopUpActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import analytics.Analytics;
import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;
import app.bet.convert.ViewClickHelper;

import network.Callback;
import network.HttpManager;

import ui.adapter.BankConfigAdapter;
import ui.popup.BankPicker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TopUpYinlianFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, AdapterView.OnItemClickListener {
    public TextView moneyText;
    public ListView bankListView;
    public ImageButton refreshButton;
    public TextView accountText, cardOwnerText, bankNameText;
    public TextView copyAccountText, copyCardOwnerText, copyBankText;
    public TextView senderBankText;
    public EditText amountEdit, senderEdit, remarksEdit;
    public Button submitButton;

    /**
     * One list instance is kept and refilled in place, so the adapter built in bindViews keeps
     * showing current data without being rebuilt.
     */
    public List<BankPayConfigs> bankPayConfigs;
    public ClipboardManager clipboardManager;
    public BankPicker senderBankPopup;
    public BankConfigAdapter bankAdapter;
    /**
     * Position in bankPayConfigs of the chosen receiving account; it starts at 0, returns to 0 on
     * each data load and is changed by list clicks.
     */
    public int selectedIndex;

    /**
     * The clipboard manager is fetched on first use and kept. The view's current text is copied as
     * plain text, then a toast confirms the copy.
     */
    public final void copyToClipboard(TextView textView) {

        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        ClipData myClip = ClipData.newPlainText("text", textView.getText().toString());
        clipboardManager.setPrimaryClip(myClip);

        ToastUtil.showCenteredGlobal(context.getString(R.string.save_clip));
    }

    /**
     * The spinner is hidden after the try block, so it also goes away when the body fails to
     * parse. A reply with success false changes nothing.
     */
    public final void refreshBalance() {

        showLoading();

        HttpManager.getInstance().getRequest(ConstantsUtil.balanceUrl)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {

                            String jsonStr = body.string();

                            JSONObject result = new JSONObject(jsonStr);

                            // A missing "result" makes optDouble return NaN, which is then stored
                            // and shown as it is.
                            if (result.getBoolean("success")) {
                                double amount = result.optDouble("result");
                                UserPrefs.setBalance(context, amount);
                                ((TopUpActivity) activity).updateAmount(amount);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    /**
     * The three checks run in order: sender bank, depositor name, amount. Only the first empty one
     * gets a toast. An empty config list ends the call silently, because no receiving account id
     * can be sent.
     */
    public final void submitDeposit() {

        String senderBank = senderBankText.getText().toString();

        if (senderBank.length() < 1) {
            ToastUtil.showCenteredGlobal(
                    getString(R.string.hint_select_bank));
            return;
        }

        if (senderEdit.getText().toString().length() < 1) {
            ToastUtil.showCenteredGlobal(
                    getString(R.string.hint_bank_name));
            return;
        }

        if (amountEdit.getText().toString().length() < 1) {
            ToastUtil.showCenteredGlobal(
                    getString(R.string.hint_remittance_amount));
            return;
        }

        // This check must stay before bankPayConfigs.get(selectedIndex) below, which would throw
        // on an empty list.
        if (bankPayConfigs.size() < 1) {
            return;
        }

        showLoading();

        // Text fields are trimmed, but the picked bank name is sent as shown. The config id comes
        // from the currently selected entry.
        HttpManager.getInstance().postRequest(ConstantsUtil.bankTransferOrderUrl)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addAuthHeader()
                .addParam("depositor", senderEdit.getText().toString().trim())
                .addParam("depositorBank", senderBank)
                .addParam("depositorRemark", remarksEdit.getText().toString().trim())
                .addParam("bankDepositConfigurationId", bankPayConfigs.get(selectedIndex).getId())
                .addParam("actionMoney", amountEdit.getText().toString().trim())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {

                            String jsonStr = body.string();

                            JSONObject result = new JSONObject(jsonStr);

                            // Only a success reply shows the server's message. Failure replies and
                            // parse errors only clear the spinner, so the user gets no message.
                            if (result.getBoolean("success")) {
                                ToastUtil.showCenteredApp(result.optJSONObject("result").optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });

    }

    /**
     * A null config is ignored. Fields are filled only once the views exist, and an accountText
     * check stands for all three views because bindViews binds them together.
     */
    public final void showBankConfig(BankPayConfigs config) {

        if (config == null) {
            return;
        }

        if (accountText != null) {
            accountText.setText(config.getPayeeBankAccount());
            cardOwnerText.setText(config.getPayee());
            bankNameText.setText(config.getBankName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yinlian;
    }

    @Override
    public void bindViews(Object viewModel, View view) {

        moneyText = view.findViewById(R.id.tv_money);
        bankListView = view.findViewById(R.id.listview_left);
        refreshButton = view.findViewById(R.id.ib_refresh);

        accountText = view.findViewById(R.id.tv_accout);
        cardOwnerText = view.findViewById(R.id.tv_card_owner_name);
        bankNameText = view.findViewById(R.id.tv_bank_name);

        copyAccountText = view.findViewById(R.id.tv_copy_account);
        copyCardOwnerText = view.findViewById(R.id.tv_copy_card_owner);
        copyBankText = view.findViewById(R.id.tv_copy_bank);

        RelativeLayout info = view.findViewById(R.id.rl_card_owner);
        RelativeLayout bankQrLayout = view.findViewById(R.id.rl_bank_qr);

        senderBankText = view.findViewById(R.id.tv_sender_bank);
        amountEdit = view.findViewById(R.id.et_remittance_amount);
        senderEdit = view.findViewById(R.id.et_sender);
        remarksEdit = view.findViewById(R.id.et_remittance_remarks);
        submitButton = view.findViewById(R.id.bt_submit);


        refreshButton.setOnClickListener(this);
        copyAccountText.setOnClickListener(this);
        copyCardOwnerText.setOnClickListener(this);
        copyBankText.setOnClickListener(this);
        senderBankText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // This may already hold data if onBankDataLoaded ran before the views were bound.
        // Replacing it here would break the link with that data.
        if (bankPayConfigs==null) {
            bankPayConfigs = new ArrayList<>();
        }
        // The adapter gets selectedIndex as it is at this moment, and later selection changes are
        // not passed to it.
        bankAdapter = new BankConfigAdapter(context, selectedIndex, bankPayConfigs);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The saved balance is shown at once, before any refresh.
        showBalance(UserPrefs.getBalance(activity));

        // This covers bank data that arrived before the views existed, when showBankConfig had no
        // views to fill.
        if (bankPayConfigs!=null && bankPayConfigs.size()>0) {
            showSelectedBank();
        }
    }

    /**
     * Incoming configs replace the old ones, and the selection goes back to the first entry. An
     * empty result clears the list, and the details keep their old text.
     */
    public void onBankDataLoaded(TopUpBean bean) {

        selectedIndex = 0;

        if (bankPayConfigs == null) {
            bankPayConfigs = new ArrayList<>();
        } else {
            bankPayConfigs.clear();
        }

        bankPayConfigs.addAll(bean.getBankPayConfigs());

        if (bankAdapter != null) {
            bankAdapter.notifyDataSetChanged();
        }

        showSelectedBank();
    }

    public final void showSelectedBank() {
        // With an empty list nothing is shown, which avoids an index error on get(selectedIndex).
        if (bankPayConfigs.size() > 0) {
            showBankConfig(bankPayConfigs.get(selectedIndex));
        }
    }


    /**
     * The number is shown as red small text followed by the currency string. For 12.5 the HTML is
     * "<font color='#FF0000'><small>12.5</small></font>" plus the yuan text. Doubles print with
     * Java's default formatting, so 100 shows as "100.0". Calls made before bindViews do nothing.
     */
    public final void showBalance(double amount) {

        if (moneyText == null) {
            return;
        }

        String s = "<font color='#FF0000'><small>"
                + amount
                + "</small></font>" + getString(R.string.yuan);
        moneyText.setText(Html.fromHtml(s));
    }

    /**
     * Public entry point that forwards to showBalance, so it also does nothing until the views are
     * bound.
     */
    public void updateBalance(double amount) {
        showBalance(amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_refresh:
                refreshBalance();
                break;
            case R.id.tv_copy_account:
                copyToClipboard(accountText);
                break;
            case R.id.tv_copy_card_owner:
                copyToClipboard(cardOwnerText);
                break;
            case R.id.tv_copy_bank:
                copyToClipboard(bankNameText);
                break;
            case R.id.tv_sender_bank:
                ViewClickHelper.hideKeyboard(v);

                // One picker is created on first use and reused. The listener is set again each
                // time it opens, and only the bank name is used, not the id.
                if (senderBankPopup==null) {
                    senderBankPopup = new BankPicker(activity, true);
                }
                senderBankPopup.showPopup(v);
                senderBankPopup.setSelectListener(new BankPicker.BankSelectedCallback() {
                    @Override
                    public void onBankSelected(String bankName, String bankId) {
                        // The bank name goes into the field. That name is what submitDeposit
                        // later sends as depositorBank.
                        senderBankText.setText(bankName);
                    }
                });
                break;
            case R.id.bt_submit:
                submitDeposit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position becomes the selection that submitDeposit will send, and its details
        // replace the ones shown.
        selectedIndex = position;
        showSelectedBank();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported under this
        // screen's name.
        Analytics.onPageEnd("TopUpYinlianFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("TopUpYinlianFragment");
    }
}
