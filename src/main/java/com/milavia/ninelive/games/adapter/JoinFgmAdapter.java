package com.milavia.ninelive.games.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the bet sheet, one fragment per bet page of a game. A data change rebuilds every page's
 * view, so cleared selections no longer show as picked.
 */
public class JoinFgmAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * gameType names the game the pages belong to; the pages themselves carry it.
     */
    public JoinFgmAdapter(FragmentManager fm, List<Fragment> fragments, String gameType) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
