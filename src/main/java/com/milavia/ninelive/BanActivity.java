/*
 * Screen that inflates act_ban through BaseActivity without a view model; onInit adds no setup of
 * its own.
 */
package com.milavia.ninelive;

import android.os.Bundle;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

public class BanActivity extends BaseActivity<NoViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.act_ban;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

}
