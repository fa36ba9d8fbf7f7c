/*
 * Lists players page by page from a server endpoint, in one of two modes chosen by the
 * "mine_player" intent extra. onInit reads the mode and matches the title, search hint, header and
 * adapter to it. It then zeroes the totals and loads page 1. Scrolling to the end calls
 * onLoadMore, which requests pageIndex with the current searchKeyword. The search button stores
 * the typed keyword and asks for page 1 again. Only the loadPage callback advances pageIndex. A
 * page 1 response clears the adapter's list and refreshes the totals, while later pages append.
 */
package com.milavia.ninelive.home.makeMoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.MinePlayerBean;
import com.milavia.ninelive.home.adapter.MinePlayerAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;

import network.Callback;
import network.HttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MinePlayerActivity extends BaseActivity<NoViewModel> implements
        LoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener {

    /**
     * Together with secondNameView, shows the totals, and both are written only through setTotals.
     */
    public TextView firstNameView;
    public TextView secondNameView;
    /**
     * The page to ask for next. A response to a request for page 1 replaces the list instead of
     * appending to it.
     */
    public int pageIndex = 1;
    /**
     * Null until the first search. loadPage sends null as an empty string.
     */
    public String searchKeyword;
    public MinePlayerAdapter playerAdapter;
    public EditText searchEdit;
    /**
     * True for the player list and false for the lower-level query. It must be read from the
     * intent before setupHeader and setTotals, which branch on it.
     */
    public boolean isMinePlayer;

    /**
     * Writes the mode under "mine_player", the same key onInit reads back.
     */
    public static void start(Activity activity, boolean isMinePlayer) {
        activity.startActivity(new Intent(activity, MinePlayerActivity.class)
                .putExtra("mine_player", isMinePlayer));
    }

    @Override
    public void onInit(Bundle bundle) {
        // A missing extra defaults to false, which opens the lower-level query mode.
        isMinePlayer = getIntent().getBooleanExtra("mine_player", false);
        LoadMoreRecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button searchButton = findViewById(R.id.btnSearch);
        firstNameView = findViewById(R.id.tvFirstName);
        secondNameView = findViewById(R.id.tvSecondName);
        searchEdit = findViewById(R.id.etSearch);
        LinearLayout itemView = findViewById(R.id.itemView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        playerAdapter = new MinePlayerAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(playerAdapter);
        recyclerView.setOnLoadMoreListener(this);
        searchButton.setOnClickListener(this);
        // Keeps the rows consistent with setupHeader, which also hides the team-size column in
        // mine-player mode.
        playerAdapter.setHideTeamSize(isMinePlayer);
        if (isMinePlayer) {
            titleBar.setTitle(getString(R.string.mine_player));
            searchEdit.setHint(R.string.please_enter_member);
        } else {
            titleBar.setTitle(getString(R.string.lower_level_query));
            searchEdit.setHint(R.string.please_input_account_id);
        }

        setupHeader();

        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        // Totals read zero until a page 1 response carries a non-null total.
        setTotals(0, 0);

        loadPage(1, null);
    }

    @Override
    public void onLoadMore() {
        // Uses the value set by the last response. For example, after a response reporting page 1
        // the field holds 2, so the next page requested is 2.
        loadPage(pageIndex, searchKeyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_player;
    }

    /**
     * Labels the header row in white text: rank, ID and today's own performance in mine-player
     * mode; "#", account ID, direct performance and a visible team-size column otherwise.
     */
    public final void setupHeader() {
        TextView tvRank = findViewById(R.id.tvRank);
        TextView tvAccount = findViewById(R.id.tvAccount);
        TextView tvId = findViewById(R.id.tvId);
        TextView tvDirectSales = findViewById(R.id.tvDirectSales);
        TextView tvTeam = findViewById(R.id.tvTeamSize);

        tvTeam.setVisibility(isMinePlayer? View.GONE : View.VISIBLE);

        int color = ContextCompat.getColor(this, R.color.white);
        tvRank.setTextColor(color);
        tvAccount.setTextColor(color);
        tvId.setTextColor(color);
        tvTeam.setTextColor(color);
        tvDirectSales.setTextColor(color);
        if (isMinePlayer) {
            tvId.setText(R.string.id);
            tvRank.setText(R.string.rank);
            tvDirectSales.setText(R.string.today_self_performance);
        } else {
            tvRank.setText("#");
            tvId.setText(R.string.account_id);
            tvDirectSales.setText(R.string.direct_performance);
        }
        tvTeam.setText(R.string.team_size);
        tvAccount.setText(R.string.account);
    }

    /**
     * Requests one page of 15 entries. Only page 1 raises the loading indicator, so loading more
     * does not block the list. Whether the list gets replaced depends on the page argument, not
     * on the pageIndex field.
     */
    public final void loadPage(int page, String keyword) {
        if (page == 1)
            showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", 15);
        // The keyword key is always sent: null becomes an empty string.
        params.put("immediateInviCode", keyword == null ? "" : keyword);
        HttpManager.getInstance().postRequest(ConstantsUtil.immediatePromoteUrl)
                .build().params(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String string = response.string();
                            // GameJsonParser wraps the body in a BaseResponse. Only a successful
                            // one touches the list, so a failed page leaves the current rows and
                            // pageIndex as they were.
                            BaseResponse baseResponse = GameJsonParser.parseBaseResponse(string);
                            if (baseResponse.isSuccess()) {
                                String result = baseResponse.getResult().toString();
                                Gson gson = new Gson();
                                MinePlayerBean bean = gson.fromJson(result, MinePlayerBean.class);
                                // This is the adapter's own list, changed in place, which is why
                                // notifyDataSetChanged must follow the edits.
                                List<MinePlayerBean.DataEntity> data = playerAdapter.getData();
                                // first page replaces the list and refreshes the totals
                                if (page == 1) {
                                    MinePlayerBean.TotalEntity total = bean.getTotal();
                                    // A missing total leaves the previous totals shown, though the
                                    // list is still cleared.
                                    if (total != null) setTotals(total.getTotalCount(), total.getTotalDirectSales());
                                    data.clear();
                                }
                                // Trusts the server's page number rather than the requested one.
                                // For example, a response reporting page 3 makes the next
                                // load-more request page 4.
                                pageIndex = bean.getPageIndex() + 1;
                                data.addAll(bean.getData());
                                playerAdapter.notifyDataSetChanged();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs for later pages as well, even though only page 1 called
                        // showLoading.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure only hides the indicator and leaves the list and
                        // pageIndex unchanged.
                        hideLoading();
                    }
                });
    }

    /**
     * The first label always formats the member total. The second label's format depends on the
     * mode: added-today for mine-player, total agents otherwise, both filled with directSales.
     */
    public final void setTotals(int totalMember, int directSales) {
        firstNameView.setText(getString(R.string.total_player_count_unit, totalMember));
        if (isMinePlayer)
            secondNameView.setText(getString(R.string.added_today_unit, directSales));
        else
            secondNameView.setText(getString(R.string.total_agent_unit, directSales));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                searchKeyword = searchEdit.getText().toString();
                // Resetting to 1 makes the response replace the list rather than append to it.
                pageIndex = 1;
                // Empty text sends no request. The empty keyword and page 1 are still stored for
                // the next onLoadMore.
                if (!TextUtils.isEmpty(searchKeyword))
                    loadPage(pageIndex, searchKeyword);
                break;
        }
    }
}
