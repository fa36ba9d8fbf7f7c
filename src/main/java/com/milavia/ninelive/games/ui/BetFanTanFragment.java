/*
 * Shows one area of a FanTanBean as a grid of bet cells and toggles cells as they are tapped.
 * newInstance stores the play type and bean in the arguments. bindViews clears every area's
 * selected flag, then chooses a column count and area by play type and hands that area's list to a
 * single BetFanTanAdapter. onItemClick flips the tapped cell, redraws the adapter with the same
 * list and records the cell's bet type in BetDataInfo.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.games.adapter.BetFanTanAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.FanTan;
import com.milavia.ninelive.games.bean.FanTanBean;

import listener.FscItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetFanTanFragment extends BaseFragment<NoViewModel> implements FscItemClickListener {

    /**
     * This is the same list object given to the adapter. onItemClick changes its entries in place
     * and indexes it by the reported position.
     */
    public List<FanTan> fanTanList;

    public BetFanTanAdapter fanTanAdapter;

    public static BetFanTanFragment newInstance(int playType, FanTanBean fanTanBean) {

        Bundle args = new Bundle();
        BetFanTanFragment fragment = new BetFanTanFragment();
        args.putSerializable(BetTypeFragment.TAG, playType);
        args.putSerializable("fanTan", fanTanBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_fsc_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindViews(Object savedInstanceState, View rootView) {
        fanTanList = new ArrayList<>();
        RecyclerView recyclerView = rootView.findViewById(R.id.fgm_bet_recycler_view);
        if (getArguments() != null) {
            int type = getArguments().getInt(BetTypeFragment.TAG);
            // Selection flags are cleared across all six areas before any list is shown, so the
            // grid opens with nothing selected whatever state the bean's cells arrived with.
            FanTanBean fanTanBean = clearSelection((FanTanBean) getArguments().getSerializable("fanTan"));
            // Play type maps to area and columns as follows: 0 and 1 use the first and second
            // areas in 4 columns, 2 uses the third in 3, 3 and 4 use the fourth and fifth in 4,
            // and 5 uses the sixth in 2. Any other value leaves fanTanList empty, so every tap is
            // ignored.
            switch (type) {
                case 0:
                case 1: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    fanTanAdapter = new BetFanTanAdapter(context, type);
                    fanTanAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(fanTanAdapter);
                    fanTanList = (type == 0 ? fanTanBean.getOneArea() : fanTanBean.getTwoArea());
                    fanTanAdapter.setItems(fanTanList);
                }
                break;

                case 2: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    fanTanAdapter = new BetFanTanAdapter(context, type);
                    fanTanAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(fanTanAdapter);
                    fanTanList = fanTanBean.getThreeArea();
                    fanTanAdapter.setItems(fanTanList);
                }
                break;

                case 3:
                case 4: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    fanTanAdapter = new BetFanTanAdapter(context, type);
                    fanTanAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(fanTanAdapter);
                    fanTanList = (type == 3 ? fanTanBean.getFourArea() : fanTanBean.getFiveArea());
                    fanTanAdapter.setItems(fanTanList);
                }
                break;

                case 5: {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    fanTanAdapter = new BetFanTanAdapter(context, type);
                    fanTanAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(fanTanAdapter);
                    fanTanList = fanTanBean.getSixArea();
                    fanTanAdapter.setItems(fanTanList);
                }
                break;

            }


        }
    }


    /**
     * Returns the same bean it was given, after setting selected to false on every cell of all six
     * areas.
     */
    public final FanTanBean clearSelection(FanTanBean fanTanBean) {

        for (FanTan fanTan : fanTanBean.getOneArea()) {
            fanTan.setSelected(false);
        }

        for (FanTan fanTan : fanTanBean.getTwoArea()) {
            fanTan.setSelected(false);
        }

        for (FanTan fanTan : fanTanBean.getThreeArea()) {
            fanTan.setSelected(false);
        }

        for (FanTan fanTan : fanTanBean.getFourArea()) {
            fanTan.setSelected(false);
        }

        for (FanTan fanTan : fanTanBean.getFiveArea()) {
            fanTan.setSelected(false);
        }

        for (FanTan fanTan : fanTanBean.getSixArea()) {
            fanTan.setSelected(false);
        }
        return fanTanBean;
    }

    @Override
    public void onItemClick(View view, int deeCode, int pos) {
        // Positions outside 0 to size minus 1 are ignored before the list is indexed.
        if (null == fanTanList || fanTanList.size() <= pos || pos < 0) return;

        // Each tap flips the cell, so tapping it again deselects it.
        fanTanList.get(pos).setSelected(!fanTanList.get(pos).isSelected());
        fanTanAdapter.setItems(fanTanList);
        // The bet type is recorded under the deeCode on every tap, whether the toggle just
        // selected or deselected the cell.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(deeCode), fanTanList.get(pos).getBetType());
    }
}
