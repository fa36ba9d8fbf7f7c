/*
 * Builds the bet-type selection page for one bet type of game 1062 or 1063 from the quick-bet
 * beans passed in as arguments. bindViews creates the type adapter over the shared typeResults
 * list, and initData, which relies on those views, refills that list and picks a layout by
 * betType. Type 0 gets a type list with a value grid. Types 1 and 2, and type 3 outside 1062, get
 * a pager of BetValueFragment pages. Type 3 of 1062 gets a flat grid. Selections end up in the
 * BetDataInfo singleton, written either by the static helpers or by onBetTypeSelected, which
 * stores a key or turns the pager.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.games.adapter.BetFourAdapter;
import com.milavia.ninelive.games.adapter.BetTypeAdapter;
import com.milavia.ninelive.games.adapter.BetValueAdapter;
import com.milavia.ninelive.games.adapter.JoinFgmAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.BetQuick62Bean;
import com.milavia.ninelive.games.bean.BetQuick63Bean;
import com.milavia.ninelive.games.bean.QuickOne;
import com.milavia.ninelive.games.bean.ResultBean;
import com.milavia.ninelive.widget.CustomViewPager;

import app.solritra.BetTypeAdapterSelectListener;
import app.solritra.BetValueSelectListener;
import app.solritra.BetTypeItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetTypeFragment extends BaseFragment<NoViewModel> {
    public static String TAG = "BetTypeFragment";
    public List<Map<String, String>> valueDataList = new ArrayList<>();
    public BetTypeAdapter typeAdapter;
    public BetValueAdapter valueAdapter;
    public RecyclerView typeRecyclerView, numRecyclerView;
    public int betType = 0;//bet_type 0: 一同 1：二同 2：三同 3：四同
    /**
     * Shared by reference with typeAdapter, which is created in bindViews; the setup methods clear
     * and refill this list in place so the adapter keeps seeing the same list.
     */
    public List<ResultBean> typeResults = new ArrayList<>();
    public String gameType;//61/1064/1067/1062/1063
    public BetQuick62Bean quick62Bean;
    public BetQuick63Bean quick63Bean;
    public CustomViewPager valueViewPager;
    public List<Map<String, Integer>> fourValueList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // betType was stored with putSerializable, so it comes back as an Integer and is
            // unboxed here.
            betType = (int) getArguments().getSerializable(TAG);
            gameType = getArguments().getString("gameType");
            quick62Bean = (BetQuick62Bean) getArguments().getParcelable("betQuick62Bean");
            quick63Bean = (BetQuick63Bean) getArguments().getParcelable("betQuick63Bean");
        }

        // Without the quick-bet bean for its game there is nothing to build, so the page stays
        // empty.
        if (gameType.equals("1062") && quick62Bean == null) return;
        if (gameType.equals("1063") && quick63Bean == null) return;

        // Clearing first keeps a repeated initData call from duplicating the type entries.
        if (typeResults == null) {
            typeResults = new ArrayList<>();
        } else {
            typeResults.clear();
        }

        // Types 1 and 2 use the pager. Type 3 uses the flat grid for 1062 and the pager otherwise.
        // Type 0 uses the type list with a value grid. Any other value builds nothing.
        switch (betType) {
            case 1:
            case 2:
                setupViewPager();
                break;
            case 3: {
                if (gameType.equals("1062")) {
                    setupFourTypeView();
                } else {
                    setupViewPager();
                }
            }
            break;
            case 0: {
                setupTypeOneView();
            }
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_type;
    }

    @Override
    public void bindViews(Object binding, View itemView) {
        // gameType is read here as well because the type adapter needs it when it is constructed.
        gameType = getArguments().getString("gameType");
        typeRecyclerView = itemView.findViewById(R.id.fgm_bet_type_rv);
        typeAdapter = new BetTypeAdapter(getContext(), typeResults, gameType);
        numRecyclerView = itemView.findViewById(R.id.fgm_bet_type_rv_num);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setBetTypeClickListener(new BetTypeAdapterSelectListener(this));
        valueViewPager = itemView.findViewById(R.id.fgm_bet_value_cvp);
    }

    /**
     * A static entry point that forwards a type-list click to the private handler.
     */
    public static void selectTypeItem(BetTypeFragment fragment, int position, int code) {
        fragment.onBetTypeSelected(position, code);
    }

    /**
     * Type 0 stores the clicked code as the type-one bet key. Types 1 and 2, and type 3 under
     * 1063, turn the pager to the same position; this works because setupViewPager adds one type
     * entry and one page per data entry, in the same order. Type 3 under 1062 ignores the click
     * because its type list is hidden.
     */
    private void onBetTypeSelected(int position, int code) {
        if (betType == 0) {
            BetDataInfo.getInstance().setTypeOneBetKey(String.valueOf(code));
        } else if (betType == 1 || betType == 2) {
            valueViewPager.setCurrentItem(position);
        } else if (betType == 3 && gameType.equals("1063")) {
            valueViewPager.setCurrentItem(position);
        }
    }

    public static BetTypeFragment newInstance(int betType, String gameType, BetQuick62Bean quick62Bean, BetQuick63Bean quick63Bean) {
        BetTypeFragment fragment = new BetTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG, betType);
        args.putString("gameType", gameType);
        args.putParcelable("betQuick62Bean", quick62Bean);
        args.putParcelable("betQuick63Bean", quick63Bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the type-one value in BetDataInfo, replacing any earlier one.
     */
    public static void bindTypeOneValue(int parentPosition, String selectedValue) {
        saveTypeOneValue(parentPosition, selectedValue);
    }

    /**
     * 保存投注0：一同
     *
     * @param selectedValue
     */
    public static void saveTypeOneValue(int parentPosition, String selectedValue) {
        BetDataInfo.getInstance().setTypeOneBetValue(selectedValue);
    }

    /**
     * The first type is preselected and its code is written to BetDataInfo at once, so a default
     * key exists before any click; the type list must therefore be non-empty. The grid shows the
     * digital-area values first and then the getBssdAreaList values, with up to five columns: 12
     * values give 5 columns and 3 rows, while 3 values give 3 columns.
     */
    private void setupTypeOneView() {
        typeRecyclerView.setVisibility(View.VISIBLE);
        numRecyclerView.setVisibility(View.VISIBLE);
        valueViewPager.setVisibility(View.GONE);

        QuickOne quickOne;
        // 1062 reads quick62Bean; every other game type reads quick63Bean.
        if (gameType.equals("1062")) {
            quickOne = quick62Bean.getQuickOne();
        } else {
            quickOne = quick63Bean.getQuickOne();
        }

        for (int i = 0; i < quickOne.getType().size(); i++) {
            ResultBean resultBean = new ResultBean();
            resultBean.setCode((Integer) quickOne.getType().get(i));
            resultBean.setSelect(i == 0);
            typeResults.add(resultBean);
        }

        BetDataInfo.getInstance().setTypeOneBetKey(String.valueOf(typeResults.get(0).getCode()));

        if (valueDataList == null) {
            valueDataList = new ArrayList<>();
        } else {
            valueDataList.clear();
        }
        valueDataList.addAll(quickOne.getDigitalArea());
        valueDataList.addAll(quickOne.getBssdAreaList());

        valueAdapter = new BetValueAdapter(getContext(), valueDataList, gameType);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.min(valueDataList.size(), 5));
        numRecyclerView.setLayoutManager(gridLayoutManager);
        numRecyclerView.setAdapter(valueAdapter);
        valueAdapter.setOnBetValueClickListener(BetValueSelectListener.INSTANCE);
    }

    private void setupViewPager() {
        numRecyclerView.setVisibility(View.GONE);
        valueViewPager.setVisibility(View.VISIBLE);

        if (valueDataList == null) {
            valueDataList = new ArrayList<>();
        } else {
            valueDataList.clear();
        }

        List<Map<String, List<Map<String, String>>>> dataList = new ArrayList<>();
        // 1062 takes its second or third quick list depending on betType, and 1063 takes its
        // second, third or fourth. Any other game type leaves the list empty and the pager without
        // pages.
        switch (gameType) {
            case "1062": {
                if (betType == 1) {
                    dataList = quick62Bean.getQuickTwo();
                } else {
                    dataList = quick62Bean.getQuickThree();
                }
            }
            break;
            case "1063": {
                if (betType == 1) {
                    dataList = quick63Bean.getQuickTwo();
                } else if (betType == 2) {
                    dataList = quick63Bean.getQuickThree();
                } else {
                    dataList = quick63Bean.getQuickFour();
                }
            }
            break;
        }

        List<Fragment> fragmentList = new ArrayList<>();
        // Each map entry becomes one type entry, with its key parsed as an integer, so keys must
        // be numeric strings. Each entry also becomes one page, given that entry's index. For
        // example, keys 11, 12 and 13 give codes 11, 12 and 13 and pages 0 to 2, with only 11
        // selected.
        for (Map<String, List<Map<String, String>>> map : dataList) {
            for (Map.Entry<String, List<Map<String, String>>> entry : map.entrySet()) {
                ResultBean resultBean = new ResultBean();
                resultBean.setCode(Integer.parseInt(entry.getKey()));
                resultBean.setSelect(typeResults.size() == 0);//默认选中第一个
                typeResults.add(resultBean);
                fragmentList.add(BetValueFragment.newInstance(typeResults.size() - 1, gameType, entry.getValue(), entry.getKey(), betType));
            }
        }
        valueViewPager.setAdapter(new JoinFgmAdapter(getChildFragmentManager(), fragmentList, gameType));
        // Keeping every page alive means each page's adapter and its selections survive when the
        // pager switches between types.
        valueViewPager.setOffscreenPageLimit(fragmentList.size());
        valueViewPager.setScrollable(false);
        valueViewPager.setCurrentItem(0);
        typeAdapter.setSingleSelect(true);
    }

    /**
     * Stores the selected value for the 1062 type-four grid in BetDataInfo, replacing any earlier
     * one.
     */
    public static void bindTypeFour62(int parentPosition, String selectedValue) {
        saveTypeFour62(parentPosition, selectedValue);
    }

    public static void saveTypeFour62(int parentPosition, String selectedValue) {
        BetDataInfo.getInstance().setTypeFour62(selectedValue);
    }

    /**
     * Reads the first quickFour element as a raw map and takes its list under key "10"; if that
     * list is missing, the grid is left as it was.
     */
    private void setupFourTypeView() {
        typeRecyclerView.setVisibility(View.GONE);
        List<Map<String, List<Integer>>> fourDataList = (List<Map<String, List<Integer>>>) ((Map) quick62Bean.getQuickFour().get(0)).get("10");
        if (fourDataList == null) return;
        fourValueList.clear();

        // Flattens each key's number list into single-entry maps, shown five to a row: {A=[1,2]}
        // and {B=[3]} become {A=1}, {A=2} and {B=3}.
        for (Map<String, List<Integer>> map : fourDataList) {
            for (Map.Entry<String, List<Integer>> listEntry : map.entrySet()) {
                for (Integer value : listEntry.getValue()) {
                    Map<String, Integer> resultMap = new HashMap<>();
                    resultMap.put(listEntry.getKey(), value);
                    fourValueList.add(resultMap);
                }
            }
        }

        BetFourAdapter fourAdapter = new BetFourAdapter(getContext(), fourValueList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        numRecyclerView.setLayoutManager(gridLayoutManager);
        numRecyclerView.setAdapter(fourAdapter);
        fourAdapter.setOnBetValueClickListener(BetTypeItemSelectListener.INSTANCE);
    }

}
