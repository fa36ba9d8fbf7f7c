/*
 * Declares a fragment with layout id 0 and empty initData and bindViews, so it sets up no views or
 * data of its own.
 */
package com.milavia.ninelive.login;

import android.os.Bundle;
import android.view.View;

import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;

public class LoginPhoneFragment extends BaseFragment<NoViewModel> {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindViews(Object item, View v) {

    }
}
