/*
 * Lets the user pick a recharge amount from a grid and go on to payment. initData reads a
 * TopUpHuaBiBean from the "TopUpBeanValue" argument, takes its PayBusinesses, and splits its quick
 * amounts into the grid. The submit button asks for confirmation, then calls
 * ApiRequests.submitPayment with the business id and the selected amount. This fragment and the
 * adapter share the amounts list, and the selected index lives in the adapter.
 */
package com.milavia.ninelive.live.topup;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.beans.TopUpHuaBiBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.ApiRequests;
import app.bet.convert.Navigator;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopUpLiveFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {
    public TopUpHuaBiBean bean;
    public PayBusinesses payBusinesses;
    public AnimatedDialog dialog;

    public RecyclerView recyclerView;

    public TextView serverView;

    public Button submitButton;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_submit:

                if (dialog == null) {
                    dialog = AnimatedDialog.getInstance(activity);
                }
                dialog.showMessageDialog(getString(R.string.jump_pay_page), new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object data) {

                        // Proceeds only on confirmation with the value 1, a loaded payment
                        // business and at least one amount. Otherwise no payment request is sent.
                        if (success && 1 == ((Integer) data).intValue()
                                && payBusinesses != null && !amounts.isEmpty()) {

                            int businessesId = payBusinesses.getId();
                            // Reads the amount at the adapter's selected index, which starts at 0,
                            // so the first quick amount is used if no tile was tapped.
                            double amount = Double.parseDouble(amounts.get(adapter.getSelectedPosition()));
                            ApiRequests.submitPayment(activity, businessesId, amount, loadingDialog);
                        }
                    }
                }).show();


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

    public List<String> amounts;
    public TopUpLiveAdapter adapter;

    {
        // Created here so the adapter built in setupRecycler holds the same list that
        // bindBusinesses fills.
        if (amounts == null) {
            amounts = new ArrayList<String>();
        }
    }

    @Override
    public void bindViews(Object target, View view) {

        recyclerView = view.findViewById(R.id.recycle);
        serverView = view.findViewById(R.id.tv_server);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_topup_tip);
        submitButton = view.findViewById(R.id.bt_submit);

        serverView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setupRecycler();
    }

    public final void setupRecycler() {

        adapter = new TopUpLiveAdapter(context, amounts);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });

    }


    public void bindBusinesses(PayBusinesses payBusinesses) {

        if (payBusinesses != null && payBusinesses.getQuickAmounts() != null) {
            // Quick amounts are separated by '#', so "100#200#500" gives three tiles.
            String[] splitedAmounts = payBusinesses.getQuickAmounts().split("#");
            // Appends to any amounts already present rather than replacing them.
            amounts.addAll(Arrays.asList(splitedAmounts));


            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void showServerInfo() {
        serverView.setText(Html.fromHtml(getString(R.string.excharge_server)));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showServerInfo();

        // Needs fragment arguments to be set. A missing bean leaves the grid empty and the submit
        // check sends nothing.
        TopUpHuaBiBean bean = getArguments().getParcelable("TopUpBeanValue");
        this.bean = bean;
        if (bean != null) {
            this.payBusinesses = bean.getPayBusinesses();
            bindBusinesses(payBusinesses);
        }

    }
}
