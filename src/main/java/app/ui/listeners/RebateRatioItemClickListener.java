package app.ui.listeners;

import android.view.View;

import com.milavia.ninelive.home.makeMoney.RebateRatioActivity;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;

/**
 * A tap on a rebate type tab: the ratio screen loads that type.
 */
public final class RebateRatioItemClickListener implements BaseRecycleAdapter.OnItemClickListener2 {
    public final RebateRatioActivity activity;

    public RebateRatioItemClickListener(RebateRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        RebateRatioActivity.callOnTypeClicked(activity, v, position);
    }
}
