/*
 * Shows the user's bet orders in a bottom-style dialog, fetched one page at a time from a remote
 * endpoint. onCreateView inflates the layout and calls initViews, which wires the list, the
 * refresh/load-more layout and the status layout, then requests page 1. The shared `page` field
 * drives every request: refresh and retry reset it to 1, load-more increments it before
 * requesting, and a failed later page decrements it so the next load-more asks for the same page
 * again. Page 1 replaces `records` and later pages append to it.
 */
package com.milavia.ninelive.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.adapter.BetOrderAdapter;
import com.milavia.ninelive.games.bean.BetOrder;
import com.milavia.ninelive.games.bean.Records;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.bet.convert.UserPrefs;
import app.solritra.BetOrderClickListener;
import app.solritra.BetOrderSettleClickListener;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BetOrderFragment extends DialogFragment implements OnRefreshLoadMoreListener {

    /**
     * Rows accumulated across pages; the adapter always receives this whole list, not just the
     * newest page.
     */
    public List<Records> records;
    /**
     * 1-based page index, sent as the "current" parameter; loadOrders reads it at call time, so
     * callers set it first.
     */
    public int page = 1;
    public BetOrderAdapter adapter;
    public Context context;
    public StatusControlLayout statusLayout;
    public SmartRefreshLayout refreshLayout;

    public static BetOrderFragment newInstance() {
        Bundle args = new Bundle();
        BetOrderFragment fragment = new BetOrderFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires initViews to have run first, because the callback uses context, statusLayout,
     * refreshLayout and adapter.
     */
    public final void loadOrders() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/betListNewLog")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("userId", UserPrefs.getUserId(context))
                .addParam("current", page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        // The status view and indicators are settled before parsing, so they stop
                        // spinning even when parsing throws below.
                        statusLayout.showContent();
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        try {
                            // 获取返回的 json 字符串
                            String json = response.string();
                            // 将响应体类型封装进 BaseRes 再统一反序列化
                            Type typeOfT = new TypeToken<BaseRes<BetOrder>>() {
                            }.getType();

                            BaseRes<BetOrder> res = new Gson().fromJson(json, typeOfT);

                            if (res.getCode() == 200) {
                                BetOrder data = res.getData();
                                // Page 1 takes the response's own list object as `records`, so
                                // later pages append into that same list; an empty first page
                                // swaps the list for the empty view.
                                if (page == 1) {
                                    records = data.getRecords();
                                    if (records.size() == 0) {
                                        statusLayout.showEmpty();
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    records.addAll(data.getRecords());
                                }
                                adapter.setRecords(records);

                                // A page with fewer than 10 rows, e.g. 7, is taken as the last one
                                // and disables further load-more.
                                if (data.getRecords().size() < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            } else {
                                if (page == 1) {
                                    statusLayout.showError();
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    // Rolls back the increment made by onLoadMore, e.g. a failed
                                    // request for page 3 leaves `page` at 2.
                                    page--;
                                }
                            }

                        } catch (Exception e) {
                            new StringBuilder().append("order--").append(e.getMessage());
                            e.printStackTrace();
                            // Any exception while reading or parsing is handled like a non-200
                            // code.
                            if (page == 1) {
                                statusLayout.showError();
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("order--").append(e.getMessage());
                        // Page 1 is never decremented below 1; the status layout ends in its error
                        // state after the indicators are stopped.
                        if (page > 1) {
                            page--;
                        }
                        statusLayout.showContent();
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        statusLayout.showError();
                    }
                });
    }

    public final void initViews(@NonNull View view) {
        // The context is stored here for use by loadOrders' request parameters.
        context = getContext();
        records = new ArrayList<>();
        // 关闭按钮
        view.findViewById(R.id.btn_close_view).setOnClickListener(new BetOrderClickListener(this));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BetOrderAdapter(context);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        statusLayout = view.findViewById(R.id.status_layout);
        statusLayout.setOnRetryListener(new BetOrderSettleClickListener(this));
        // First load starts on page 1 with the loading view shown and the list hidden until a
        // response arrives.
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadOrders();
    }

    /**
     * Static forwarders that reach the private click handlers with the fragment passed explicitly.
     */
    public static void invokeClose(BetOrderFragment fragment, View v) {
        fragment.onCloseClicked(v);
    }

    public static void invokeRetry(BetOrderFragment fragment, View v) {
        fragment.onRetryClicked(v);
    }

    private void onCloseClicked(View v) {
        // dismissAllowingStateLoss avoids the exception dismiss would throw after the host's state
        // has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Retry restarts from page 1 and shows the loading view, the same sequence as the first load.
     */
    private void onRetryClicked(View v) {
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadOrders();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so loadOrders sends the next page; failures undo this.
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadOrders();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(
                R.layout.dialog_bet_order,
                container,
                false
        );
        initViews(view);
        return view;
    }
}
