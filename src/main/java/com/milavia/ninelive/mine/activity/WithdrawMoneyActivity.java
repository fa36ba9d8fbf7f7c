/*
 * Runs the withdraw-to-bank-card screen. On init it checks for a stored withdrawal password. If
 * none is stored it opens the password screen; otherwise it fetches the user's bank accounts. It
 * fetches the wallet balance in either case. Child-screen results come back through listener
 * objects and the static handle methods: they either reload the accounts, close the screen, or
 * swap the selected card. Network callbacks fill the shared fields bankCard, minWithdraw,
 * maxWithdraw and availableBalance. onClick reads those fields to validate the amount, asks for
 * confirmation, and then calls submitWithdraw.
 */
package com.milavia.ninelive.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BankCard;
import com.milavia.ninelive.beans.BankCardBean;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.AppConstants;
import app.bet.convert.FormatUtil;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.mine.listeners.WithdrawBankCardResultCallback;
import app.mine.listeners.WithdrawMoneyCallbackM0;
import app.mine.listeners.WithdrawMoneyCallbackN0;

import app.dialog.AnimatedDialog;

import callback.ResultCallback;

import display.DensityUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

import analytics.Analytics;

/**
 * One onClick serves the title bar's right view, the submit button, the change-account button and
 * the withdraw-all text.
 */
public class WithdrawMoneyActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public LinearLayout contentLayout;
    public RelativeLayout bankCardLayout;
    public ImageView cardImage;
    public TextView bankNameText;
    public TextView bankAccountText;
    public TextView myMoneyText;
    public TextView availableAmountText;
    public EditText moneyEdit;
    public TextView withdrawAllText;
    public EditText passwordEdit;
    public TextView submitText;
    public TextView tipText;

    public List<BankCardBean> bankCardBeans;
    /**
     * The card the withdrawal goes to. It stays null until queryBankAccounts gets a non-empty list
     * or the picker returns a card. onClick checks for null before it reads the card limits.
     */
    public BankCard bankCard;
    /**
     * minWithdraw and maxWithdraw are copied from the card in updateBankCardView. Before any card
     * loads they stay 0, so the invalid-amount toast in onClick then shows a range of 0 to 0.
     */
    public int minWithdraw;
    public int maxWithdraw;
    /**
     * Set only from the availableBalance field of the getBalance response. It stays 0.0 until that
     * response arrives, so until then any positive amount fails the first check in onClick.
     */
    public double availableBalance;

    /**
     * These are field initialisers, so all three launchers are registered while the activity is
     * constructed, before it starts. The contracts below ignore the Integer input, so the 18 and
     * 19 passed to launch have no effect on the intents. Each callback object is handed this
     * activity.
     */
    public final ActivityResultLauncher<Integer> setPasswordLauncher = registerForActivityResult(new UpdatePasswordContract(), new WithdrawMoneyCallbackM0(this));
    public final ActivityResultLauncher<Integer> bindCardLauncher = registerForActivityResult(new BindBankCardContract(), new WithdrawMoneyCallbackN0(this));
    public final ActivityResultLauncher<Integer> selectBankCardLauncher = registerForActivityResult(new BankCardPickContract(), new WithdrawBankCardResultCallback(this));

    /**
     * Opens MineUpdatePswActivity with type 1 and returns only the result code; any returned data
     * intent is ignored.
     */
    public class UpdatePasswordContract extends ActivityResultContract<Integer, Integer> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(WithdrawMoneyActivity.this, MineUpdatePswActivity.class);
            intent.putExtra("type", 1);
            return intent;
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode;
        }
    }

    /**
     * Opens BindBankCardActivity and, like the password contract, passes back only the raw result
     * code.
     */
    public class BindBankCardContract extends ActivityResultContract<Integer, Integer> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            return new Intent(WithdrawMoneyActivity.this, BindBankCardActivity.class);
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode;
        }
    }

    /**
     * Opens BankCardManageActivity with type 1 and returns the card it sends back under the
     * "bankCard" extra.
     */
    public class BankCardPickContract extends ActivityResultContract<Integer, BankCard> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(WithdrawMoneyActivity.this, BankCardManageActivity.class);
            intent.putExtra("type", 1);
            return intent;
        }

        @Override
        public BankCard parseResult(int resultCode, @Nullable Intent intent) {
            // Returns null when no data intent comes back, as on a plain back press; applyBankCard
            // then keeps the current card.
            return intent == null ? null : intent.getParcelableExtra("bankCard");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_withdraw_money;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        if (bankCardBeans == null) {
            bankCardBeans = new ArrayList<>();
        }
        titleBar.setTitle(R.string.withdraw);
        titleBar.setRightText(R.string.withdrawal_records);
        titleBar.getRightView().setOnClickListener(this);

        contentLayout = findViewById(R.id.ll_content);
        bankCardLayout = findViewById(R.id.rl_bank_card);
        cardImage = findViewById(R.id.iv_card);
        bankNameText = findViewById(R.id.tv_bank_name);
        bankAccountText = findViewById(R.id.tv_bank_account);
        myMoneyText = findViewById(R.id.tv_my_money);
        availableAmountText = findViewById(R.id.tv_available_amount);
        moneyEdit = findViewById(R.id.et_money);
        withdrawAllText = findViewById(R.id.tv_all_withdrawmoney);
        passwordEdit = findViewById(R.id.editText_pwd);
        TextView allFreeText = findViewById(R.id.tv_all_free);
        TextView freeText = findViewById(R.id.tv_free);
        submitText = findViewById(R.id.tv_submit);
        tipText = findViewById(R.id.tv_tip);

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_write);
        drawable.setBounds(0, 0, DensityUtil.dp2px(24), DensityUtil.dp2px(24));

        bankCardLayout.setOnClickListener(this);
        withdrawAllText.setOnClickListener(this);
        submitText.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only warns and does not truncate: every edit that leaves more than 8
                // characters shows the toast again. Typing a 9th and then a 10th character gives
                // two toasts.
                if (s.toString().length() > 8) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_pay_pwd_limit));
                }
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 切换账户
        findViewById(R.id.btn_change_account).setOnClickListener(this);

        // An empty value and the literal text "null" both count as no withdrawal password.
        String pwd = UserPrefs.getWithdrawPassword(this);
        if (pwd.isEmpty() || pwd.equals("null")) {
            //未设置提现密码
            ToastUtil.showCenteredGlobal(getString(R.string.set_the_withdrawal_password_first_s));
            // In this branch the account list is not requested yet; onPasswordSetResult requests
            // it once the password screen returns RESULT_OK.
            setPasswordLauncher.launch(18);
        } else {
            //请求银行卡列表
            queryBankAccounts();
        }

        // Called in both branches, so the balance views fill even while the password screen is
        // open.
        requestBalance();
    }

    /**
     * Any result other than RESULT_OK, a cancel included, closes this screen, so the form cannot
     * be used without a password.
     */
    private void onPasswordSetResult(Integer resultCode) {
        if (resultCode == RESULT_OK) {
            queryBankAccounts();
        } else {
            finish();
        }
    }

    /**
     * Static bridge so the listener class registered above can reach the private handler.
     */
    public static void handlePasswordSetResult(WithdrawMoneyActivity activity, Integer resultCode) {
        activity.onPasswordSetResult(resultCode);
    }

    /**
     * Same rule as for the password: after a successful bind the account list is fetched again,
     * and a cancel closes the screen.
     */
    private void onBindCardResult(Integer resultCode) {
        if (resultCode == RESULT_OK) {
            queryBankAccounts();
        } else {
            finish();
        }
    }

    public static void handleBindCardResult(WithdrawMoneyActivity activity, Integer resultCode) {
        activity.onBindCardResult(resultCode);
    }

    /**
     * A null card from the picker is ignored, so the previously shown card and limits stay in
     * effect.
     */
    private void applyBankCard(BankCard bankCard) {
        if (bankCard != null) {
            this.bankCard = bankCard;
            updateBankCardView();
        }
    }

    public static void handleBankCardResult(WithdrawMoneyActivity activity, BankCard bankCard) {
        activity.applyBankCard(bankCard);
    }

    /**
     * 实时获取钱包余额
     */
    public final void requestBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webId", AppConstants.codeA);
            jsonObject.put("userId", UserPrefs.getUserId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }
        // This request never calls showLoading, so it leaves alone the indicator that
        // queryBankAccounts opens, even though onInit starts both requests together.
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/Transfer/getBalance")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            new StringBuilder().append("余额信息 str >> ").append(body);
                            JSONObject jsonObject = new JSONObject(body);
                            // optInt falls back to -1, so a response without ErrorCode counts as a
                            // failure and leaves the views unchanged without any message.
                            if (jsonObject.optInt("ErrorCode", -1) == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                double balance = data.optDouble("balance");
                                // The stored balance is what onClick's second check and the
                                // withdraw-all button read, so it must be saved here as well as
                                // shown.
                                UserPrefs.setBalance(WithdrawMoneyActivity.this, balance);
                                myMoneyText.setText(getString(R.string.over_money) + FormatUtil.formatMoneyTwoDecimals(balance));
                                UserPrefs.setHuaBalance(WithdrawMoneyActivity.this, data.optLong("huaBalance"));
                                // Kept in a field rather than in prefs; onClick compares the
                                // entered amount against it first.
                                availableBalance = data.optDouble("availableBalance");
                                availableAmountText.setText(FormatUtil.formatMoneyTwoDecimals(availableBalance));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 获取提现银行卡
     */
    public final void queryBankAccounts() {
        // Both onSuccess and onError call hideLoading, so the indicator closes whatever the
        // outcome.
        showLoading();
        HttpManager.getInstance().getLocalizedRequest(AppConstants.apiHost, "api/Transfer/Accounts")
                .addParam("sessionId", UserPrefs.getSessionId(this))
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            new StringBuilder().append("bank acc list >> ").append(body);
                            if (jsonObject.optInt("ErrorCode", -1) == 0) {
                                // The "data" string is parsed as an array of BankCard and returned
                                // as a list.
                                List<BankCard> arrayList = GameJsonParser.parseJsonArray(jsonObject.optString("data"), BankCard[].class);
                                // With no cards, the user is sent to bind one; onBindCardResult
                                // then calls this method again on RESULT_OK.
                                if (arrayList.size() == 0) {
                                    //未添加银行卡，请先添加.
                                    bindCardLauncher.launch(18);
                                    ToastUtil.showCenteredApp(getString(R.string.tv_banding_card_first));
                                } else {
                                    // The first account is selected by default; the change-account
                                    // button lets the user pick another.
                                    bankCard = arrayList.get(0);
                                    updateBankCardView();
                                }
                            } else {
                                ToastUtil.showCenteredApp(jsonObject.optString("ErrorMsg"));
                                // On a server error the whole form is hidden, leaving only the
                                // title bar and its records link.
                                contentLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A parse failure leaves bankCard null, so a later submit stops at the
                            // bind-card toast.
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("e2 >>> ").append(e.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * 去做取款操作
     */
    public final void submitWithdraw() {
        // Opened before the body is built; the matching hideLoading calls are in both callbacks.
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("webId", AppConstants.codeA);
            params.put("userId", UserPrefs.getUserId(this));
            params.put("sessionId", UserPrefs.getSessionId(this));
            // In the shown flow this runs only after onClick has parsed the same text
            // successfully, so Double.valueOf receives a valid number.
            params.put("amount", Double.valueOf(moneyEdit.getText().toString().trim()));
            params.put("withdrawPass", passwordEdit.getText().toString());
            // bankCard is non-null here because onClick checks it before it opens the confirmation
            // dialog.
            params.put("bankId", bankCard.getBankId());
            params.put("bankAccName", bankCard.getBankAccName());
            params.put("bankAccNo", bankCard.getBankAccNo());
            params.put("IP", MyApplication.getWxAppId());
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with the fields added
            // before the failure.
            e.printStackTrace();
        }

        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/Transfer/Withdraw")
                .jsonBody(params.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String body = responseBody.string();
                            JSONObject response = new JSONObject(body);
                            new StringBuilder().append("取款 str >> ").append(body);
                            // getInt throws when ErrorCode is absent. The catch below reports it
                            // with the request error toast.
                            if (response.getInt("ErrorCode") == 0) {
                                ToastUtil.showCenteredApp(getString(R.string.withdraw_successfully_s));
                                JSONObject data = response.getJSONObject("data");
                                double balance = data.optDouble("balance");
                                UserPrefs.setBalance(activity, balance);
                                myMoneyText.setText(getString(R.string.over_money) + FormatUtil.formatMoneyTwoDecimals(balance));
                                // On success the new balance is saved and shown, and then the
                                // screen closes.
                                finish();
                            } else {
                                // On a non-zero ErrorCode the server's message is shown and the
                                // screen stays open so the user can retry.
                                ToastUtil.showCenteredApp(response.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("e2 >>> ").append(e.getMessage());
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        hideLoading();
                    }
                });
    }

    /**
     * Must run after bankCard is set, since it reads the card without a null check; it also
     * refreshes the limit fields that onClick's toasts use.
     */
    public final void updateBankCardView() {
        // The same bank-card icon serves as placeholder and error image, so a card without a
        // usable logo URL still shows an icon.
        ImageLoader.with(activity).load(bankCard.getLogoUrl()).placeholder(R.mipmap.ic_bank_card).error(R.mipmap.ic_bank_card).into(cardImage);
        bankNameText.setText(bankCard.getBankAccName());
        bankAccountText.setText(bankCard.getBankAccNo());
        // The hint shows the card's minimum and maximum, the same pair the invalid-amount toast in
        // onClick formats.
        moneyEdit.setHint(String.format(getString(R.string.hint_withdraw_money), bankCard.getMinWithdraw(), bankCard.getMaxWithdraw()));
        minWithdraw = bankCard.getMinWithdraw();
        maxWithdraw = bankCard.getMaxWithdraw();
        // For a card with minimum 100 and maximum 50000 this gives "100-50000".
        String limitRange = minWithdraw + "-" + maxWithdraw;
        String tip = String.format(getString(R.string.withdrawal_tip), limitRange);

        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tip_big_size_style), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tip_red_color_syle), 15, 15 + limitRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setVisibility(View.GONE);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onClick(View view) {
        // The right view is matched by reference before the id switch because it is not one of the
        // ids handled there.
        if (view == titleBar.getRightView()) {
            Navigator.openRecordReport(this, 3);
        } else {
            switch (view.getId()) {
                case R.id.tv_submit:
                    try {
                        // This parse only validates the text. Empty input or text such as "1.2.3"
                        // throws and shows the range hint instead of a check result.
                        Double.parseDouble(moneyEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showCenteredApp(String.format(getString(R.string.hint_withdraw_money), minWithdraw, maxWithdraw));
                        break;
                    }
                    // The checks run in this order and stop at the first failure: a numeric
                    // amount, available balance, stored balance, a selected card, card maximum,
                    // card minimum. With available 80 and
                    // an entry of 100, the user sees the insufficient-cash toast even if 100 is
                    // within the card limits.
                    if (Double.parseDouble(moneyEdit.getText().toString()) > availableBalance) {
                        ToastUtil.showCenteredApp(getString(R.string.insufficient_cash_withdrawal_s));
                    } else if (Double.parseDouble(moneyEdit.getText().toString()) > UserPrefs.getBalance(activity)) {
                        ToastUtil.showCenteredApp(getString(R.string.tv_balance_finish));
                    } else if (bankCard == null) {
                        ToastUtil.showCenteredApp(getString(R.string.tv_banding_card_first));
                    } else if (Double.parseDouble(moneyEdit.getText().toString()) > bankCard.getMaxWithdraw()) {
                        ToastUtil.showCenteredApp(getString(R.string.withdraw_max_tip) + maxWithdraw);
                    } else if (Double.parseDouble(moneyEdit.getText().toString()) < bankCard.getMinWithdraw()) {
                        ToastUtil.showCenteredApp(getString(R.string.withdraw_min_tip) + minWithdraw);
                    } else {
                        // The dialog message formats the raw entered text, so it shows exactly
                        // what the user typed, not the parsed number.
                        AnimatedDialog.getInstance(activity).showMessageDialog(String.format(getString(R.string.withdraw_fee), moneyEdit.getText().toString()), new ResultCallback() {
                            @Override
                            public void onResult(boolean isSuccess, Object result) {
                                // The withdrawal is sent only when the dialog reports success with
                                // a result of 1; any other outcome just closes the dialog.
                                if (isSuccess && 1 == (int) result) {
                                    submitWithdraw();
                                }
                            }
                        }).show();
                    }
                    break;
                case R.id.btn_change_account:
                    // The chosen card arrives through the picker contract and is applied by
                    // applyBankCard.
                    selectBankCardLauncher.launch(19);
                    break;
                case R.id.tv_all_withdrawmoney:
                    // Fills in the stored total balance, not availableBalance. With a balance of
                    // 120 and 80 available, the field shows "120.0" and submitting gives the
                    // insufficient-cash toast.
                    moneyEdit.setText(String.valueOf(UserPrefs.getBalance(activity)));
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause ends the page that onResume starts, under the same page name.
        Analytics.onPageEnd("取款");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume starts the page view for this screen; it is paired with the onPageEnd call in
        // onPause.
        Analytics.onPageStart("取款");
    }

}
