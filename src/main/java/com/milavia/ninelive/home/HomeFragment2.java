/*
 * Drives the home screen: a top bar over a tabbed pager whose pages are HomeLiveFragment
 * instances, one per label. initData calls loadGames, and its success calls loadLabels, which
 * rebuilds labels, anchors, mergedAnchors and starAnchors from the anchor home page response and
 * then calls setupPager to create one page per label. loadBanners, started from bindViews, sorts
 * ads into banners, popups and a carousel item. Pages report their scroll alpha through
 * onAlphaChanged, and only the selected page's value recolours the top bar; PageListener keeps
 * currentPage in step with the pager.
 */
package com.milavia.ninelive.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.GameSmall;
import com.milavia.ninelive.beans.HotGame;
import com.milavia.ninelive.beans.LabelBean;
import com.milavia.ninelive.home.fragments.HomeLiveFragment;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import item.AnchorItem;

import model.ItemInfo;

import network.Callback;
import network.HttpManager;

import app.ui2.LayoutHelper;

import analytics.Analytics;

import dialog.PopupDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state lives in public fields; PageListener reads fragments, viewPager, anchors and
 * banners directly, and each page receives this fragment in newInstance.
 */
public class HomeFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener, HomeLiveFragment.OnAlphaChangedListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout topLayout;
    public LinearLayout searchLayout;
    public TextView searchView;
    public ImageView serverButton;
    /**
     * Pages in tab order; index i matches labels.get(i) because setupPager builds the pages from
     * labels in one loop. It is cleared and refilled on each setupPager call.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected page; in the shown code only PageListener.onPageSelected writes it.
     */
    public int currentPage;

    public List<LabelBean> labels;
    public List<AnchorHomeBean> anchors;
    public List<AnchorHomeBean> starAnchors;
    public List<GameSmall> games;
    public List<AdBean> banners, popups;
    /**
     * anchors followed by any star anchor whose id is not already present; this is the list handed
     * to the search screen.
     */
    public List<AnchorHomeBean> mergedAnchors;
    /**
     * Carousel row built by loadBanners from type-3 ads; it stays null until that response
     * arrives.
     */
    public AnchorItem recommend;
    /**
     * String resources for the two fixed tabs: index 0 names the label with id -2 and index 1 the
     * label with id -1, as loadLabels adds them.
     */
    public final Integer[] titles = {
            R.string.live,
            R.string.tv_focus,
    };

    @Override
    public void onAlphaChanged(int pos, int alpha) {
        // Pages that are not selected also report; their values are ignored so a background page's
        // scroll cannot change the top bar.
        if (pos == currentPage) {
            updateTopBar(alpha);
        }
    }

    public List<AdBean> getBanners() {
        return banners;
    }

    public List<AnchorHomeBean> getMergedAnchors() {
        return mergedAnchors;
    }

    public List<AnchorHomeBean> getAnchors() {
        return anchors;
    }

    public AnchorItem getCarousel() {
        return recommend;
    }

    public List<GameSmall> getGames() {
        return games;
    }

    public List<AnchorHomeBean> getStarAnchors() {
        return starAnchors;
    }

    private void openService(View v) {
        Navigator.openExternalLink(getLifecycleActivity(), ConstantsUtil.socketHost);
    }

    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 加载主页标签
     */
    public final void loadLabels(boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        // Each call takes a new number, and the callback drops its response if a later call has
        // started, so only the newest response fills the lists. Example: two calls take 1 and 2;
        // when response 1 arrives labelRequest is already 2, so it returns without touching
        // anything.
        final int request = ++labelRequest;
        // The lists are emptied at once, before the response arrives, and the two fixed labels go
        // in first, so focus sits at index 0 and live at index 1 ahead of any server labels.
        labels.clear();
        anchors.clear();
        mergedAnchors.clear();
        LabelBean focus = new LabelBean();
        focus.setId(-1);
        focus.setName(context.getString(titles[1]));
        labels.add(focus);

        LabelBean recommend = new LabelBean();
        recommend.setId(-2);
        recommend.setName(context.getString(titles[0]));
        labels.add(recommend);

        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");

        // Fetches the anchor home page for the current language from the CDN host; the body
        // arrives in onSuccess and a failure in onError.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorHomePageUrl)
                .addParam("username", MyApplication.getUserAgent())
                .addParam("company", AppConstants.codeB)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (request != labelRequest) {
                            return;
                        }
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // When success is false the lists hold only the two fixed labels, and
                            // setupPager still runs, so the pager shows just the fixed tabs.
                            if (jsonObject.optBoolean("success")) {
                                labels.addAll(GameJsonParser.parseJsonArray(jsonObject.optJSONObject("result").
                                        optString("labelList"), LabelBean[].class));
                                // anchors is replaced by the response's anchorList, saved to
                                // preferences, and then copied into mergedAnchors.
                                HomeFragment2.this.anchors.clear();
                                HomeFragment2.this.anchors.addAll(GameJsonParser.parseJsonArray(jsonObject.optJSONObject("result").
                                        optString("anchorList"), AnchorHomeBean[].class));
                                UserPrefs.saveAnchorList(context, HomeFragment2.this.anchors);
                                mergedAnchors.addAll(HomeFragment2.this.anchors);
                                // An absent or empty starAnchorList leaves starAnchors as it was,
                                // including entries from an earlier response, because loadLabels
                                // does not clear it up front.
                                if (jsonObject.optJSONObject("result").optJSONArray("starAnchorList") == null ||
                                        jsonObject.optJSONObject("result").optJSONArray("starAnchorList").length() <= 0) {
                                } else {
                                    List<AnchorHomeBean> starList = GameJsonParser.parseJsonArray(jsonObject.optJSONObject("result").
                                            optString("starAnchorList"), AnchorHomeBean[].class);
                                    if (starList.size() > 0) {
                                        if (starAnchors == null) {
                                            starAnchors = new ArrayList<>();
                                        } else {
                                            starAnchors.clear();
                                        }
                                        starAnchors.addAll(starList);
                                        boolean hasRecommend;
                                        // Each star anchor is appended to mergedAnchors only when
                                        // no entry there has the same id, so an anchor that is in
                                        // both lists, or listed twice as a star, appears once.
                                        for (int i = 0; i < starAnchors.size(); i++) {
                                            hasRecommend = false;
                                            for (int j = 0; j < mergedAnchors.size(); j++) {
                                                if (starAnchors.get(i).getId() == mergedAnchors.get(j).getId()) {
                                                    hasRecommend = true;
                                                }
                                            }
                                            if (!hasRecommend) {
                                                mergedAnchors.add(starAnchors.get(i));
                                            }
                                        }
                                        // 明星主播不足5个时用空对象补足
                                        if (starAnchors.size() < 5) {
                                            // Example: 3 star anchors give needAdd = 2, so
                                            // starAnchors ends with 5 entries. Padding happens
                                            // after the merge, so the blank entries never reach
                                            // mergedAnchors.
                                            int needAdd = 5 - starAnchors.size();
                                            for (int i = 0; i < needAdd; i++) {
                                                AnchorHomeBean model = new AnchorHomeBean();
                                                starAnchors.add(model);
                                            }
                                        }
                                    }
                                }
                                // Logged only when the response reports success.
                                Map<String, String> vars = new HashMap<>();
                                vars.put("userId", UserPrefs.getUserName(context));
                                Analytics.logEvent(context, "list", vars);
                            }
                            // An exception thrown while parsing skips setupPager but still reaches
                            // hideLoading.
                            setupPager();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the lists keep only the two fixed labels from before the
                        // request, and the pager is not rebuilt.
                        hideLoading();
                    }
                });
    }

    /**
     * Reloads without showing the loading indicator.
     */
    public void reloadLabels() {
        loadLabels(false);
    }

    /**
     * 加载轮播图
     */
    public final void loadBanners() {
        // Existing lists are reused and emptied before the request and filled only in onSuccess,
        // so anything reading them in between sees empty lists.
        if (banners == null) {
            banners = new ArrayList<>();
        } else {
            banners.clear();
        }
        if (popups == null) {
            popups = new ArrayList<>();
        } else {
            popups.clear();
        }
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorImageListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // This local list shadows the field banners; the qualified
                            // HomeFragment2.this.banners below is the field.
                            List<AdBean> banners = GameJsonParser.parseJsonArray(jsonObject.optString("result"), AdBean[].class);
                            List<ItemInfo> carouselItems = new ArrayList<>();
                            for (int i = 0; i < banners.size(); i++) {
                                AdBean adBean = banners.get(i);
                                // Layout types 4, 5 and 19 (the show-time banner that addTopAd
                                // looks for) become banners, type 3 becomes carousel items, and
                                // type 2 becomes popups. Any other type is dropped.
                                if (adBean.getLayoutImageType() == 4) {
                                    HomeFragment2.this.banners.add(adBean);
                                } else if (adBean.getLayoutImageType() == 3) {
                                    // Maps the ad onto ItemInfo: the id through touch, the image
                                    // URL into name, the hyperlink into label, the action type
                                    // into count and the remark into title.
                                    ItemInfo itemInfo = new ItemInfo();
                                    itemInfo.touch(adBean.getId());
                                    itemInfo.setName(adBean.getImageUrl());
                                    itemInfo.setLabel(adBean.getHyperlink());
                                    itemInfo.setCount(adBean.getActionType());
                                    itemInfo.setTitle(adBean.getRemark());
                                    carouselItems.add(itemInfo);
                                } else if (adBean.getLayoutImageType() == 5 || adBean.getLayoutImageType() == 19) {
                                    HomeFragment2.this.banners.add(adBean);
                                } else if (adBean.getLayoutImageType() == 2) {
                                  popups.add(adBean);
                                }
                            }
                            // Built even when no type-3 ad came back, in which case it holds an
                            // empty list; each load replaces recommend.
                            AnchorItem carousel = new AnchorItem();
                            carousel.setViewType(2);
                            carousel.setSpanSize(2);
                            carousel.setBannerList(carouselItems);
                            recommend = carousel;
                            // The pages' top and ad rows come from the banners: build them again.
                            if (pagerAdapter != null) setupPager();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the try, so a parse failure still reaches this check with
                        // whatever popups were collected. The flag is cleared right after showing,
                        // so later loads skip the pop-up until something sets the flag again.
                        if(MyApplication.isReady()&&popups.size()>0&&UserPrefs.isNeedPopup(context)){
                            showPopups(popups);
                            UserPrefs.setNeedPopup(context,false);
                        }


                    }

                    // Failures are ignored; banners and popups stay empty from the clearing above.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    /**
     * True while the games request is pending; onResume skips loadLabels meanwhile, because the
     * games response calls it.
     */
    public boolean loadingGames = false;

    /**
     * Incremented by each loadLabels call; a response is applied only if this still equals the
     * number its call took.
     */
    private int labelRequest = 0;

    /**
     * 从服务器加载游戏列表
     */
    public void loadGames() {
        loadingGames = true;
        String languageCode = MyApplication.getLanguageCode();
        String lang;
        // Order matters: "en" is tested before "CN", and any other language code falls back to "vn". The
        // match is case-sensitive.
        if (languageCode.contains("en")) {
            lang = "en";
        } else if (languageCode.contains("CN")) {
            lang = "cn";
        }else{
            lang= "vn";
        }
        JSONObject body = new JSONObject();
        try {
            // User fields are sent only when MyApplication.isReady() is true; otherwise the body
            // carries just webId and lang.
            if (MyApplication.isReady()) {
                body.put("sessionId", UserPrefs.getSessionId(context));
                body.put("currency", UserPrefs.getCurrency(context));
                body.put("username", UserPrefs.getUserName(context));
                body.put("userId", UserPrefs.getUserId(context));
            }
            body.put("webId", AppConstants.codeA);
            body.put("lang", lang);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/game/featured")
                .jsonBody(body.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingGames = false;
                        try {
                            // games is replaced before labels load, so pages are built only once
                            // the games list has been set. An IOException while reading the body
                            // skips both steps.
                            HotGame hotGame = HotGame.objectFromData(responseBody.string());
                            games = hotGame.getData();
                            loadLabels(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // loadLabels is not called on failure, so the pager stays unbuilt until
                        // onResume or reloadLabels calls it. The isAdded check guards getString,
                        // which needs an attached fragment.
                        loadingGames = false;
                        if (isAdded()) {
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }
                });
    }

    /**
     * Serves the fragments list and takes titles from labels at the same index, so both lists must
     * be the same size whenever the pager asks.
     */
    public class PagerAdapter2 extends FragmentStatePagerAdapter {
        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position).getName();
        }
    }

    public PagerAdapter2 pagerAdapter;

    /**
     * 初始化 ViewPager (Fragment)
     */
    public final void setupPager() {
        // Each call makes a new adapter and new page instances, passing every page its label id,
        // its position i and this fragment as the alpha listener.
        fragments.clear();
        for (int i = 0; i < labels.size(); i++) {
            fragments.add(HomeLiveFragment.newInstance(labels.get(i).getId(), i, this));
        }
        pagerAdapter = new PagerAdapter2(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Selects index 1, the live tab that loadLabels adds second.
        viewPager.setCurrentItem(1);
    }

    /**
     * 顶部色调控制
     *
     * @param alpha 透明度
     */
    public final void updateTopBar(int alpha) {
        // Two thresholds with a flag: above 10 switches to the dark colour set once, and below 10
        // switches back. Exactly 10 changes nothing, and the topBarDark check stops repeated calls
        // from reapplying the same resources.
        if (alpha > 10 && !topBarDark) {
            topBarDark = true;
            tabLayout.setTextSelectColor(context.getResources().getColor(R.color.tv_light_black));
            tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.tv_gray_black));
            tabLayout.setUnderlineColor(getResources().getColor(R.color.topup_theme));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.shape_item_film_search_ed));
            Drawable drawable = getResources().getDrawable(R.drawable.search);
            searchView.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);
            searchView.setHintTextColor(getResources().getColor(R.color.tv_gray_black));

            serverButton.setImageResource(R.mipmap.ic_home_server_black);
        } else if (alpha < 10 && topBarDark) {
            topBarDark = false;
            tabLayout.setTextSelectColor(context.getResources().getColor(R.color.white));
            tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.main_bg));
            tabLayout.setUnderlineColor(getResources().getColor(R.color.white));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.shape_transparent_home_search));
            Drawable drawable = getResources().getDrawable(R.drawable.search_white);
            searchView.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);
            searchView.setHintTextColor(getResources().getColor(R.color.white));
            serverButton.setImageResource(R.mipmap.ic_home_server_white);
        }
        // The background alpha follows the value up to 155 (160 - 5); from 155 on it is held fully
        // opaque. Example: 80 sets alpha 80, and 200 sets 255.
        if (alpha >= 160 - 5) {
            if (topLayout.getBackground().getAlpha() < 255) {
                topLayout.getBackground().setAlpha(255);
            }
        } else {
            topLayout.getBackground().setAlpha(alpha);
        }
    }



    public final void showPopups(List<AdBean> popups){
        // A null or empty list shows nothing.
        if(popups!=null&&popups.size()>0){
            new PopupDialog(context,popups).show();
        }
    }

    /**
     * Records which colour set updateTopBar applied last.
     */
    public boolean topBarDark = false;


    @Override
    public int getLayoutId() {
        return R.layout.fgm_home2;
    }

    @Override
    public void bindViews(Object target, View rootView) {
        // games is always reset, while labels and anchors keep their existing lists if this
        // instance already has them.
        games = new ArrayList<>();
        if (labels == null)
            labels = new ArrayList<>();
        if (anchors == null)
            anchors = new ArrayList<>();

        // Makes the first onResume after binding skip its reloads, since initData starts loadGames
        // and this method starts loadBanners.
        skipNextRefresh = true;
        mergedAnchors = new ArrayList<>();
        loadBanners();

        LayoutHelper.applyTransparentBarStyle(
                getLifecycleActivity(), rootView.findViewById(R.id.frame_status_bar));

        // Adds the light status bar and layout fullscreen flags by OR-ing them in, so existing
        // flags are kept.
        Window window = getLifecycleActivity().getWindow();
        int config = window.getDecorView().getSystemUiVisibility();
        config |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        config |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(config);

        topLayout = rootView.findViewById(R.id.ll_top_layout);
        serverButton = rootView.findViewById(R.id.btn_home_server);
        serverButton.setOnClickListener(view -> openService(view));
        // Because topBarDark starts false, alpha 0 runs neither colour branch and only makes the
        // top background fully transparent. That matters here, since tabLayout and the search
        // views are not bound until the lines below.
        updateTopBar(0);

        tabLayout = rootView.findViewById(R.id.tablayout);
        searchLayout = rootView.findViewById(R.id.ll_search_layout);
        searchView = rootView.findViewById(R.id.tv_search);
        viewPager = rootView.findViewById(R.id.viewpager);
        // A rebuilt screen restores the last pages, bound before any data: setupPager builds them.
        viewPager.setSaveEnabled(false);
        // Removes any pages the child fragment manager restored, so only pages created by
        // setupPager stay attached; commitNow finishes each removal before the loop moves on.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            getChildFragmentManager().beginTransaction().remove(page).commitNow();
        }

        viewPager.addOnPageChangeListener(new PageListener(HomeFragment2.this));

    }

    public boolean skipNextRefresh = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        searchView.setOnClickListener(this);
        loadGames();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Intent intent = new Intent(activity, SearchAnchorActivity.class);
            // The cast holds only while mergedAnchors is an ArrayList, which bindViews ensures.
            intent.putParcelableArrayListExtra("anchor_list", (ArrayList<? extends android.os.Parcelable>) mergedAnchors);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        Analytics.onPageEnd("HomeFragment2");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped right after bindViews and while loadGames is pending, because that response
        // calls loadLabels itself.
        if (!skipNextRefresh && !loadingGames) {
            loadLabels(false);
        }
        // Back from a login (MainActivity is singleTask, so bindViews does not run again): the
        // pop-up ads that loadBanners shows once to a logged-in user.
        if (!skipNextRefresh && MyApplication.isReady() && UserPrefs.isNeedPopup(context)) {
            loadBanners();
        }
        // Cleared here so that only the first resume after binding is skipped.
        skipNextRefresh = false;
        Analytics.onPageStart("HomeFragment2");
    }
}
