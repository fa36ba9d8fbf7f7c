/*
 * Builds one grid of bet options from an FSCBean passed in the fragment arguments and keeps the
 * user's toggled choices in step with a shared bet record. newInstance packs the play type, room
 * id and bean into a Bundle. bindViews reads them back and uses the room id and play type to pick
 * a column count, an adapter and an area of the bean. It flattens that area into selectList with
 * convertToSelects. Every adapter reports taps to onItemClick, which flips the tapped entry,
 * pushes the list back to the adapter that owns it and writes the entry's key to BetDataInfo.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.games.adapter.BetFSCValueOneAdapter;
import com.milavia.ninelive.games.adapter.BetFSCValueTwoAdapter;
import com.milavia.ninelive.games.adapter.BetSDOneAdapter;
import com.milavia.ninelive.games.adapter.BetSDTwoAdapter;
import com.milavia.ninelive.games.adapter.BetYFKSOneAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.FSCBean;
import com.milavia.ninelive.games.bean.FSCSelect;

import listener.FscItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetFSCFragment extends BaseFragment<NoViewModel> implements FscItemClickListener {

    /**
     * Only the adapter picked in bindViews is created; the others stay null. onItemClick chooses
     * which one to refresh from the reported deeCode, not by checking for null.
     */
    public BetFSCValueOneAdapter oneAdapter;
    public BetFSCValueTwoAdapter twoAdapter;
    public BetYFKSOneAdapter yfksOneAdapter;
    public BetSDOneAdapter sdOneAdapter;
    public BetSDTwoAdapter sdTwoAdapter;

    /**
     * Holds the rows shown by the current adapter. onItemClick indexes it by the tapped position,
     * so it must stay the same list the adapter was given.
     */
    public List<FSCSelect> selectList;

    public String roomId;

    /**
     * The play type is stored under BetTypeFragment.TAG and read back with getInt in bindViews, so
     * it has to stay an int.
     */
    public static BetFSCFragment newInstance(int playType, String roomId, FSCBean fscBean) {

        Bundle args = new Bundle();
        BetFSCFragment fragment = new BetFSCFragment();
        args.putSerializable(BetTypeFragment.TAG, playType);
        args.putString("roomId", roomId);
        args.putSerializable("fscBean", fscBean);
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
        // Starts empty so that, when the room id or play type matches no branch below, onItemClick
        // sees size 0 and returns on every tap.
        selectList = new ArrayList<>();
        RecyclerView recyclerView = rootView.findViewById(R.id.fgm_bet_recycler_view);
        if (getArguments() != null) {
            int type = getArguments().getInt(BetTypeFragment.TAG);
            FSCBean fscBean = (FSCBean) getArguments().getSerializable("fscBean");
            roomId = getArguments().getString("roomId");
            // Each room id has its own mapping from play type to area and grid. For example, room
            // "130001" with type 0 shows the bean's third area in 4 columns, while room "130000"
            // with type 0 shows the first area in 3 columns.
            if (roomId.equals("130000")) {

                switch (type) {

                    case 0: {
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        oneAdapter = new BetFSCValueOneAdapter(context, roomId);
                        oneAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(oneAdapter);
                        selectList = convertToSelects(fscBean.getOneArea());
                        oneAdapter.setItems(selectList);
                    }
                    break;
                    case 1: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        twoAdapter = new BetFSCValueTwoAdapter(context, roomId, type);
                        twoAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(twoAdapter);
                        selectList = convertToSelects(fscBean.getTwoArea());
                        twoAdapter.setItems(selectList);
                    }
                    break;

                    case 2: {
                        // Uses the same adapter class as case 1, but with five columns and the
                        // bean's third area.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                        twoAdapter = new BetFSCValueTwoAdapter(context, roomId, type);
                        twoAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(twoAdapter);
                        selectList = convertToSelects(fscBean.getThreeArea());
                        twoAdapter.setItems(selectList);
                    }
                    break;

                }

            } else if (roomId.equals("130001")) {

                switch (type) {

                    case 0: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                        yfksOneAdapter = new BetYFKSOneAdapter(context);
                        yfksOneAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(yfksOneAdapter);
                        selectList = convertToSelects(fscBean.getThreeArea());
                        yfksOneAdapter.setItems(selectList);
                    }
                    break;
                    case 1: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        oneAdapter = new BetFSCValueOneAdapter(context, roomId);
                        oneAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(oneAdapter);
                        selectList = convertToSelects(fscBean.getOneArea());
                        oneAdapter.setItems(selectList);
                    }
                    break;

                    case 2: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        twoAdapter = new BetFSCValueTwoAdapter(context, roomId, type);
                        twoAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(twoAdapter);
                        selectList = convertToSelects(fscBean.getTwoArea());
                        twoAdapter.setItems(selectList);
                    }
                    break;

                }

            } else if (roomId.equals("140000")) {

                switch (type) {

                    // Types 0 and 1 share one two-column layout and BetSDOneAdapter and differ
                    // only in the area: 0 takes the first area and 1 the second.
                    case 0:
                    case 1: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        sdOneAdapter = new BetSDOneAdapter(context, type);
                        sdOneAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(sdOneAdapter);
                        selectList = convertToSelects((type == 0 ? fscBean.getOneArea() : fscBean.getTwoArea()));
                        sdOneAdapter.setItems(selectList);
                    }
                    break;

                    case 2: {

                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        sdTwoAdapter = new BetSDTwoAdapter(context);
                        sdTwoAdapter.setOnFSCItemClickListener(this);
                        recyclerView.setAdapter(sdTwoAdapter);
                        selectList = convertToSelects(fscBean.getThreeArea());
                        sdTwoAdapter.setItems(selectList);
                    }
                    break;

                }


            }
        }
    }

    /**
     * Flattens a list of maps into one FSCSelect per map entry, all unselected, in list order and
     * then in each map's own key order. For example, [{a=1}, {b=2, c=3}] gives three rows a, b and
     * c, with b and c in whatever order the second map iterates. An empty list gives an empty
     * result.
     */
    public final List<FSCSelect> convertToSelects(List<Map<String, String>> data) {
        List<FSCSelect> result = new ArrayList<>();
        for (Map<String, String> item : data) {
            for (String key : item.keySet()) {
                String value = item.get(key);

                FSCSelect select = new FSCSelect();
                select.setSelected(false);
                select.setKey(key);
                select.setValue(value);
                result.add(select);
            }
        }

        return result;
    }

    @Override
    public void onItemClick(View view, int deeCode, int pos) {
        // Rejects any position outside 0 to size minus 1 before the list is indexed.
        if (null == selectList || selectList.size() <= pos || pos < 0) return;

        // Each tap flips the entry, so a second tap on the same cell deselects it.
        selectList.get(pos).setSelected(!selectList.get(pos).isSelected());

        // The adapter to refresh is chosen from the room id and deeCode. For room "130000",
        // deeCode 1 goes to oneAdapter and any other value goes to twoAdapter.
        if (roomId.equals("130000")) {

            if (deeCode == 1) {
                oneAdapter.setItems(selectList);
            } else {
                twoAdapter.setItems(selectList);
            }
        }

        if (roomId.equals("130001")) {

            if (deeCode == 1) {
                oneAdapter.setItems(selectList);
            } else if (deeCode == 2) {
                twoAdapter.setItems(selectList);
            } else {
                yfksOneAdapter.setItems(selectList);
            }
        }

        // For room "140000", only deeCode 3 refreshes sdTwoAdapter; every other value goes to
        // sdOneAdapter.
        if (roomId.equals("140000")) {

            if (deeCode == 3) {
                sdTwoAdapter.setItems(selectList);
            } else {
                sdOneAdapter.setItems(selectList);
            }
        }

        // Records the tapped entry's key under the deeCode as a string, after the toggle, on both
        // selecting and deselecting taps.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(deeCode), selectList.get(pos).getKey());
    }
}
