/*
 * Launch screen that only inflates act_open_layout via BaseActivity with no view model; onInit
 * adds no behaviour of its own.
 */
package com.milavia.ninelive;

import android.os.Bundle;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

/**
 * 启动页
 */

public class OpenActivity extends BaseActivity<NoViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.act_open_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    }


}
