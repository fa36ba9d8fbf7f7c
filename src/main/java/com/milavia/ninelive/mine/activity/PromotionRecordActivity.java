/*
 * Hosts a single PromotionRecordFragment in the fl_content container under a styled title bar.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.fragments.PromotionRecordFragment;

public class PromotionRecordActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {


    public PromotionRecordFragment recordFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

        titleBar.setBackground(getDrawable(R.drawable.shape_bg_live_top_up));
        titleBar.setTitle(getString(R.string.receive_detail));
        // Reuses a fragment already in the container, such as one the fragment manager restored
        // after recreation, and creates a new one only when none is found, so a second copy is
        // never added.
        if (recordFragment == null) {
            recordFragment = (PromotionRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (recordFragment == null) {
            recordFragment = new PromotionRecordFragment();
        }
        showFragment(recordFragment);
    }


    /**
     * Adds the fragment on first use and otherwise only shows it, because adding a fragment that
     * is already added throws.
     */
    public final void showFragment(BaseFragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
