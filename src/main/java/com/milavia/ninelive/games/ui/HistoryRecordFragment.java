/*
 * Shows the game history for one game type and room in a bottom dialog, with pull-to-refresh and
 * load-more. onCreateView inflates the layout and calls initViews, which reads the arguments,
 * connects close and retry, shows the loading state and requests page 1. loadHistory sends
 * gameType, roomId and the current page. On a reply it replaces the list for page 1 or appends to
 * it for later pages. The page field is the shared cursor: onLoadMore increments it before
 * requesting, and a failed later page steps it back so the next load-more asks for the same page
 * again. Arguments must be set before the view is created, because only initViews reads them.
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
import com.milavia.ninelive.games.adapter.HistoryRecordAdapter;
import com.milavia.ninelive.games.bean.HistoryRecord;
import com.milavia.ninelive.games.bean.RecordsBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import network.Callback;
import network.HttpManager;

import app.solritra.HistoryRecordFragmentClickListenerA;
import app.solritra.HistoryRecordFragmentClickListenerB;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class HistoryRecordFragment extends DialogFragment implements OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public StatusControlLayout statusLayout;
    public HistoryRecordAdapter adapter;
    /**
     * The list given to the adapter: replaced by the reply on page 1 and appended to on later
     * pages.
     */
    public List<RecordsBean> records;
    /**
     * One-based page number sent as "current".
     */
    public int page = 1;
    public String gameType, roomId;

    /**
     * param1 is stored as the game type and param2 as the room id.
     */
    public static HistoryRecordFragment newInstance(String param1, String param2) {
        Bundle bundle = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        bundle.putString("gameType", param1);
        bundle.putString("roomId", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载历史记录
     */
    public final void loadHistory() {
        // Reads gameType, roomId and page at the moment of the call, so callers set page first.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameHistoryPage")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .addParam("current", page)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The loading state is cleared and the list shown before parsing, so on
                        // page 1 the empty and error branches below hide the list again.
                        statusLayout.hideLoading();
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        try {
                            String body = responseBody.string();
                            Type type = new TypeToken<BaseRes<HistoryRecord>>() {
                            }.getType();
                            BaseRes<HistoryRecord> data = new Gson().fromJson(body, type);
                            // Only code 200 is treated as success.
                            if (data.getCode() == 200) {
                                HistoryRecord res = data.getData();
                                if (page == 1) {
                                    // records becomes the list object from the reply, and later
                                    // pages call addAll on that same object.
                                    records = res.getRecords();
                                    if (records.size() == 0) {
                                        statusLayout.showEmpty();
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    records.addAll(res.getRecords());
                                }
                                // The adapter always receives the whole accumulated list, not just
                                // the new page.
                                adapter.setRecords(records);
                                // A reply with fewer than 10 rows is treated as the last page. For
                                // example, 23 records arrive as 10, 10 and 3, and only the third
                                // reply reaches finishLoadMoreWithNoMoreData().
                                if (res.getRecords().size() < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-200 code on page 1 shows the error view in place of the
                                // list.
                                if (page == 1) {
                                    statusLayout.showError();
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    // Stepping back makes the next load-more repeat the failed
                                    // page. For example, if page 3 fails, page goes back to 2 and
                                    // the next onLoadMore requests 3 again.
                                    page--;
                                }
                            }
                        } catch (Exception e) {
                            e.toString();
                            // Any exception while reading or parsing, including a reply without
                            // data, is handled the same way as a non-200 code.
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
                        e.toString();
                        // Unlike onSuccess, a transport failure shows the error state on any page,
                        // while the list stays visible. Only later pages step the cursor back.
                        statusLayout.hideLoading();
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        statusLayout.showError();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public final void initViews(View v) {
        Context context = getContext();
        // The list is created before the first request so that later pages have something to
        // append to.
        records = new ArrayList<>();
        //关闭
        v.findViewById(R.id.btn_close_view).setOnClickListener(new HistoryRecordFragmentClickListenerB(this));
        // 通过 findViewById 获取
        refreshLayout = v.findViewById(R.id.refresh_layout);
        RecyclerView rvList = v.findViewById(R.id.recycler_view);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The arguments supply both the request parameters and the adapter's values. The adapter
        // is created only when arguments are present.
        if (getArguments() != null) {
            gameType = getArguments().getString("gameType");
            roomId = getArguments().getString("roomId");
            adapter = new HistoryRecordAdapter(context, gameType, roomId);
            rvList.setAdapter(adapter);
        }
        statusLayout = v.findViewById(R.id.status_layout);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        statusLayout = v.findViewById(R.id.status_layout);
        // Retry goes through a helper listener that is given this fragment.
        statusLayout.setOnRetryListener(new HistoryRecordFragmentClickListenerA(this));
        // 初始加载
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadHistory();
    }

    public static void invokeClose(HistoryRecordFragment fragment, View v) {
        // dismissAllowingStateLoss lets the dialog close even after its state has been saved,
        // instead of throwing.
        fragment.dismissAllowingStateLoss();
    }

    public static void invokeRetry(HistoryRecordFragment fragment, View v) {
        // Static entry point that forwards to the private retry handler.
        fragment.onRetry(v);
    }

    private void onRetry(View v1) {
        // Same reset as the initial load: back to page 1, loading shown, list hidden.
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadHistory();
    }

    // 提供设置参数的方法
    public void setGameParams(String gameType, String roomId) {
        // Replaces the whole argument bundle. This only takes effect if it is called before
        // initViews reads it.
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
        // The page is incremented before the request, because loadHistory reads the field.
        page++;
        loadHistory();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshEvent) {
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        page = 1;
        loadHistory();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container. Loading starts inside initViews before the
        // view is returned.
        View v = inflater.inflate(R.layout.fragment_history_record, container, false);
        initViews(v);
        return v;
    }

}
