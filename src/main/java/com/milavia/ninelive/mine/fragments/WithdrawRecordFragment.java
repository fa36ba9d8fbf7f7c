/*
 * Shows a paged list of withdrawal records from the server, filtered by a date range and an
 * optional order id. The filter fields orderId, startDate, endDate and pageIndex are shared: the
 * date popup, the search popup and load-more change them, then call loadRecords, which sends them
 * all. bindViews fills dateOptions and sets the default range, from the start of today to now, and
 * initData then reads dateOptions and loads the first page, so bindViews has to run first. Page 1
 * replaces the list, later pages add to it, and failed requests step pageIndex back.
 */
package com.milavia.ninelive.mine.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.WithdrawRecordBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.WithdrawRecordAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import analytics.Analytics;

import app.bet.convert.AppConstants;
import app.bet.convert.DateUtil;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.net.request.UploadRequestBuilder;

import app.popup2.BettingSearchPopup;
import app.popup2.ItemGridPopup;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WithdrawRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener {
    
    public TextView dateText;
    public TextView searchText;
    public LoadMoreRecyclerView recordList;

    public List<WithdrawRecordBean> records;
    public WithdrawRecordAdapter recordAdapter;

    /**
     * Sent only when it is not empty, so clearing it drops the filter on the next load.
     */
    public String orderId;
    /**
     * Range bounds in epoch milliseconds, set by applyDateRange or by the default in bindViews.
     */
    public long startDate, endDate;
    /**
     * Index into dateOptions of the active range. It is passed to the popup so the popup opens on
     * the current choice.
     */
    public int dateRangeIndex = 0;

    /**
     * 1-based page number. 1 means a fresh query whose results replace the list.
     */
    public int pageIndex = 1;

    public List<String> dateOptions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fgm_withdraw_record;
    }

    @Override
    public void onLoadMore() {
        // The next page is requested at once. The loading flag is cleared before the request
        // starts, not when it ends.
        pageIndex++;
        recordList.setLoading(false);
        loadRecords();
    }

    public final void loadRecords() {

        showLoading();

        UploadRequestBuilder builder = HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/Record/GetWithdrawRecord");

        // The order id filter is added only when set. The other filters are always sent.
        if (!TextUtils.isEmpty(orderId)) {
            builder.addParam("orderId", orderId);
        }

        builder.addParam("startDate", startDate)
                .addParam("userId", UserPrefs.getUserId(context))
                .addParam("endDate", endDate)
                .addParam("pageIndex", pageIndex)
                .addParam("pageSize", ConstantsUtil.pageSize)
                .addAuthHeader()
                .build()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {

                        hideLoading();

                        try {

                            String jsonStr = body.string();

                            JSONObject result = new JSONObject(jsonStr);

                            // ErrorCode 0 means success. Page 1 clears old rows first, and the
                            // shared records list is then refilled in place so the adapter sees
                            // the change.
                            if (result.getInt("ErrorCode") == 0) {
                                if (pageIndex == 1) {
                                    records.clear();
                                }
                                records.addAll(GameJsonParser.parseJsonArray(result.optString("data"), WithdrawRecordBean[].class));
                                recordAdapter.notifyDataSetChanged();
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Same rollback as for an error code, so paging stays in step with the
                        // rows actually loaded.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showCenteredGlobal(getString(R.string.tv_request_error));
                    }
                });
    }
    
    public final void setupAdapter() {
        if (records == null) {
            records = new ArrayList<>();
        }

        // The adapter holds the same records list that loadRecords changes, and it gets the list's
        // parent view.
        recordAdapter = new WithdrawRecordAdapter(context, records, (ViewGroup) recordList.getParent());
        recordList.setAdapter(recordAdapter);
        recordAdapter.setLoadFinished(false);
        recordAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int pos) {
                // A tap opens details for the record at that position in the shared list.
                Navigator.openTopUpDetails(context, 1, null, records.get(pos));
            }
        });
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        loadRecords();
        dateText.setText(dateOptions.get(0));
    }

    public final void applyDateRange(int selectedRangeIndex) {
        // Index 0 is today from midnight to now, 1 is all of yesterday from 00:00:00 to 23:59:59,
        // and 2 and 3 run from midnight 7 or 15 days ago up to now. Any other index gives 30 days.
        // Start bounds are rounded to local midnight: the date is formatted, " 00:00:00" is
        // appended and the result is parsed back.
        switch (selectedRangeIndex) {
            case 0:
                String today = DateUtil.formatDate(System.currentTimeMillis());
                startDate = DateUtil.parseDate(today + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1:
                // One day is 86,400,000 ms. Products up to 15 days (1,296,000,000) fit in an int.
                String yesterday = DateUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                startDate = DateUtil.parseDate(yesterday + " 00:00:00");
                String endDay = DateUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                endDate = DateUtil.parseDate(endDay + " 23:59:59");
                break;
            case 2:
                String weekAgo = DateUtil.formatDate(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);
                startDate = DateUtil.parseDate(weekAgo + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3:
                String fifteenDaysAgo = DateUtil.formatDate(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000);
                startDate = DateUtil.parseDate(fifteenDaysAgo + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            default:
                // 30 days is 2,592,000,000 ms, more than the int maximum of 2,147,483,647. The 30L
                // literal makes the product long, so it cannot overflow.
                String thirtyDaysAgo = DateUtil.formatDate(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);

                startDate = DateUtil.parseDate(thirtyDaysAgo + " 00:00:00");
                endDate = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {

        PopupWindow popup;

        switch (v.getId()) {
            case R.id.tv_date:

                // The label's arrow is switched to point up while the popup is open.
                Drawable upArrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);

                popup = new ItemGridPopup<>((Activity) context, dateOptions, dateText, dateRangeIndex,
                        new ResultCallback<Integer>() {
                            @Override
                            public void onResult(boolean status, Integer appliedIndex) {
                                
                                // The status flag is ignored. Picking any option recomputes the
                                // range and restarts at page 1, so the new results replace the
                                // list.
                                dateRangeIndex = appliedIndex;
                                applyDateRange(dateRangeIndex);

                                dateText.setText(dateOptions.get(appliedIndex));
                                pageIndex = 1;
                                loadRecords();
                            }
                        });

                popup.showAsDropDown(dateText, 0, 10);
                return;
            case R.id.tv_search:
                Drawable searchUpArrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchText.setCompoundDrawablesWithIntrinsicBounds(null, null, searchUpArrow, null);

                // The popup opens with the current order id filled in.
                popup = new BettingSearchPopup<>((Activity) context, searchText, false, null, orderId,
                        new BettingSearchPopup.OnSearchListener<String>() {
                    @Override
                    public void onSearch(boolean searchByDate, String startDate, String search) {

                        orderId = search;

                        // An empty search clears orderId but reloads nothing. The shown list keeps
                        // the old filter until the next reload, which then runs without an order
                        // id.
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }

                        pageIndex = 1;

                        loadRecords();
                    }
                });

                popup.showAsDropDown(searchText, 0, 10);
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("WithdrawRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("WithdrawRecordFragment");
    }

    @Override
    public void bindViews(Object viewModel, View view) {
        
        dateText = view.findViewById(R.id.tv_date);
        searchText = view.findViewById(R.id.tv_search);
        recordList = view.findViewById(R.id.recycleview);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(manager);
        recordList.setOnLoadMoreListener(this);
        setupAdapter();
        
        dateText.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // These five options follow the same order as the indexes handled by applyDateRange.
        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        // The default range, today from midnight to now, matches index 0 and the "today" label
        // that initData shows.
        String today = DateUtil.formatDate(System.currentTimeMillis());
        startDate = DateUtil.parseDate(today + " 00:00:00");
        endDate = System.currentTimeMillis();
    }
}
