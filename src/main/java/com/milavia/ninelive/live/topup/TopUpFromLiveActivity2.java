/*
 * Hosts two tab pages in one container: recharge (TopUpLiveFragment2) and exchange
 * (HuabiExchangeFragment). The title bar's right text shows both balances from UserPrefs. onInit
 * registers the tab listener, then addTabs builds both fragments and tabs, and then
 * showInitialFragment adds the starting fragment. The "type" intent extra picks the starting tab.
 * Switching tabs hides the current fragment and shows or adds the target, so each fragment keeps
 * its views while hidden. The exchange fragment calls refreshBalance after a successful transfer.
 */
package com.milavia.ninelive.live.topup;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.FormatUtil;
import app.bet.convert.UserPrefs;

import display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

public class TopUpFromLiveActivity2 extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public TabLayout tabLayout;
    /**
     * Index of the selected tab. It doubles as the index into fragments because tabs and fragments
     * are added in the same order.
     */
    public int currentIndex = 0;
    public Fragment currentFragment;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in tab order. addTab also compares a label with the first entry to choose its
     * initial icon.
     */
    public Integer[] tabTitleResIds = {R.string.recharge_huabi, R.string.huabi_exchange};

    /**
     * 跳转某一个页面：充值或兑换
     */
    public String pageType;

    @Override
    public int getLayoutId() {
        return R.layout.act_live_top_up2;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

        // Null when the extra is absent, which addTab treats as the recharge page.
        pageType = this.getIntent().getStringExtra("type");

        titleBar.setTitle(R.string.top_up_live);
        refreshBalance();
        titleBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        // The activity's onClick is empty, so taps on the right text have no effect.
        titleBar.getRightView().setOnClickListener(this);

        FrameLayout fl = findViewById(R.id.act_top_up_fl);
        tabLayout = findViewById(R.id.tablayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    // Only tabs with a custom view are handled, and every tab built by addTab has
                    // one.
                    currentIndex = tab.getPosition();
                    TextView tabTv = (TextView) view;
                    applyTabStyle(tab, tabTv, Typeface.BOLD, R.color.topup_theme, R.mipmap.huabi_select, R.mipmap.ic_exchange);
                    switchTab(currentIndex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {

                    TextView tabTv = (TextView) view;
                    applyTabStyle(tab, tabTv, Typeface.NORMAL, R.color.tv_gray_black, R.mipmap.huabi_normal, R.mipmap.ic_exchange_normal);

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is already registered, so adding a tab as selected fires onTabSelected
        // during this call.
        addTabs();
        showInitialFragment();
    }


    /**
     * 初始化tab标签
     */
    public final void addTabs() {
        // Clearing first means a repeated call rebuilds the list instead of appending to it. Tabs
        // already in the layout are not removed.
        if (fragments != null) {
            fragments.clear();
        }

        TopUpLiveFragment2 liveFragment = new TopUpLiveFragment2();
        fragments.add(liveFragment);
        HuabiExchangeFragment exchangeFragment = new HuabiExchangeFragment();
        fragments.add(exchangeFragment);

        addTab(getString(tabTitleResIds[0]), 0);
        addTab(getString(tabTitleResIds[1]), 1);

    }

    public final void addTab(String label, int position) {

        // 加载tab的图片
        TabLayout.Tab tab = tabLayout.newTab();

        Resources res = getResources();
        // The initial icon depends on the label: the recharge label gets the selected huabi icon,
        // and any other label gets the unselected exchange icon.
        Drawable img = res.getDrawable(getString(tabTitleResIds[0]).equals(label) ? R.mipmap.huabi_select : R.mipmap.ic_exchange_normal);
        // Icons are 22dp square, converted to pixels because setCompoundDrawables uses the
        // drawable's bounds.
        img.setBounds(0, 0, DensityUtil.dp2px(22.0F), DensityUtil.dp2px(22.0F));

        TextView view = new TextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        view.setCompoundDrawables(img, null, null, null);
        view.setText(label);
        tab.setCustomView(view);

        // 通过type来跳转到指定的页面：
        if (!FormatUtil.isEmptyText(pageType) && pageType.equals(getString(R.string.huabi_exchange))) {
            // 兑换界面
            currentIndex = 1;
            // Runs for both tabs, so currentIndex and currentFragment end on the exchange page,
            // and only the tab at position 1 is added as selected. A "type" equal to the
            // huabi_exchange label opens there.
            currentFragment = fragments.get(1);
            tabLayout.addTab(tab, position == 1);
        } else {

            // 默认充值
            currentIndex = 0;
            // When the selected tab is added, onTabSelected calls switchFragment with the fragment
            // already stored in currentFragment. No transaction runs, which leaves the first add
            // to showInitialFragment.
            currentFragment = fragments.get(0);
            tabLayout.addTab(tab, position == 0);
        }

    }

    public final void showInitialFragment() {
        if (fragments == null || fragments.size() < 1) {
            return;
        }

        // Re-read from currentIndex, which addTab set.
        currentFragment = fragments.get(currentIndex);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into the container after recreation are replaced by the new list.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.act_top_up_fl) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.act_top_up_fl, currentFragment).commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Both tabs report under the recharge page name, so time on either tab counts as that one
        // page.
        Analytics.onPageEnd(getString(R.string.recharge_huabi));
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getString(R.string.recharge_huabi));
    }

    public void refreshBalance() {
        // Fills money_huabi_over with the main balance first and the huabi balance second.
        String title = String.format(getString(R.string.money_huabi_over), UserPrefs.getBalance(activity), UserPrefs.getHuaBalance(activity));
        titleBar.setRightText(title);
    }

    /**
     * typefaceStyle is a Typeface style and the other ints are resource ids. Position 0 gets the
     * huabi drawable, any other position the exchange one.
     */
    public final void applyTabStyle(TabLayout.Tab tab, TextView tabText, int typefaceStyle, int textColorRes, int huabiIconRes, int exchangeIconRes) {
        tabText.setTypeface(Typeface.SANS_SERIF, typefaceStyle);
        tabText.setTextColor(getResources().getColor(textColorRes));
        Resources res = getResources();
        Drawable img = res.getDrawable(tab.getPosition() == 0 ? huabiIconRes : exchangeIconRes);
        img.setBounds(0, 0, DensityUtil.dp2px(22.0F), DensityUtil.dp2px(22.0F));
        tabText.setCompoundDrawables(img, null, null, null);
        tabText.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    /**
     * 切换页面
     */
    public final void switchTab(int currentIndex) {
        if (currentIndex > fragments.size()) {
            return;
        }

        switchFragment(fragments.get(currentIndex));
    }

    public final void switchFragment(Fragment targetFragment) {
        // Selecting the fragment already shown does nothing.
        if (currentFragment != targetFragment) {
            // A fragment is added to the container the first time it is shown. After that it is
            // only shown, so its views and state survive while hidden.
            if (!targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.act_top_up_fl, targetFragment).show(targetFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(targetFragment).commit();
            }

            // Set as soon as commit is requested. Commits run asynchronously, and later switches
            // compare against this field, not the fragment manager.
            currentFragment = targetFragment;
        }
    }


}
