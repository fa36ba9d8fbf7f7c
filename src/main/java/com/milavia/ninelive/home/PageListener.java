/*
 * Keeps HomeFragment2's currentPage in step with the pager and asks the newly selected page to
 * report its scroll alpha again. Selecting page 0 also schedules a refill of that page, 200 ms
 * later.
 */
package com.milavia.ninelive.home;

import androidx.viewpager.widget.ViewPager;

import com.milavia.ninelive.home.fragments.HomeLiveFragment;

public class PageListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment2 homeFragment;

    public PageListener(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Set before notifyScrollAlpha so the page's report passes the pos == currentPage check in
        // onAlphaChanged.
        homeFragment.currentPage = position;
        if (homeFragment.fragments.get(homeFragment.currentPage) instanceof HomeLiveFragment) {
            ((HomeLiveFragment) homeFragment.fragments.get(homeFragment.currentPage)).notifyScrollAlpha();
        }

        if (position == 0) {
            if (homeFragment.fragments.get(homeFragment.currentPage) instanceof HomeLiveFragment) {
                // The lambda reads anchors and banners when it runs, not when it is scheduled.
                homeFragment.viewPager.postDelayed(() -> updateLiveFragment(), 200);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Refills page 0, the page that was selected, whatever page is current when the delayed call runs.
     */
    private void updateLiveFragment() {
        ((HomeLiveFragment) homeFragment.fragments.get(0))
                .populateAnchorList(homeFragment.anchors, homeFragment.banners);
    }
}
