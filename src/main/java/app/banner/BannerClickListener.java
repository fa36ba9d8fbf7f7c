/*
 * Click listener fixed to one adapter and item position; each click passes that adapter, the
 * stored position and the clicked view to BannerAdapter.onItemClick.
 */
package app.banner;

import android.view.View;

import com.milavia.baselibrary.banner.adapter.BannerAdapter;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final int position;


    public BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BannerAdapter.onItemClick(adapter, position, v);
    }
}
