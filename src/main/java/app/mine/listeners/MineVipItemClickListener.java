/*
 * Child-click listener for a BaseRecycleAdapter, bound to one MineVipActivity; each click forwards
 * the activity, adapter, clicked child view and position to MineVipActivity.callOnReceiveClicked.
 */
package app.mine.listeners;

import android.view.View;

import com.milavia.ninelive.mine.activity.MineVipActivity;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;

public final class MineVipItemClickListener implements BaseRecycleAdapter.OnItemChildClickListener {
    public final MineVipActivity activity;
    public MineVipItemClickListener(MineVipActivity mineVipActivity) {
        this.activity = mineVipActivity;
    }
    @Override
    public final void onItemChildClick(BaseRecycleAdapter adapter, View childView, int position) {
        MineVipActivity.callOnReceiveClicked(activity, adapter, childView, position);
    }
}
