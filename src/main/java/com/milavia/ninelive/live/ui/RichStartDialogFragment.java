/*
 * Shows a full-screen ranking dialog with two lists, chosen by a TabLayout (positions 0 and 1,
 * titled star_list and rich_list), and four period buttons that set period to a value from 0 to 3.
 * Opening the dialog or pulling to refresh runs loadData. When an anchor id was passed in,
 * loadData first refreshes the cached balance through fetchBalance and then calls reloadData.
 * reloadData clears the podium and the list, then fetches the ranking for the current tabIndex and
 * period. A successful reply passes through parseResponse into showRankings, which fills three
 * podium views and hands the remaining entries to the ProfitAdapter; tabIndex and period are
 * shared state read by every fetch and every reply check.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.ProfitAdapter;
import com.milavia.ninelive.live.models.ProfitModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import image.ImageLoader;

/**
 * 排行榜
 */
public class RichStartDialogFragment extends DialogFragment implements View.OnClickListener, ProfitAdapter.Listener {

    /**
     * Assigned in onCreateView before initViews runs. It is used for the layout manager, the
     * adapter and the toast strings inside network callbacks.
     */
    public Context context;

    public TabLayout tabLayout;

    public SwipeRefreshLayout refreshLayout;
    public ProfitAdapter adapter;

    public TextView todayTab, yesterdayTab, weekTab, monthTab;

    public TextView firstNick, firstContribute;
    public TextView secondNick, secondContribute;
    public TextView thirdNick, thirdContribute;

    public ImageView firstCover, secondCover, thirdCover;

    /**
     * Zero, the default when arguments are missing, makes loadData skip the balance request.
     */
    public int anchorId; // 透传进来的主播id，用于刷新余额

    /**
     * Stores the anchor id under the "aid" argument so it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static RichStartDialogFragment newInstance(int anchorId) {
        RichStartDialogFragment fragment = new RichStartDialogFragment();
        Bundle args = new Bundle();
        args.putInt("aid", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it sits in onCreate rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        if (getArguments() != null) anchorId = getArguments().getInt("aid", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_rich_start_rank, container, false);
        context = getContext();
        // initViews must run before bindListeners, because bindListeners dereferences the fields
        // that initViews assigns.
        initViews(view);
        bindListeners(view);
        // loadData starts requests whose callbacks touch the views, so it runs only after they are
        // bound.
        loadData();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStart() {
        super.onStart();
        // Lets content draw behind the status bar and asks for dark status-bar icons. The
        // light-status-bar flag exists from API 23, which is why the method is marked for M.
        Window window = null;
        if (getDialog() != null) window = getDialog().getWindow();
        if (window != null)
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this instance from the manager first, so calling show again re-adds it
            // instead of adding it a second time.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Writes the private base-class flags by reflection. If either field lookup fails, the
            // exception is only printed and the add below is skipped, although the removal above
            // has already been committed.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where commit would throw.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both the first load and pull-to-refresh. With an anchor id, the ranking reload is
     * started from fetchBalance's callbacks; without one, it starts at once.
     */
    public final void loadData() {
        // built but never used
        new StringBuilder().append("金额>>> ").append(MyApplication.getBalance());
        if (anchorId != 0) fetchBalance();
        else reloadData();
    }

    /**
     * Requests the balance for anchorId, sending the device id as tk. Both callbacks end in
     * reloadData, so a failed or malformed balance reply never stops the ranking from loading.
     */
    public final void fetchBalance() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.livePayBalanceUrl + "/" + anchorId)
                .addParam("tk", MyApplication.getAppDeviceId()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String str = body.string();
                            JSONObject jsonObject = new JSONObject(str);
                            // On a code of 20000, et.balance is stored in MyApplication. Any other
                            // code leaves the stored balance unchanged and shows no message; parse
                            // errors are printed and fall through to reloadData.
                            if (jsonObject.getInt("code") == 20000) {
                                JSONObject et = jsonObject.getJSONObject("et");
                                MyApplication.setBalance(et.getDouble("balance"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reloadData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                        reloadData();
                    }
                });
    }

    /**
     * Shows the spinner, then dispatches on tabIndex: 0 loads the star list and 1 loads the rich
     * list. Only these two tab positions are created, in initViews.
     */
    public final void reloadData() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        if (tabIndex == 0) {
            fetchStarList();
        } else if (tabIndex == 1) {
            fetchRichList();
        }
    }

    /**
     * Pull-to-refresh goes through loadData, so it refreshes the balance as well. Tab and period
     * changes go straight to reloadData.
     */
    public final void bindListeners(View view) {
        view.findViewById(R.id.act_profit_img_back).setOnClickListener((v) -> dismiss());
        refreshLayout.setOnRefreshListener(this::loadData);
        todayTab.setOnClickListener(this);
        yesterdayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        // Only a change of selection triggers a load; reselecting the current tab does nothing.
        // The listener is attached after initViews selects tab 0, so that initial selection does
        // not start a second request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabIndex must be updated before reloadData, because both fetch methods and
                // showRankings read it.
                tabIndex = tab.getPosition();
                reloadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        // tabTitles is an instance field initialised at construction, so it is ready here even
        // though it is declared further down. The tabs are added in index order, so tab position
        // equals tabIndex.
        addTab(getString(tabTitles[0]), 0);
        addTab(getString(tabTitles[1]), 1);
        refreshLayout = view.findViewById(R.id.act_profit_srl);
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

        // context was set in onCreateView just before this method was called.
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProfitAdapter(context);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Appends the tab and selects it only when position is 0. position is not passed to TabLayout
     * as an index, so callers must add tabs in order.
     */
    public final void addTab(String title, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tabLayout.addTab(tab, position == 0);
    }

    /**
     * The array index matches the tab position and tabIndex.
     */
    public final Integer[] tabTitles = {R.string.star_list, R.string.rich_list};
    /**
     * 0 is the star list and 1 is the rich list. It is changed only by tab selection.
     */
    public int tabIndex = 0;
    /**
     * 0 to 3, set by the today, yesterday, week and month buttons in that order. It is sent both
     * as the last URL path segment and as the type parameter.
     */
    public int period = 0;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each period button sets period, gives itself the white rounded background and
        // main-colour text, resets the other three to no background and white text, and then
        // reloads. For example, tapping week sets period 2, so the next request path ends in /2
        // and carries type=2.
        switch (v.getId()) {
            case R.id.tv_today:
                period = 0;
                todayTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayTab.setTextColor(getResources().getColor(R.color.mainColor));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                reloadData();
                break;
            case R.id.tv_yesterday:
                period = 1;
                yesterdayTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                yesterdayTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                reloadData();
                break;
            case R.id.tv_week:
                period = 2;
                weekTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                weekTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                monthTab.setBackgroundResource(0);
                monthTab.setTextColor(getResources().getColor(R.color.white));
                reloadData();
                break;
            case R.id.tv_month:
                period = 3;
                monthTab.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                monthTab.setTextColor(getResources().getColor(R.color.mainColor));
                todayTab.setBackgroundResource(0);
                todayTab.setTextColor(getResources().getColor(R.color.white));
                yesterdayTab.setBackgroundResource(0);
                yesterdayTab.setTextColor(getResources().getColor(R.color.white));
                weekTab.setBackgroundResource(0);
                weekTab.setTextColor(getResources().getColor(R.color.white));
                reloadData();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the current tab's placeholder avatar on the podium and empties the list, so stale
     * entries are not shown while the next request is pending. The placeholder choice matches the
     * one in showRankings.
     */
    public final void resetViews() {
        int resId = tabIndex == 0 ? R.mipmap.avatar_default : R.mipmap.avatar;

        ImageLoader.with(firstCover).load(resId).into(firstCover);
        firstNick.setText("");
        firstContribute.setText("");

        ImageLoader.with(secondCover).load(resId).into(secondCover);
        secondNick.setText("");
        secondContribute.setText("");

        ImageLoader.with(thirdCover).load(resId).into(thirdCover);
        thirdNick.setText("");
        thirdContribute.setText("");

        adapter.setData(new ArrayList<>());
    }

    /**
     * Requests starRankUrl/period with tk, type and api-version 2.0. A reply that is dropped
     * leaves the spinner running, for the newer request to stop.
     */
    public final void fetchStarList() {
        resetViews();
        // A reply for a tab or period that is no longer selected is dropped.
        final int requestedTab = tabIndex, requestedPeriod = period;
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/"
                        + ConstantsUtil.starRankUrl + "/" + period)
                .addParam("tk", MyApplication.getAppDeviceId()).addParam("type", period).addParam("api-version", "2.0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        // For example, a request is sent with tab 0 and period 1, and the user
                        // taps month before it returns. period is now 3, so this reply exits here
                        // and the request started by the tap fills the views.
                        if (requestedTab != tabIndex || requestedPeriod != period) return;
                        refreshLayout.setRefreshing(false);
                        try {
                            String str = body.string();
                            parseResponse(str);
                        } catch (Exception e) {
                            ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path has no tab or period check, so a late failure from an older
                        // request still stops the spinner and shows a toast.
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Works the same way as fetchStarList but uses richRankUrl. Because tabIndex is 1 at this
     * point, showRankings reads the rich-list field names.
     */
    public final void fetchRichList() {
        resetViews();
        // A reply for a tab or period that is no longer selected is dropped.
        final int requestedTab = tabIndex, requestedPeriod = period;
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/"
                        + ConstantsUtil.richRankUrl + "/" + period)
                .addParam("tk", MyApplication.getAppDeviceId()).addParam("type", period).addParam("api-version", "2.0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        if (requestedTab != tabIndex || requestedPeriod != period) return;
                        refreshLayout.setRefreshing(false);
                        try {
                            String str = body.string();
                            parseResponse(str);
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
     * A code of 20000 means success, and et must then be an array. Any other code shows the
     * generic error toast and leaves the views as resetViews cleared them. A missing code or et
     * throws, and the caller reports that with the same toast.
     */
    public final void parseResponse(String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        if (jsonObject.getInt("code") == 20000) {
            JSONArray array = jsonObject.getJSONArray("et");
            showRankings(array);
        } else {
            ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
        }
    }

    /**
     * Star entries read nick and id, while rich entries read only userNick. Both kinds need
     * totalamount and headUrl, while level falls back to 0 through optInt. A missing required key
     * throws before any view is filled, so the cleared views stay empty.
     */
    public final void showRankings(JSONArray array) throws Exception {
        adapter.setType(tabIndex);
        List<ProfitModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ProfitModel model = new ProfitModel();
            JSONObject object = array.getJSONObject(i);
            if (tabIndex == 0) {
                model.setUserNick(object.getString("nick"));
                model.setUserId(object.getInt("id"));
            } else {
                model.setUserNick(object.getString("userNick"));
            }
            model.setTotalAmount(object.getInt("totalamount"));
            model.setLevel(object.optInt("level"));
            model.setHeadUrl(object.getString("headUrl"));
            models.add(model);
        }
        int resId = tabIndex == 0 ? R.mipmap.avatar_default : R.mipmap.avatar;

        // Entries 0, 1 and 2 fill the podium in order; slots with no entry keep the placeholder
        // state from resetViews. For example, a five-entry array fills all three slots and passes
        // entries 3 and 4 to the adapter.
        if (models.size() > 0) {
            ImageLoader.with(firstCover).load(models.get(0).getHeadUrl())
                    .placeholder(resId)
                    .error(resId)
                    .into(firstCover);
            firstNick.setText(models.get(0).getUserNick());
            firstContribute.setText(String.valueOf(models.get(0).getTotalAmount()));
        }

        if (models.size() > 1) {
            ImageLoader.with(secondCover).load(models.get(1).getHeadUrl())
                    .placeholder(resId)
                    .error(resId)
                    .into(secondCover);
            secondNick.setText(models.get(1).getUserNick());
            secondContribute.setText(String.valueOf(models.get(1).getTotalAmount()));
        }

        if (models.size() > 2) {
            ImageLoader.with(thirdCover).load(models.get(2).getHeadUrl())
                    .placeholder(resId)
                    .error(resId)
                    .into(thirdCover);
            thirdNick.setText(models.get(2).getUserNick());
            thirdContribute.setText(String.valueOf(models.get(2).getTotalAmount()));
        }

        if (models.size() > 3) // 第四个到最后一个显示在列表里
        {
            // subList is a view backed by models. With three or fewer entries, the adapter keeps
            // the empty list that resetViews set.
            adapter.setData(models.subList(3, models.size()));
        }
    }
}
