/*
 * Shows task categories as tabs over a ViewPager. onInit links the tab layout to the pager and
 * makes one request for mission types. When the response's success flag is true, each returned
 * type adds a title and a TaskCenterFragment built from its id to two parallel lists, and an
 * adapter is installed over them. The tab layout takes its labels from the adapter's page titles,
 * so tabs appear only after that response.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.TaskTypeBean;
import com.milavia.ninelive.mine.fragments.TaskCenterFragment;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseActivity<NoViewModel> {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Parallel lists where index i in both describes the same page. The adapter takes its count
     * from fragments and its titles by position, so both lists must keep the same length and
     * order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.task_center));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_task_center;
    }

    /*
     * 初始化tabs
     * */
    private void initTabs() {
        // titles is still empty when onInit reaches this point, since it is filled only in the
        // loadData callback. The visible tabs come from setupWithViewPager once the adapter is
        // set.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
        loadData();
    }

    private void loadData() {
        // GET request that sends the user token.
        HttpManager.getInstance().getRequest(ConstantsUtil.missionTypesUrl)
                .build()
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject res = new JSONObject(result);
                            boolean success = res.getBoolean("success");
                            if (success){
                                List<TaskTypeBean> taskTypeBeans = GameJsonParser.parseJsonArray(
                                        res.getString("result"), TaskTypeBean[].class);
                                // An empty result leaves the pager without an adapter, so no tabs
                                // or pages appear.
                                if (taskTypeBeans.size() > 0){
                                    for (int i = 0; i < taskTypeBeans.size(); i++) {
                                        TaskTypeBean bean = taskTypeBeans.get(i);
                                        titles.add(bean.getTitle());
                                        fragments.add(TaskCenterFragment.newInstance(bean.getId()));
                                    }
                                    // With this behaviour only the current page reaches RESUMED,
                                    // and the other pages stay at STARTED.
                                    viewPager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or read failure is only logged, and the screen stays
                            // without pages.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Shows the throwable's own message as the toast text.
                        ToastUtil.showCenteredGlobal(e.getMessage());
                    }
                });
    }

    /**
     * An inner class, so it reads the activity's fragments and titles lists directly instead of
     * holding copies.
     */
    public class TaskPagerAdapter extends FragmentPagerAdapter {
        public TaskPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
