/*
 * Hosts one TopUpRecordFragment in fl_content and titles the screen from the "type" extra. The
 * value 1, which is also the default, gives the recharge title, and 2 gives the other record
 * title. Any other value leaves the title unset.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.fragments.TopUpRecordFragment;

public class TopUpReportActivity extends BaseActivity<NoViewModel> {
    public TopUpRecordFragment recordFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            titleBar.setTitle(R.string.recharge_record);
        } else if (type == 2) {
            titleBar.setTitle(R.string.huabi_record);
        }
        // If the fragment manager already holds a TopUpRecordFragment in fl_content, that one is
        // reused, so a second copy is not added on top.
        if (recordFragment == null && getSupportFragmentManager()
                .findFragmentById(R.id.fl_content) instanceof TopUpRecordFragment) {
            recordFragment = (TopUpRecordFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fl_content);
        }
        if (recordFragment == null) {
            recordFragment = new TopUpRecordFragment();
        }
        showFragment(recordFragment);
    }

    /**
     * Adds the fragment the first time and only shows it afterwards, so calling it twice never
     * adds the same fragment twice.
     */
    public final void showFragment(BaseFragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .show(fragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

}
