/*
 * Hosts a single SharePromotionFragment in R.id.fl_content under a title bar whose right-side text
 * opens PromotionRecordActivity. onInit reuses a fragment the fragment manager already holds in
 * that container, or else creates one, and then shows it. onResume and onPause report the start
 * and end of a page, named by the tv_share_tuig string, to Analytics.
 */
package com.milavia.ninelive.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.fragments.SharePromotionFragment;

import analytics.Analytics;

/**
 * 分享推广
 */
public class SharedPromotionActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{

    @Override
    public void onInit(Bundle savedInstanceState) {

        titleBar.setBackground(getDrawable(R.drawable.shape_bg_live_top_up));
        titleBar.setTitle(R.string.tv_share_tuig);
        titleBar.setRightText(R.string.receive_detail);
        titleBar.getRightView().setOnClickListener(this);

        // The fragment is created only once and reused after that, including one restored by the fragment manager.
        if (promotionFragment == null
                && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof SharePromotionFragment) {
            promotionFragment = (SharePromotionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (promotionFragment == null) {
            promotionFragment = new SharePromotionFragment();
        }
        showFragment(promotionFragment);
    }

    /**
     * Adds and shows a fragment that is not yet attached, and only shows one that is already
     * added, so a restored fragment is not added a second time.
     */
    private void showFragment(BaseFragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same name string as onPageStart in onResume, so each start is paired with this
        // end.
        Analytics.onPageEnd(getString(R.string.tv_share_tuig));
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getString(R.string.tv_share_tuig));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    /**
     * 打开推广记录
     */
    @Override
    public void onClick(View v) {
        // Compared by identity with the title bar's right view; clicks from any other view are
        // ignored.
        if (v == titleBar.getRightView()){
            Intent intent = new Intent(this, PromotionRecordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Null until onInit fills it, either from the fragment manager or with a new instance.
     */
    private SharePromotionFragment promotionFragment;
}
