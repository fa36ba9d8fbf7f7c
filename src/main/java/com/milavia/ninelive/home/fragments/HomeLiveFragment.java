/*
 * Shows one tab of a home page as a two-column grid of rows: carousel, notice, banner and ad rows,
 * game and star-anchor rows, and anchor cards, all built from data held by the parent
 * HomeFragment2. bindViews reads labelId and position from the arguments and builds the top rows.
 * For label -2 it then renders the parent's home lists; other labels fetch anchors on refresh
 * through loadAnchorHomepage and populateAnchorList. Taps are dispatched by row view type, and
 * anchor and ad taps need login first. Scrolling turns distance into an alpha value reported with
 * the page position, and items is handed to the adapter so that each change to it is followed by a
 * notify call.
 */
package com.milavia.ninelive.home.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;

import banner.BannerClickHandler;

import callback.ResultCallback;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.GameSmall;
import com.milavia.ninelive.beans.MsgNoticeBean;
import com.milavia.ninelive.home.HomeFragment2;
import com.milavia.ninelive.home.adapter.HomeLiveAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;
import com.jaren.lib.view.LikeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bet.convert.ApiRequests;
import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.FormatUtil;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.dialog.AnimatedDialog;

import io.reactivex.disposables.Disposable;

import item.AnchorItem;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import io.reactivex.Observer;

import tracker.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BaseFragment<NoViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Created on the first tap of a non-game ad and reused for later taps.
     */
    public BannerClickHandler bannerClickHandler;
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;

    /**
     * -2 renders the parent's home page lists, and on -1 an unfollow removes the row at once and
     * refresh only redraws. Any other value is sent as the label to the server.
     */
    public int labelId;
    /**
     * Page index passed back with every alpha report, so the listener can tell tabs apart.
     */
    public int position;

    /**
     * Set in onResume and cleared in onPause; scroll alpha is only reported while it is true.
     */
    public boolean resumed = false;

    /**
     * Sum of vertical scroll deltas since the last reset, turned into alpha over scrollRange.
     */
    public int scrollOffset = 0;
    /**
     * Scroll distance at which alpha reaches 255: an offset of 102 gives 102 / 255 * 255 = 102.
     */
    public int scrollRange = 255;

    /**
     * Rows shown by the adapter; the same list object is passed to HomeLiveAdapter.
     */
    public List<AnchorItem> items;
    public HomeLiveAdapter adapter;
    /**
     * Anchors handed to openLiveRoom along with the chosen id; for label -2 it is the parent's
     * merged list.
     */
    public List<AnchorHomeBean> anchors;
    /**
     * First active ad with layout type 19; its hyperlink and bannerItem are retargeted to the
     * anchor whose isShow is 1.
     */
    public AdBean bannerAd;
    public AnimatedDialog loginDialog;
    /**
     * Rotation cursor into the parent's banner list, advanced by pickNextAd.
     */
    public int bannerIndex;
    /**
     * Row showing bannerAd; its anchor id decides whether a tap on the top banner opens a room.
     */
    public AnchorItem bannerItem;

    public HomeLiveFragment() {
    }

    /**
     * The listener is kept only in a field, not in the bundle, so an instance rebuilt by the
     * framework starts with alphaListener null; every report checks for null.
     */
    public static HomeLiveFragment newInstance(int labelId, int position, OnAlphaChangedListener alphaChangedListener) {
        HomeLiveFragment fragment = new HomeLiveFragment();
        Bundle args = new Bundle();
        args.putInt("labelId", labelId);
        args.putInt("position", position);
        fragment.setAlphaListener(alphaChangedListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_home_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resets the scroll offset, reports alpha 0 and attaches the scroll listener.
        setupScrollListener();
    }

    @Override
    public void bindViews(Object target, View view) {
        // Fresh list; for label -2 it is replaced below by the parent's merged anchors.
        anchors = new ArrayList<>();
        PageTracker tracker = new PageTracker(context);
        tracker.init();
        labelId = getArguments().getInt("labelId");
        position = getArguments().getInt("position");
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recycleview);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Two spans: anchor cards take span 1 (half width), and every other row type here takes
        // span 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        // Set after setupAdapter, because the lookup comes from the adapter.
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        // Order matters: carousel and notice first, then the top ad, so populateAnchorList can
        // keep these leading rows.
        resetTopItems();
        List<AdBean> banners = ((HomeFragment2) getParentFragment()).getBanners();
        addTopAd(banners);
        // 加载首页数据
        if (labelId == -2) {
            // Home page rows are appended after the top rows without clearing them.
            anchors = ((HomeFragment2) getParentFragment()).getMergedAnchors();
            renderHomepage(
                    ((HomeFragment2) getParentFragment()).getAnchors(),
                    ((HomeFragment2) getParentFragment()).getStarAnchors(),
                    banners,
                    ((HomeFragment2) getParentFragment()).getGames()
            );
        }
        // Dispatch on row view type: 7 notice, 8 ad, 5 anchor card and 19 top banner; other types
        // do nothing.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                AnchorItem item = items.get(position);
                if (item.getViewType() == 7) {
                    // A notice tap opens messages for the current platform id.
                    Navigator.openMessageForResult((Activity) context, ConstantsUtil.platformId);
                } else if (item.getViewType() == 8) {
                    // Ad taps need a ready (logged-in) app, otherwise the login prompt is shown.
                    if (!MyApplication.isReady()) {
                        showLoginNotice();
                        return;
                    }
                    AdBean adBean = item.getAdBean();
                    // Action type 9 is ignored, 8 launches a game, and any other action goes to
                    // the banner handler.
                    if (adBean != null && adBean.getActionType() != 9) {
                        if (adBean.getActionType() == 8) {
                            String hyperlink = adBean.getHyperlink();
                            // The hyperlink is split on '#' into id, type and hall: "101#slot"
                            // gives gameId 101, type slot and no hall; "101#live#H1" also sets
                            // hall H1.
                            String []arrs = hyperlink.split("#");
                            String gameId=null;
                            String gameType=null;
                            String hallCode = null;
                            if (arrs == null)
                            {
                                ToastUtil.showCenteredApp(getString(R.string.game_maintaining));
                                return;
                            }
                            // With four or more parts all three stay null and the confirm-dialog
                            // branch below runs.
                            if (arrs.length == 2)
                            {
                                gameId = arrs[0];
                                gameType = arrs[1];
                            }
                            else if (arrs.length == 3)
                            {
                                gameId = arrs[0];
                                gameType = arrs[1];
                                hallCode = arrs[2];
                            }
                            else if (arrs.length == 1)
                            {
                                gameId = arrs[0];
                            }
                            // Only a slot game with no hall code starts directly, and only while
                            // the fragment is attached and the activity is alive.
                            if(gameType != null && gameType.equals("slot") && TextUtils.isEmpty(hallCode)) {
                                // 启动游戏
                                if (!isAdded() || activity == null || activity.isFinishing())
                                    return;
                                activity.startActivity(Navigator.createLorvoTraIntent(activity, 0, hallCode, gameId));
                            } else {
                                // 启动游戏
                                if (loginDialog == null) {
                                    loginDialog = AnimatedDialog.getInstance(getContext());
                                }
                                // 匿名回调中使用的不可变副本
                                String launchHallCode = hallCode;
                                String launchGameId = gameId;
                                String launchGameType = gameType;
                                loginDialog.showMessageDialog(getString(R.string.join_game_tip), new ResultCallback() {
                                    @Override
                                    public void onResult(boolean success, Object data) {
                                        // Continues only when the dialog reports success with data
                                        // 1; any other answer drops the launch.
                                        if (success && 1 == ((Integer) data).intValue()) {
                                            showLoading();
                                            // Passes the base class's loadingDialog and the tapped
                                            // view to the launch request.
                                            ApiRequests.launchGame(getContext(), launchHallCode, launchGameId, launchGameType, "", loadingDialog, view);
                                        }
                                    }
                                }).show();
                            }
                        } else {
                            if (bannerClickHandler == null)
                                bannerClickHandler = new BannerClickHandler(getContext());
                            // Lazily creates the handler once, then passes the ad and row position
                            // to it.
                            bannerClickHandler.OnBannerClick(adBean, position);
                        }
                    }
                } else if (item.getViewType() == 5) {
                    // Anchor card: after the login check, permissions are asked and then the room
                    // opens.
                    if (!MyApplication.isReady()) {
                        showLoginNotice();
                        return;
                    }
                    requestPermissionAndEnterRoom(item.getAnchorId());
                }
                else if (item.getViewType() == 19) {
                    // The top banner uses the bannerItem field, not the tapped item, for its
                    // anchor id.
                    if (!MyApplication.isReady()) {
                        showLoginNotice();
                        return;
                    }
                    // An id below 1 means no anchor with isShow 1 has been linked, so only an info
                    // dialog is shown.
                    if (bannerItem.getAnchorId() < 1) {
                        if (loginDialog == null) {
                            loginDialog = AnimatedDialog.getInstance(getContext());
                        }
                        loginDialog.showMessageDialog(getString(R.string.xiuchang_time_tip), new ResultCallback() {
                            @Override
                            public void onResult(boolean success, Object data) {
                                // 仅提示，无后续操作
                            }
                        }).show();
                        return;
                    }
                    requestPermissionAndEnterRoom(bannerItem.getAnchorId());
                }
            }
        });
        // Child taps only act on LikeView: they toggle follow for the anchor in that row.
        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                if (!MyApplication.isReady()) {
                    showLoginNotice();
                    return;
                }
                if (view instanceof LikeView) {
                    LikeView likeView = (LikeView) view;
                    // Order: persist the new follow state, flip the row's flag, then sync the view
                    // to the flag.
                    DeviceIdProvider.setFollowState(context, items.get(position).getAnchorId(), !items.get(position).isChecked());
                    items.get(position).setChecked(!items.get(position).isChecked());
                    likeView.setChecked(items.get(position).isChecked());
                    // In the followed list an unfollow removes the row and notifies a one-item
                    // removal at that position.
                    if (labelId == -1 && !items.get(position).isChecked()) {
                        items.remove(position);
                        HomeLiveFragment.this.adapter.notifyItemRangeRemoved(position, 1);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so page time is measured only while visible.
        Analytics.onPageStart("HomeLiveFragment");
        resumed = true;
        // If the first visible row is past index 0 on resume, a fixed alpha of 155 is reported
        // instead of the computed value.
        if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
            if (alphaListener != null) {
                alphaListener.onAlphaChanged(position, 155);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("HomeLiveFragment");
        resumed = false;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; network progress is shown through showLoading instead.
        refreshLayout.setRefreshing(false);
        // -2 asks the parent to reload, -1 resets scroll and redraws, and other labels rebuild the
        // top rows and fetch anchors.
        if (labelId == -2) {
            ((HomeFragment2) getParentFragment()).reloadLabels();
        } else if (labelId == -1) {
            scrollOffset = 0;
            adapter.notifyItemRangeChanged(0, items.size());
        } else {
            // After this, items holds only the top rows until populateAnchorList adds anchors.
            resetTopItems();
            addTopAd(((HomeFragment2) getParentFragment()).getBanners());
            loadAnchorHomepage();
        }
    }

    /**
     * Login prompt sharing the lazily made dialog with the game and banner prompts.
     */
    public final void showLoginNotice() {
        if (loginDialog == null) {
            loginDialog = AnimatedDialog.getInstance(getContext());

        }
        loginDialog.showMessageDialog(getString(R.string.tv_login_notice), new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success && 1 == ((Integer) data).intValue()) {
                    // Skips navigation if the fragment is detached, the dialog was closed, or the
                    // activity is finishing.
                    if (!isAdded() || !loginDialog.isShowing() || activity.isFinishing())
                        return;
                    // 跳转到登录页面
                    Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
            }
        }).show();
    }

    /**
     * @description 按标签加载主播数据
     */
    public final void loadAnchorHomepage() {
        // showLoading is matched by hideLoading in both success, even after a parse error, and
        // error.
        showLoading();
        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
        // GET to the CDN host with a language-code path prefix, sending user agent, label id and
        // company code.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorHomePageByLabelUrl)
                .addParam("username", MyApplication.getUserAgent())
                .addParam("lableId", labelId)
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String content = body.string();
                            JSONObject jsonObject = new JSONObject(content);
                            // Only a response with success true is used; its result string is
                            // parsed as an array of AnchorHomeBean.
                            if (jsonObject.optBoolean("success")) {
                                String result = jsonObject.optString("result");
                                List<AnchorHomeBean> mAnchorList = new ArrayList<>();
                                mAnchorList.addAll(GameJsonParser.parseJsonArray(result, AnchorHomeBean[].class));
                                // Fetched anchors go through the follow filter together with the
                                // parent's current banners.
                                populateAnchorList(mAnchorList, ((HomeFragment2) getParentFragment()).getBanners());
                            }
                        } catch (Exception e) {
                            // Any read or JSON failure is printed, and the list keeps its earlier
                            // rows.
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    /**
     * @description 请求权限与进入主播房间
     */
    @SuppressLint("CheckResult")
    public void requestPermissionAndEnterRoom(final int anchorId) {
        // Storage and audio permissions are asked together; RxPermissions emits one Boolean, true
        // only when all are granted.
        String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // Runtime permissions are requested only on API 23 and above. Older versions open the room
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 请求权限
            new RxPermissions(this)
                    .request(permissions)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Opens the room with the whole anchors list alongside the chosen id.
                            if (aBoolean) {
                                // 进入主播房间
                                Navigator.openLiveRoom(getLifecycleActivity(), anchorId, anchors);
                            } else {
                                // Any refused permission shows a toast and the room is not opened.
                                ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
                            }
                        }

                        // Errors from the permission stream are ignored.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // 进入主播房间
            Navigator.openLiveRoom(getLifecycleActivity(), anchorId, anchors);
        }
    }

    /**
     * @description 按步进移动广告
     */
    public final AdBean pickNextAd() {
        // Returns at most one ad from two consecutive slots: with [A active, B inactive, C
        // active], bannerAd null and cursor 0, calls return A, then C (skipping B), then A again.
        List<AdBean> banners = ((HomeFragment2) getParentFragment()).getBanners();
        if (banners == null || banners.size() < 1)
            return null;
        AdBean adBean = null;
        // 判断当前步进数据
        if (bannerIndex < 0 || banners.size() <= bannerIndex)
            bannerIndex = 0;
        adBean = banners.get(bannerIndex);
        // 下一次返回新位置
        bannerIndex++;
        if (bannerIndex >= banners.size())
            bannerIndex = 0;
        // 启用中，且与当前不相等
        if (adBean.getIsUsing() && (bannerAd == null || adBean.getId() != bannerAd.getId())) {
            return adBean;
        }
        // 返回下一个数据
        AdBean nextAdBean = banners.get(bannerIndex);
        bannerIndex++;
        if (bannerIndex >= banners.size())
            bannerIndex = 0;
        if (nextAdBean.getIsUsing() && (bannerAd == null || nextAdBean.getId() != bannerAd.getId())) {
            return nextAdBean;
        }
        // Null when both candidates fail; callers then add no ad row.
        return null;
    }

    /**
     * Rebuilds rows with only the anchors whose id appears in the followed ids, keeping the
     * leading top rows.
     */
    public void populateAnchorList(List<AnchorHomeBean> starAnchors, List<AdBean> banners) {
        scrollOffset = 0;
        List<Integer> followed = UserPrefs.getFollowedAnchorIds(context);
        // With no followed list the rows are only redrawn, unchanged.
        if (followed == null) {
            adapter.notifyItemRangeChanged(0, items.size());
            return;
        }
        List<AnchorItem> newItems;
        // Keeps the first three rows (carousel, notice, top ad): five rows keep three, and two
        // rows keep both.
        if (items.size() < 4) {
            newItems = new ArrayList<>(items);
        } else {
            newItems = new ArrayList<>(items.subList(0, 3));
        }
        // 加载主播数据
        int pageSize = items.size();
        items.clear();
        anchors.clear();
        adapter.notifyItemRangeRemoved(0, pageSize);
        // The ad check uses i, the index in starAnchors, not the count kept, so ads follow kept
        // anchors at i 3, 7 and 11.
        for (int i = 0; i < starAnchors.size(); i++) {
            // An id listed twice in the followed list adds that anchor twice.
            for (int j = 0; j < followed.size(); j++) {
                if (starAnchors.get(i).getId() == followed.get(j)) {
                    anchors.add(starAnchors.get(i));
                    AnchorItem anchorItem = new AnchorItem();
                    AnchorHomeBean anchorBean = starAnchors.get(i);
                    anchorItem.setViewType(5);
                    anchorItem.setSpanSize(1);
                    anchorItem.setAnchorId(anchorBean.getId());
                    anchorItem.setCountry(anchorBean.getCountry());
                    anchorItem.setNickName(anchorBean.getNickName());
                    anchorItem.setAvatarUrl(anchorBean.getAvatarUrl());
                    anchorItem.setChecked(anchorBean.isIsatte());
                    anchorItem.setOnline(anchorBean.getOnline());
                    anchorItem.setRoom(anchorBean.getRoom());
                    // The anchor with isShow 1 becomes the target of the top banner and its row.
                    if (anchorBean.getIsShow() == 1 && bannerAd != null) {
                        // 更新广告数据
                        bannerAd.setHyperlink("" + anchorBean.getId());
                        bannerItem.setAnchorId(anchorItem.getAnchorId());
                        bannerItem.setRoom(anchorItem.getRoom());
                    }
                    newItems.add(anchorItem);
                    // 每四个主播后插入一条广告
                    if (banners.size() > 0) {
                        if ((i + 1) % 4 == 0) {
                            AdBean adBean = pickNextAd();
                            if (adBean != null && adBean.getLayoutImageType() == 4) {
                                AnchorItem adItem = new AnchorItem();
                                adItem.setViewType(8);
                                adItem.setSpanSize(2);
                                adItem.setAdBean(adBean);
                                newItems.add(adItem);
                            }
                        }
                    }
                }
            }
        }
        // New rows are put back into the same list object so the adapter sees them, then inserted
        // from 0.
        items.addAll(newItems);
        adapter.notifyItemRangeInserted(0, items.size());
    }

    /**
     * Appends anchor rows after the top rows, adding a star list, ads and a games row; items is
     * not cleared here.
     */
    public final void renderHomepage(List<AnchorHomeBean> anchors, List<AnchorHomeBean> starAnchors, List<AdBean> banners, List<GameSmall> games) {
        for (int i = 0; i < anchors.size(); i++) {
            AnchorItem anchorItem = new AnchorItem();
            AnchorHomeBean anchorBean = anchors.get(i);
            anchorItem.setViewType(5);
            anchorItem.setSpanSize(1);
            anchorItem.setAnchorId(anchorBean.getId());
            anchorItem.setCountry(anchorBean.getCountry());
            anchorItem.setNickName(anchorBean.getNickName());
            anchorItem.setAvatarUrl(anchorBean.getAvatarUrl());
            anchorItem.setChecked(anchorBean.isIsatte());
            anchorItem.setOnline(anchorBean.getOnline());
            anchorItem.setRoom(anchorBean.getRoom());
            anchorItem.setRank(anchorBean.getRank());
            anchorItem.setPropSwitch(anchorBean.getIsPropSwitch());
            anchorItem.setHostMark(anchorBean.isHostMark());
            if (anchorBean.getIsShow() == 1 && bannerAd != null) {
                // 更新广告数据
                bannerAd.setHyperlink("" + anchorBean.getId());
                bannerItem.setAnchorId(anchorItem.getAnchorId());
                bannerItem.setRoom(anchorItem.getRoom());
            }
            items.add(anchorItem);
            // 第四个主播后插入主播列表，否则每四个主播后插入一条广告
            if (starAnchors != null && starAnchors.size() > 0 && i == 3) {
                AnchorItem item = new AnchorItem();
                item.setViewType(9);
                item.setSpanSize(2);
                item.setStarAnchorList(starAnchors);
                items.add(item);
            } else if (banners.size() > 0) {
                if ((i + 1) % 4 == 0) {
                    AdBean adBean = pickNextAd();
                    if (adBean != null && adBean.getLayoutImageType() == 4) {
                        AnchorItem adItem = new AnchorItem();
                        adItem.setViewType(8);
                        adItem.setSpanSize(2);
                        adItem.setAdBean(adBean);
                        items.add(adItem);
                    }
                }
            }
        }
        // 游戏条目插入到第三个位置
        if (games != null && games.size() > 0) {
            AnchorItem item = new AnchorItem();
            item.setViewType(10);
            item.setSpanSize(2);
            item.setGameList(games);
            // Inserted at index 2, so every row from the third on shifts down one.
            items.add(2, item);
        }
        // Range changed over all rows so the adapter redraws the grid.
        adapter.notifyItemRangeChanged(0, items.size());
    }

    /**
     * Resets offset and alpha to 0 before listening, so a new list starts fully transparent.
     */
    public final void setupScrollListener() {
        scrollOffset = 0;
        if (alphaListener != null) {
            alphaListener.onAlphaChanged(position, 0);
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    // 按累计滑动距离换算透明度
                    scrollOffset += dy;
                    // Float division keeps fractions: offset 51 gives 51 / 255 * 255 = 51;
                    // scrolling back up lowers it by negative dy.
                    int alpha = (int) ((scrollOffset * 1f / scrollRange) * 255);
                    // Pages not resumed still add to offset but do not report.
                    if (alphaListener != null && resumed) {
                        alphaListener.onAlphaChanged(position, alpha);
                    }
                }
            }
        });
    }

    /**
     * @description 设置适配器
     */
    public final void setupAdapter() {
        // Reuses an existing list and adapter when the view is made again, so rows survive view
        // rebuilds.
        if (items == null)
            items = new ArrayList<>();
        if (adapter == null)
            adapter = new HomeLiveAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // The adapter reports a login result with an AnchorHomeBean as data; success leads to the
        // permission request and room.
        adapter.setLoginListener(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    AnchorHomeBean anchor = (AnchorHomeBean) data;
                    requestPermissionAndEnterRoom(anchor.getId());
                }
            }
        });
    }

    /**
     * @description 置顶item
     */
    public final void resetTopItems() {
        // Clears every row, so the top rows are built fresh each time.
        items.clear();
        // 添加首位轮播条目
        if (((HomeFragment2) getParentFragment()).getCarousel() != null)
            items.add(((HomeFragment2) getParentFragment()).getCarousel());
        // 添加通知条目
        addNoticeItem(7, 2);
    }

    /**
     * @description 置顶广告
     */
    public final void addTopAd(List<AdBean> banners) {
        // 查找第一个启用中的类型 19 广告
        for (AdBean adBean : banners) {
            // bannerAd is not cleared first, so a value from an earlier call stays when no active
            // type-19 ad is found now.
            if (adBean.getLayoutImageType() == 19 && adBean.getIsUsing()) {
                bannerAd = adBean;
                break;
            }
        }
        if (bannerAd != null) {
            bannerItem = new AnchorItem();
            bannerItem.setSpanSize(2);
            bannerItem.setViewType(19);
            bannerItem.setAdBean(bannerAd);
            items.add(bannerItem);
        } else {
            // Without a top banner one rotating ad of any layout type is used, if pickNextAd finds
            // one.
            AdBean adBean = pickNextAd();
            if (adBean != null) {
                AnchorItem adItem = new AnchorItem();
                adItem.setViewType(8);
                adItem.setSpanSize(2);
                adItem.setAdBean(adBean);
                items.add(adItem);
            }
        }
    }

    /**
     * @description 公告
     */
    public final void addNoticeItem(int viewType, int spanSize) {
        // 系统公告内容
        List<MsgNoticeBean> notices = ((MainActivity) getLifecycleActivity()).getNotices();
        // With no notices no notice row is added, so the top can have fewer rows.
        if (notices == null)
            return;
        String noticeText = "";
        for (int i = 0; i < notices.size(); i++) {
            // Each notice is prefixed by twelve spaces, including the first, before it is
            // appended.
            noticeText = noticeText + ("            " + notices.get(i).getContent());
        }
        if (FormatUtil.isEmptyText(noticeText))
            noticeText = "";
        AnchorItem noticeItem = new AnchorItem();
        noticeItem.setViewType(viewType);
        noticeItem.setContent(noticeText);
        noticeItem.setSpanSize(spanSize);
        items.add(noticeItem);
    }

    /**
     * @description 滑动Alpha变化
     */
    public void notifyScrollAlpha() {
        // Recomputes alpha from the stored offset when the page is shown again, using the same
        // formula as the scroll listener.
        int alpha = (int) ((scrollOffset * 1f / scrollRange) * 255);
        if (alphaListener != null && resumed)
            alphaListener.onAlphaChanged(position, alpha);
        // A page selected before its view is made (a rebuilt screen's pager) has no list yet.
        if (adapter != null)
            adapter.requestNoticeFocus();
    }

    /**
     * Receives page position and alpha on scroll; may be null, and every caller checks.
     */
    public OnAlphaChangedListener alphaListener;

    public void setAlphaListener(OnAlphaChangedListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    /**
     * @description 透明度接口
     */
    public interface OnAlphaChangedListener {
        /**
         * Called with the page position and an alpha that is 0 on reset and grows with scroll.
         */
        public void onAlphaChanged(int position, int alpha);
    }
}
