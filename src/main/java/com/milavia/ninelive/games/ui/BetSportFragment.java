/*
 * Runs a bottom-style bet slip dialog: it shows the selections passed in as arguments, multiplies
 * their odds into a total, and computes the potential win as the user types a whole-number stake.
 * A bet is validated, serialized to JSON and posted to a remote endpoint, and the outcome goes to
 * the host through BetSlipListener, which also handles selection removal, clearing the slip and
 * balance refresh. Arguments are read only in initViews, called from onCreateView, so
 * updateArguments takes effect on the next view creation. The `balance` field is local state,
 * updated after an accepted bet or a balance refresh and checked before submitting.
 */
package com.milavia.ninelive.games.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.baselibrary.widgets.MaxHeightRecyclerView;
import com.milavia.ninelive.beans.BetSelections;
import com.milavia.ninelive.beans.ResBetSport;
import com.milavia.ninelive.beans.Selections;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.games.adapter.SlipSportAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;

import callback.ResultCallback;

import app.bet.convert.FormatUtil;
import app.solritra.BetSportDoubleCallback;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BetSportFragment extends DialogFragment implements View.OnClickListener, SlipSportAdapter.OnSportDeleteListener {
    public TextView winMoneyView;
    public EditText moneyInput;
    public SlipSportAdapter slipAdapter;
    /**
     * 选中的投注数据
     */
    public List<SlipSport> slipItems;
    /**
     * 用户输入的投注额
     */
    public int betAmount;
    /**
     * 用户当前余额
     */
    public double balance;
    /**
     * Shows the stake as entered; kept in step with betAmount by the text watcher.
     */
    public TextView betMoneyView;
    /**
     * Host callbacks; may be null, and every use is guarded.
     */
    public BetSlipListener listener;
    public ImageView refreshBalanceButton;
    /**
     * Spins the refresh-balance button until onBalanceResult ends it; onDismiss cancels and clears
     * it, and initViews builds a new one.
     */
    public ValueAnimator rotateAnimator;
    public TextView totalOddsView;
    public TextView balanceView;
    public TextView betMixView;
    /**
     * The value "PARLAY" turns on the "n in 1" display and the three-selection minimum; initViews
     * and validateAndBet call equals on it, so it must be non-null.
     */
    public String menuId;
    /**
     * 串关提示
     */
    public TextView parlayPayPromptView;
    public LinearLayout parlayPayOddLayout;

    /**
     * The cast needs the caller to pass an ArrayList of Parcelable SlipSport items, otherwise it
     * throws ClassCastException.
     */
    public static BetSportFragment newInstance(List<SlipSport> slipSportList, String menuId, double balance) {
        Bundle args = new Bundle();
        BetSportFragment fragment = new BetSportFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) slipSportList);
        args.putString("menuId", menuId);
        args.putDouble("balance", balance);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(@NonNull View view) {
        // Placeholder list, replaced by the argument list whenever arguments exist.
        slipItems = new ArrayList<>();
        winMoneyView = view.findViewById(R.id.tv_win_money);
        betMoneyView = view.findViewById(R.id.tv_bet_money);

        RecyclerView recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        slipAdapter = new SlipSportAdapter(true);
        slipAdapter.setListener(this);
        recyclerView.setAdapter(slipAdapter);

        moneyInput = view.findViewById(R.id.edit_money);

        LinearLayout llInNumView = view.findViewById(R.id.ll_in_num_view);
        betMixView = view.findViewById(R.id.tv_bet_mix);
        totalOddsView = view.findViewById(R.id.tv_total_odds);
        balanceView = view.findViewById(R.id.tv_balance);

        parlayPayOddLayout = view.findViewById(R.id.ll_par_pay_odd);
        parlayPayPromptView = view.findViewById(R.id.tv_par_pay_prompt);
        // 关闭按钮
        view.findViewById(R.id.btn_close_view).setOnClickListener(this);
        view.findViewById(R.id.btn_iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_total_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_betting).setOnClickListener(this);
        refreshBalanceButton = view.findViewById(R.id.btn_refresh_balance);
        refreshBalanceButton.setOnClickListener(this);
        // One full turn every 1500 ms, repeated without end; the interpolator decelerates each
        // turn.
        rotateAnimator = ObjectAnimator.ofFloat(refreshBalanceButton, "rotation", 0f, 360f);
        rotateAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // All argument-dependent setup, including the stake watcher, happens only when arguments
        // exist.
        if (getArguments() != null) {
            slipItems = getArguments().getParcelableArrayList("slipSportList");
            menuId = getArguments().getString("menuId");
            balance = getArguments().getDouble("balance", 0);
            balanceView.setText(FormatUtil.formatNumber(balance));
            if (menuId.equals("PARLAY")) {
                llInNumView.setVisibility(View.VISIBLE);
                // The count is prefixed to a resource string, e.g. 4 selections gives "4" followed
                // by that text.
                betMixView.setText(slipItems.size() + getResources().getString(R.string.s_in_1_s));
            } else {
                llInNumView.setVisibility(View.GONE);
            }
            // Total odds is the product of every selection's odds, e.g. 1.5 × 2.0 × 1.2 = 3.6.
            double ratio = 1;
            for (int i = 0; i < slipItems.size(); i++) {
                ratio = ratio * slipItems.get(i).getOdds();
            }
            //总赔率
            totalOddsView.setText(FormatUtil.formatNumber(ratio));
            slipAdapter.setSports(slipItems);
            moneyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text resets the stake to 0 and stops. This also stops the setText("")
                    // below from re-running this logic.
                    if (TextUtils.isEmpty(s)) {
                        betAmount = 0;
                        return;
                    }

                    betAmount = Integer.parseInt(s.toString());

                    // A stake of 0 clears the field, which fires this watcher again with empty
                    // text, and resets both displays.
                    if (betAmount == 0) {
                        moneyInput.setText("");
                        winMoneyView.setText("0.00");
                        betMoneyView.setText(0 + "");
                    } else {
                        double currentRatio = 1;
                        for (int i = 0; i < slipItems.size(); i++) {
                            currentRatio = currentRatio * slipItems.get(i).getOdds();
                        }
                        // Odds are rounded before use; above 1 the shown win is profit, e.g. stake
                        // 100 at 3.6 gives 360 − 100 = 260, while at or below 1 it is stake ×
                        // odds, e.g. 100 × 0.8 = 80.
                        currentRatio = FormatUtil.round(currentRatio);
                        if (currentRatio <= 1) {
                            winMoneyView.setText(FormatUtil.formatNumber(betAmount * currentRatio));
                        } else {
                            winMoneyView.setText(FormatUtil.formatNumber(betAmount * currentRatio - betAmount));
                        }
                        betMoneyView.setText(betAmount + "");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 网络请求提交注单
     */
    public final void submitBet() {
        // betType carries the number of selections, and betId combines the current time with the
        // user id.
        ResBetSport resBetSport = new ResBetSport();
        resBetSport.setAcceptBetterOdds(true);
        resBetSport.setBetAmount(String.valueOf(betAmount));
        resBetSport.setBetType(slipItems.size());
        resBetSport.setBrowserFingerprintId(UserPrefs.getBrowserFingerprintId(getContext()));
        resBetSport.setBetId(System.currentTimeMillis() + UserPrefs.getUserId(getContext()));
        List<Selections> selections = new ArrayList<>();
        // Each slip item becomes one selection with its live flag, odds, odds type, outcome and
        // sport category.
        for (SlipSport itemSportSlip : slipItems) {
            Selections selection = new Selections();
            selection.setIsLive(itemSportSlip.isLive());
            selection.setOdds(itemSportSlip.getOdds());
            selection.setOddsType(itemSportSlip.getOddsType());
            selection.setOutcomeId(itemSportSlip.getOutcomeId());
            selection.setSportCategoryId(itemSportSlip.getSportCategoryId());
            selections.add(selection);
        }
        resBetSport.setSelections(selections);
        String jsonData = new Gson().toJson(resBetSport);
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.apiHostSecondary, "h5/mobileSubmit")
                .jsonBody(jsonData).bindContext(getContext()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // 获取返回的 json 字符串
                            String json = response.string();
                            // 将响应体类型封装进 BaseRes 再统一反序列化
                            Type typeOfT = new TypeToken<BaseRes<BetSelections>>() {
                            }.getType();

                            BaseRes<BetSelections> res = new Gson().fromJson(json, typeOfT);

                            // Outer code 0 means the envelope succeeded; only an inner code of 200
                            // deducts the stake locally, but the listener receives the data for
                            // any outer code 0, so the host sees rejected bets too.
                            if (res.getCode() == 0) {
                                BetSelections data = res.getData();
                                if (data.getCode() == 200) {
                                    balance = balance - betAmount;
                                }
                                if (listener != null) {
                                    listener.onBetPlaced(balance, data);
                                }
                            } else {
                                // A non-zero outer code shows the server's message as a toast.
                                ToastUtil.showCenteredGlobal(res.getMessage());
                            }

                        } catch (Exception e) {
                            new StringBuilder().append("matchList--->").append(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show a generic request-error toast; balance and slip
                        // are unchanged.
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        new StringBuilder().append("matchList--->").append(e.getMessage());
                    }
                });
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: no selections, parlay
     * with fewer than 3, empty stake, stake below 10 (e.g. 5), stake above balance (e.g. 200 with
     * 150.5); only when all pass is the bet submitted.
     */
    public final void validateAndBet() {
        /*
         * 检测是否选择投注
         */
        if (slipItems.size() == 0) {
            ToastUtil.showCenteredGlobal(getString(R.string.please_select_the_bet_s));
            return;
        } else {
            if (menuId.equals("PARLAY") && slipItems.size() < 3) {
                ToastUtil.showCenteredGlobal(getString(R.string.please_select_three_bet_note_s));
                return;
            }
        }
        /*
         * 检测是否输入投注金额
         */
        if (betAmount == 0) {
            ToastUtil.showCenteredGlobal(getString(R.string.input_money_hint));
            return;
        }
        /*
         * 检测投注金额是否小于10
         */
        if (betAmount < 10) {
            ToastUtil.showCenteredGlobal(getString(R.string.money_below_limit_reminder_s));
            return;
        }

        /*
         * 检测投注金额是否大于余额
         */
        if (betAmount > balance) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_balance_finish));
            return;
        }

        submitBet();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSportDelete(int position) {
        if (slipItems.size() == 0) {
            return;
        }
        SlipSport removeSlip = slipItems.get(position);
        if (listener != null) {
            listener.onSelectionRemoved(removeSlip.getPositionOne(), removeSlip.getPositionTwo());
        }
        slipItems.remove(position);
        slipAdapter.notifyDataSetChanged();
        if (menuId.equals("PARLAY")) {
            // Below three selections a parlay cannot be placed, so the combination count and odds
            // are hidden, the prompt is shown and the win is reset.
            if (slipItems.size() < 3) {
                betMixView.setVisibility(View.GONE);
                parlayPayOddLayout.setVisibility(View.GONE);
                parlayPayPromptView.setVisibility(View.VISIBLE);
                winMoneyView.setText("0.00");
            } else {
                betMixView.setVisibility(View.VISIBLE);
                parlayPayOddLayout.setVisibility(View.VISIBLE);
                parlayPayPromptView.setVisibility(View.GONE);
                betMixView.setText(slipItems.size() + getResources().getString(R.string.s_in_1_s));
                // With 3 or more left, e.g. odds 2.0, 1.5 and 1.2, the total becomes 3.6 and a
                // stake of 50 shows 50 × 3.6 − 50 = 130.
                double ratio = 1;
                for (int i = 0; i < slipItems.size(); i++) {
                    ratio = ratio * slipItems.get(i).getOdds();
                }
                //总赔率
                totalOddsView.setText(FormatUtil.formatNumber(ratio));
                if (ratio <= 1) {
                    winMoneyView.setText(FormatUtil.formatNumber(betAmount * FormatUtil.round(ratio)));
                } else {
                    winMoneyView.setText(FormatUtil.formatNumber(betAmount * FormatUtil.round(ratio) - betAmount));
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both close buttons only dismiss; delete-all first asks the host to clear its slip, then
        // dismisses.
        switch (v.getId()) {
            case R.id.btn_close_view:
            case R.id.btn_iv_close:
                this.dismissAllowingStateLoss();
                break;

            case R.id.tv_total_delete:
                if (listener != null) {
                    listener.onClearSlip();
                }
                this.dismissAllowingStateLoss();
                break;

            case R.id.btn_betting:
                validateAndBet();
                break;

            case R.id.btn_refresh_balance:
                refreshBalance();
                break;
        }
    }

    /**
     * 刷新余额
     */
    public final void refreshBalance() {
        // The button stays disabled while the request runs and is re-enabled in onBalanceResult on
        // success or failure.
        refreshBalanceButton.setEnabled(false);
        rotateAnimator.start();

        if (listener != null) {
            // The host delivers the result through the callback object given here.
            listener.requestBalance(new BetSportDoubleCallback(this));
        }
    }

    /**
     * Static entry point to the private result handler, taking the fragment explicitly.
     */
    public static void invokeBalanceResult(BetSportFragment fragment, boolean success, Double result) {
        fragment.onBalanceResult(success, result);
    }

    /**
     * On failure the previous balance is kept; on success it replaces `balance`, so later stake
     * checks use the refreshed value.
     */
    private void onBalanceResult(boolean success, Double result) {
        if (!success) {
            if (rotateAnimator != null) {
                rotateAnimator.end();
            }
            refreshBalanceButton.setEnabled(true);
            return;
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
        balanceView.setText((balance = result) + "");
        refreshBalanceButton.setEnabled(true);
    }

    /**
     * Replaces the stored arguments; the new list, menu and balance are shown only when initViews
     * runs again.
     */
    public void updateArguments(List<SlipSport> slipSportList, String menuId, double balance) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) slipSportList);
        args.putString("menuId", menuId);
        args.putDouble("balance", balance);
        this.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(
                R.layout.fragment_bet_sport_layout,
                container,
                false
        );
        initViews(view);
        return view;
    }

    // 关闭时重置输入、金额显示和刷新动画
    @SuppressLint("SetTextI18n")
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the input also fires the watcher with empty text; betAmount is still set to 0
        // directly because the views may be null.
        super.onDismiss(dialog);
        if (moneyInput != null) {
            moneyInput.setText("");
        }
        if (winMoneyView != null) {
            winMoneyView.setText("0.00");
        }
        if (betMoneyView != null) {
            betMoneyView.setText("0");
        }
        betAmount = 0;
        if (rotateAnimator != null) {
            // Cancelled and cleared so it stops running after the dialog closes; the next
            // initViews creates a fresh one.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Without a listener the slip still works, but no results, removals, clears or balance
     * requests reach the host.
     */
    public void setListener(BetSlipListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host that owns the slip data and the account balance.
     */
    public interface BetSlipListener {
        /**
         * @param accountBalance 更改后的余额
         * @param selections     响应数据模型
         */
        void onBetPlaced(double accountBalance, BetSelections selections);

        /**
         * 删除赛事选项请求
         */
        void onSelectionRemoved(int userInfo, int selectionId);

        /**
         * 用户余额刷新
         */
        void requestBalance(ResultCallback<Double> callback);

        /**
         * Called when delete-all is pressed, just before the dialog dismisses itself.
         */
        void onClearSlip();
    }
}
