/*
 * Shows a full-screen sports betting dialog in which the user picks a period tab, a sport category
 * and, for the early and parlay tabs, a day, then browses grouped matches and taps odds to build a
 * bet slip. Control runs initViews → selectPeriod → loadBalls → loadMatches, and loadMatches then
 * calls loadLiveUrls and starts AutoRefreshTimer, which every 30 seconds reloads the expanded
 * group through loadMatchList and refreshSlips. Every match request is built from the shared
 * filter fields periodId, dateOffset, sortType, oddsType, sportCategoryId and marketGroupId. Slips
 * point into the sports list by (positionOne, positionTwo), so any full reload of sports also
 * clears slips. The wallet is read by requestMoneyIn when the views are built and when balance is
 * asked for, and requestMoneyOut is posted when the dialog is dismissed.
 */
package com.milavia.ninelive.games.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.betting.MatchListener;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.BallsBean;
import com.milavia.ninelive.beans.BetMatch;
import com.milavia.ninelive.beans.BetSelections;
import com.milavia.ninelive.beans.DaysBean;
import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.ResMatchList;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.beans.SportBean;
import com.milavia.ninelive.beans.SportLive;
import com.milavia.ninelive.games.adapter.DaysAdapter;
import com.milavia.ninelive.games.adapter.SportBallsAdapter;
import com.milavia.ninelive.games.adapter.SportBetAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ninelive.player.SportVideoPlayer;

import app.bet.convert.UserPrefs;
import app.bet.convert.BetConverter;
import app.solritra.SportsMainClickListenerB;
import app.solritra.SportsMainClickListenerC;
import app.solritra.SportsMainClickListenerD;
import app.solritra.SportsMainClickListenerE;
import app.solritra.SportsMainCheckedListenerA;
import app.solritra.SportsMainCheckedListenerB;
import app.solritra.SportsMainValueListener;
import app.solritra.SportsMainIntegerListener;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Dialog that serves as the listener for its own adapters, the bet slip sheet, the success dialog
 * and the video player. Their callbacks all change the shared lists below and then rebind
 * betAdapter.
 */
public class SportsMainFragment extends DialogFragment implements View.OnClickListener,
        SportBallsAdapter.OnSportTypeSelectListener, DaysAdapter.DaysSelectListener,
        SportBetAdapter.ExpandListener, MatchListener,
        BetSportFragment.BetSlipListener, BetSportSuccess.OnDismissListener, SportVideoPlayer.OnViewCloseListener {
    /**
     * Set in onCreate, which runs before onCreateView calls initViews. The adapters and the color
     * lookups in the sort and odds handlers read it.
     */
    public Context context;
    /**
     * Holds one of "INPLAY", "TODAY", "EARLY" or "PARLAY", as set by selectPeriod. It is sent as
     * id, period or periodId depending on the endpoint.
     */
    public String periodId = "INPLAY";
    /**
     * A dateOffset of -100 means no day is chosen, and match requests then leave the field out.
     * sortType is 2 for competition order and 1 for time order. oddsType is 2 for HK, 1 for Euro,
     * 3 for Malay and 4 for Indo, matching the radio handlers.
     */
    public int dateOffset = -100, sortType = 2, oddsType = 2;
    /**
     * Copied from the chosen BallsBean and sent with every match request.
     */
    public String sportCategoryId, marketGroupId;
    public RecyclerView daysRecyclerView, matchRecyclerView;
    public DaysAdapter daysAdapter;
    public SportBallsAdapter ballsAdapter;
    public SportBetAdapter betAdapter;
    public RadioButton hkOddsButton, euroOddsButton, malayOddsButton, indoOddsButton,
            sortByCompetitionButton, sortByTimeButton;
    public BetSportFragment betSportFragment;
    public BetSportSuccess betSportSuccess;
    public SportClickListener sportClickListener;
    public List<BallsBean> balls;
    public List<DaysBean> days;
    /**
     * Match groups from the last full load. Slips, selectedIndex and adapter positions all index
     * into this list, so any replacement invalidates them.
     */
    public List<SportBean> sports;
    /**
     * Live stream entries from the last in-play GetLiveUrl reply, matched against the expanded
     * group by applyLiveStreams.
     */
    public List<SportLive> liveMatches;
    /**
     * Pending bet selections. onOddChanged keeps at most one entry per (positionOne, positionTwo)
     * pair.
     */
    public List<SlipSport> slips;
    public StatusControlLayout statusLayout;
    public LinearLayout sportMenuView;
    public SportVideoPlayer videoPlayer;
    /**
     * Created in initViews, so handlers that cancel or start it expect initViews to have run
     * already.
     */
    public AutoRefreshTimer refreshTimer;
    /**
     * Position in sports of the group that is expanded. The timer refreshes this group and
     * applyLiveStreams marks its matches.
     */
    public int selectedIndex;
    /**
     * Last known wallet balance, updated by requestMoneyIn and onBetPlaced and passed to
     * BetSportFragment.
     */
    public double balance;
    public TextView inPlayButton, todayButton, earlyButton, parlayButton;
    public OpenBetsFragment openBetsFragment;

    public void setOnSportClickListener(SportClickListener listener) {
        sportClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the dialog attaches the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_sports_main_layout, container, false);
        initViews(view);
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    public final void initViews(View view) {
        // These lists must exist before selectPeriod at the end of this method, since loadBalls
        // and loadDays clear them at once.
        balls = new ArrayList<>();
        days = new ArrayList<>();
        sports = new ArrayList<>();
        slips = new ArrayList<>();
        view.findViewById(R.id.btn_close_view).setOnClickListener(new SportsMainClickListenerB(this));
        inPlayButton = view.findViewById(R.id.btn_inPlay);
        inPlayButton.setOnClickListener(this);
        todayButton = view.findViewById(R.id.btn_today);
        todayButton.setOnClickListener(this);
        earlyButton = view.findViewById(R.id.btn_early);
        earlyButton.setOnClickListener(this);
        parlayButton = view.findViewById(R.id.btn_parlay);
        parlayButton.setOnClickListener(this);
        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setOnViewCloseListener(this);
        view.findViewById(R.id.btn_menu).setOnClickListener(new SportsMainClickListenerC(this));
        RecyclerView ballsRecyclerView = view.findViewById(R.id.balls_recycler_view);
        daysRecyclerView = view.findViewById(R.id.days_recycler_view);
        matchRecyclerView = view.findViewById(R.id.recycler_view);
        sportMenuView = view.findViewById(R.id.sport_menu_view);
        // A separate listener sits on the menu panel itself, unlike the close and open buttons.
        sportMenuView.setOnClickListener(SportsMainClickListenerE.INSTANCE);
        view.findViewById(R.id.btn_close_menu).setOnClickListener(new SportsMainClickListenerD(this));
        RadioGroup oddTypeGroup = view.findViewById(R.id.odd_type_group);
        hkOddsButton = view.findViewById(R.id.hk_odds);
        euroOddsButton = view.findViewById(R.id.euro_odds);
        malayOddsButton = view.findViewById(R.id.malay_odds);
        indoOddsButton = view.findViewById(R.id.indo_odds);
        RadioGroup eventSortGroup = view.findViewById(R.id.event_sort_group);
        sortByCompetitionButton = view.findViewById(R.id.sort_by_competition);
        sortByTimeButton = view.findViewById(R.id.sort_by_time);
        view.findViewById(R.id.btn_open_bets).setOnClickListener(this);
        statusLayout = view.findViewById(R.id.status_layout);
        // Categories and days scroll sideways and matches scroll down, so each list gets its own
        // layout manager.
        ballsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ballsAdapter = new SportBallsAdapter(context);
        ballsAdapter.setListener(this);
        ballsRecyclerView.setAdapter(ballsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        daysRecyclerView.setLayoutManager(layoutManager);
        daysAdapter = new DaysAdapter(context);
        daysAdapter.setListener(this);
        daysRecyclerView.setAdapter(daysAdapter);
        LinearLayoutManager matchLayoutManager = new LinearLayoutManager(context);
        matchRecyclerView.setLayoutManager(matchLayoutManager);
        // The child fragment manager ties any dialogs the adapter shows to this fragment's
        // lifetime.
        betAdapter = new SportBetAdapter(context, getChildFragmentManager());
        betAdapter.setOnBetItemClickListener(this);
        betAdapter.setListener(this);
        matchRecyclerView.setAdapter(betAdapter);
        oddTypeGroup.setOnCheckedChangeListener(new SportsMainCheckedListenerB(this));
        eventSortGroup.setOnCheckedChangeListener(new SportsMainCheckedListenerA(this));
        // Runs 30,000 ms with 1,000 ms ticks. onTick does nothing, so only onFinish has an effect,
        // once every 30 seconds.
        refreshTimer = new AutoRefreshTimer(30 * 1000L, 1000);
        // Starts on the in-play tab. It must come after the adapters and refreshTimer are created,
        // because it uses both of them.
        selectPeriod(0);
        // Reads the balance once at start. The callback is a shared instance, and the value lands
        // in the balance field.
        requestMoneyIn(SportsMainValueListener.INSTANCE);
    }

    /**
     * Dismissing without a state check still runs onDismiss, which stops the timer, frees the
     * player and posts moneyOut.
     */
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void showSportMenu(View view) {
        sportMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty body discards the click.
     */
    private static void ignoreView(View view) {
    }

    /**
     * The empty body discards a balance result.
     */
    private static void ignoreBalance(boolean success, Double balance) {
    }

    private void hideSportMenu(View view) {
        sportMenuView.setVisibility(View.GONE);
    }

    private void onOddsGroupChecked(RadioGroup group, int checkedId) {
        onOddsTypeChanged(checkedId);
    }

    private void onSortGroupChecked(RadioGroup group, int checkedId) {
        onSortTypeChanged(checkedId);
    }

    /**
     * These static forwarders let outside listener objects reach the private handlers.
     */
    public static void invokeOnCloseClicked(SportsMainFragment fragment, View view) {
        fragment.onCloseClicked(view);
    }

    public static void invokeShowSportMenu(SportsMainFragment fragment, View view) {
        fragment.showSportMenu(view);
    }

    public static void invokeHideSportMenu(SportsMainFragment fragment, View view) {
        fragment.hideSportMenu(view);
    }

    public static void invokeIgnoreView(View view) {
        ignoreView(view);
    }

    public static void invokeIgnoreBalance(boolean success, Double balance) {
        ignoreBalance(success, balance);
    }

    public static void invokeOnOddsGroupChecked(SportsMainFragment fragment, RadioGroup group, int checkedId) {
        fragment.onOddsGroupChecked(group, checkedId);
    }

    public static void invokeOnSortGroupChecked(SportsMainFragment fragment, RadioGroup group, int checkedId) {
        fragment.onSortGroupChecked(group, checkedId);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each tab returns early when it is already active, so tapping the current tab does not
        // clear and reload the lists.
        switch (view.getId()) {
            case R.id.btn_inPlay:
                if (periodId.equals("INPLAY")) {
                    return;
                }
                selectPeriod(0);
                break;
            case R.id.btn_today:
                if (periodId.equals("TODAY")) {
                    return;
                }
                selectPeriod(1);
                break;
            case R.id.btn_early:
                if (periodId.equals("EARLY")) {
                    return;
                }
                selectPeriod(2);
                break;
            case R.id.btn_parlay:
                if (periodId.equals("PARLAY")) {
                    return;
                }
                selectPeriod(3);
                break;
            case R.id.btn_open_bets:
                // The menu is closed first so it does not stay over the open-bets dialog.
                sportMenuView.setVisibility(View.GONE);
                // One OpenBetsFragment is created on first use and reused. The isAdded check stops
                // it from being shown twice.
                if (openBetsFragment == null) {
                    openBetsFragment = OpenBetsFragment.newInstance();
                }
                if (!openBetsFragment.isAdded()) {
                    openBetsFragment.show(getChildFragmentManager(), "openBetsFragment");
                }
                break;
        }
    }

    /**
     * Maps a tab index to a period: 0 is in-play, 1 is today, 2 is early and 3 is parlay. An index
     * outside 0–3 only clears the tab backgrounds and reloads categories for the current period.
     */
    public final void selectPeriod(int index) {
        // Clears any day chosen under the previous tab, so match requests leave out dateOffset
        // until loadDays or onDaySelected sets it again.
        dateOffset = -100;
        inPlayButton.setBackgroundResource(index == 0 ? R.drawable.shape_sport_menu_selected_bg : 0);
        todayButton.setBackgroundResource(index == 1 ? R.drawable.shape_sport_menu_selected_bg : 0);
        earlyButton.setBackgroundResource(index == 2 ? R.drawable.shape_sport_menu_selected_bg : 0);
        parlayButton.setBackgroundResource(index == 3 ? R.drawable.shape_sport_menu_selected_bg : 0);
        // This value becomes the dateOffset parameter of the category request only: 0 for today
        // and -100 for the other tabs. For example, index 1 sends id=TODAY and dateOffset=0.
        int position = -100;
        switch (index) {
            case 0:
                periodId = "INPLAY";
                daysRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                periodId = "TODAY";
                daysRecyclerView.setVisibility(View.GONE);
                position = 0;
                break;
            case 2:
                periodId = "EARLY";
                daysRecyclerView.setVisibility(View.VISIBLE);
                // The day list loads in parallel with loadBalls below. When its reply arrives it
                // sets the dateOffset field to the first day's offset.
                loadDays();
                break;
            case 3:
                // Stops the refresh before the parlay lists load. loadMatches starts it again once
                // matches arrive while the dialog is showing.
                refreshTimer.cancel();
                periodId = "PARLAY";
                daysRecyclerView.setVisibility(View.VISIBLE);
                loadDays();
                break;
        }
        // Always runs last, so every tab change ends in a reload of categories and then matches.
        loadBalls(position);
    }

    @Override
    public void onSportTypeSelected(int position) {
        // The tap is highlighted even when position is outside the current list. The category and
        // a reload happen only when position is in range.
        ballsAdapter.setSelectedPosition(position);
        if (balls != null && balls.size() > position) {
            sportCategoryId = balls.get(position).getId();
            marketGroupId = balls.get(position).getMarketGroupId();
            loadMatches();
        }
    }

    /**
     * The parameter shadows the dateOffset field and only goes into the sportByPeriod query, so
     * the field itself is not changed here.
     */
    public final void loadBalls(int dateOffset) {
        // Both categories and matches are cleared first, so nothing from the old period stays
        // visible while loading is shown.
        balls.clear();
        ballsAdapter.notifyDataSetChanged();
        sports.clear();
        betAdapter.notifyDataSetChanged();
        statusLayout.showLoading();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostSecondary, "h5/sportByPeriod")
                .addParam("id", periodId).addParam("dateOffset", dateOffset)
                .bindContext(getContext()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String bodyString = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<BallsBean>>>() {
                    }.getType();
                    BaseRes<List<BallsBean>> baseRes = new Gson().fromJson(bodyString, type);
                    // Only code 0 counts as success. Any other code leaves the loading state as it
                    // is.
                    if (baseRes.getCode() == 0) {
                        // The server list replaces the field, so later position lookups in
                        // onSportTypeSelected use the new list.
                        balls = baseRes.getData();
                        ballsAdapter.setBalls(balls);
                        if (balls.size() == 0) {
                            statusLayout.showEmpty();
                        }
                        // The first category is chosen automatically and its matches are loaded,
                        // which matches the adapter's default highlight.
                        if (balls != null && balls.size() > 0) {
                            sportCategoryId = balls.get(0).getId();
                            marketGroupId = balls.get(0).getMarketGroupId();
                            loadMatches();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                statusLayout.showError();
            }
        });
    }

    /**
     * Fetches the days on offer for the current period. Network errors are ignored, and the day
     * strip then stays empty.
     */
    public final void loadDays() {
        days.clear();
        daysAdapter.notifyDataSetChanged();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostSecondary, "h5/betDate")
                .addParam("period", periodId).bindContext(getContext()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String bodyString = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<DaysBean>>>() {
                    }.getType();
                    BaseRes<List<DaysBean>> baseRes = new Gson().fromJson(bodyString, type);
                    if (baseRes.getCode() == 0) {
                        days = baseRes.getData();
                        daysAdapter.setDays(days);
                        if (days != null && days.size() > 0) {
                            // The first day becomes the default offset. It takes effect for match
                            // requests sent after this reply.
                            dateOffset = days.get(0).getDateOffset();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void onDaySelected(int position) {
        // Highlights the day, stores its offset and reloads the full match list with it. position
        // must index into the current days list.
        daysAdapter.setSelectedIndex(position);
        dateOffset = days.get(position).getDateOffset();
        loadMatches();
    }

    public final void loadMatches() {
        // Scrolls to the top and hides the list before clearing it, so no stale rows show while
        // loading.
        matchRecyclerView.scrollToPosition(0);
        statusLayout.showLoading();
        matchRecyclerView.setVisibility(View.GONE);
        sports.clear();
        betAdapter.notifyDataSetChanged();
        // Slips are cleared because their positions point into the sports list that is about to be
        // replaced. The timer is stopped so no refresh runs against the old list.
        slips.clear();
        refreshTimer.cancel();
        ResMatchList resMatchList = new ResMatchList();
        resMatchList.setPeriodId(periodId);
        resMatchList.setSortType(sortType);
        // -100 means no day, and the offset is left out of the request.
        if (dateOffset != -100) {
            resMatchList.setDateOffset(dateOffset);
        }
        resMatchList.setHighlight(false);
        resMatchList.setMarketGroupId(marketGroupId);
        resMatchList.setSportCategoryId(sportCategoryId);
        resMatchList.setOddsType(oddsType);
        // Empty tournament and match id lists ask for every group in the category. loadMatchList
        // instead sends one group's match ids.
        resMatchList.setTournamentIds(new ArrayList<>());
        resMatchList.setMatchIds(new ArrayList<>());
        String json = new Gson().toJson(resMatchList);
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.apiHostSecondary, "h5/matchList")
                .jsonBody(json).bindContext(getContext()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Content is shown before the body is parsed. A parse failure switches back to the
                // error view in the catch block.
                statusLayout.showContent();
                matchRecyclerView.setVisibility(View.VISIBLE);
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<SportBean>>>() {
                    }.getType();
                    BaseRes<List<SportBean>> baseRes = new Gson().fromJson(body, type);
                    if (baseRes.getCode() == 0) {
                        sports = baseRes.getData();
                        // Outside parlay only the first group is expanded and becomes the refresh
                        // target. In parlay the open flags come as the server sent them.
                        if (!periodId.equals("PARLAY")) {
                            selectedIndex = 0;
                            for (int i = 0; i < sports.size(); i++) {
                                sports.get(i).setOpenCheck(i == 0);
                            }
                        }
                        // Types are set before beans so the adapter binds rows with the current
                        // category and period.
                        betAdapter.setTypes(sportCategoryId, periodId);
                        betAdapter.setBeans(sports);
                        if (sports.size() == 0) {
                            statusLayout.showEmpty();
                            matchRecyclerView.setVisibility(View.GONE);
                        } else {
                            loadLiveUrls();
                            // A reply that comes after the dialog was dismissed does not start
                            // the refresh again.
                            if (getDialog() != null && getDialog().isShowing()) refreshTimer.start();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    statusLayout.showError();
                    matchRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                statusLayout.showError();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public final void onSortTypeChanged(int checkedId) {
        // An unknown id leaves sortType as it is but still closes the menu and reloads.
        switch (checkedId) {
            case R.id.sort_by_competition:
                sortType = 2;
                // The chosen option is tinted radioColor and the other is set to white.
                sortByCompetitionButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                sortByTimeButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.sort_by_time:
                sortType = 1;
                sortByCompetitionButton.setTextColor(context.getResources().getColor(R.color.white));
                sortByTimeButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                break;
        }
        sportMenuView.setVisibility(View.GONE);
        // Sort order is applied on the server, so a full reload is needed. That reload also clears
        // any slips.
        loadMatches();
    }

    @SuppressLint("NonConstantResourceId")
    public final void onOddsTypeChanged(int checkedId) {
        // Each case sets oddsType to the server code for that format and tints only the chosen
        // button with radioColor.
        switch (checkedId) {
            case R.id.hk_odds:
                oddsType = 2;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.euro_odds:
                oddsType = 1;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.malay_odds:
                oddsType = 3;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.indo_odds:
                oddsType = 4;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                break;
        }
        sportMenuView.setVisibility(View.GONE);
        // Odds values come from the server in the chosen format, so the full list is fetched
        // again.
        loadMatches();
    }

    /**
     * An inner, non-static class, so it reads the fragment's sports and selectedIndex each time it
     * fires.
     */
    public class AutoRefreshTimer extends CountDownTimer {

        public AutoRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public static void ignoreBalanceBoxed(boolean success, Integer value) {
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Refreshes only the expanded group, without scrolling, and ignores the result through a
         * shared callback. start() then sets up the next 30-second cycle, so the loop only stops
         * when cancel is called.
         */
        @Override
        public void onFinish() {
            // If sports is empty the request is skipped, but the timer still restarts.
            if (selectedIndex < sports.size()) {
                loadMatchList(sports.get(selectedIndex), selectedIndex, SportsMainIntegerListener.INSTANCE, false);
            }
            start();
        }
    }

    @Override
    public void onItemExpanded(int position) {
        // Outside parlay the groups act as an accordion: only one is open, it becomes
        // selectedIndex, and the timer restarts so the new group gets a full 30 seconds before its
        // first refresh.
        if (!periodId.equals("PARLAY")) {
            refreshTimer.cancel();
            selectedIndex = position;
            for (int i = 0; i < sports.size(); i++) {
                sports.get(i).setOpenCheck(false);
            }
            sports.get(selectedIndex).setOpenCheck(true);
            betAdapter.notifyDataSetChanged();
            refreshTimer.start();
        } else {
            // In parlay several groups can be open at once, so only this row is rebound, using the
            // "isOpenCheck" payload.
            sports.get(position).setOpenCheck(true);
            betAdapter.notifyItemChanged(position, "isOpenCheck");
        }
    }

    /**
     * Called by the adapter to fetch one group's matches. It scrolls that group into view, and the
     * callback reports success or failure.
     */
    @Override
    public void loadChildren(SportBean parent, int position, ResultCallback<Integer> callback) {
        loadMatchList(parent, position, callback, true);
    }

    /**
     * Uses the same filters as loadMatches, but limits the request to parent's match ids and
     * merges the reply into the existing entry at position instead of replacing sports.
     */
    public final void loadMatchList(SportBean parent, int position, ResultCallback<Integer> callback, boolean scroll) {
        if (scroll) {
            matchRecyclerView.scrollToPosition(position);
        }
        ResMatchList resMatchList = new ResMatchList();
        resMatchList.setPeriodId(periodId);
        resMatchList.setSortType(sortType);
        if (dateOffset != -100) {
            resMatchList.setDateOffset(dateOffset);
        }
        resMatchList.setHighlight(false);
        resMatchList.setMarketGroupId(marketGroupId);
        resMatchList.setSportCategoryId(sportCategoryId);
        resMatchList.setOddsType(oddsType);
        resMatchList.setTournamentIds(new ArrayList<>());
        resMatchList.setMatchIds(parent.getMatchIds());
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.apiHostSecondary, "h5/matchList")
                .jsonBody(new Gson().toJson(resMatchList)).bindContext(getContext()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<SportBean>>>() {
                    }.getType();
                    BaseRes<List<SportBean>> baseRes = new Gson().fromJson(body, type);
                    if (baseRes.getCode() == 0) {
                        // The callback reports (true, 0) as soon as the code is 0, before the
                        // returned data is checked or merged.
                        if (callback != null) {
                            callback.onResult(true, 0);
                        }
                        List<SportBean> sportBeans = baseRes.getData();
                        if (sportBeans != null && sportBeans.size() > 0) {
                            // Outside parlay every group is collapsed first and the target is
                            // opened again below, so exactly one stays open, and the refresh now
                            // follows this group.
                            if (!periodId.equals("PARLAY")) {
                                refreshTimer.cancel();
                                selectedIndex = position;
                                for (int i = 0; i < sports.size(); i++) {
                                    sports.get(i).setOpenCheck(false);
                                }
                                if (getDialog() != null && getDialog().isShowing()) refreshTimer.start();
                            }
                            sports.get(position).setOpenCheck(true);
                            // Only the first returned bean is used. Its match ids, id and match
                            // results overwrite the fields of the existing group in place.
                            sports.get(position).setMatchIds(sportBeans.get(0).getMatchIds());
                            sports.get(position).setId(sportBeans.get(0).getId());
                            sports.get(position).setMatchMobileResult(sportBeans.get(0).getMatchMobileResult());
                            // refreshSlips drops slips that no longer match the new data, then
                            // rebinds the adapter and fetches live links again.
                            refreshSlips();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or merge failure reports (false, -1), the same as a network error.
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onResult(false, -1);
                }
            }
        });
    }

    @Override
    public void onMatchSelected(MatchBean matchBean) {
        // The player gets all three stream links of the match, and the host's slip control is
        // turned off while the video shows.
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setLiveUrls(matchBean.getUrlOne(), matchBean.getUrlTwo(), matchBean.getUrlThree());
        if (sportClickListener != null) {
            sportClickListener.setSportSlipsEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        // Closes the whole dialog, which runs the same cleanup as the close button.
        dismissAllowingStateLoss();
    }

    @Override
    public void onOddSelected(int positionOne, int positionTwo, MatchBean bean, OddBean oddBean) {
        // Removes every slip at this match position and adds nothing, so the pair no longer has a
        // pending selection.
        SlipSport slipSport = BetConverter.buildSlipSport(positionOne, positionTwo, bean, oddBean);
        Iterator<SlipSport> iterator = slips.iterator();
        while (iterator.hasNext()) {
            SlipSport item = iterator.next();
            if (item.getPositionOne() == slipSport.getPositionOne() && item.getPositionTwo() == slipSport.getPositionTwo()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onOddChanged(int positionOne, int positionTwo, MatchBean bean, OddBean oddBean) {
        // Any slip already at this match position is removed before the new one is added, so each
        // match holds at most one selection.
        SlipSport slipSport = BetConverter.buildSlipSport(positionOne, positionTwo, bean, oddBean);
        Iterator<SlipSport> iterator = slips.iterator();
        while (iterator.hasNext()) {
            SlipSport item = iterator.next();
            if (item.getPositionOne() == slipSport.getPositionOne() && item.getPositionTwo() == slipSport.getPositionTwo()) {
                iterator.remove();
            }
        }
        slips.add(slipSport);
        // The slip sheet opens only from three selections on. For example, the first and second
        // picks on different matches just collect, and the third opens the sheet with all three.
        if (slips.size() < 3) {
            return;
        }
        // One BetSportFragment is reused and given the current slips, period and balance. The
        // listener is set again each time so callbacks reach this fragment.
        if (betSportFragment == null) {
            betSportFragment = BetSportFragment.newInstance(slips, periodId, balance);
        } else {
            betSportFragment.updateArguments(slips, periodId, balance);
        }
        betSportFragment.setListener(this);
        if (!betSportFragment.isAdded()) {
            betSportFragment.show(getChildFragmentManager(), "betSportFragment");
        }
    }

    @Override
    public void onOddCancelled(int positionOne, int positionTwo, MatchBean bean, OddBean oddBean) {
        // A cancel replaces the whole slip with this single selection. clearSlips drops every
        // other slip and resets its odds on screen first.
        clearSlips(positionOne, positionTwo);
        SlipSport slipSport = BetConverter.buildSlipSport(positionOne, positionTwo, bean, oddBean);
        slips.add(slipSport);
        // Only a row that is currently bound gets the "reset" payload. Rows that are off screen
        // are redrawn from data when they scroll back in.
        SportBetAdapter.ViewHolder viewHolder = (SportBetAdapter.ViewHolder) matchRecyclerView.findViewHolderForAdapterPosition(positionOne);
        if (viewHolder != null) {
            viewHolder.childAdapter.notifyItemChanged(positionTwo, "reset");
        }
        // Unlike onOddChanged, the sheet opens here right away, whatever the slip count.
        if (betSportFragment == null) {
            betSportFragment = BetSportFragment.newInstance(slips, periodId, balance);
        } else {
            betSportFragment.updateArguments(slips, periodId, balance);
        }
        betSportFragment.setListener(this);
        if (!betSportFragment.isAdded()) {
            betSportFragment.show(getChildFragmentManager(), "betSportFragment");
        }
    }

    // Removes every slip; the odds of slips other than the given position are reset on screen.
    public final void clearSlips(int positionOne, int positionTwo) {
        Iterator<SlipSport> iterator = slips.iterator();
        while (iterator.hasNext()) {
            SlipSport item = iterator.next();
            if (positionOne == item.getPositionOne() && positionTwo == item.getPositionTwo()) {
                iterator.remove();
                continue;
            }
            // The range checks skip slips whose positions fall outside the current sports list.
            // Such slips are removed without touching any odds.
            if (item.getPositionOne() < sports.size() &&
                    item.getPositionTwo() < sports.get(item.getPositionOne()).getMatchMobileResult().getData().size()) {
                MatchBean targetBean = sports.get(item.getPositionOne()).getMatchMobileResult().getData().get(item.getPositionTwo());
                BetConverter.resetOddsStatus(targetBean.getOddsMap());
                SportBetAdapter.ViewHolder viewHolder = (SportBetAdapter.ViewHolder) matchRecyclerView.findViewHolderForAdapterPosition(item.getPositionOne());
                if (viewHolder != null) {
                    viewHolder.childAdapter.notifyItemChanged(item.getPositionTwo(), "reset");
                }
            }
            iterator.remove();
        }
    }

    @Override
    public void onSelectionRemoved(int positionOne, int positionTwo) {
        // Resets the odds state of the removed match if it is still in range, then rebinds
        // everything. The slips list is not changed here.
        if (positionOne < sports.size() && positionTwo < sports.get(positionOne).getMatchMobileResult().getData().size()) {
            MatchBean targetBean = sports.get(positionOne).getMatchMobileResult().getData().get(positionTwo);
            BetConverter.resetOddsStatus(targetBean.getOddsMap());
        }
        betAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClearSlip() {
        // Resets the odds state of every slip that still points at a loaded match, empties the
        // list and rebinds the adapter once at the end.
        Iterator<SlipSport> iterator = slips.iterator();
        while (iterator.hasNext()) {
            SlipSport item = iterator.next();
            if (item.getPositionOne() < sports.size() &&
                    item.getPositionTwo() < sports.get(item.getPositionOne()).getMatchMobileResult().getData().size()) {
                MatchBean targetBean = sports.get(item.getPositionOne()).getMatchMobileResult().getData().get(item.getPositionTwo());
                BetConverter.resetOddsStatus(targetBean.getOddsMap());
            }
            iterator.remove();
        }
        betAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestBalance(ResultCallback<Double> callback) {
        // Fetches a fresh balance for the caller and also stores it in the balance field.
        requestMoneyIn(callback);
    }

    /**
     * Posts the session key, user id and device id to a path prefixed with the language code. The
     * balance is taken only when the reply has code 20000 and an "et" object, and every other
     * outcome reports (false, 0.0) and leaves the field unchanged.
     */
    public final void requestMoneyIn(ResultCallback<Double> callback) {
        JsonObject object = new JsonObject();
        object.addProperty("session_id", MyApplication.getSessionKey());
        object.addProperty("user_id", UserPrefs.getUserId(context));
        object.addProperty("tk", MyApplication.getAppDeviceId());
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost, "/"
                + MyApplication.getLanguageCode() + "/sportsapi/Values/moneyIn")
                .jsonBody(new Gson().toJson(object)).enqueue(new Callback() {
            @Override
            public void onSuccess(Object body) {
                try {
                    String json = ((ResponseBody) body).string();
                    JSONObject object = new JSONObject(json);
                    if (object.optInt("code") == 20000) {
                        JSONObject payload = object.optJSONObject("et");
                        if (payload != null) {
                            // optDouble gives NaN when "et" has no balance key, and that NaN is
                            // stored and reported as a success.
                            balance = payload.optDouble("balance");
                            if (callback != null) {
                                callback.onResult(true, balance);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, 0.0);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false, 0.0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, 0.0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onResult(false, 0.0);
                }
            }
        });
    }

    @Override
    public void onDismissed() {
        // Closing the dialog after a bet clears every slip and its odds state.
        onClearSlip();
    }

    @Override
    public void onBetPlaced(double balance, BetSelections betSelections) {
        // The balance returned by the bet replaces the stored one, so the next slip sheet shows
        // the updated amount.
        this.balance = balance;
        if (betSportFragment != null) {
            betSportFragment.dismissAllowingStateLoss();
        }
        Map<String, BetMatch> selections = betSelections.getSelections();
        if (selections != null) {
            // Each slip's odds are overwritten with the odds the bet was accepted at, looked up by
            // outcome id, so the success dialog shows the final values.
            for (SlipSport slipSport : slips) {
                BetMatch betMatch = selections.get(slipSport.getOutcomeId());
                // A slip whose outcome id is missing from selections keeps its odds.
                if (betMatch != null) slipSport.setOdds(betMatch.getOdds());
            }
        }
        // The slips stay in the list while the success dialog is open. They are cleared only
        // through onDismissed.
        if (betSportSuccess == null) {
            betSportSuccess = BetSportSuccess.newInstance(betSelections, slips);
        } else {
            betSportSuccess.updateArguments(betSelections, slips);
        }
        betSportSuccess.setListener(this);
        if (!betSportSuccess.isAdded()) {
            betSportSuccess.show(getChildFragmentManager(), "betSportSuccess");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull throws if the fragment is not being shown as a dialog.
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // These flags let the content lay out under the status bar while keeping a stable
            // layout.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView and initViews run after onCreate and read this field.
        context = getContext();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing passes through here: the timer is stopped so no refresh fires
        // later, the host's slip control is turned on again, the player is released and moneyOut
        // is posted.
        refreshTimer.cancel();
        if (sportClickListener != null) {
            sportClickListener.setSportSlipsEnabled(true);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        requestMoneyOut();
    }

    /**
     * Posts the same session, user and device body as requestMoneyIn to the moneyOut path. The
     * reply is read and dropped, and failures are only logged or ignored.
     */
    public final void requestMoneyOut() {
        JsonObject object = new JsonObject();
        object.addProperty("session_id", MyApplication.getSessionKey());
        object.addProperty("user_id", UserPrefs.getUserId(context));
        object.addProperty("tk", MyApplication.getAppDeviceId());
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost, "/"
                + MyApplication.getLanguageCode() + "/sportsapi/Values/moneyOut")
                .jsonBody(new Gson().toJson(object)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    responseBody.string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void onBetSlipClosed() {
        // When the slip sheet closes, the host's slip control is turned on again.
        if (sportClickListener != null) {
            sportClickListener.setSportSlipsEnabled(true);
        }
    }

    /**
     * Live links are fetched only for the in-play period. Other periods keep their matches without
     * video.
     */
    public final void loadLiveUrls() {
        if (periodId.equals("INPLAY")) {
            HttpManager.getInstance().getRawRequest(ConstantsUtil.liveHost + "/api/FootBall/GetLiveUrl")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            try {
                                String json = responseBody.string();
                                Type type = new TypeToken<BaseRes<List<SportLive>>>() {
                                }.getType();
                                BaseRes<List<SportLive>> baseRes = new Gson().fromJson(json, type);
                                // This endpoint signals success with code 1, unlike the code 0
                                // used by the match endpoints.
                                if (baseRes.getCode() == 1) {
                                    liveMatches = baseRes.getData();
                                    applyLiveStreams();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Marks only the matches of the expanded group. Each match whose id equals a live entry's
     * otherid, or whose home and away team names both match, gets the video flag and the three
     * push links.
     */
    public final void applyLiveStreams() {
        if (liveMatches == null || liveMatches.size() == 0) {
            return;
        }
        for (int i = 0; i < sports.get(selectedIndex).getMatchMobileResult().getData().size(); i++) {
            // When several live entries match one match, the last of them sets the links, because
            // each match overwrites the earlier one.
            for (int j = 0; j < liveMatches.size(); j++) {
                if (sports.get(selectedIndex).getMatchMobileResult().getData().get(i).getMatchId().equals(liveMatches.get(j).getOtherid()) ||
                        (sports.get(selectedIndex).getMatchMobileResult().getData().get(i).getHomeTeamName().equals(liveMatches.get(j).getHome()) &&
                                sports.get(selectedIndex).getMatchMobileResult().getData().get(i).getAwayTeamName().equals(liveMatches.get(j).getAway()))) {
                    sports.get(selectedIndex).getMatchMobileResult().getData().get(i).setVideo(true);
                    sports.get(selectedIndex).getMatchMobileResult().getData().get(i).setUrlOne(liveMatches.get(j).getPushurl1());
                    sports.get(selectedIndex).getMatchMobileResult().getData().get(i).setUrlTwo(liveMatches.get(j).getPushurl2());
                    sports.get(selectedIndex).getMatchMobileResult().getData().get(i).setUrlThree(liveMatches.get(j).getPushurl3());
                }
            }
        }
        // The whole list is rebound so the video markers show.
        betAdapter.setBeans(sports);
    }

    /**
     * A slip that no longer points at a loaded match is dropped. The adapter is then rebound and
     * live links are fetched again for the new data.
     */
    public final void refreshSlips() {
        Iterator<SlipSport> iterator = slips.iterator();
        while (iterator.hasNext()) {
            SlipSport slipSport = iterator.next();
            // A slip is dropped when its group or match position falls outside the refreshed
            // lists, for example positionOne 4 when only 3 groups are loaded.
            if (slipSport.getPositionOne() >= sports.size() || slipSport.getPositionTwo() >= sports.get(slipSport.getPositionOne()).getMatchMobileResult().getData().size()) {
                iterator.remove();
                continue;
            }
            MatchBean targetBean = sports.get(slipSport.getPositionOne()).getMatchMobileResult().getData().get(slipSport.getPositionTwo());
            // A slip stays only when markSelectedOutcome returns true for its outcome id in the
            // refreshed odds map. Otherwise it is removed.
            boolean has = BetConverter.markSelectedOutcome(targetBean.getOddsMap(), slipSport.getOutcomeId());
            if (!has) {
                iterator.remove();
            }
        }
        // Types are set again before beans so rows bind with the current category and period.
        betAdapter.setTypes(sportCategoryId, periodId);
        betAdapter.setBeans(sports);
        loadLiveUrls();
    }

    /**
     * Implemented by the host. It is called with false when a match video opens, and with true
     * when the dialog is dismissed or the slip sheet closes.
     */
    public interface SportClickListener {
        void setSportSlipsEnabled(boolean b);
    }
}
