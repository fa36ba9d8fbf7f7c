/*
 * Fragment with no behaviour of its own: it returns layout id 0 and leaves initData and bindViews
 * empty.
 */
package com.milavia.ninelive.mine.fragments;

import android.os.Bundle;
import android.view.View;

import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;

public class OtherFragment extends BaseFragment<NoViewModel> {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindViews(Object views, View root) {

    }
}
