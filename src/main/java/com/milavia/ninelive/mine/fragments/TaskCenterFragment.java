/*
 * Lists the tasks of one mission type and lets the user claim finished ones. newInstance stores
 * the type in the arguments. bindViews sets up the list with a divider and starts loadTasks, which
 * reads that type, fetches the tasks and refills the shared tasks list in place. Tapping a row's
 * complete button calls completeTask for tasks flagged as selected, and a successful response sets
 * that task's availability status to 2 and redraws only its row. The loading dialog is shown and
 * dismissed through guards that skip it when the host activity is missing or finishing.
 */
package com.milavia.ninelive.mine.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.TaskCenterBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.TaskCenterAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskCenterFragment extends BaseFragment<NoViewModel> {

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    public List<TaskCenterBean> tasks = new ArrayList<>();
    public TaskCenterAdapter adapter;

    /**
     * The type becomes the URL suffix in loadTasks; newInstance(3), for example, requests
     * missionDetailsUrl followed by "3".
     */
    public static Fragment newInstance(int type) {
        Fragment contentFragment = new TaskCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("task_type", type);
        contentFragment.setArguments(bundle);

        return contentFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fgm_task_center;
    }

    @Override
    public void bindViews(Object view, View rootView) {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new TaskCenterAdapter(getContext(), tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a context no divider, adapter or click listener is attached, although loadTasks
        // below still runs and fills the list.
        if (getContext() != null) {
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical_10dp);
            // Throws at once if the divider drawable cannot be loaded, instead of passing null to
            // setDrawable.
            Objects.requireNonNull(dividerDrawable);
            divider.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this::onTaskButtonClick);
        }

        loadTasks();
    }

    private void onTaskButtonClick(BaseRecycleAdapter adapter, View view, int position) {
        // Only the complete button on a row does anything; other child clicks are ignored.
        if (view.getId() == R.id.tvComplete) {
            TaskCenterBean task = tasks.get(position);
            // isSelect marks a task as ready to claim; otherwise a tip is shown and no request is
            // sent.
            if (task.isSelect()) {
                completeTask(task);
            } else {
                ToastUtil.showCentered(getContext(), getString(R.string.unfinished_task_tips));
            }
        }
    }

    public final void completeTask(TaskCenterBean task) {
        // The task id is appended to the URL path, and the request carries the token and the auth
        // header.
        HttpManager.getInstance().postRequest(ConstantsUtil.completeMissionUrl + task.getId())
                .withToken(true)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {

                        try {

                            if (GameJsonParser.parseBaseResponse(response.string()).isSuccess()) {
                                task.setAvailableStatus(2);
                                // The row is found with indexOf on the same task object, so only
                                // that row is redrawn.
                                adapter.notifyItemChanged(tasks.indexOf(task));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The context check skips the toast when the response arrives after the
                        // fragment has been detached, since getString needs an attached fragment.
                        if (getContext() != null) {
                            ToastUtil.showCentered(getContext(), getString(R.string.tv_request_error));
                        }
                    }
                });
    }

    public final void loadTasks() {
        Bundle bundle = getArguments();
        // Without arguments, for example when the fragment was not built with newInstance, no
        // request is made and the list stays empty.
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            int missionType = bundle.getInt("task_type");
            showLoadingIfActive();
            HttpManager.getInstance()
                    .postRequest(ConstantsUtil.missionDetailsUrl + missionType)
                    .addAuthHeader()
                    .executeWithAuth(new Callback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {
                                String data = response.string();
                                JSONObject responseObj = new JSONObject(data);
                                if (responseObj.getBoolean("success")) {
                                    List<TaskCenterBean> taskCenterBeans = new Gson().fromJson(responseObj.getString("result"),
                                            new TypeToken<List<TaskCenterBean>>() {
                                            }.getType());
                                    // Cleared and refilled in place so the adapter keeps showing
                                    // the same list.
                                    tasks.clear();
                                    tasks.addAll(taskCenterBeans);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Dismissed whether or not the body parsed, so the dialog never stays
                            // up after a reply.
                            dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Shows the dialog only when a host activity exists and is not finishing (showLoading makes
     * the dialog on first use). This keeps window calls off a closing activity.
     */
    public final void showLoadingIfActive() {
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            showLoading();
        }
    }

    /**
     * Same guard as showLoadingIfActive, applied to dismissing.
     */
    public final void dismissLoading() {
        // The null check on loadingDialog also covers the case where showLoadingIfActive skipped
        // showing, so no dialog was ever created.
        if (getLifecycleActivity() != null && loadingDialog != null && !getLifecycleActivity().isFinishing()) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Left empty because loading starts in bindViews.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
