/*
 * Shows one of four areas of a FanTanBean as a grid of bet cells and toggles cells as they are
 * tapped. newInstance stores the play type and bean in the arguments. bindViews clears the
 * selected flag in all four areas, then picks the area and column count by play type and gives
 * that list to a BetMarkSixAdapter. onItemClick flips the tapped cell, redraws the adapter and
 * records the cell's bet type in BetDataInfo.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.games.adapter.BetMarkSixAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.FanTan;
import com.milavia.ninelive.games.bean.FanTanBean;

import listener.FscItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetMarkSixFragment extends BaseFragment<NoViewModel> implements FscItemClickListener {

    /**
     * Starts empty in bindViews and is replaced by the chosen area's list, which onItemClick
     * indexes and changes in place.
     */
    public List<FanTan> markSixList;

    public BetMarkSixAdapter adapter;

    public static BetMarkSixFragment newInstance(int playType, FanTanBean fanTanBean) {

        Bundle args = new Bundle();
        BetMarkSixFragment fragment = new BetMarkSixFragment();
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
        markSixList = new ArrayList<>();
        RecyclerView recyclerView = rootView.findViewById(R.id.fgm_bet_recycler_view);
        if (getArguments() != null) {
            int type = getArguments().getInt(BetTypeFragment.TAG);
            FanTanBean fanTanBean = clearSelection((FanTanBean) getArguments().getSerializable("fanTan"));
            // Play types 0 to 3 take areas one to four in 4, 5, 6 and 3 columns. Any other type
            // leaves the list empty, so every tap returns early.
            switch (type) {
                case 0: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    adapter = new BetMarkSixAdapter(context, type);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = fanTanBean.getOneArea();
                    adapter.setItems(markSixList);
                }
                break;

                case 1: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                    adapter = new BetMarkSixAdapter(context, type);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = fanTanBean.getTwoArea();
                    adapter.setItems(markSixList);
                }
                break;

                case 2: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
                    adapter = new BetMarkSixAdapter(context, type);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = fanTanBean.getThreeArea();
                    adapter.setItems(markSixList);
                }
                break;

                case 3: {

                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    adapter = new BetMarkSixAdapter(context, type);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = fanTanBean.getFourArea();
                    adapter.setItems(markSixList);
                }
                break;

            }


        }
    }


    /**
     * Sets selected to false on every cell of the four areas this fragment can show and returns
     * the same bean, so the grid opens with nothing selected.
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

        return fanTanBean;
    }

    @Override
    public void onItemClick(View view, int deeCode, int pos) {
        // Positions outside 0 to size minus 1 are ignored before the list is indexed.
        if (null == markSixList || markSixList.size() <= pos || pos < 0) return;

        markSixList.get(pos).setSelected(!markSixList.get(pos).isSelected());
        // The adapter is given the same list again after the flip so that it redraws the changed
        // cell.
        adapter.setItems(markSixList);
        // The bet type is recorded under the deeCode on both selecting and deselecting taps.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(deeCode), markSixList.get(pos).getBetType());
    }
}
