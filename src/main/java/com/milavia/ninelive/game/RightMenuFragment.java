/*
 * Shows one game category, passed in as a parcelled "gamebean" argument, in a grid whose column
 * count comes from the category's layout style. A tap first checks MyApplication.isReady and shows
 * a login prompt if the check fails. Otherwise it opens a join confirmation dialog with a
 * RightMenuListener for the tapped config. onJoinConfirmed opens the game web view only for a
 * confirmed answer with status 1. The hostActivity reference set in onAttach backs the reusable
 * login dialog.
 */
package com.milavia.ninelive.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.AnimatedDialog;

import app.bet.convert.Navigator;
import app.game.listeners.RightMenuListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.GameBean;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;
import com.milavia.ninelive.game.adapter.RightMenuAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import tracker.PageTracker;

/**
 * 游戏类型菜单二级界面
 */
public class RightMenuFragment extends BaseFragment<NoViewModel> implements RightMenuAdapter.OnItemClickListener2 {

    public LoadMoreRecyclerView recyclerView;
    public RightMenuAdapter menuAdapter;
    public GameBean gameBean;
    public FragmentActivity hostActivity;
    public PageTracker confirmDialog;
    public AnimatedDialog joinDialog;
    /**
     * Grid column count: 1 unless the layout style is 1 (three columns) or 2 (two columns).
     */
    public int spanCount = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast fails; the login dialog built in
        // initData is created from this reference.
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        confirmDialog = new PageTracker(hostActivity).init();
    }

    @Override
    public void bindViews(Object savedInstanceState, View view) {
        initRecycler(view);
    }

    public final void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        if (getArguments() != null) {
            // The arguments must carry a "gamebean" parcelable; without one, gameBean stays null
            // and reading its layout style below fails.
            if (getArguments().getParcelable("gamebean") != null) {
                gameBean = getArguments().getParcelable("gamebean");
            }
        }
        if (gameBean.getLayoutStyle() == 1) {
            spanCount = 3;
        } else if (gameBean.getLayoutStyle() == 2) {
            spanCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        if (spanCount == 2) {
            // In the two-column layout the first item spans both columns and the rest fill pairs,
            // so five items lay out as 1, 2 and 2 per row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return spanCount;
                    } else {
                        return 1;
                    }
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        setupAdapter();
    }

    public final void launchGame(MobileUniversalGameConfigs config) {
        startActivity(Navigator.createWebViewIntent(context, config.getGameLogin(), config.getName(), false, true, false));
    }

    /**
     * Launches only when the user confirmed and status is 1; status is unboxed for the comparison,
     * so it must not be null when isConfirm is true.
     */
    public static void onJoinConfirmed(RightMenuFragment fragment, MobileUniversalGameConfigs gameBean, boolean isConfirm, Integer status) {
        if (isConfirm && 1 == status) {
            fragment.launchGame(gameBean);
        }
    }

    public final void setupAdapter() {
        // The adapter receives the same config list that onItemClick indexes, so adapter positions
        // match list indexes.
        menuAdapter = new RightMenuAdapter(getContext(), gameBean.getLayoutStyle(), gameBean.getMobileUniversalGameConfigs());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setClickListener(this);
    }

    public final void showLoginPrompt() {
        // The same dialog object is reused for every prompt: OK opens the login and register
        // screen, and Cancel dismisses the dialog.
        confirmDialog.reset()
                .setMessage(getString(R.string.login_then_game))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(hostActivity, LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                }).show();
    }

    public static PageTracker getConfirmDialog(RightMenuFragment fragment) {
        return fragment.confirmDialog;
    }

    public static FragmentActivity getHostActivity(RightMenuFragment fragment) {
        return fragment.hostActivity;
    }

    public static int getSpanCount(RightMenuFragment fragment) {
        return fragment.spanCount;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Users who fail the isReady check get the login prompt instead of the join dialog.
        if (!MyApplication.isReady()) {
            showLoginPrompt();
            return;
        }
        final MobileUniversalGameConfigs gameBeanList = gameBean.getMobileUniversalGameConfigs().get(position);
        joinDialog = AnimatedDialog.getInstance(getContext());
        // The tapped config is handed to RightMenuListener together with this fragment, for use
        // when the join dialog is answered.
        joinDialog.showMessageDialog(getString(R.string.join_game_tip),
                new RightMenuListener(this, gameBeanList)).show();
    }
}
