/*
 * Shows the campaign list as a pull-to-refresh RecyclerView behind a status layout that switches
 * among loading, content, empty and error views. bindViews wires the views and adapter, shows
 * loading and starts loadActivities, which posts a JSON request and, in its callback, stores the
 * returned list and hands it to the adapter. Tapping a row opens DoingsActivity through the
 * registered launcher with the item and its position. The returned intent copies the claimed flag
 * back into the same list entry and redraws that row. Public static dispatch methods let separate
 * listener classes reach the private retry and result handlers.
 */
package com.milavia.ninelive.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.ActivityBean;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;
import app.ui.listener.SquareClickListener;
import app.ui.listener.SquareResultListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SquareFragment extends BaseFragment<NoViewModel> implements OnRefreshListener, ActivityAdapter.ItemClickListener {
    /**
     * Taken from getContext() in bindViews and used for the layout manager, adapter, user id
     * lookup and launch intent; it is null until bindViews runs.
     */
    public Context viewContext;
    public SmartRefreshLayout refreshLayout;

    public StatusControlLayout statusLayout;

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires; results go to
     * SquareResultListener.
     */
    public final ActivityResultLauncher<Intent> launcher
            = registerForActivityResult(new IntentContract(), new SquareResultListener(this));

    public static SquareFragment newInstance() {
        Bundle args = new Bundle();
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaced with the server's list on every successful load; click and result positions index
     * into it, so it must stay in step with the rows the adapter shows.
     */
    public List<ActivityBean.ActivityData> activities;
    public ActivityAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_layout;
    }

    public static void dispatchRetry(SquareFragment fragment, View v) {
        fragment.onRetry(v);
    }

    public static void dispatchActivityResult(SquareFragment fragment, Intent intent) {
        fragment.onActivityResultData(intent);
    }

    private void onRetry(View v) {
        // The status view covers the screen in its loading state, and the list stays hidden until
        // the callback picks content, empty or error.
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadActivities();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadActivities() {
        String languageCode = MyApplication.getLanguageCode();
        String lang = "en";
        // Maps the app language code to the request's lang value with case-sensitive contains:
        // "en-US" gives "en", "zh-CN" gives "cn" because it contains "CN", and "vi-VN" or any
        // other code gives "vn".
        if (languageCode.contains("en")) {
            lang = "en";
        } else if (languageCode.contains("CN")) {
            lang = "cn";
        } else {
            lang = "vn";
        }

        JSONObject jsonObject = new JSONObject();
        // If the body cannot be built, the method returns before any request and leaves the status
        // views as they were.
        try {
            jsonObject.put("lang", lang);
            jsonObject.put("sessionId", MyApplication.getSessionKey());
            jsonObject.put("userId", UserPrefs.getUserId(viewContext));
            jsonObject.put("webId", AppConstants.codeB);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        // Posts the body to the "api/campaigns" path on AppConstants.apiHost; the views change
        // only inside the callback.
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/campaigns")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override

                    public void onSuccess(ResponseBody bean) {
                        // Content is shown and the pull-refresh spinner stopped before parsing;
                        // the empty and error branches below then override this state.
                        statusLayout.showContent();
                        refreshLayout.finishRefresh();
                        refreshLayout.setVisibility(View.VISIBLE);
                        try {
                            // ResponseBody.string() reads the whole body and can be consumed only
                            // once.
                            String string = bean.string();

                            ActivityBean activityBean = new Gson().fromJson(string, ActivityBean.class);
                            // Code 0 means success; any other code shows the error view but leaves
                            // the refresh layout visible.
                            if (activityBean.getCode() == 0) {
                                activities = activityBean.getData();
                                if (activities == null || activities.size() == 0) {
                                    statusLayout.showEmpty();
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(activities);
                                }
                            } else {
                                statusLayout.showError();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            statusLayout.showError();
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the list and shows the error view, from which the
                        // status layout's retry listener can start another load.
                        statusLayout.showError();
                        refreshLayout.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public void bindViews(Object model, View root) {
        viewContext = getContext();
        activities = new ArrayList<>();
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(viewContext));
        adapter = new ActivityAdapter(viewContext);
        recycler.setAdapter(adapter);
        adapter.setListener(this);


        statusLayout = root.findViewById(R.id.status_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is off because each load fetches the whole list in one request with no paging
        // field.
        refreshLayout.setEnableLoadMore(false);

        statusLayout = root.findViewById(R.id.status_layout);
        statusLayout.setOnRetryListener(new SquareClickListener(this));
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);

        loadActivities();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout event) {
        // A pull reloads the whole list; the success path calls finishRefresh to stop the spinner.
        loadActivities();
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (pos < activities.size() && pos >= 0) {
            ActivityBean.ActivityData activity = activities.get(pos);

            Intent intent = new Intent(viewContext, DoingsActivity.class);
            // The item and its position go out under the same keys that onActivityResultData reads
            // back.
            intent.putExtra("activityData", activity);
            intent.putExtra("position", pos);
            launcher.launch(intent);
        }
    }

    /**
     * Passes the caller's intent through unchanged and returns the result intent whatever the
     * result code, so a closed screen that still set data is handled like a success.
     */
    public static class IntentContract extends ActivityResultContract<Intent, Intent> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent) {
            return intent;
        }
    }

    private void onActivityResultData(Intent intent) {
        // A screen closed without result data gives null here, and nothing changes.
        if (intent == null) {
            return;
        }
        ActivityBean.ActivityData activityData = (ActivityBean.ActivityData) intent.getSerializableExtra("activityData");
        // -1 marks a missing position; only the claimed flag of the returned item is copied, and
        // its other fields are ignored.
        int position = intent.getIntExtra("position", -1);
        if (position != -1 && activityData != null) {
            activities.get(position).setClaimed(activityData.isClaimed());
            adapter.notifyItemChanged(position);
        }
    }
}
