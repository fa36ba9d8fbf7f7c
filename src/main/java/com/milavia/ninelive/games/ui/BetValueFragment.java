/*
 * Shows one pager page of selectable bet values for a single type key under bet types 1 to 3.
 * newInstance packs the position, game type, value list, key and betType into the arguments.
 * initData copies the list into its own dataList and builds a grid. Value clicks go through
 * BetValueFragmentSelectListener, and applyValue stores the selection in BetDataInfo under this
 * page's key, using the setter that matches betType.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.games.adapter.BetValueAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;

import app.solritra.BetValueFragmentSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetValueFragment extends BaseFragment<NoViewModel> {
    public static String TAG = "BetValueFragment";
    /**
     * The fragment's own copy of the argument list, and the list the adapter displays.
     */
    public List<Map<String, String>> dataList = new ArrayList<>();
    public RecyclerView valueRecyclerView;
    public BetValueAdapter valueAdapter;
    public String gameType;//61/1064/1067/1062/1063
    public String key;
    public int betType;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            int parentPosition = (int) getArguments().getSerializable(TAG);
            gameType = getArguments().getString("gameType");
            key = getArguments().getString("key");
            betType = getArguments().getInt("betType");

            //noinspection unchecked
            List<Map<String, String>> dataList = (List<Map<String, String>>) getArguments().getSerializable("data");
            // Cleared before copying so a repeated initData does not double the entries; null data
            // leaves an empty grid.
            this.dataList.clear();
            if (dataList != null) {
                this.dataList.addAll(dataList);
            }
        }

        // dataList here is the field, since the local copy goes out of scope at the end of the if
        // block.
        valueAdapter = new BetValueAdapter(getContext(), dataList, gameType);
        // Columns are min(size, 5), and at least 1 so empty data still gives a valid grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.max(1, Math.min(dataList.size(), 5)));
        // valueRecyclerView comes from bindViews, which must have run first.
        valueRecyclerView.setLayoutManager(gridLayoutManager);
        valueRecyclerView.setAdapter(valueAdapter);
        valueAdapter.setOnBetValueClickListener(new BetValueFragmentSelectListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_value_layout;
    }

    @Override
    public void bindViews(Object binding, View itemView) {
        valueRecyclerView = itemView.findViewById(R.id.fgm_bet_value_rv);
    }

    /**
     * data is cast to Serializable, so the list and its maps must be serializable types such as
     * ArrayList and HashMap.
     */
    public static BetValueFragment newInstance(int parentPosition, String gameType, List<Map<String, String>> data, String key, int betType) {
        BetValueFragment fragment = new BetValueFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG, parentPosition);
        args.putString("gameType", gameType);
        args.putSerializable("data", (Serializable) data);
        args.putString("key", key);
        args.putInt("betType", betType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A static entry point that forwards a value selection to the private saveValue.
     */
    public static void applyValue(BetValueFragment fragment, int parentPosition, String selectedValues) {
        fragment.saveValue(parentPosition, selectedValues);
    }

    /**
     * 保存投注1：二同 2：三同 3：四同
     */
    private void saveValue(int parentPosition, String selectedValues) {
        // The page's key picks the slot in BetDataInfo; any betType other than 1, 2 or 3 stores
        // nothing.
        switch (betType) {
            case 1: {//二同
                BetDataInfo.getInstance().setTypeTwoValue(key, selectedValues);
            }
            break;
            case 2: {//三同
                BetDataInfo.getInstance().setTypeThreeValue(key, selectedValues);
            }
            break;
            case 3: {//四同
                BetDataInfo.getInstance().setTypeFour63Value(key, selectedValues);
            }
            break;
        }
    }
}
