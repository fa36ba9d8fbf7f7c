/*
 * Shows one game category as a four-column grid. newInstance packs the category's GameBean into
 * the arguments; bindViews builds the RecyclerView and an adapter over the configs field, and
 * initData copies the bean's games into that same list and notifies the adapter. Item taps from
 * the adapter are forwarded to the GameJumpListener set by the parent dialog.
 */
package com.milavia.ninelive.live.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.GameBean;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;

import java.util.ArrayList;
import java.util.List;

public class GameLabListFragment extends BaseFragment<NoViewModel> implements GameLabListAdapter.GameItemClickListener {
    RecyclerView recyclerView;
    private GameLabListAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly, so it is cleared and refilled rather than
     * replaced.
     */
    private List<MobileUniversalGameConfigs> configs = new ArrayList<>();
    private GameJumpListener jumpListener;

    public static GameLabListFragment newInstance(int position, GameBean resultBean) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        // putParcelable requires GameBean to be Parcelable; the bean is read back under the same
        // key in initData.
        args.putParcelable("bean", resultBean);
        GameLabListFragment fragment = new GameLabListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onGameItemClick(MobileUniversalGameConfigs mobileUniversalGameConfigs, int position) {
        // A null config or a missing listener is ignored.
        if (jumpListener != null && mobileUniversalGameConfigs != null) jumpListener.onGameJump(mobileUniversalGameConfigs);
    }
    public interface GameJumpListener {
        void onGameJump(MobileUniversalGameConfigs mobileUniversalGameConfigs);
    }
    public void setOnGameJumpClickListener(GameJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The grid stays empty when the arguments, the bean or its game list is missing or empty.
        if (getArguments() == null) return;
        GameBean gameBean = getArguments().getParcelable("bean");
        if (gameBean == null) return;
        List<MobileUniversalGameConfigs> list = gameBean.getMobileUniversalGameConfigs();
        if (list == null || list.size() < 1) return;
        configs.clear();
        configs.addAll(list);
        // This uses adapter, so bindViews must have run before initData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Object target, View rootView) {
        recyclerView=rootView.findViewById(R.id.fgm_game_lab_rv);
        // Four columns: a category of 10 games fills two rows of 4 and one row of 2.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new GameLabListAdapter(configs,getContext());
        adapter.setOnGameItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_game_lab_list_layout;
    }

}
