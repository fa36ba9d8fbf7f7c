/*
 * Shows a paged list of the user's game report records, filtered by a date range and a game, with
 * a summary row and two total labels for valid bet amount and net loss. bindViews finds the views,
 * fills the five date labels, enables load-more only, picks the language code and sets the default
 * range of today from midnight to now. initData relies on that having run, since it reads dateView
 * and dateOptions, and then starts the game-name and record requests. Choosing a date or game in a
 * popup resets pageIndex to 1 and fetches again, while load-more advances it. bettingRecords is
 * changed in place and the adapter is notified afterwards, so any edit must touch the list before
 * the notify call.
 */
package com.milavia.ninelive.mine.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BettingRecordBean;
import com.milavia.ninelive.beans.SimpleEnumBeans;
import com.milavia.ninelive.mine.adapter.RecordReportAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bet.convert.AppConstants;
import app.bet.convert.DateUtil;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.popup2.ItemGridPopup;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BettingRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Set once in bindViews to "en", "cn" or "vn" and sent as the lang field of every record
     * request.
     */
    private String lang;

    private TextView dateView;
    private TextView gameView;

    private TextView betTotalView;
    private TextView incomeTotalView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecordReportAdapter adapter;

    /**
     * Page counter starting at 1. Page 1 means the list is rebuilt with a fresh summary row, and a
     * higher page means rows are appended.
     */
    private int pageIndex = 1;

    /**
     * Request window in epoch milliseconds, set by bindViews for today and afterwards by
     * setDateRange.
     */
    private long startDate;
    private long endDate;
    /**
     * Sent as the gameId field; it stays at the int default 0 until a game is picked in the popup.
     */
    private int gameId;

    /**
     * Shared with the adapter. After a page-1 response its first element is the summary row of
     * type 1.
     */
    private List<BettingRecordBean> bettingRecords;
    /**
     * Its order must match the cases in setDateRange, because the chosen popup position is passed
     * straight to that method.
     */
    private List<String> dateOptions = new ArrayList<>();

    /**
     * Shown in the game popup and passed to parseGameTypes. A position picked here is used as an
     * index into gameEnums, so the two lists must line up.
     */
    private List<String> gameNames;
    private List<SimpleEnumBeans> gameEnums;

    /**
     * Last chosen popup positions, passed back to each popup along with its options.
     */
    private int dateIndex;
    private int gameIndex;

    /**
     * Sends the current filter and page to /api/game/report and merges the reply into
     * bettingRecords. Callers set pageIndex first: 1 for a new filter, or one higher for
     * load-more.
     */
    private void requestRecords() {
        // Clears any earlier no-more-data state, for example after a 2003 reply, so load-more can
        // fire again for this query.
        refreshLayout.setNoMoreData(false);
        showLoading();
        if (pageIndex == 1) {
            // The size is taken before clear(), because afterwards it is 0 and the removal notice
            // would cover nothing. The list empties at once while the request runs.
            int size = bettingRecords.size();
            bettingRecords.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }

        JSONObject json = new JSONObject();
        try {
            json.put("webId", AppConstants.codeA);
            json.put("userId", UserPrefs.getUserId(getContext()));
            json.put("sessionId", UserPrefs.getSessionId(getContext()));
            json.put("gameId", gameId);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", ConstantsUtil.pageSize);
            json.put("lang", lang);
            json.put("startDate", startDate);
            json.put("endDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(getContext(), getString(R.string.tv_params_error));
            return;
        }
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/game/report")
                .build()
                .jsonBody(json.toString())
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // Ends the load-more footer animation on every reply, whether it succeeded
                        // or failed.
                        refreshLayout.finishLoadMore();
                        try {
                            hideLoading();
                            adapter.setAllLoaded(false);
                            String result = responseBody.string();
                            JSONObject response = new JSONObject(result);
                            // ErrorCode 0 is the only success case. Any other code takes the
                            // rollback branch below.
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("data");
                                if (pageIndex == 1) {
                                    // Cleared again so the list holds only this reply's rows, even
                                    // if another reply filled it after the request started.
                                    bettingRecords.clear();

                                    double betTotal;
                                    double incomeTotal;
                                    // A missing total object or a missing key yields 0. For
                                    // example, {"validBetAmount":120.5} with no netLoss gives
                                    // betTotal 120.5 and incomeTotal 0.
                                    JSONObject total = data.optJSONObject("total");
                                    if (total != null) {
                                        betTotal = total.optDouble("validBetAmount", 0);
                                    } else {
                                        betTotal = 0;
                                    }
                                    if (total != null) {
                                        incomeTotal = total.optDouble("netLoss", 0);
                                    } else {
                                        incomeTotal = 0;
                                    }

                                    // summary row shown at the top of the list
                                    BettingRecordBean totalRecord = new BettingRecordBean();
                                    totalRecord.setType(1);
                                    totalRecord.setNetLoss(incomeTotal);
                                    totalRecord.setValidBetAmount(betTotal);
                                    bettingRecords.add(totalRecord);

                                    // String.valueOf shows raw doubles, so 120.5 shows as "120.5"
                                    // and 0 shows as "0.0".
                                    betTotalView.setText(String.valueOf(betTotal));
                                    incomeTotalView.setText(String.valueOf(incomeTotal));

                                }
                                // The records sit as a JSON string under data.data. On page 1 they
                                // follow the summary row, and on later pages they are appended to
                                // the end.
                                List<BettingRecordBean> tempRecord = GameJsonParser.parseJsonArray(
                                        data.optString("data"), BettingRecordBean[].class);
                                bettingRecords.addAll(tempRecord);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Undoes the increment from onLoadMore so the same page is asked
                                // for again. For example, load-more moves 2 to 3, the error moves
                                // it back to 2, and the next load-more requests 3 again.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                // Code 2003 is treated as no data. The footer switches to
                                // no-more-data until the next requestRecords call resets it.
                                if (response.getInt("ErrorCode") == 2003) {
                                    ToastUtil.showCenteredGlobal(getString(R.string.tv_no_data));
                                    refreshLayout.finishLoadMoreWithNoMoreData();

                                } else {
                                    ToastUtil.showCenteredGlobal(response.getString("ErrorMsg"));
                                }
                            }
                        } catch (Exception e) {
                            // Reached on any read or parse failure, including a missing ErrorCode
                            // or ErrorMsg. Only a toast is shown.
                            e.printStackTrace();
                            adapter.setAllLoaded(false);
                            ToastUtil.showCenteredGlobal(getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        refreshLayout.finishLoadMore();
                        hideLoading();
                        // Same rollback as in onSuccess, so a failed load-more can be retried for
                        // the same page.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showCenteredGlobal(getString(R.string.tv_request_error));
                    }
                });

    }

    /**
     * Fetches the game list for the game popup. gameEnums is replaced only when ErrorCode is 0,
     * and every failure is silent.
     */
    private void requestGameNames() {
        HttpManager.getInstance().getLocalizedRequest(AppConstants.apiHost, "/api/game/gameName")
                .build()
                .addParam("webId", AppConstants.codeA)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject response = new JSONObject(result);
                            if (response.getInt("ErrorCode") == 0) {
                                gameEnums.clear();
                                gameEnums.addAll(GameJsonParser.parseGameTypes(context,
                                        response.optJSONArray("data"), gameNames));
                                // gameIndex is 0 on first load, so the label shows the first game.
                                // An empty result throws here, and the catch below absorbs it.
                                gameView.setText(gameEnums.get(gameIndex).getGameName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        StringBuilder stringBuilder = new StringBuilder().append("game_list >>")
                                .append(toString());
                    }
                });
    }

    /**
     * The list passed here is the same instance that requestRecords mutates before each notify
     * call, so it is created only once and never reassigned.
     */
    private void initAdapter() {
        if (bettingRecords == null) {
            bettingRecords = new ArrayList<>();
        }
        adapter = new RecordReportAdapter(context, bettingRecords, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
    }

    /**
     * offset is a dateOptions position. Each start is midnight of a day found by subtracting whole
     * days from now, formatting the result as a date and appending " 00:00:00". For example,
     * offset 2 at 15:00 on day D gives D-7 at 00:00 up to the current moment.
     */
    private void setDateRange(int offset) {
        switch (offset) {
            case 0: // 今天
                startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1: // 昨天
                // Yesterday spans both ends, 00:00:00 to 23:59:59, rather than ending at the
                // current time.
                startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 24 * 3600000) + " 00:00:00");
                endDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 24 * 3600000) + " 23:59:59");
                break;
            case 2: // 近7天
                startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 7 * 24 * 3600000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3: // 近15天
                // 15 * 24 * 3600000 = 1,296,000,000, which still fits in an int.
                startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 15 * 24 * 3600000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            default:
                // 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647),
                // so the long literal keeps this product from overflowing. Any offset above 3
                // lands here.
                startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis() - 30L * 24 * 3600000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Advances the page before requesting. On failure, requestRecords moves it back.
        pageIndex++;
        requestRecords();
    }

    /**
     * Both cases flip the label arrow to triangle_up and open a grid popup under the label. A
     * selection stores the position, updates the label, resets to page 1 and fetches again.
     */
    @Override
    public void onClick(View v) {
        PopupWindow popupWindow = null;
        Drawable arrow;
        switch (v.getId()) {
            case R.id.tv_date: {
                arrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                popupWindow = new ItemGridPopup<>((Activity) context, dateOptions, dateView, dateIndex,
                        new ResultCallback<Integer>() {

                            @Override
                            public void onResult(boolean isSuccess, Integer index) {
                                dateIndex = index;
                                // The date position maps directly to a setDateRange case, which is
                                // why dateOptions order matters.
                                setDateRange(dateIndex);
                                dateView.setText(dateOptions.get(index));
                                pageIndex = 1;
                                requestRecords();
                            }
                        });
                // Dropped 10 px below the tapped label.
                popupWindow.showAsDropDown(dateView, 0, 10);
                break;
            }
            case R.id.tv_game: {
                arrow = context.getResources().getDrawable(R.mipmap.triangle_up);
                gameView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                popupWindow = new ItemGridPopup<>((Activity) context, gameNames, gameView, gameIndex,
                        new ResultCallback<Integer>() {

                            @Override
                            public void onResult(boolean isSuccess, Integer index) {
                                gameIndex = index;
                                // The position came from a popup built over gameNames but is read
                                // from gameEnums, so both must hold the same games in the same
                                // order.
                                gameView.setText(gameEnums.get(index).getGameName());
                                gameId = gameEnums.get(index).getGameId();
                                pageIndex = 1;
                                requestRecords();
                            }
                        });
                popupWindow.showAsDropDown(gameView, 0, 10);
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_betting_record;
    }

    /**
     * Lists are created only if null, so running initData again keeps the existing instances. The
     * first requestRecords uses the today range from bindViews and gameId 0.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (gameEnums == null) {
            gameEnums = new ArrayList<>();
        }

        if (gameNames == null) {
            gameNames = new ArrayList<>();
        }
        requestGameNames();
        requestRecords();

        // This runs after both requests have been queued. The label is set here while the replies
        // arrive asynchronously.
        dateView.setText(dateOptions.get(0));
    }

    @Override
    public void bindViews(Object views, View root) {
        dateView = (TextView) root.findViewById(R.id.tv_date);
        gameView = (TextView) root.findViewById(R.id.tv_game);

        LinearLayout totalLayout = (LinearLayout) root.findViewById(R.id.ll_total);
        betTotalView = (TextView) root.findViewById(R.id.tv_bet_total);
        incomeTotalView = (TextView) root.findViewById(R.id.tv_income_total);
        // Makes the totals row visible. Its two labels are filled from page-1 replies.
        totalLayout.setVisibility(View.VISIBLE);

        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        // Five entries at indexes 0 to 4, matching setDateRange cases 0 to 3 and the default case.
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        LinearLayout promotionTitle = (LinearLayout) root.findViewById(R.id.promotion_title);
        promotionTitle.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Pull-to-refresh is off. Only load-more at the bottom triggers requests, and filter
        // changes reload page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        // Must come after recyclerView is found, because the adapter is built with its parent
        // view.
        initAdapter();

        dateView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        String languageCode = MyApplication.getLanguageCode();
        // "en" is checked first, then "CN". For example, "zh_CN" gives "cn", and any code
        // containing neither gives "vn".
        if(languageCode.contains("en")) {
            lang = "en";
        } else if (languageCode.contains("CN")) {
            lang = "cn";
        } else {
            lang = "vn";
        }

        // Same range as setDateRange(0), which matches dateIndex 0 and the "today" label.
        startDate = DateUtil.parseDate(DateUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
        endDate = System.currentTimeMillis();
    }
}
