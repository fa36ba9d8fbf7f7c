/*
 * Asks the user to confirm a list of bets for one period and room, in a bottom dialog. newInstance
 * or setParams pack the chips list, game type, period (stored under the key "gameId") and room id
 * into the arguments. initViews reads them to fill the period title, the room's game name and the
 * bet list. Confirm calls selectCallback with (true, 1) and dismisses, while cancel and a tap on
 * the container only dismiss. show removes any earlier add of this fragment, sets DialogFragment's
 * private shown and dismissed flags by reflection, then adds it again.
 */
package com.milavia.ninelive.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.adapter.PopupBetConfirmAdapter;
import com.milavia.ninelive.games.bean.Chips;

import app.bet.convert.BetLabelMaps;
import app.solritra.PopupBetConfirmClickListener2;
import app.solritra.PopupBetConfirmAltClickListener;

import callback.ResultCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PopupBetConfirm extends DialogFragment {
    public Context context;
    public TextView periodTitle, gameNameText;
    public ResultCallback<Integer> selectCallback;

    /**
     * betList is cast to ArrayList for parcelling, so the caller must pass an ArrayList or the
     * cast throws ClassCastException.
     */
    public static PopupBetConfirm newInstance(List<Chips> betList, String gameType, String period, String roomId) {
        Bundle bundle = new Bundle();
        PopupBetConfirm fragment = new PopupBetConfirm();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        bundle.putParcelableArrayList("chipsList", (ArrayList<Chips>) betList);
        bundle.putString("gameType", gameType);
        bundle.putString("gameId", period);
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 提供设置参数的方法
    public void setParams(List<Chips> betList, String type, String period, String roomId) {
        // Uses the same keys as newInstance and replaces the whole argument bundle. It must be
        // called before the view is created.
        Bundle args = new Bundle();
        args.putParcelableArrayList("chipsList", (ArrayList<Chips>) betList);
        args.putString("gameType", type);
        args.putString("gameId", period);
        args.putString("roomId", roomId);
        setArguments(args);
    }

    public void setSelectCallback(ResultCallback<Integer> selectCallback) {
        // The callback is held on the instance, not in the arguments, so it has to be set again on
        // each new instance.
        this.selectCallback = selectCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_bet_confirm, container);
        // context is captured before initViews, which passes it to BetLabelMaps.
        context = getContext();
        initViews(v);
        return v;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // mDismissed is set to false and mShownByMe to true, matching the flags DialogFragment
            // sets in its own show. Both commits allow state loss, so showing after the state is
            // saved does not throw. If a field lookup fails, the exception is printed and the add
            // is skipped.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackgroundClick(View v) {
        // A tap on the outer container dismisses the dialog without calling the callback.
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (selectCallback != null) {
            // Confirm reports success with the value 1. Without a callback set, the dialog only
            // closes.
            selectCallback.onResult(true, 1);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Static forwarders that take the popup explicitly and call the private handlers of the same
     * name.
     */
    public static void onConfirmClick(PopupBetConfirm popup, View view) {
        popup.onConfirmClick(view);
    }

    public static void onCancelClick(PopupBetConfirm popup, View view) {
        popup.onCancelClick(view);
    }

    public void initViews(View v) {
        periodTitle = v.findViewById(R.id.tv_period_title);
        gameNameText = v.findViewById(R.id.tv_game_name);
        TextView cancel = v.findViewById(R.id.tv_cancel);
        TextView confirm = v.findViewById(R.id.tv_confirm);
        RecyclerView rvList = v.findViewById(R.id.recycler);
        if (getArguments() != null) {
            ArrayList<Chips> betList = getArguments().getParcelableArrayList("chipsList");
            String type = getArguments().getString("gameType");
            String period = getArguments().getString("gameId");
            String roomId = getArguments().getString("roomId");
            // The game name is looked up by room id. A room id missing from the map gives null,
            // which is passed to setText.
            String text = BetLabelMaps.getGameNames(context).get(roomId);
            periodTitle.setText(period);
            gameNameText.setText(text);
            // The adapter receives the parcelled chips along with the game type and room id.
            rvList.setAdapter(new PopupBetConfirmAdapter(getContext(), betList, type, roomId));
        }
        cancel.setOnClickListener(new PopupBetConfirmClickListener2(this));
        confirm.setOnClickListener(new PopupBetConfirmAltClickListener(this));
        // The whole container dismisses on tap, using the same path as the background handler.
        v.findViewById(R.id.popup_bet_confirm_container).setOnClickListener(view -> onBackgroundClick(view));
    }

}
