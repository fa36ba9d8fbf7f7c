/*
 * Lets the user exchange an amount from the main balance into the huabi balance shown in the host
 * activity's title. A grid of six fixed amounts fills the input field, and a text watcher keeps a
 * tip showing ten times the entered amount. The submit button checks the input against
 * UserPrefs.getBalance, asks for confirmation, then calls ApiRequests.transferToBalance. On
 * success it tells the hosting TopUpFromLiveActivity2 to refresh its title. Setup runs in
 * bindViews, which wires the views and the adapter, and then in initData, which fills the amounts
 * and attaches the watcher.
 */
package com.milavia.ninelive.live.topup;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.ApiRequests;
import app.bet.convert.FormatUtil;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class HuabiExchangeFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public RecyclerView recyclerView;

    public TextView exchangeTipView;


    public TextView exchangeTitle;

    public EditText moneyInput;

    public TextView serverView;

    public Button submitButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:



                // Rejects empty text and values below 1. For example, "0" fails the second test,
                // and the short-circuit keeps Integer.valueOf from running on empty text.
                if (moneyInput.getText().toString().length() < 1 || Integer.valueOf(moneyInput.getText().toString()) < 1) {

                    String tipMsg = getString(R.string.input_select_money);
                    ToastUtil.showCenteredApp(tipMsg);
                    moneyInput.setError(tipMsg);
                    moneyInput.requestFocus();

                } else {
                    // With a balance of 80, entering 100 shows the recharge tip instead of the
                    // confirmation dialog.
                    if (UserPrefs.getBalance(context) < Integer.valueOf(moneyInput.getText().toString())) {
                        String tipMsg = getString(R.string.live_recharge_tip);
                        ToastUtil.showCenteredApp(tipMsg);
                        moneyInput.setError(tipMsg);
                        moneyInput.requestFocus();
                    } else {
                        // The dialog is created on the first valid click and reused after that.
                        if (dialog == null) {
                            dialog = AnimatedDialog.getInstance(activity);
                        }
                        dialog.showMessageDialog(getString(R.string.exchange_confirm), new ResultCallback() {
                            @Override
                            public void onResult(boolean success, Object data) {

                                // Only a success result whose data is the value 1 counts as
                                // confirmation. The amount is read from the field again at this
                                // point.
                                if (success && 1 == ((Integer) data).intValue()) {


                                    double exchangeValue =  Double.parseDouble(moneyInput.getText().toString());
                                    ApiRequests.transferToBalance(activity, exchangeValue, loadingDialog, new ResultCallback() {
                                        @Override
                                        public void onResult(boolean success, Object data) {
                                            if (success) {
                                                // Casts the host activity, so this fragment must
                                                // live inside TopUpFromLiveActivity2 for the title
                                                // refresh.
                                                TopUpFromLiveActivity2 act = (TopUpFromLiveActivity2) getLifecycleActivity();
                                                act.refreshBalance();
                                            }

                                        }
                                    });

                                }
                            }
                        }).show();
                    }


                }

                break;

            case R.id.tv_server:
                Navigator.openExternalLink(this.getLifecycleActivity(), ConstantsUtil.socketHost);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topuplive;
    }

    public List<String> amountList;
    /**
     * Fixed grid amounts. loadAmounts copies them into amountList in this order, so position 0 is
     * "50".
     */
    public String[] amounts = {"50", "100", "200", "300", "1000", "5000"};
    public TopUpLiveAdapter adapter;
    public AnimatedDialog dialog;

    {
        // Runs before bindViews, so the adapter built in setupRecycler receives this same list
        // object and sees whatever loadAmounts later appends.
        if (amountList == null) {
            amountList = new ArrayList<String>();
        }
    }

    @Override
    public void bindViews(Object target, View view) {

        recyclerView = view.findViewById(R.id.recycle);
        serverView = view.findViewById(R.id.tv_server);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_topup_tip);
        submitButton = view.findViewById(R.id.bt_submit);

        moneyInput = view.findViewById(R.id.et_exchange_money);
        exchangeTipView = view.findViewById(R.id.tv_exchange_tip);


        exchangeTitle = view.findViewById(R.id.tv_exchange_title);

        exchangeTitle.setVisibility(View.VISIBLE);
        exchangeTipView.setVisibility(View.VISIBLE);
        moneyInput.setVisibility(View.VISIBLE);


        serverView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Stays disabled until loadAmounts has filled the grid.
        submitButton.setEnabled(false);
        setupRecycler();
    }

    public final void setupRecycler() {

        adapter = new TopUpLiveAdapter(context, amountList);

        // Three columns, so the six amounts form two rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tile and then copies its amount into the input. Once the watcher is
                // attached, that also fires it.
                adapter.setSelectedPosition(position);
                selectAmount(position);
            }
        });


    }

    public void loadAmounts() {
        // Appends without clearing, so each call adds all six amounts again.
        for (int i = 0; i < amounts.length; i++) {
            amountList.add(amounts[i]);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        submitButton.setEnabled(true);
        // Preselects the first amount: "50" gives a tip value of 500.
        selectAmount(0);
    }

    /**
     * 点击充值金额
     */
    public final void selectAmount(int position) {
        moneyInput.setText(amountList.get(position));

        // The tip shows ten times the amount, so "200" becomes 2000, formatted into exchange_tips
        // as HTML.
        int value = Integer.valueOf(amountList.get(position)) * 10;

        exchangeTipView.setText(Html.fromHtml(String.format(getString(R.string.exchange_tips), value)));
    }

    public final void showServerInfo() {
        serverView.setText(Html.fromHtml(getString(R.string.excharge_server)));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showServerInfo();

        // Runs before the watcher is added, so the first tip comes straight from selectAmount.
        loadAmounts();

        // 监听文本框内容变化，以提示换币比例
        moneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (FormatUtil.isEmptyText(s)) {
                    exchangeTipView.setText("");
                } else {
                    long exchangeValue;
                    try {
                        // Multiplying by 10L keeps the product in long range. Text that is not an
                        // int, such as a value above 2147483647, throws and clears the tip.
                        exchangeValue = Integer.valueOf(s.toString()) * 10L;
                    } catch (NumberFormatException e) {
                        exchangeTipView.setText("");
                        return;
                    }

                    exchangeTipView.setText(Html.fromHtml(String.format(getString(R.string.exchange_tips), exchangeValue)));
                }


            }
        });

    }
}
