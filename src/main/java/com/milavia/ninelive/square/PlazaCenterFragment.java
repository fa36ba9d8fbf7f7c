/*
 * Builds a tabbed plaza screen. loadTags fetches the tag list and creates one PlazaDetailFragment
 * per tag code, and setupTabs wires those fragments into a ViewPager and a TabLayout with custom
 * titles. A StatusControlLayout covers failed and empty results, and its retry runs loadTags
 * again. Separately, a 30-second CountDownTimer is started in onResume and cancelled in onPause;
 * each time it finishes it calls loadAnchors, which saves the fetched anchor list to UserPrefs,
 * and restarts. The lists and timer created in bindViews have to exist before loadTags and
 * onResume use them.
 */
package com.milavia.ninelive.square;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.listener.PlazaCenterClickListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.DynamicTag;
import com.milavia.ninelive.beans.DynamicTagRes;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PlazaCenterFragment extends BaseFragment<NoViewModel> {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StatusControlLayout statusLayout;

    /**
     * Tag titles and fragments are filled in the same loop, so index i in tagNames matches key i
     * in detailFragments.
     */
    public List<String> tagNames;
    public SparseArray<PlazaDetailFragment> detailFragments;

    public static PlazaCenterFragment newInstance() {
        Bundle args = new Bundle();
        PlazaCenterFragment fragment = new PlazaCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plaza_center_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadTags();
    }

    public final void loadTags() {
        // The status layout is hidden before the request, so a retry removes the previous error or
        // empty view while loading.
        showLoading();
        statusLayout.setVisibility(View.GONE);

        // Sends the app language as culture and the current millisecond time as timestamp, so
        // every request carries a different value.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.shareHost, "api/life/tag")
                .build()
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody body) {
                        hideLoading();
                        try {
                            String json = body.string();
                            DynamicTagRes res = new Gson().fromJson(json, DynamicTagRes.class);
                            // An unsuccessful response shows the error view. Missing or empty data
                            // shows the empty view. Tabs are built only when at least one tag
                            // arrives.
                            if (!res.isSucceeded()) {
                                statusLayout.setVisibility(View.VISIBLE);
                                statusLayout.showError();
                                return;
                            }

                            List<DynamicTag> data = res.getData();
                            if (data == null || data.size() == 0) {
                                statusLayout.setVisibility(View.VISIBLE);
                                statusLayout.showEmpty();
                                return;
                            }

                            // Fragments are keyed by position 0 to n-1, so getItem(position) can
                            // look a page up directly by its index.
                            for (int i = 0; i < data.size(); i++) {
                                tagNames.add(data.get(i).getName());
                                detailFragments.append(i, PlazaDetailFragment.newInstance(data.get(i).getCode()));
                            }
                            setupTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                            statusLayout.setVisibility(View.VISIBLE);
                            statusLayout.showError();
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        String msg = "t >>>" + t.getMessage();
                        statusLayout.setVisibility(View.VISIBLE);
                        statusLayout.showError();
                    }
                });
    }

    public RefreshCountDownTimer timer;

    /**
     * Counts down 30 s in 1 s ticks. onFinish reloads the anchors and then calls start() again, so
     * the anchor list refreshes every 30 s until the timer is cancelled.
     */
    public class RefreshCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RefreshCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String timePath = millisUntilFinished / 1000 + "";
        }

        @Override
        public void onFinish() {
            loadAnchors();
            start();
        }
    }

    /**
     * 刷新主播列表
     */
    public final void loadAnchors() {
        // Skips the request entirely until MyApplication reports ready; the next timer cycle tries
        // again.
        if (!MyApplication.isReady())
            return;

        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorHomePageUrl)
                .addParam("username", MyApplication.getUserAgent())
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String data = body.string();
                            JSONObject jsonObject = new JSONObject(data);
                            // The anchor list is saved only when "success" is true. A missing
                            // "result" object makes requireNonNull throw, and that, like any parse
                            // error, is caught and dropped without touching the saved list.
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                Objects.requireNonNull(result);
                                List<AnchorHomeBean> list = GameJsonParser.parseJsonArray(result.optString("anchorList"), AnchorHomeBean[].class);
                                UserPrefs.saveAnchorList(context, list);
                            }
                        } catch (Exception e) {
                            String msg = ">>> " + e.getMessage();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * The adapter is set before setupWithViewPager, because the tabs are created from the
     * adapter's page count. Custom title views are attached afterwards, and only tab 0 is first
     * styled as selected.
     */
    public final void setupTabs() {
        TagPagerAdapter tagPagerAdapter = new TagPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tagPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tagNames.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(tagPagerAdapter.getTabView(i));
                updateTabStyle(tabAt, i == 0);
            }
        }
        // The listener is registered before setCurrentItem, so the switch below restyles the tabs:
        // the newly selected tab gets the selected style and tab 0 goes back to normal.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens the second tab. When only one tag exists, ViewPager clamps the index to the last
        // page, 0.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops the timer so no anchor refresh runs after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void bindViews(Object binding, View root) {
        tagNames = new ArrayList<>();
        detailFragments = new SparseArray<>();

        statusLayout = root.findViewById(R.id.status_layout);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);

        statusLayout.setOnRetryListener(new PlazaCenterClickListener(this));
        // Keeps up to two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);
        // 30000 ms total with a 1000 ms tick; the timer is created here but started only in
        // onResume.
        timer = new RefreshCountDownTimer(30 * 1000, 1000);
    }

    private void onRetry(View view) {
        loadTags();
    }

    public static void dispatchRetry(PlazaCenterFragment fragment, View view) {
        fragment.onRetry(view);
    }

    /**
     * Inflates the title layout when a tab has no custom view yet, so the styling also works for
     * tabs created without one.
     */
    public void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_title_layout);
        }

        TextView view = tab.getCustomView().findViewById(R.id.tv_tab_title);
        if (isSelected) {
            view.setTextAppearance(getContext(), R.style.TabLayoutSelectedTextSize);
        } else {
            view.setTextAppearance(getContext(), R.style.TabLayoutNormalTextSize);
        }
    }

    /**
     * Serves pages from detailFragments. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
     * visible page is resumed, and the others stay at most started.
     */
    public class TagPagerAdapter extends FragmentStatePagerAdapter {


        public TagPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public View getTabView(int position) {
            // Inflated without a parent and titled from tagNames at the same position as its page.
            View view = View.inflate(getContext(), R.layout.tab_title_layout, null);
            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
            String tag = tagNames.get(position);
            tvTabTitle.setText(tag);
            return view;
        }

        @Override
        public int getCount() {
            return detailFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment stored under key position, which loadTags filled for every
            // index below getCount.
            return detailFragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer runs only while the fragment is resumed; each resume starts a fresh 30 s
        // countdown after onPause cancelled the last one.
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }
}
