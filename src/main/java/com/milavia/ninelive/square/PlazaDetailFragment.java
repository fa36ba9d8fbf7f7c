/*
 * Shows a paged list of feed posts in a RecyclerView with pull-to-refresh and load-more, where the
 * integer code picks the source: 0 is the latest feed, which needs login and is loaded from
 * onResume, and any other value is a category feed loaded at once from bindViews. Both loaders
 * share page, dynamics and adapter, so the list, the paging position and the adapter rows move
 * together. Clicks on a row flip follow or like state at once, then send the request and undo the
 * change if it fails. Follow changes are broadcast as FocusEvent, which this fragment also handles
 * to keep rows for the same author in step. bindViews must run before any load, initData registers
 * with EventBus and onDestroy unregisters.
 */
package com.milavia.ninelive.square;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.Dynamic;
import com.milavia.ninelive.beans.DynamicRes;
import com.milavia.ninelive.beans.FocusEvent;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.Navigator;
import app.ui.listener.PlazaDetailClickListener;
import app.ui.listener.PlazaDetailSecondClickListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * 广场详情界面，通过不同类型的动态，区分显示何种数据
 */
public class PlazaDetailFragment extends BaseFragment<NoViewModel> implements OnRefreshLoadMoreListener, OnItemClickListener {
    //界面类别
    public int code;

    /**
     * Backing list for the adapter; its indexes are the adapter positions used by the click and
     * event handlers. Page 1 replaces it and later pages append to it.
     */
    public List<Dynamic> dynamics;
    /**
     * One-based page number placed in the request path. It is raised before a load-more and
     * lowered again when that page fails, so the next load-more asks for the same page.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public StatusControlLayout statusLayout;
    public PlazaAdapter adapter;
    /**
     * Set when loadDynamics starts; refreshLoginState skips a new load while it is true, and
     * clears it when the user is logged out.
     */
    public boolean loading;
    public ConstraintLayout loginLayout;
    /**
     * One dialog instance reused for every post; its arguments are replaced before each show.
     */
    public CommentDialog commentDialog;
    public Context viewContext;

    /**
     * The code stored here is read back in bindViews; 0 selects the login-only latest feed.
     */
    public static PlazaDetailFragment newInstance(int code) {
        Bundle args = new Bundle();
        PlazaDetailFragment fragment = new PlazaDetailFragment();
        args.putInt("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plaza_detail_layout;
    }

    @Override
    public void bindViews(Object binding, View view) {
        // Builds the list, refresh and status views and wires listeners before any data is
        // requested, because every loader callback touches these fields.
        viewContext = getContext();
        dynamics = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewContext));
        adapter = new PlazaAdapter(viewContext);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        statusLayout = view.findViewById(R.id.status_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        statusLayout = view.findViewById(R.id.status_layout);
        loginLayout = view.findViewById(R.id.cl_layout_login);
        // The login button and the status retry go through helper listener objects that receive
        // this fragment.
        view.findViewById(R.id.btn_login).setOnClickListener(new PlazaDetailSecondClickListener(this));
        commentDialog = CommentDialog.newInstance();

        statusLayout.setOnRetryListener(new PlazaDetailClickListener(this));
        // Without arguments code stays 0 and the fragment behaves as the latest feed.
        if (getArguments() != null) {
            code = getArguments().getInt("code");
        }
        page = 1;
        //code 为 0 时，数据在onResume里面刷新
        if (code != 0) {
            //刷新数据
            statusLayout.showLoading();
            // The list is hidden while the status layout shows loading; finishLoading makes it
            // visible again.
            refreshLayout.setVisibility(View.GONE);
            loadCategoryDynamics();
        }
    }

    /**
     * Static entry points that forward to the private goToLogin and reload for callers that hold
     * the fragment.
     */
    public static void handleLoginClick(PlazaDetailFragment fragment, View v) {
        fragment.goToLogin(v);
    }

    public static void handleReloadClick(PlazaDetailFragment fragment, View v) {
        fragment.reload(v);
    }

    private void goToLogin(View v) {
        startActivity(new Intent(viewContext, LoginAndRegisterActivity.class));
    }

    /**
     * Retry path: restarts from page 1 with the loader that matches code, showing the loading
     * state meanwhile.
     */
    private void reload(View v) {
        //刷新数据
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        page = 1;
        if (code == 0) {
            loadDynamics();
        } else {
            loadCategoryDynamics();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so onFocusEvent receives
        // events for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //动态数据页面需要登录才能访问
        if (code == 0) {
            // Runs on every resume so logging in or out elsewhere updates this feed when the user
            // returns.
            refreshLoginState();
        }
    }

    /**
     * Called first in every success and error callback of both loaders, so refresh and load-more
     * indicators always stop; the branches after it may hide the list again for an empty or failed
     * first page.
     */
    public final void finishLoading() {
        statusLayout.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新登录状态
     */
    public final void refreshLoginState() {
        // Logged in: show the feed and load unless a load has already begun. Logged out: reset
        // paging and show only the login panel.
        if (MyApplication.isReady()) {//已登录
            loginLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            if (!loading) {
                loadDynamics();
            }
        } else {//未登录
            loading = false;
            page = 1;
            refreshLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载最新动态信息
     */
    public final void loadDynamics() {
        // Requests "api/life/" + page, so page 3 asks for "api/life/3"; the timestamp param makes
        // each request differ.
        loading = true;
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.shareHost, "api/life/" + page)
                .build()
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("timestamp", System.currentTimeMillis())
                .addParam("username", MyApplication.getUserAgent())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        //结束刷新/加载
                        finishLoading();
                        try {
                            String json = body.string();
                            DynamicRes dynamicRes = new Gson().fromJson(json, DynamicRes.class);
                            // A failed status in the body is handled like a network error, split
                            // by whether this was the first page.
                            if (dynamicRes.isSucceeded()) {
                                List<Dynamic> lifes = dynamicRes.getData();
                                if (page == 1) {//第一次请求加载
                                    // An empty first page shows the empty state instead of a blank
                                    // list.
                                    if (lifes == null || lifes.size() == 0) {
                                        statusLayout.showEmpty();
                                        refreshLayout.setVisibility(View.GONE);
                                    } else {
                                        // The list reference is replaced rather than cleared, so
                                        // later pages append to the server's list.
                                        dynamics = lifes;
                                        adapter.setDynamics(dynamics);
                                        // Pages hold up to 20 items; a shorter page ends paging,
                                        // for example 12 items stops further load-more.
                                        if (lifes.size() < 20) {
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                } else {
                                    //更多数据加载
                                    if (lifes == null) lifes = new ArrayList<>();
                                    dynamics.addAll(lifes);
                                    adapter.setDynamics(dynamics);
                                    if (lifes.size() < 20) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                //请求失败
                                if (page == 1) {
                                    statusLayout.showError();
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    // Rolls back the increment from onLoadMore, for example page 3
                                    // failing returns page to 2, and the rows already shown stay.
                                    page--;
                                    ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                                }
                            }
                        } catch (IOException e) {
                            // A body read failure is only printed; the indicators were already
                            // stopped by finishLoading.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        finishLoading();
                        new StringBuilder().append("t >>>").append(t.getMessage());
                        //请求失败
                        if (page == 1) {
                            // The status layout may have been hidden by refreshLoginState, so it
                            // is made visible before showing the error.
                            statusLayout.setVisibility(View.VISIBLE);
                            statusLayout.showError();
                        } else {
                            page--;
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }
                });
    }

    /**
     * 加载分类动态信息
     */
    public final void loadCategoryDynamics() {
        // For example, code 3 and page 2 request "api/life/3/" + AppConstants.codeB + "/2".
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.shareHost, "api/life/" + code + "/" + AppConstants.codeB + "/" + page)
                .build()
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        //结束刷新/加载
                        finishLoading();
                        try {
                            String json = body.string();
                            DynamicRes dynamicRes = new Gson().fromJson(json, DynamicRes.class);
                            if (dynamicRes.isSucceeded()) {
                                List<Dynamic> lifes = dynamicRes.getData();
                                if (page == 1) {//第一次请求加载
                                    if (lifes == null || lifes.size() == 0) {
                                        statusLayout.showEmpty();
                                        refreshLayout.setVisibility(View.GONE);
                                    } else {
                                        dynamics = lifes;
                                        // The adapter receives the same list object that dynamics
                                        // now holds.
                                        adapter.setDynamics(lifes);
                                        if (lifes.size() < 20) {
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                } else {
                                    //更多数据加载
                                    if (lifes == null) lifes = new ArrayList<>();
                                    // Appends to the existing list; lowering page on failure below
                                    // keeps the next load-more on the same page number.
                                    dynamics.addAll(lifes);
                                    adapter.setDynamics(dynamics);
                                    if (lifes.size() < 20) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                //请求失败
                                if (page == 1) {
                                    statusLayout.showError();
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    page--;
                                    ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        finishLoading();
                        new StringBuilder().append("t >>>").append(t.getMessage());
                        //请求-失败
                        if (page == 1) {
                            statusLayout.setVisibility(View.VISIBLE);
                            // A failed first page shows the error with retry, which calls reload.
                            statusLayout.showError();
                        } else {
                            page--;
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Raises page before loading; both loaders lower it again if this page fails.
        page++;
        if (code == 0) {
            loadDynamics();
        } else {
            loadCategoryDynamics();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Pull-to-refresh restarts at page 1, so the success path replaces the list instead of
        // appending.
        page = 1;
        if (code == 0) {
            loadDynamics();
        } else {
            loadCategoryDynamics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus holds no reference after the fragment is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event) {
        // Every row with the event's author id is updated, because one author can have several
        // posts in the list; the "focus" payload lets the adapter rebind only that part. Events
        // this fragment posts itself come back here and set the same value again.
        if (event == null) {
            return;
        }
        for (int i = 0; i < dynamics.size(); i++) {
            if (event.getAid() == dynamics.get(i).getAid()) {
                dynamics.get(i).setFollow(event.isFocus() ? 1 : 0);
                adapter.notifyItemChanged(i, "focus");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into dynamics; aid is the author id used by follow
        // and live.
        int aid = dynamics.get(position).getAid();

        if (view.getId() == R.id.btn_focus) {
            // Following needs login; without it the login screen opens and nothing changes.
            if (!MyApplication.isReady()) {
                startActivity(new Intent(viewContext, LoginAndRegisterActivity.class));
                return;
            }
            // Optimistic toggle: with old state 0 the row becomes 1, the stored state becomes true
            // and FocusEvent(aid, true) is posted before the request; the old state is what
            // followUser sends.
            int oldFollowState = dynamics.get(position).getFollow();
            dynamics.get(position).setFollow(oldFollowState == 0 ? 1 : 0);
            DeviceIdProvider.setFollowState(context, aid, oldFollowState == 0);
            adapter.notifyItemChanged(position, "focus");
            EventBus.getDefault().post(new FocusEvent(aid, oldFollowState == 0));

            //关注用户
            followUser(aid, oldFollowState, position);
        } else if (view.getId() == R.id.btn_like) {
            if (!MyApplication.isReady()) {
                startActivity(new Intent(viewContext, LoginAndRegisterActivity.class));
                return;
            }

            // Same optimistic pattern for likes, keyed by the post id rather than the author id.
            int oldLikeState = dynamics.get(position).getIsLike();
            dynamics.get(position).setIsLike(oldLikeState == 0 ? 1 : 0);
            String id = dynamics.get(position).getId();
            DeviceIdProvider.setLikeState(viewContext, id, oldLikeState == 0);

            if (oldLikeState == 0) {
                dynamics.get(position).setLikes(dynamics.get(position).getLikes() + 1);
            } else {
                // Unliking never lowers the count below 0.
                if (dynamics.get(position).getLikes() > 0) {
                    dynamics.get(position).setLikes(dynamics.get(position).getLikes() - 1);
                }
            }

            adapter.notifyItemChanged(position, "isLike");
            //点赞/取消赞 博客多媒体
            likeDynamic(id, oldLikeState, position);
        } else if (view.getId() == R.id.rl_anchor_line) {
            // Only rows with live equal to 1 open a live room, and that needs login.
            if (dynamics.get(position).getLive() == 1) {
                if (!MyApplication.isReady()) {
                    startActivity(new Intent(viewContext, LoginAndRegisterActivity.class));
                    return;
                }
                //进入直播间
                openLive(aid);
            }
        } else if (view.getId() == R.id.btn_comment) {
            //打开评论对话框
            Bundle args = new Bundle();
            // Id, position and review count go to the dialog through its arguments; isAdded stops
            // a second show while it is open.
            args.putString("id", dynamics.get(position).getId());
            args.putInt("position", position);
            args.putInt("total", dynamics.get(position).getTotalReviews());
            commentDialog.setArguments(args);
            if (!commentDialog.isAdded()) {
                commentDialog.show(getChildFragmentManager(), "commentDialog");
            }
        }
    }

    /**
     * 点赞/取消点赞 某个动态
     *
     * @param id       id
     * @param likeFlag 点赞标记
     * @param position 动态位置
     */
    public final void likeDynamic(String id, int likeFlag, int position) {
        //点赞/取消赞 博客多媒体
        //网络异常的时候，点赞取消不成功，回退数据源到之前的状态
        HttpManager.getInstance().postLocalizedBodyRequest(ConstantsUtil.shareHost, "api/life/" + id + "/" + likeFlag)
                .build()
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {
                    // Any statusCode other than 200 undoes the optimistic change made in
                    // onItemClick.
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String json = body.string();
                            JSONObject jsonObject = new JSONObject(json);
                            // This local code hides the fragment's code field inside the callback.
                            int code = jsonObject.getInt("statusCode");
                            if (code == 200) {
                                return;
                            }
                            // Undo: likeFlag is the old state, so 0 means a like added 1 and is
                            // taken back, not below 0, and 1 means an unlike removed 1 and is
                            // added back.
                            dynamics.get(position).setIsLike(dynamics.get(position).getIsLike() == 1 ? 0 : 1);
                            if (likeFlag == 0) {
                                if (dynamics.get(position).getLikes() > 0) {
                                    dynamics.get(position).setLikes(dynamics.get(position).getLikes() - 1);
                                }
                            } else {
                                dynamics.get(position).setLikes(dynamics.get(position).getLikes() + 1);
                            }

                            adapter.notifyItemChanged(position, "isLike");
                        } catch (Exception e) {
                            e.printStackTrace();
                            dynamics.get(position).setIsLike(dynamics.get(position).getIsLike() == 1 ? 0 : 1);
                            if (likeFlag == 0) {
                                if (dynamics.get(position).getLikes() > 0) {
                                    dynamics.get(position).setLikes(dynamics.get(position).getLikes() - 1);
                                }
                            } else {
                                dynamics.get(position).setLikes(dynamics.get(position).getLikes() + 1);
                            }
                            adapter.notifyItemChanged(position, "isLike");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network failure undoes the like the same way as a non-200 reply.
                        dynamics.get(position).setIsLike(dynamics.get(position).getIsLike() == 1 ? 0 : 1);
                        if (likeFlag == 0) {
                            if (dynamics.get(position).getLikes() > 0) {
                                dynamics.get(position).setLikes(dynamics.get(position).getLikes() - 1);
                            }
                        } else {
                            dynamics.get(position).setLikes(dynamics.get(position).getLikes() + 1);
                        }
                        adapter.notifyItemChanged(position, "isLike");
                    }
                });
    }

    /**
     * 关注用户
     *
     * @param focusFlag 0 未关注，1 已关注
     */
    public final void followUser(int aid, int focusFlag, int position) {
        // Request path carries the author id and the state before the click, for example
        // "api/life/42/0" to follow author 42.
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.shareHost, "api/life/" + aid + "/" + focusFlag)
                .build()
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("timestamp", System.currentTimeMillis())
                .addParam("username", MyApplication.getUserAgent())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String json = body.string();
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("statusCode");
                            // Status 200 keeps the optimistic follow state; anything else restores
                            // the old one.
                            if (code == 200) {
                                return;
                            }
                            // Undo for a follow with focusFlag 0 stores false, flips the row back
                            // and posts FocusEvent(aid, false) so other lists revert too.
                            DeviceIdProvider.setFollowState(context, aid, focusFlag == 1);
                            dynamics.get(position).setFollow(dynamics.get(position).getFollow() == 1 ? 0 : 1);
                            adapter.notifyItemChanged(position, "focus");
                            EventBus.getDefault().post(new FocusEvent(aid, focusFlag == 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeviceIdProvider.setFollowState(context, aid, focusFlag == 1);
                            dynamics.get(position).setFollow(dynamics.get(position).getFollow() == 1 ? 0 : 1);
                            adapter.notifyItemChanged(position, "focus");
                            EventBus.getDefault().post(new FocusEvent(aid, focusFlag == 1));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network failure restores the old follow state everywhere, like the
                        // other failure paths.
                        DeviceIdProvider.setFollowState(context, aid, focusFlag == 1);
                        dynamics.get(position).setFollow(dynamics.get(position).getFollow() == 1 ? 0 : 1);
                        adapter.notifyItemChanged(position, "focus");
                        EventBus.getDefault().post(new FocusEvent(aid, focusFlag == 1));
                    }
                });
    }

    @SuppressLint ("CheckResult")
    public void openLive(int anchorId) {
        // Without a stored domain list the live room is not opened and nothing is shown.
        List domainList = UserPrefs.getDomainList(viewContext);
        if (domainList == null) {
            return;
        }
        String[] permissionList = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        };
        // Android 6.0 及以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the permissions are asked at runtime; RxPermissions emits true
            // only when all requested permissions are granted.
            new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(permissionList)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean grant) {
                        if (grant) {
                            Navigator.openLiveRoom(getLifecycleActivity(), anchorId, domainList);
                        } else {
                            // Any refused permission shows a toast and the room stays closed.
                            ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        } else {
            // Below API 23 permissions are granted at install, so the room opens directly.
            Navigator.openLiveRoom(getLifecycleActivity(), anchorId, domainList);
        }
    }
}
