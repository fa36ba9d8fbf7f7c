/*
 * Shows a full-screen dialog that ranks the contributors for one anchor over a chosen period, with
 * the first three in fixed header views and the rest in a list. Creating the view binds the
 * widgets, wires the tabs and pull-to-refresh, then asks the server for the user's balance.
 * However that request ends, it then starts the ranking request. Each ranking request clears the
 * board, sends the selected rangeType, and fills the header slots and then the adapter rows from
 * the reply. The anchor id travels from newInstance through the fragment arguments into anchorId,
 * which both requests append as the last segment of their path.
 */
package com.milavia.ninelive.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.ProfitAdapter;
import com.milavia.ninelive.live.models.ProfitModel;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import image.ImageLoader;

public class ProfitDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Holds ranks from fourth place on: showRankings gives it the sublist after index 2, and
     * resetRankings gives it an empty list.
     */
    public ProfitAdapter adapter;
    public Context context;
    /**
     * Read from the "aid" argument in onCreate, or 0 when that argument is absent, and appended as
     * the last path segment of both the balance and the ranking request.
     */
    public int anchorId;
    /**
     * Written only by onClick, and read both when a ranking request is built and again when its
     * reply arrives.
     */
    public int rangeType = 0;//默认显示0:今日；1:昨日；2:本周；3:本月
    public SwipeRefreshLayout refreshLayout;
    public TextView todayTab, yesterdayTab, weekTab, monthTab;
    /**
     * Header slots for ranks one to three; each contribute view shows that entry's total amount as
     * plain digits.
     */
    public TextView firstNick, firstContribute;
    public TextView secondNick, secondContribute;
    public TextView thirdNick, thirdContribute;
    public ImageView firstCover;
    public ImageView secondCover;
    public ImageView thirdCover;

    /**
     * Stores the anchor id under "aid" in the arguments so it survives re-creation of the
     * fragment; onCreate reads it back under the same key.
     */
    public static ProfitDialogFragment newInstance(int aid) {
        ProfitDialogFragment fragment = new ProfitDialogFragment();
        Bundle args = new Bundle();
        args.putInt("aid", aid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_profit_layout, container, false);
        // context must be set before initViews, which builds the layout manager and adapter from
        // it, and initViews must run before bindListeners, which uses the refresh layout and tab
        // fields it assigns.
        context = getContext();
        initViews(view);
        bindListeners(view);
        // Starts the balance request; its callback then loads the ranking for the default
        // rangeType 0 on first show.
        loadBalance();
        return view;
    }

    public final void bindListeners(View view) {

        // The back image closes the dialog; the method reference fits OnClickListener because
        // dismissDialog takes a View.
        view.findViewById(R.id.act_profit_img_back).setOnClickListener(this::dismissDialog);
        // Pulling to refresh repeats the whole chain: the balance first, then the ranking for the
        // current tab.
        refreshLayout.setOnRefreshListener(this::loadBalance);

        todayTab.setOnClickListener(this);
        yesterdayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each tab case follows the same steps: set rangeType, give its own tab the white rounded
        // background and main colour, clear the other three (resource 0 removes the background)
        // and reload. Example: tapping the week tab sets rangeType 2, so the next request sends
        // type=2.
        switch (v.getId()) {
            case R.id.tv_today:
                rangeType = 0;
                todayTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayTab.setTextColor(getResources().getColor(R.color.mainColor));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                loadRanking();
                break;
            case R.id.tv_yesterday:
                rangeType = 1;
                yesterdayTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                yesterdayTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                loadRanking();
                break;
            case R.id.tv_week:
                rangeType = 2;
                weekTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                weekTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                loadRanking();
                break;
            case R.id.tv_month:
                rangeType = 3;
                monthTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                monthTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                loadRanking();
                break;
        }
    }

    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.act_profit_srl);
        // After setup the list is only reached through the adapter, so no field keeps it.
        RecyclerView rv = view.findViewById(R.id.act_profit_rv);
        todayTab = view.findViewById(R.id.tv_today);
        yesterdayTab = view.findViewById(R.id.tv_yesterday);
        weekTab = view.findViewById(R.id.tv_week);
        monthTab = view.findViewById(R.id.tv_month);

        firstNick = view.findViewById(R.id.tv_first_nick);
        firstContribute = view.findViewById(R.id.tv_first_contribute);
        secondNick = view.findViewById(R.id.tv_second_nick);
        secondContribute = view.findViewById(R.id.tv_second_contribute);
        thirdNick = view.findViewById(R.id.tv_third_nick);
        thirdContribute = view.findViewById(R.id.tv_third_contribute);

        firstCover = view.findViewById(R.id.iv_first_cover);
        secondCover = view.findViewById(R.id.iv_second_cover);
        thirdCover = view.findViewById(R.id.iv_third_cover);

        LinearLayoutManager llManager = new LinearLayoutManager(context);
        rv.setLayoutManager(llManager);
        adapter = new ProfitAdapter(context);
        rv.setAdapter(adapter);
    }

    /**
     * 构造显示榜单信息
     *
     * @param array 返回的榜单数组
     * @throws Exception 异常抛出
     */
    public final void showRankings(JSONArray array) throws Exception {
        // A missing key in any element makes getString or getInt throw before any view changes,
        // and the caller's catch turns that into the error toast.
        List<ProfitModel> rankings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ProfitModel model = new ProfitModel();
            JSONObject json = array.getJSONObject(i);
            model.setUserNick(json.getString("userNick"));
            model.setTotalAmount(json.getInt("totalamount"));
            model.setLevel(json.getInt("level"));
            model.setHeadUrl(json.getString("headUrl"));
            rankings.add(model);
        }

        new StringBuilder("数据长度>> ").append(rankings.size());
        // Slots are filled from index 0 upward while entries exist; with fewer than three entries,
        // the unused slots keep the blank text and default avatar set by resetRankings.
        if (rankings.size() > 0) {
            ImageLoader.with(firstCover).loadUrl(rankings.get(0).getHeadUrl())
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .into(firstCover);
            firstNick.setText(rankings.get(0).getUserNick());
            firstContribute.setText(String.valueOf(rankings.get(0).getTotalAmount()));
        }
        if (rankings.size() > 1) {
            ImageLoader.with(secondCover).loadUrl(rankings.get(1).getHeadUrl())
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .into(secondCover);
            secondNick.setText(rankings.get(1).getUserNick());
            secondContribute.setText(String.valueOf(rankings.get(1).getTotalAmount()));
        }
        if (rankings.size() > 2) {
            ImageLoader.with(thirdCover).loadUrl(rankings.get(2).getHeadUrl())
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .into(thirdCover);
            thirdNick.setText(rankings.get(2).getUserNick());
            thirdContribute.setText(String.valueOf(rankings.get(2).getTotalAmount()));
        }
        // Example: seven entries put indices 0 to 2 in the header and subList(3, 7), four rows, in
        // the adapter; three or fewer entries leave the adapter holding the empty list from the
        // reset.
        if (rankings.size() > 3) {
            adapter.setData(rankings.subList(3, rankings.size()));
        }
    }

    /**
     * Puts every header slot back to the default avatar and empty text and empties the list, so a
     * reply for a new range never shows entries left over from the previous one.
     */
    public final void resetRankings() {
        ImageLoader.with(firstCover)
                .loadResource(R.mipmap.avatar)
                .into(firstCover);
        firstNick.setText("");
        firstContribute.setText("");
        ImageLoader.with(secondCover)
                .loadResource(R.mipmap.avatar)
                .into(secondCover);
        secondNick.setText("");
        secondContribute.setText("");
        ImageLoader.with(thirdCover)
                .loadResource(R.mipmap.avatar)
                .into(thirdCover);
        thirdNick.setText("");
        thirdContribute.setText("");

        adapter.setData(new ArrayList<>());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog is created, for the full-screen theme
        // to take effect.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.Dialog_FullScreen;
        setStyle(style, theme);
        if (null != getArguments()) {
            // Without arguments anchorId keeps its default of 0.
            anchorId = getArguments().getInt("aid", 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its window exist; the flags let the layout
        // extend under the status bar and ask for dark status bar icons, and the light-status-bar
        // flag is why the method needs API 23.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public final void loadRanking() {
        // Clearing the board and showing the spinner first leaves the user an empty board while
        // the request is in flight.
        resetRankings();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(true);
        }
        new StringBuilder("主播 >>> aid == ").append(anchorId);
        // A reply for a range that is no longer selected is dropped.
        final int requestedRange = rangeType;
        // Path is languageCode/livePayRankUrl/anchorId, and "type" carries rangeType (0 to 3).
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.livePayRankUrl + "/" + anchorId)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("type", rangeType)
                .addParam("api-version", "2.0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        if (requestedRange != rangeType) return;
                        // The spinner is stopped before parsing, so it also stops when parsing
                        // fails.
                        refreshLayout.setRefreshing(false);
                        try {
                            String result = response.string();
                            new StringBuilder("主播收益 >>> aid == ").append(anchorId).append(result);
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // Only code 20000 counts as success, and then "et" must be an array of
                            // entries; any other code, a body that is not JSON, or a bad entry all
                            // end in the same error toast.
                            if (code == 20000) {
                                JSONArray info = json.getJSONArray("et");
                                showRankings(info);
                            } else {
                                ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Entry point both for the first load and for pull-to-refresh; the ranking always follows from
     * the balance callback.
     */
    public final void loadBalance() {
        new StringBuilder("金额>>> ").append(MyApplication.getBalance());
        requestBalance();
    }

    public final void requestBalance() {
        //请求自己的余额
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.livePayBalanceUrl + "/" + anchorId)
                .addParam("tk", MyApplication.getAppDeviceId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String result = response.string();
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // On 20000 the balance inside the "et" object is stored app-wide; any
                            // other code, or a parse error, leaves the stored balance as it was,
                            // with no message.
                            if (code == 20000) {
                                JSONObject data = json.getJSONObject("et");
                                MyApplication.setBalance(data.getDouble("balance"));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after the try whichever way it ends, so a problem with the
                        // balance never blocks the ranking.
                        loadRanking();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                        // A failed balance request shows the error toast, then the ranking loads
                        // anyway.
                        loadRanking();
                    }
                });
    }

    /**
     * Takes a View only so that it can be passed as a click listener.
     */
    private void dismissDialog(View view) {
        dismiss();
    }
}
