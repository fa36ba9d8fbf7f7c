/*
 * Lists the user's deposit records page by page for a chosen date range or order id. initData sets
 * today's range and reads the record type from the activity intent. loadRecords then posts a JSON
 * query, and its reply is appended to the records list that the adapter displays. The date and
 * search popups change startDate, endDate or orderId, reset pageIndex to 1 and reload, while
 * reaching the end of the list advances pageIndex through onLoadMore. When a later page fails,
 * pageIndex is rolled back so it matches the last page loaded.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.TopUpRecordReportBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.TopUpRecordAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.AppConstants;
import app.bet.convert.DateUtil;
import app.bet.convert.ToastUtil;
import app.bet.convert.Navigator;
import app.bet.convert.UserPrefs;

import app.net.request.UploadRequestBuilder;

import network.Callback;
import network.HttpManager;

import app.popup2.BettingSearchPopup;
import app.popup2.ItemGridPopup;

import analytics.Analytics;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener,
      LoadMoreRecyclerView.OnLoadMoreListener {
   public TextView dateView, searchView;
   public LoadMoreRecyclerView recyclerView;
   public TopUpRecordAdapter recordAdapter;
   /**
    * Position in dateNames of the chosen range: 0 today, 1 yesterday, 2 last 7 days, 3 last 15
    * days, 4 last 30 days.
    */
   public int dateFilterIndex = 0;
   public List<String> dateNames = new ArrayList<>();
   /**
    * Start and end of the queried range in epoch milliseconds, the same unit as
    * System.currentTimeMillis.
    */
   public long startDate;
   public long endDate;
   public String orderId;
   public List<TopUpRecordReportBean> records;
   /**
    * Read from the intent extra "type", default 1; 2 selects the live deposit endpoint, and any
    * other value selects the general record endpoint.
    */
   public int type;
   /**
    * 1-based page number sent with each request for 20 records.
    */
   public int pageIndex = 1;

   @Override
   public int getLayoutId() {
      return R.layout.fgm_topup_record;
   }

   @Override
   public void initData(Bundle savedInstanceState) {
      // Midnight today is built by formatting now as a date, appending 00:00:00 and parsing the
      // result back.
      startDate =
            DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
      endDate = System.currentTimeMillis();
      type = getLifecycleActivity().getIntent().getIntExtra("type", 1);
      loadRecords();

      // This step and loadRecords rely on bindViews having filled dateNames and created records
      // through initAdapter.
      dateView.setText(dateNames.get(0));
   }

   @Override
   public void bindViews(Object savedInstanceState, View view) {
      dateView = (TextView) view.findViewById(R.id.tv_date);
      searchView = (TextView) view.findViewById(R.id.tv_search);
      recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleview);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
      linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setOnLoadMoreListener(this);
      initAdapter();
      dateView.setOnClickListener(this);
      searchView.setOnClickListener(this);
      dateNames.add(getContext().getString(R.string.today));
      dateNames.add(getContext().getString(R.string.yesterday));
      dateNames.add(getContext().getString(R.string.nearly_7days));
      dateNames.add(getContext().getString(R.string.nearly_15days));
      dateNames.add(getContext().getString(R.string.nearly_30days));
   }

   public final void loadRecords() {

      showLoading();
      // A first page replaces the list; later pages append to it.
      if(pageIndex == 1){
         records.clear();
      }
      UploadRequestBuilder requestBuilder = null;
      if (type == 2) {
         requestBuilder =
               HttpManager.getInstance().postRequest(ConstantsUtil.liveDepositRecordUrl);
      } else {

         requestBuilder = HttpManager.getInstance()
               .postLocalizedRequest(AppConstants.apiHost, "/api/Record/GetDepositRecord");
      }
      // The page size is fixed at 20. org.json's put with a null value adds no key, so a null
      // orderId is left out of the body.
      JSONObject obj = new JSONObject();
      try {
         obj.put("webId", AppConstants.codeA);
         obj.put("userId", UserPrefs.getUserId(getContext()));
         obj.put("sessionId", UserPrefs.getSessionId(getContext()));
         obj.put("pageSize", 20);
         obj.put("pageIndex", pageIndex);
         obj.put("orderId", orderId);
         obj.put("startDate", startDate);
         obj.put("endDate", endDate);
      } catch (JSONException e) {
         // The toast is only shown; the request is still sent with whatever fields were added.
         ToastUtil.showCenteredGlobal(getString(R.string.tv_canshu_error));
      }
      requestBuilder.jsonBody(obj.toString())
            .addAuthHeader()
            .build()

            .executeWithAuth(new Callback<ResponseBody>() {
               @Override public void onSuccess(ResponseBody res) {


                  try {
                     JSONObject obj = new JSONObject(res.string());
                     int errorCode = obj.getInt("ErrorCode");
                     // ErrorCode 0 means the data array is parsed into beans and appended. Any
                     // other code rolls back a later page, so the next load-more asks for the same
                     // page again.
                     if (errorCode == 0) {

                        records.addAll(GameJsonParser.parseJsonArray(obj.optString("data"),
                              TopUpRecordReportBean[].class));
                        recordAdapter.notifyDataSetChanged();
                     } else if (pageIndex > 1) {
                        pageIndex--;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     if (pageIndex > 1) pageIndex--;
                  }
                  recyclerView.postDelayed(new Runnable() {
                     @Override public void run() {
                        hideLoading();
                     }
                  }, 500);
               }

               @Override public void onError(Throwable e) {
                  hideLoading();
                  if (pageIndex > 1) pageIndex--;
               }
            });
   }

   public final void initAdapter() {
      if (records == null) {
         records = new ArrayList<>();
      }
      recordAdapter = new TopUpRecordAdapter(context, records, (ViewGroup) recyclerView.getParent());
      recyclerView.setAdapter(recordAdapter);
      // Starts with more pages allowed to load.
      recordAdapter.setAllLoaded(false);
      recordAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
         @Override public void onItemClick(View view, int index) {
            // A tap opens the detail page for the record at that index in records.
            Navigator.openTopUpDetails(context, 0, records.get(index), null);
         }
      });
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.tv_date:
            final Drawable upDrawable =
                  context.getResources().getDrawable(R.mipmap.triangle_up);

            dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable,null);
            // The popup marks the current range and reports the chosen index. That index updates
            // the range and the label, and resets to page 1 before a fresh load.
            PopupWindow popup = new ItemGridPopup<>(((Activity) context), dateNames, dateView,
                  dateFilterIndex, new ResultCallback<Integer>() {
               @Override
               public void onResult(boolean b, Integer selectedIndex) {
                  dateFilterIndex = selectedIndex;
                  setDateRange(selectedIndex);
                  dateView.setText(dateNames.get(selectedIndex));
                  pageIndex = 1;
                  loadRecords();
               }
            });
            popup.showAsDropDown(dateView, 0, 10);
            break;
         case R.id.tv_search:
            final Drawable searchUpDrawable =
                  context.getResources().getDrawable(R.mipmap.triangle_up);

            searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, searchUpDrawable,null);
            PopupWindow searchPopup = new BettingSearchPopup<>(((Activity) context), searchView,
                  false, null, orderId, new BettingSearchPopup.OnSearchListener<String>() {
               @Override
               public void onSearch(boolean success, String betCode, String code) {
                  // orderId is stored even when empty, but an empty code does not reload. Clearing
                  // the search therefore takes effect only at the next load, such as after a date
                  // change.
                  orderId = code;
                  if (TextUtils.isEmpty(code)) {
                     return;
                  }
                  pageIndex = 1;
                  loadRecords();
               }
            });
            searchPopup.showAsDropDown(searchView, 0, 10);
            break;
         default:
            break;
      }
   }

   /**
    * Converts a dateNames index into startDate and endDate. Case order does not matter, and
    * default covers 4 and any other index as the last 30 days. For index 1, now minus 86,400,000
    * ms is formatted as yesterday's date, giving 00:00:00 to 23:59:59 of that day.
    */
   public final void setDateRange(int index) {
      switch (index) {
         case 1: // 昨天
            startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 00:00:00");
            endDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 23:59:59");
            break;
         case 2: // 最近7天
            startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) + " 00:00:00");
            endDate = System.currentTimeMillis();
            break;
         case 3: // 最近15天
            startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000) + " 00:00:00");
            endDate = System.currentTimeMillis();
            break;
         default: // 最近30天
            // 30L keeps the product in long arithmetic, since 30 days is 2,592,000,000 ms, beyond
            // the int maximum of 2,147,483,647; the 7- and 15-day products still fit in an int.
            startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000) + " 00:00:00");
            endDate = System.currentTimeMillis();
            break;
         case 0: // 今日
            startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
            endDate = System.currentTimeMillis();
            break;
      }
   }

   @Override
   public void onLoadMore() {
      // The page is advanced before the request; loadRecords rolls it back if that page fails.
      pageIndex = pageIndex + 1;
      recyclerView.setLoading(false);
      loadRecords();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Page-end and page-start events are reported to Analytics under the name
      // TopUpRecordFragment.
      Analytics.onPageEnd("TopUpRecordFragment");
   }

   @Override
   public void onResume() {
      super.onResume();
      Analytics.onPageStart("TopUpRecordFragment");
   }
}
