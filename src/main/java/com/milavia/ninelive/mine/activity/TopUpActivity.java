/*
 * Loads the available deposit pay types from the server, then builds one tab and one page fragment
 * for each entry and switches the visible fragment as tabs are picked. onInit sets up the tab
 * listener and starts loadTopUpList. On a successful response, buildFragments fills fragments in
 * the same order as the tabs, so tab position i shows fragments.get(i). addFirstFragment then puts
 * index 0 into the container. After that, switchFragment hides currentFragment and shows the
 * target, so currentFragment must always be the fragment on screen. Every pay type ID above 200
 * shares the single yinlianFragment instance.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.TopUpBean;
import com.milavia.ninelive.mine.adapter.NewTopUpAdapter;
import com.milavia.ninelive.mine.fragments.TopUpBaseFragment;
import com.milavia.ninelive.mine.fragments.TopUpOnlineFragment;
import com.milavia.ninelive.mine.fragments.TopUpYinlianFragment;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.Navigator;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import display.ScreenUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import image.ImageLoader;

public class TopUpActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, NewTopUpAdapter.NewTopUpSelectionListener {


    public TabLayout tabLayout;
    public Fragment currentFragment;
    public List<TopUpBean> topUpBeans = new ArrayList<>();
    /**
     * Position of the tab last picked; it is reset to 0 whenever the first fragment is attached.
     */
    public int selectedIndex = 0;
    /**
     * Parallel to the tabs: index i holds the fragment for tab i. The same yinlianFragment
     * instance can appear at several indexes.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public TopUpOnlineFragment onlineFragment;
    public TopUpYinlianFragment yinlianFragment;
    /**
     * Maps a pay type ID to a string resource for its tab label. addTab falls back to the bean's
     * own title for any ID that is not listed here.
     */
    public HashMap<Integer, Integer> payTypeTitles = new HashMap<Integer, Integer>() {
        {
            put(201, R.string.bank_transfer);
            put(202, R.string.wechat_transfer);
            put(203, R.string.zfb_transfer);
            put(204, R.string.qq_transfer);
            put(205, R.string.yunshanfu_transfer);
            put(206, R.string.jingdong_transfer);
            put(207, R.string.beiyong_transfer);
            put(101, R.string.yinliankuaijie);
            put(102, R.string.yinlian_scan);
            put(103, R.string.weixin_scan);
            put(104, R.string.zhifubao_scan);
            put(105, R.string.qq_qianbao);
            put(106, R.string.jingdong_scan);
            put(107, R.string.wangyin_zhifu);
            put(108, R.string.proxy_chongzhi);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_top_up;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
        titleBar.setTitle(R.string.tv_recharge);
        titleBar.setRightText(R.string.tv_service);
        titleBar.getRightView().setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is set in addTab before the tab is added, so it is normally
                // present. The null check only skips the highlight and the switch for tabs built
                // some other way.
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setBackgroundColor(getResources().getColor(R.color.main_bg));
                    selectedIndex = tab.getPosition();
                    showFragment(selectedIndex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadTopUpList();
    }

    /**
     * Rebuilds the fragments list and adds one tab per bean, in list order. Pay type IDs up to 200
     * get their own TopUpBaseFragment, with the bean passed as the "TopUpBeanValue" argument. Any
     * other ID reuses yinlianFragment, which is handed each such bean through onBankDataLoaded.
     */
    public final void buildFragments() {
        if (fragments != null) {
            fragments.clear();
        }
        for (int i = 0; i < topUpBeans.size(); i++) {
            TopUpBean bean = topUpBeans.get(i);
            // Pay types up to 200 each get their own fragment; the others share one transfer fragment
            if (bean.getDepositPayTypeId() <= 200) {
                TopUpBaseFragment fragment = new TopUpBaseFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TopUpBeanValue", topUpBeans.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                if (yinlianFragment == null) {
                    yinlianFragment = new TopUpYinlianFragment();
                }
                yinlianFragment.onBankDataLoaded(bean);
                fragments.add(yinlianFragment);
            }
            // currentFragment is set before addTab selects tab 0. The onTabSelected that fires
            // then calls switchFragment with that same fragment, so it does nothing, and
            // addFirstFragment attaches it afterwards.
            if (i == 0) {
                currentFragment = fragments.get(0);
            }
            addTab(bean, i);
        }
    }

    /**
     * Inflates a white icon-and-text view for the tab. The label comes from payTypeTitles or from
     * the bean title, and the icon is loaded only when ConstantsUtil.payIconMap has an entry for
     * the ID.
     */
    public final void addTab(TopUpBean bean, int i) {
        TabLayout.Tab tab = tabLayout.newTab();
        View itemView = LayoutInflater.from(this).inflate(R.layout.viewholder_simple_icon_text, null);
        itemView.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = (TextView) itemView.findViewById(R.id.tv_text);
        int paddingHori = ScreenUtils.dp2px(this, 16);
        int paddingBottom = 16;
        textView.setPadding(paddingHori, 0, paddingHori, paddingBottom);
        // get returns null for an unmapped ID, for example 300, so the null check comes first and
        // the value is never unboxed. That ID then falls back to bean.getTitle().
        if (payTypeTitles.get(bean.getDepositPayTypeId()) != null
                && payTypeTitles.get(bean.getDepositPayTypeId()) != 0) {
            textView.setText(getString(payTypeTitles.get(bean.getDepositPayTypeId())));
        } else {
            textView.setText(bean.getTitle());
        }
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.tv_light_black));
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenUtils.dp2px(this, 50);
        params.height = ScreenUtils.dp2px(this, 56);
        imageView.setLayoutParams(params);
        imageView.setPadding(0, paddingHori, 0, 0);

        if(ConstantsUtil.payIconMap.get(bean.getDepositPayTypeId()) != null){
            ImageLoader.with(this).load(ConstantsUtil.payIconMap.get(bean.getDepositPayTypeId())).into(imageView);
        }
        tab.setCustomView(itemView);
        // Only the first tab is added as selected, which highlights it and fires onTabSelected
        // straight away.
        tabLayout.addTab(tab, i == 0 ? true : false);
        new StringBuilder().append("initTitleStyle 44444>>> ").append(i);
    }


    /**
     * Shows the loading indicator, requests the pay type list and, on success, replaces topUpBeans
     * and rebuilds the tabs and fragments. hideLoading runs after both a parsed response and a
     * parse exception, and also on a network error. When "success" is false, the existing list and
     * tabs are left untouched.
     */
    public final void loadTopUpList() {
        showLoading();
        HttpManager.getInstance().getRequest(ConstantsUtil.payTypesUrl)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            new StringBuilder().append(">>>>> 1 ").append(result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("success")) {
                                // The old entries are cleared first, so a reload does not add
                                // duplicates of the previous beans.
                                if (topUpBeans != null && topUpBeans.size() > 0) {
                                    topUpBeans.clear();
                                }
                                topUpBeans.addAll(GameJsonParser.parseJsonArray(jsonObject.optString("result"), TopUpBean[].class));
                                buildFragments();
                                addFirstFragment();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("e2 >>> ").append(e.getMessage());
                        hideLoading();
                    }
                });

    }

    /**
     * Adds fragment 0 to the container, with nothing to hide, and makes it current.
     * commitAllowingStateLoss means a response that arrives after the activity's state is saved
     * does not throw. With an empty list, nothing is added.
     */
    public final void addFirstFragment() {
        if (fragments != null && fragments.size() >= 1) {
            selectedIndex = 0;
            currentFragment = fragments.get(0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_top_up_fl, currentFragment)
                    .commitAllowingStateLoss();
        }
    }

    public final void showFragment(int index) {
        // An index past the end of the list is ignored, so a tab without a matching fragment shows
        // nothing new.
        if (index >= fragments.size()) return;
        Fragment targetFragment = fragments.get(index);
        this.switchFragment(targetFragment);
    }

    public final void switchFragment(Fragment targetFragment) {
        // Picking a tab whose fragment is already current does nothing. This covers moving between
        // two tabs that share yinlianFragment.
        if (currentFragment != targetFragment) {
            // A fragment is added to the container on its first visit and only shown on later
            // visits, so hidden pages keep their state.
            if (!targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.act_top_up_fl, targetFragment)
                        .show(targetFragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(targetFragment)
                        .commit();
            }
            currentFragment = targetFragment;
        }
    }



    /**
     * Passes the balance to whichever of the two fragment fields has been created; a field that is
     * still null is skipped.
     */
    public void updateAmount(double amount) {
        if(yinlianFragment != null){
            yinlianFragment.updateBalance(amount);
        }
        if(onlineFragment != null){
            onlineFragment.setBalance(amount);
        }
    }

    /**
     * Selection callback from NewTopUpAdapter; it takes the same path as picking a tab but does
     * not change selectedIndex or the tab highlight.
     */
    @Override
    public void onSelected(int position) {
        showFragment(position);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
        titleBar.setTitle(R.string.tv_recharge);
        titleBar.setRightText(R.string.tv_service);
        titleBar.getRightView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right-hand view is handled; it opens ConstantsUtil.socketHost
        // through Navigator.
        if (v == titleBar.getRightView()) {
            Navigator.openExternalLink(activity, ConstantsUtil.socketHost);
        }
    }
}
