/*
 * Shows the user's orders in a bottom dialog, ten per page, with refresh, load-more and a
 * sport-category filter chosen from a wheel picker. initViews builds the nine category labels,
 * connects clicks and loads page 1. loadOrders sends the page, user id, category and device id,
 * and the reply replaces or extends orders. Each request is tagged with requestSerial, and only
 * the reply to the latest request touches the views, so replies from an older filter or page are
 * dropped. onDismiss resets the page, the filter and the picker, so the next showing starts
 * unfiltered on page 1.
 */
package com.milavia.ninelive.games.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.OrderBean;
import com.milavia.ninelive.beans.OrderData;
import com.milavia.ninelive.games.adapter.OpenBetsAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import app.ui2.WheelPickerPopup;
import app.solritra.OpenBetsClickListener;
import app.solritra.OpenBetsCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OpenBetsFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * Set in initViews and used both for the category labels and for reading the user id in
     * loadOrders.
     */
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public StatusControlLayout statusLayout;
    public OpenBetsAdapter adapter;
    public List<OrderData> orders;
    public int page = 1;
    /**
     * Incremented on each loadOrders call. A callback acts only if the serial it captured still
     * equals this value.
     */
    private int requestSerial;
    public List<String> ballNames;
    public WheelPickerPopup<String> ballsPopup;
    /**
     * An empty string means all categories. Otherwise it holds the picker index as text.
     */
    public String sportCategoryId = "";
    public LinearLayout ballsSelectedLayout;
    public TextView tvBallName;

    public static OpenBetsFragment newInstance() {
        Bundle bundle = new Bundle();
        OpenBetsFragment fragment = new OpenBetsFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order here matters: index 0 is the "all" entry, and index n is sent as category id n by
     * onBallSelected. context must already be set.
     */
    public final void initBallNames() {
        ballNames = new ArrayList<>();
        ballNames.add(context.getResources().getString(R.string.all_q_s));
        ballNames.add(context.getResources().getString(R.string.zq_s));
        ballNames.add(context.getResources().getString(R.string.lq_s));
        ballNames.add(context.getResources().getString(R.string.wq_s));
        ballNames.add(context.getResources().getString(R.string.pq_s));
        ballNames.add(context.getResources().getString(R.string.ymq_s));
        ballNames.add(context.getResources().getString(R.string.ppq_s));
        ballNames.add(context.getResources().getString(R.string.bq_s));
        ballNames.add(context.getResources().getString(R.string.qtq_s));
    }

    public final void initViews(View v) {
        orders = new ArrayList<>();
        context = getContext();
        statusLayout = v.findViewById(R.id.status_layout);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        // Both the close button and the category button are handled in onClick by view id.
        v.findViewById(R.id.btn_close_view).setOnClickListener(this);
        ballsSelectedLayout = v.findViewById(R.id.btn_balls_selected);
        ballsSelectedLayout.setOnClickListener(this);
        tvBallName = v.findViewById(R.id.tv_ball_name);
        // 通过 findViewById 获取
        RecyclerView rvList = v.findViewById(R.id.recycler_view);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OpenBetsAdapter(context);
        rvList.setAdapter(adapter);

        // Called after context is assigned, because it reads string resources through it.
        initBallNames();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry goes through a helper listener that resets to page 1 and reloads.
        statusLayout.setOnRetryListener(new OpenBetsClickListener(this));
        // Loading is shown and the list hidden until the first reply arrives.
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loadOrders();
    }

    public static void invokeReset(OpenBetsFragment fragment, View v) {
        fragment.resetAndReload(v);
    }

    private void resetAndReload(View v) {
        // Keeps the current category filter and reloads from page 1.
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loadOrders();
    }

    /**
     * 加载订单信息
     */
    public final void loadOrders() {
        // The path is prefixed with the language code. limit 10 matches the short-page check in onSuccess.
        final int serial = ++requestSerial;
        // For example, if the filter changes while page 1 is in flight, the first request holds
        // serial 1 and the second holds serial 2. When reply 1 arrives, requestSerial is 2, so it
        // is ignored.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/sportsapi/Values/order")
                .addParam("page", page)
                .addParam("user_id", UserPrefs.getUserId(context))
                .addParam("sportCategoryId", sportCategoryId)
                .addParam("limit", 10)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // 请求成功的处理
                        if (serial != requestSerial) return;
                        // The refresh and load-more indicators are finished before parsing, so
                        // they stop whether the reply succeeds or fails.
                        statusLayout.hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            // 20000 is the success code. The order payload is a JSON string under
                            // "et" and is parsed separately with Gson.
                            if (code == 20000) {
                                String et = jsonObject.getString("et");
                                OrderBean orderInfo = new Gson().fromJson(et, OrderBean.class);
                                // A non-empty first page hides the status view and shows the list.
                                // An empty one shows the empty state instead.
                                if (page == 1) {
                                    orders = orderInfo.getData();
                                    if (orderInfo.getData().size() == 0) {
                                        statusLayout.showEmpty();
                                    } else {
                                        statusLayout.setVisibility(View.GONE);
                                        refreshLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    statusLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    orders.addAll(orderInfo.getData());
                                    // Only later pages are checked for a short reply. For example,
                                    // 14 orders arrive as 10 and 4, and the second reply reaches
                                    // finishLoadMoreWithNoMoreData().
                                    if (orderInfo.getData().size() < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                                // The adapter receives the whole accumulated list.
                                adapter.setData(orders);
                            } else {
                                // A non-20000 code shows the error view on page 1. On later pages
                                // it steps page back so the next load-more repeats the same page.
                                if (page == 1) statusLayout.showError();
                                else page--;
                            }
                        } catch (Exception e) {
                            // A missing "code" or "et" field, or a malformed body, throws and is
                            // handled like a non-20000 code.
                            e.printStackTrace();
                            if (page == 1) statusLayout.showError();
                            else page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        if (serial != requestSerial) return;
                        // Stale failures were already dropped by the serial check, so only the
                        // latest request's failure reaches this point.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (page == 1)
                            statusLayout.showError();
                        else page--;
                    }


                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
        // The page is incremented before the request, because loadOrders reads the field.
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshEvent) {
        // A refresh keeps the selected category and restarts at page 1.
        page = 1;
        loadOrders();
    }

    /**
     * 显示球类选择器
     */
    public final void showBallsPopup(View v) {
        // The picker is built once with index 0 selected and reused until onDismiss clears it. The
        // confirm listener is reattached on every show.
        if (ballsPopup == null) {
            ballsPopup = new WheelPickerPopup<>(getActivity(), "", ballNames, 0);
        }
        ballsPopup.setConfirmListener(new OpenBetsCallback(this));
        ballsPopup.show(v);
    }

    public static void onBetsLoaded(OpenBetsFragment fragment, boolean success, Object data) {
        // Forwards the picker result to onBallSelected unchanged.
        fragment.onBallSelected(success, data);
    }

    /**
     * 球类选择回调
     */
    private void onBallSelected(boolean success, Object data) {
        // data is expected to be the Integer index into ballNames. For example, 2 sets
        // sportCategoryId to "2" and the label to ballNames.get(2), while 0 sets it to "".
        int index = (int) data;
        if (index == 0)
            sportCategoryId = "";
        else sportCategoryId = String.valueOf(index);
        tvBallName.setText(ballNames.get(index));
        // The old rows are cleared and the loading view shown before page 1 is requested under the
        // new filter. The serial bump in loadOrders drops any reply still pending for the old
        // filter.
        orders.clear();
        adapter.notifyDataSetChanged();
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        page = 1;
        loadOrders();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches by view id, because this fragment is the click listener for two buttons.
        int id = v.getId();
        if (id == R.id.btn_balls_selected) {
            showBallsPopup(ballsSelectedLayout);
        } else if (id == R.id.btn_close_view) {
            // Allows closing even after state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container. initViews starts the first load before the
        // view is returned.
        View v = inflater.inflate(R.layout.dialog_open_bets_layout, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Page and filter go back to their defaults. Clearing the picker makes the next showing
        // build a new one at index 0.
        super.onDismiss(dialog);
        page = 1;
        ballsPopup = null;
        sportCategoryId = "";
    }
}
