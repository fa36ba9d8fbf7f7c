/*
 * Supplies a caller-built list of CategoryFragment pages to a ViewPager. Each tab title is read
 * from that fragment's arguments.
 */
package com.milavia.ninelive.home.anchor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {

  /**
   * Held by reference, so the count and the items follow any changes the caller makes to this
   * list.
   */
  public List<CategoryFragment> fragments;

  public CategoryFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<CategoryFragment> fragments) {
    super(fm, behavior);
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return fragments.get(position).getTitle();
  }
}
