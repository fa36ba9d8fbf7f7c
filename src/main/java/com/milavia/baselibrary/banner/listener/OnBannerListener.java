package com.milavia.baselibrary.banner.listener;

/**
 * A click on a banner page, with the page's data and its position in the data list.
 */
public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}
