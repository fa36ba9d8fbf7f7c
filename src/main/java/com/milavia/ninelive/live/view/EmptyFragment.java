/*
 * Placeholder fragment that shows only the fragment_empty layout, with no data loading or view
 * binding.
 */
package com.milavia.ninelive.live.view;

import android.os.Bundle;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;

public class EmptyFragment extends BaseFragment<NoViewModel> {


    /**
     * Attaches an empty argument Bundle.
     */
    public static EmptyFragment newInstance() {
        
        Bundle args = new Bundle();
        
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    /**
     * Nothing to load or bind; these empty overrides only satisfy BaseFragment.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindViews(Object target, View view) {

    }
}
