/*
 * Shows the outcome of a placed sports bet in a bottom-styled dialog: the bet amount, the
 * estimated rebate, the order number, a success or failure banner and the list of bet slips.
 * newInstance or updateArguments puts a BetSelections and a SlipSport list into the argument
 * bundle. onCreateView then inflates the layout and calls initViews, which looks up the views,
 * attaches a SlipSportAdapter and finally calls bindData to fill them from that bundle. A listener
 * registered through setListener is called after each dismissal.
 */
package com.milavia.ninelive.games.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BetSelections;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.games.adapter.SlipSportAdapter;

import java.util.ArrayList;
import java.util.List;

public class BetSportSuccess extends DialogFragment {
    /**
     * Set from getContext() in initViews and read in bindData for colours and strings, so bindData
     * only works after initViews has run.
     */
    public Context context;
    public TextView tv_bet_money, tv_win_money, tv_bet_num, tv_success;
    public ImageView iv_success;
    public LinearLayout ll_success;
    public SlipSportAdapter slipSportAdapter;
    public OnDismissListener listener;

    /**
     * The list is cast to ArrayList, so callers must pass an actual ArrayList whose items are
     * Parcelable; the BetSelections is stored as a Serializable.
     */
    public static BetSportSuccess newInstance(BetSelections betSelections, List<SlipSport> slipSportList) {
        Bundle args = new Bundle();
        final BetSportSuccess fragment = new BetSportSuccess();
        // The style is set before the dialog is created so that the Dialog_Bottom theme applies.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);

        args.putSerializable("betSelections", betSelections);
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) slipSportList);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bet_sport_success_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    public final void bindData() {
        //因为有参数传递到该类中，因此每次用到的这些参数都用getArguments()来获取
        if (getArguments() != null) {
            BetSelections betSelections = (BetSelections) getArguments().getSerializable("betSelections");
            List<SlipSport> slipSportList = getArguments().getParcelableArrayList("slipSportList");

            // The adapter gets the list straight from the bundle; the amount and rebate are shown
            // through String.valueOf with no formatting.
            slipSportAdapter.setSports(slipSportList);
            tv_bet_money.setText(String.valueOf(betSelections.getBetAmount()));
            tv_win_money.setText(String.valueOf(betSelections.getEstimatedRebateAmount()));
            tv_bet_num.setText(betSelections.getOrderNo());

            // Only code 200 counts as success and gets the green background, the success icon and
            // the fixed success string. Any other code, say 500, gets the statusColor background,
            // the cancel icon and the server's own message as its text.
            if (betSelections.getCode() == 200) {
                ll_success.setBackgroundColor(context.getResources().getColor(R.color.greenSuccess));
                iv_success.setImageResource(R.mipmap.ic_success);
                tv_success.setText(context.getResources().getString(R.string.bet_sport_success_s));
            } else {
                ll_success.setBackgroundColor(context.getResources().getColor(R.color.statusColor));
                iv_success.setImageResource(R.mipmap.cancel_white);
                tv_success.setText(betSelections.getMessage());
            }
        }
    }

    public final void initViews(View view) {
        context = getContext();

        view.findViewById(R.id.btn_close_view).setOnClickListener(v -> dismissAllowingStateLoss());//点击外面关闭弹窗
        // Both the outside area and the close icon dismiss with state loss allowed, so a tap after
        // the host has saved its state does not throw.
        view.findViewById(R.id.iv_btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tv_bet_money = view.findViewById(R.id.tv_bet_money);
        tv_win_money = view.findViewById(R.id.tv_win_money);
        tv_bet_num = view.findViewById(R.id.tv_bet_num);
        tv_success = view.findViewById(R.id.tv_success);
        iv_success = view.findViewById(R.id.iv_success);
        ll_success = view.findViewById(R.id.ll_success);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        slipSportAdapter = new SlipSportAdapter(false);
        recyclerView.setAdapter(slipSportAdapter);
        // Runs last, once every view and the adapter it writes to exist.
        bindData();
    }

    /**
     * Only replaces the bundle; a dialog already on screen keeps its text until bindData runs
     * again. setArguments throws if the fragment is already added and its state has been saved.
     */
    public void updateArguments(BetSelections betSelections, List<SlipSport> slipSportList) {
        Bundle args = new Bundle();

        args.putSerializable("betSelections", betSelections);
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) slipSportList);
        setArguments(args);
    }
}
