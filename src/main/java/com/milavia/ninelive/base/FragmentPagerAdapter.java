/*
 * Serves a ViewPager from two lists kept by index: the page count and each page come from
 * fragments, while the title at the same position comes from labels.
 */
package com.milavia.ninelive.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.milavia.ninelive.beans.LabelBean;

import java.util.List;

/**
 * Pages of fragments whose tab titles are the names of the matching labels.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<LabelBean> labels;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<LabelBean> labels) {
        // With this behavior only the page on screen is resumed; the others stop at started, so
        // page work tied to onResume runs only while that page is visible.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.labels = labels;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // labels needs at least as many entries as fragments, else a position past its end throws
        // IndexOutOfBoundsException.
        return labels.get(position).getName();
    }
}
