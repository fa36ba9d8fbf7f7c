/*
 * Shows today's or yesterday's performance totals and links to the rebate ratio and share screens.
 * onInit marks the today tab as selected and starts two independent requests. loadCommission keeps
 * a CommissionBean for sharing, and loadPerformance(0) fills the total, own and agency figures.
 * Tapping a day tab makes it the only selected tab through selectDay and reloads with index 0 or
 * 1. The share icon opens PromoteShareActivity only once commissionBean has arrived.
 */
package com.milavia.ninelive.home.makeMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.CommissionBean;
import com.milavia.ninelive.beans.PerformanceBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.milavia.ninelive.widget.CustomTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PerformanceQueryActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {


    @Override
    public void onInit(Bundle bundle) {
        titleBar.setTitle(getString(R.string.performance_query));
        titleBar.setRightText(getString(R.string.rebate_ratio));
        // The right title view uses its own method reference instead of the shared onClick switch.
        titleBar.getRightView().setOnClickListener(this::openRebateRatio);
        todayView = findViewById(R.id.tvToday);
        // Preselected to match the loadPerformance(0) call at the end of onInit.
        todayView.setSelect(true);
        yesterdayView = findViewById(R.id.tvYesterday);
        TextView btnBenefit = findViewById(R.id.tvBenefit);
        totalPerformanceView = findViewById(R.id.tvTotalPerformance);
        minePerformanceView = findViewById(R.id.tvMinePerformance);
        agencyPerformanceView = findViewById(R.id.tvAgencyPerformance);
        ImageView ivShare = findViewById(R.id.ivPerformanceShare);

        todayView.setOnClickListener(this);
        yesterdayView.setOnClickListener(this);
        btnBenefit.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        loadCommission();
        loadPerformance(0);
    }

    // index 0 is today, 1 is yesterday
    public final void loadPerformance(int index) {
        // The index is appended straight onto the URL, so yesterday requests vipPerformanceUrl
        // followed by "1".
        HttpManager.getInstance().postRequest(ConstantsUtil.vipPerformanceUrl + index)
                .build()
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String string = response.string();
                            BaseResponse baseResponse = GameJsonParser.parseBaseResponse(string);
                            if (baseResponse.isSuccess()) {
                                String result = baseResponse.getResult().toString();
                                Gson gson = new Gson();
                                PerformanceBean bean = gson.fromJson(result, PerformanceBean.class);
                                // A null bean leaves the figures from the previous load on screen.
                                if (bean != null) {
                                    double agencyPerformance = bean.getAgentPerformance();
                                    double minePerformance = bean.getSelfPerformance();
                                    double totalPerformance = bean.getTotalPerformance();
                                    // String.valueOf on a double always shows a decimal part. For
                                    // example, 100 becomes "100.0" and 12.5 stays "12.5".
                                    totalPerformanceView.setText(String.valueOf(totalPerformance));
                                    minePerformanceView.setText(String.valueOf(minePerformance));
                                    agencyPerformanceView.setText(String.valueOf(agencyPerformance));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike loadCommission, a network failure here is reported with a long
                        // toast.
                        ToastUtil.showLong(PerformanceQueryActivity.this, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Same request and parsing as in MakeMoneyActiviy, but it only stores the bean for the share
     * icon and draws nothing.
     */
    public final void loadCommission() {
        HttpManager.getInstance().getRequest(ConstantsUtil.vipPromoteUrl)
                .withToken(true)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String string = response.string();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.getBoolean("success")) {
                                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();

                                commissionBean = gson.fromJson(jsonObject.optString("result"), CommissionBean.class);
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
     * Exactly one of the two day tabs is kept selected, through selectDay.
     */
    public CustomTextView todayView, yesterdayView;
    public TextView totalPerformanceView, minePerformanceView, agencyPerformanceView;

    @Override
    public int getLayoutId() {
        return R.layout.act_performance_query;
    }
    private void openRebateRatio(View view) {
        startActivity(new Intent(this, RebateRatioActivity.class));
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvToday:
                selectDay(true);
                loadPerformance(0);
                break;
            case R.id.tvYesterday:
                selectDay(false);
                loadPerformance(1);
                break;
            case R.id.ivPerformanceShare:
                if (commissionBean != null) {
                    startActivity(new Intent(this, PromoteShareActivity.class)
                    .putExtra(PromoteShareActivity.EXTRA_COMMISSION, commissionBean));
                }
                break;
        }
    }

    /**
     * Always sets the two tabs to opposite states, so exactly one looks selected.
     */
    public final void selectDay(boolean isToday) {
        todayView.setSelect(isToday);
        yesterdayView.setSelect(!isToday);
    }

    /**
     * Null until loadCommission succeeds. The share case checks it before starting the activity.
     */
    public CommissionBean commissionBean;
}
