/*
 * Shows a paged list of promotion records from the wallet transfer endpoint, filtered by a date
 * range, a balance type and an optional order id. bindViews wires up the list, its load-more
 * listener, the three filter views and the two option lists, and then initData runs the first
 * loadRecords. Each filter popup writes its choice into the shared fields, resets pageIndex to 1
 * and reloads. Scrolling to the end raises pageIndex and loads the next page. loadRecords reads
 * those fields when it is called, and on success it replaces or extends the records list that the
 * adapter displays.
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
import com.milavia.ninelive.beans.PromotionRecordBean;
import com.milavia.ninelive.beans.SimpleEnumBeans;
import com.milavia.ninelive.mine.adapter.PromotionRecordAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.net.request.UploadRequestBuilder;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import app.popup2.BettingSearchPopup;
import app.popup2.ItemGridPopup;

import callback.ResultCallback;

import analytics.Analytics;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Acts as the click listener for the three filter views and as the load-more listener for its own
 * list.
 */
public class PromotionRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    public TextView dateView;
    public TextView gameView;
    public TextView searchView;
    public LoadMoreRecyclerView recyclerView;
    /**
     * Index of the chosen entry in dateOptions, starting at 0 for the first one; loadRecords sends
     * it plus one.
     */
    public int  updateTime = 0;

    //推广记录
    public List<PromotionRecordBean> records;
    /**
     * Holds the same records list instance, so records is changed in place with clear and addAll
     * and is not reassigned.
     */
    public PromotionRecordAdapter adapter;

    public List<SimpleEnumBeans> enumBeans;
    public List<String> tags;
    /**
     * Order id taken from the search popup; it is added to the request only when it is not empty.
     */
    public String orderId;
    /**
     * Page to request, starting at 1; a successful response overwrites it with the page index the
     * server reports.
     */
    public int pageIndex = 1;
    public int totalCount = 0;
    /**
     * Index of the chosen entry in gameOptions, which is also sent unchanged as the balanceType
     * parameter.
     */
    public int balanceType = 0;

    /**
     * Filled in bindViews; the indices the popups return are positions in these lists.
     */
    public List<String> dateOptions = new ArrayList<>();
    public List<String> gameOptions = new ArrayList<>();



    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onError lowers it again so a failed page is
        // requested again on the next load.
        pageIndex++;
        recyclerView.setLoading(false);
        loadRecords();
    }
    public final void loadRecords() {
        showLoading();

        UploadRequestBuilder builder = HttpManager.getInstance().postRequest(ConstantsUtil.walletTransferUrl);

        if (!TextUtils.isEmpty(orderId)) {
            builder.addParam("orderid", orderId);
        }
        // The date index is sent counted from one, so the first date option goes out as 1 and the
        // fifth as 5.
        builder.addParam("updateTime", (updateTime + 1))
                .addParam("pageindex", pageIndex)
                .addParam("pagesize", ConstantsUtil.pageSize)
                .addParam("balanceType", balanceType)
                .addAuthHeader()
                .build()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            JSONObject responseObj = new JSONObject(response.string());
                            if (responseObj.getBoolean("success")) {
                                JSONObject result = responseObj.getJSONObject("result");
                                // The server's page index replaces the local one, so the next
                                // onLoadMore continues from the page that was actually returned.
                                pageIndex = result.getInt("pageIndex");
                                totalCount = result.getInt("totalCount");
                                // Page 1 means a fresh query, either the first load or a changed
                                // filter, so the old rows are dropped before the new ones are
                                // appended.
                                if (pageIndex == 1) {
                                    records.clear();
                                }
                                // Rounds up at 10 rows per page: a totalCount of 25 gives 2 + 1 =
                                // 3 pages, 20 gives exactly 2, and 0 gives 0.
                                int totalPage = totalCount / 10 + (totalCount % 10 == 0 ? 0 : 1);
                                new StringBuilder().append("all size = ").append(totalCount)
                                        .append("page == ").append(pageIndex).append(" all ").append(totalPage);
                                recyclerView.setPageInfo(pageIndex, totalPage);
                                // Later pages are appended after the rows already loaded, in
                                // server order.
                                records.addAll(GameJsonParser.parseJsonArray(result.optString("data"), PromotionRecordBean[].class));
                                // Passes false while pages remain after this one, and true on the
                                // last page.
                                adapter.setAllLoaded(pageIndex >= totalPage);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing key is printed and otherwise ignored;
                            // the list keeps its earlier rows and the loading indicator is still
                            // hidden below.
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from onLoadMore so the same page is asked for
                        // again; page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        hideLoading();
                    }
                });
    }


    public final void initAdapter() {
        // Created only when absent, so a new adapter built over an existing list keeps its rows.
        if (records == null) {
            records = new ArrayList<>();
        }

        // The list's parent view is passed to the adapter together with the shared records list.
        adapter = new PromotionRecordAdapter(context, records, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_recordreport;
    }

    @Override
    public void bindViews(Object view, View rootView) {

        dateView = rootView.findViewById(R.id.tv_date);
        gameView = rootView.findViewById(R.id.tv_game);
        searchView = rootView.findViewById(R.id.tv_search);
        recyclerView = rootView.findViewById(R.id.recycleview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnLoadMoreListener(this);

        initAdapter();

        dateView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // The order of these five entries decides which updateTime index, and so which value, is
        // sent to the server.
        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        // Two entries, so balanceType is 0 or 1 when it indexes this list.
        gameOptions.add(getContext().getString(R.string.anchor_remaining_time));
        gameOptions.add(getContext().getString(R.string.movie_remaing_count));


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (enumBeans == null) {
            enumBeans = new ArrayList<>();
        }

        if (tags == null) {
            tags = new ArrayList<>();
        }

        loadRecords();
        dateView.setText(dateOptions.get(0));
        // balanceType starts at 0, so the first option is the initial label.
        gameView.setText(gameOptions.get(balanceType));
    }

    @Override
    public void onClick(View v) {
        PopupWindow popupWindow;
        switch (v.getId()) {
            case R.id.tv_date:

                // The arrow is switched to point up while the popup is open; it is not switched
                // back in this class.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // The popup gets the current updateTime so it can mark the selected index, and its
                // callback returns the index that was picked.
                popupWindow = new ItemGridPopup<>((Activity) context, dateOptions,
                        dateView,
                        updateTime, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean isMore, Integer data) {

                        updateTime = data;
                        dateView.setText(dateOptions.get(data));
                        // Resetting to page 1 makes the response clear the old rows rather than
                        // append to them.
                        pageIndex = 1;
                        loadRecords();
                    }
                });
                popupWindow.showAsDropDown(dateView, 0, 10);


                break;
            case R.id.tv_game:

                Drawable gameUpArrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                gameView.setCompoundDrawablesWithIntrinsicBounds(null, null, gameUpArrow, null);
                popupWindow = new ItemGridPopup<>((Activity) context,
                        gameOptions,
                        gameView,
                        balanceType,
                        new ResultCallback<Integer>() {
                            @Override
                            public void onResult(boolean isMore, Integer data) {

                                balanceType = data;
                                String tag = gameOptions.get(data);
                                gameView.setText(tag);
                                pageIndex = 1;
                                loadRecords();
                            }
                        });

                popupWindow.showAsDropDown(gameView, 0, 10);

                break;
            case R.id.tv_search:

                Drawable searchUpArrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, searchUpArrow, null);
                // The current orderId is passed in as the popup's starting value.
                popupWindow = new BettingSearchPopup<String>((Activity) context, searchView, false, null, orderId, new BettingSearchPopup.OnSearchListener<String>() {
                    @Override
                    public void onSearch(boolean isAnchor, String keyword, String data) {

                        orderId = data;
                        // An empty search stores the empty id but does not reload; the filter is
                        // dropped only from the next request that is made.
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }

                        pageIndex = 1;
                        loadRecords();
                    }
                });
                popupWindow.showAsDropDown(searchView, 0, 10);

        }
    }

    /**
     * Page-end and page-start events are paired across onPause and onResume under the same page
     * name.
     */
    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("AccountRecordFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("AccountRecordFragment");
    }

}
