/*
 * Shows the rebate entries fetched from the VIP offer endpoint with their total, and lets the user
 * claim the bonus or refresh. onInit sets up the RecyclerView and both buttons, then calls
 * loadData. loadData refills the adapter's rows with one blank leading row plus the parsed
 * entries, and passes only the parsed entries to calculateTotal, which writes the sum through
 * setTotalText. receiveBonus posts the claim and, on success, calls loadData again so the rows and
 * total follow the server. totalMoneyText must be bound before setTotalText first runs, which is
 * why onInit finds it before any call that sets text.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BackWaterBean;
import com.milavia.ninelive.mine.adapter.BackWaterAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

public class BackwaterActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    /**
     * Its list object is created once, empty, in onInit; loadData clears and refills that same
     * list in place.
     */
    public BackWaterAdapter adapter;
    public TextView totalMoneyText;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.tv_more_back_self);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.divider_vertical_ddd)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new BackWaterAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        Button receiveNow = findViewById(R.id.btnNow);
        Button refreshBtn = findViewById(R.id.btnRefresh);
        totalMoneyText = findViewById(R.id.tvTotalMoney);
        receiveNow.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

        loadData();

        // Placeholder total; once a successful loadData callback runs after this line,
        // calculateTotal overwrites it.
        setTotalText("0");
    }

    /**
     * Adds up getBonusMoney as a double and shows it through String.valueOf. For example, 1.5 and
     * 2 give "3.5", and an empty list gives "0.0" rather than onInit's "0".
     */
    public final void calculateTotal(List<BackWaterBean> list) {
        double total = 0;
        for (BackWaterBean item : list) {
            total += item.getBonusMoney();
        }
        setTotalText(String.valueOf(total));
    }

    public final void receiveBonus() {
        HttpManager.getInstance().postRequest(ConstantsUtil.receiveOfferUrl)
                .addAuthHeader()
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            BaseResponse baseResponse = GameJsonParser.parseBaseResponse(body.string());

                            // A successful claim shows a toast and re-fetches, so the list and
                            // total update; otherwise the server's error message is shown.
                            if (baseResponse.isSuccess()) {
                                ToastUtil.showCentered(BackwaterActivity.this, getString(R.string.received_successfully));
                                loadData();
                            } else {
                                ToastUtil.showCentered(BackwaterActivity.this, baseResponse.getError().getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final void setTotalText(String total) {
        totalMoneyText.setText(getString(R.string.total_unit, total));
    }

    public final void loadData() {
        // Every path through both callbacks reaches a matching hideLoading.
        showLoading();
        HttpManager.getInstance().getRequest(ConstantsUtil.vipOfferUrl)
                .addAuthHeader()
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            BaseResponse baseResponse = GameJsonParser.parseBaseResponse(body.string());
                            if (baseResponse.isSuccess()) {
                                // The result is re-serialised with toString and parsed as an
                                // array. If that throws, the adapter and the total are both left
                                // unchanged.
                                List<BackWaterBean> list = GameJsonParser.parseJsonArray(baseResponse.getResult().toString(), BackWaterBean[].class);
                                List<BackWaterBean> data = adapter.getData();
                                data.clear();
                                // The blank bean at index 0 is an extra first row. It goes only
                                // into the adapter data, not into list, so it never counts toward
                                // the total.
                                data.add(new BackWaterBean());
                                data.addAll(list);
                                adapter.notifyDataSetChanged();

                                calculateTotal(list);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch so the spinner is dismissed on parse failure and
                        // on a non-success response too.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_backwater;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id picks between claiming and reloading.
        switch (v.getId()) {
            case R.id.btnNow:
                receiveBonus();
                break;
            case R.id.btnRefresh:
                loadData();
                break;
        }
    }

}
