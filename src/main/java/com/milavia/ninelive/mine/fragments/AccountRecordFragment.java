/*
 * Shows the user's paged account-change records, fetched from the record API and filtered by a
 * date range, a record type and an optional order id. bindViews finds the views, sets up the list
 * and adapter, fills the date and type label lists and sets today as the default range; initData
 * then runs the first load. Choosing a date range, a type or a search in the popups resets page to
 * 1 and calls loadRecords, which clears the list on page 1 and appends each page's results.
 * Scrolling to the end raises page and loads again, and requestSeq ties each response to the
 * latest request.
 */
package com.milavia.ninelive.mine.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AccountRecordBean;
import com.milavia.ninelive.beans.SimpleEnumBeans;
import com.milavia.ninelive.mine.adapter.AccountReportAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.AppConstants;
import app.bet.convert.DateUtil;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.net.request.UploadRequestBuilder;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import app.popup2.BettingSearchPopup;
import app.popup2.ItemGridPopup;

import callback.ResultCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import analytics.Analytics;

public class AccountRecordFragment extends BaseFragment<NoViewModel>
        implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Read from the launching intent's toBettingOrAccount extra (default 1) and passed to the
     * adapter's setType.
     */
    public int toType;
    public LinearLayout giftLayout;
    public TextView giftTotalView;
    public TextView dateView, plateView, searchView;

    /**
     * Index into dateLabels, and also the case that setDateRange picks.
     */
    public int dateIndex = 0;
    /**
     * Epoch-millisecond bounds sent as startDate and endDate.
     */
    public long startTime, endTime;

    /**
     * 1-based page sent as pageIndex; a failed load-more rolls it back, so the same page is
     * requested next time.
     */
    public int page = 1;
    /**
     * Incremented on every loadRecords call; a callback acts only when its captured seq still
     * equals this, so a late reply to an older filter cannot append into the list of a newer one.
     */
    private int requestSeq;
    /**
     * Index into plateLabels, sent unchanged as orderType; index 4 also shows the gift total.
     */
    public int plateIndex = 0;
    public String orderId;

    public List<String> dateLabels = new ArrayList<>();
    public List<String> plateLabels = new ArrayList<>();

    public LoadMoreRecyclerView recyclerView;
    public AccountReportAdapter adapter;
    public List<SimpleEnumBeans> simpleEnums;
    public List<String> stringList;
    public List<AccountRecordBean> records;

    //recycleview刷新数据
    @Override
    public void onLoadMore() {
        // Advances before loading, so loadRecords asks for the next page and keeps the existing
        // rows; rows are cleared only when page is 1.
        page++;
        recyclerView.setLoading(false);
        loadRecords();
    }

    /*获取帐变记录*/
    private void loadRecords() {
        showLoading();
        final int seq = ++requestSeq;
        UploadRequestBuilder httpRequest = HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/Record/GetCashRecord2");
        if (!TextUtils.isEmpty(orderId)) {
            httpRequest.addParam("orderId", orderId);
        }
        // Language code: 'en' if the app language contains "en", 'cn' if it contains "CN",
        // otherwise 'vn'. For example, "zh_CN" gives 'cn'. The "en" test runs first.
        String lang = "vn";
        String deviceLanguage = MyApplication.getLanguageCode();
        if (deviceLanguage.contains("en")) {
            lang = "en";
        } else if (deviceLanguage.contains("CN")) {
            lang = "cn";
        }
        // A fresh query empties the list before the request, so old rows disappear even if the
        // request then fails; size is read before clear because the removal notice needs the old
        // count.
        if (page == 1) {
            int size = records.size();
            records.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }
        httpRequest.addParam("startDate", startTime)
                .addParam("userId", UserPrefs.getUserId(getContext()))
                .addParam("endDate", endTime)
                .addParam("lang", lang)
                .addParam("pageIndex", page)
                .addParam("pageSize", ConstantsUtil.pageSize)
                .addParam("orderType", plateIndex)
                .addAuthHeader()
                .build()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        // Drops responses superseded by a newer loadRecords call; hideLoading
                        // above still runs for them.
                        if (seq != requestSeq) return;
                        try {
                            String body = response.string();
                            JSONObject object = new JSONObject(body);
                            int errCode = object.getInt("ErrorCode");
                            if (errCode == 0) {
                                // Records arrive under data.data as a JSON string, and the total
                                // at data.total.tipsMoney fills the gift total view, which is
                                // visible only for type index 4.
                                String jsonArray = object.getJSONObject("data").optString("data");
                                List<AccountRecordBean> temp = GameJsonParser.parseJsonArray(jsonArray, AccountRecordBean[].class);
                                String tipsMoney = object.getJSONObject("data").getJSONObject("total").getString("tipsMoney");
                                giftTotalView.setText(tipsMoney);

                                // Appended rather than replaced, because page 1 was already
                                // cleared before the request.
                                records.addAll(temp);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Undoes the increment from onLoadMore so the failed page is
                                // retried; page never drops below 1.
                                if (page > 1) page--;
                                ToastUtil.showCenteredGlobal(getString(R.string.tv_no_data));
                            }

                        } catch (Exception e) {
                            // Parse errors and missing fields such as ErrorCode or total are only
                            // logged, and page is not rolled back.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_net_timeout));
                        hideLoading();
                        // Only the latest request may roll page back, so an older request that
                        // fails cannot undo a newer page change.
                        if (seq == requestSeq && page > 1) page--;
                    }
                });
    }

    private void initAdapter() {
        if (records == null) {
            records = new ArrayList<>();
        }
        // The adapter shares the records list, so the clear and addAll calls in loadRecords change
        // what it shows; the recycler's parent is passed for inflating its footer.
        adapter = new AccountReportAdapter(context, records, (ViewGroup) recyclerView.getParent());
        adapter.setType(toType);
        recyclerView.setAdapter(adapter);
        adapter.setNoMore(false);
    }

    /**
     * Sets startTime and endTime from a dateLabels index, with each range starting at midnight of
     * the chosen day. Index 0 runs from today to now, and 1 covers all of yesterday (now minus
     * 86400000 ms, one day, from 00:00:00 to 23:59:59). Index 2 starts seven days back (604800000
     * ms) and 3 starts fifteen days back (1296000000 ms), both running to now. Any other index
     * starts thirty days back (2592000000 ms) and runs to now.
     */
    private void setDateRange(int index) {
        switch (index) {
            case 0:
                startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
                endTime = System.currentTimeMillis();
                break;
            case 1:
                startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 86400000L) + " 00:00:00");
                endTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 86400000L) + " 23:59:59");
                break;
            case 2:
                startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 604800000L) + " 00:00:00");
                endTime = System.currentTimeMillis();
                break;
            case 3:
                startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 1296000000L) + " 00:00:00");
                endTime = System.currentTimeMillis();
                break;
            default:
                startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 2592000000L) + " 00:00:00");
                endTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // Shows the up-triangle icon while the popup is open.
                @SuppressLint("UseCompatLoadingForDrawables") Drawable pressedDrawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, pressedDrawable, null);

                // On a selection the range is recomputed and page is reset to 1, so loadRecords
                // clears the list and fetches again.
                PopupWindow dateWindow = new ItemGridPopup<Integer>((Activity) context, dateLabels, dateView, dateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer selectedIndex) {
                        dateIndex = selectedIndex;
                        setDateRange(dateIndex);
                        dateView.setText(dateLabels.get(selectedIndex));
                        page = 1;
                        loadRecords();
                    }
                });
                dateWindow.showAsDropDown(dateView, 0, 10);
                break;
            case R.id.tv_plate:
                @SuppressLint("UseCompatLoadingForDrawables") Drawable platePressedDrawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                plateView.setCompoundDrawablesWithIntrinsicBounds(null, null, platePressedDrawable, null);

                PopupWindow plateWindow = new ItemGridPopup<Integer>((Activity) context, plateLabels, plateView, plateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer selectedIndex) {
                        plateIndex = selectedIndex;
                        plateView.setText(plateLabels.get(selectedIndex));

                        // Index 4 is the gift entry in plateLabels, the only type whose total row
                        // is shown.
                        giftLayout.setVisibility(selectedIndex == 4 ? View.VISIBLE : View.GONE);
                        page = 1;
                        loadRecords();
                    }
                });

                plateWindow.showAsDropDown(plateView, 0, 10);
                break;
            case R.id.tv_search:
                @SuppressLint("UseCompatLoadingForDrawables") Drawable searchPressedDrawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, searchPressedDrawable, null);

                PopupWindow searchWindow = new BettingSearchPopup<String>((Activity) context, searchView, false, null, orderId, new BettingSearchPopup.OnSearchListener<String>() {
                    @Override
                    public void onSearch(boolean success, String gameName, String orderId) {
                        // The id is stored even when empty, but only a non-empty id triggers a
                        // reload; after clearing it, the current rows stay until the next load,
                        // which then sends no orderId.
                        AccountRecordFragment.this.orderId = orderId;
                        if (TextUtils.isEmpty(orderId)) return;
                        page = 1;
                        loadRecords();
                    }
                });
                searchWindow.showAsDropDown(searchView, 0, 10);
                break;
        }
    }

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

    @Override
    public int getLayoutId() {
        return R.layout.fgm_recordreport;
    }

    @Override
    public void initData(Bundle save) {

        if (simpleEnums == null) {
            simpleEnums = new ArrayList<>();
        }
        if (stringList == null) {
            stringList = new ArrayList<>();
        }

        // Relies on bindViews having already created the adapter and records and set today's
        // range; the label lists must also be filled, or the get calls below throw.
        loadRecords();
        dateView.setText(dateLabels.get(0));
        plateView.setText(plateLabels.get(plateIndex));
    }

    @Override
    public void bindViews(Object o, View view) {
        toType = getLifecycleActivity().getIntent().getIntExtra("toBettingOrAccount", 1);
        dateView = view.findViewById(R.id.tv_date);
        plateView = view.findViewById(R.id.tv_plate);
        searchView = view.findViewById(R.id.tv_search);
        recyclerView = view.findViewById(R.id.recycleview);
        giftLayout = view.findViewById(R.id.ll_gift_total);
        giftTotalView = view.findViewById(R.id.tv_gift_total);
        LinearLayout promotionTitle = view.findViewById(R.id.promotion_title);
        promotionTitle.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadMoreListener(this);

        initAdapter();

        dateView.setOnClickListener(this);
        plateView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // The order must match setDateRange's cases, from index 0 (today) to 4 (thirty days).
        dateLabels.add(getContext().getString(R.string.today));
        dateLabels.add(getContext().getString(R.string.yesterday));
        dateLabels.add(getContext().getString(R.string.nearly_7days));
        dateLabels.add(getContext().getString(R.string.nearly_15days));
        dateLabels.add(getContext().getString(R.string.nearly_30days));

        // Each position is the orderType value sent to the server, so reordering changes the
        // query; index 4 must stay the gift entry.
        plateLabels.add(getContext().getString(R.string.tv_all_null));
        plateLabels.add(getContext().getString(R.string.deposit));
        plateLabels.add(getContext().getString(R.string.withdrawal));
        plateLabels.add(getContext().getString(R.string.tv_discount));
        plateLabels.add(getString(R.string.gift_s));

        //初始化默认日期选择范围
        startTime = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
        // Together with the line above, this gives the same range as setDateRange(0), matching the
        // default dateIndex of 0.
        endTime = System.currentTimeMillis();
    }

}
