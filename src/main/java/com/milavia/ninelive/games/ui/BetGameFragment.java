/*
 * Bottom-styled dialog that lists games in a four-column grid, shows the stored balance and lets
 * the user recharge or refresh it. onCreateView inflates the layout and calls initViews, which
 * wires the grid from BetDataInfo's game list and fills the balance from UserPrefs. initViews ends
 * with setupListeners, which must run before any click because onClick uses the rotation animator.
 * A refresh tap spins the icon, disables it and calls ApiRequests.collectAllBalances with this
 * fragment as the callback. onCollect then runs fetchBalance, whose response re-enables the icon,
 * stops the spin and stores the new balances. Game picks and dismissals go to the BetGameListener
 * set by the caller.
 */
package com.milavia.ninelive.games.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.adapter.BetGameAdapter;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.mine.adapter.MineRecyclerAdapter;

import app.bet.convert.ApiRequests;
import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.solritra.BetGameSelectListener;
import app.solritra.BetGameFragmentClickListener;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BetGameFragment extends DialogFragment implements View.OnClickListener, MineRecyclerAdapter.MineCollectionCallback {
    public View rootView;
    public Context context;

    public interface BetGameListener {
        void onBetSelected(GamesBean gamesBean);
        void onDismissed();
    }

    public TextView rechargeText;
    public TextView balanceText;
    public ImageView refreshImage;
    /**
     * Created once in setupListeners and reused afterwards; when the views are rebuilt it is only
     * retargeted.
     */
    public ObjectAnimator rotateAnimator;

    public BetGameListener listener;

    /**
     * The style is set here, before the dialog is created, so every instance from this factory
     * uses the bottom dialog theme.
     */
    public static BetGameFragment newInstance() {
        BetGameFragment fragment = new BetGameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        return fragment;
    }

    /**
     * Called back after the collect-all request started by the refresh button. Fetching the
     * balance next is what ends the spin and re-enables the button.
     */
    @Override
    public void onCollect() {
        fetchBalance();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge: // 充值
                // The dialog is dismissed before the deposit page opens.
                this.dismiss();
                Navigator.openDepositPage(getActivity());
                break;

            case R.id.img_refresh: // 刷新
                rotateAnimator.start();
                // Disabled so repeated taps cannot start more requests while one is running;
                // fetchBalance's success and error callbacks re-enable it.
                refreshImage.setEnabled(false);
                ApiRequests.collectAllBalances(context, null, this, refreshImage);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_bet_game_container, container, false);
        context = getContext();
        initViews();
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public final void initViews() {
        rechargeText = rootView.findViewById(R.id.tv_recharge);
        balanceText = rootView.findViewById(R.id.tv_balance);
        refreshImage = rootView.findViewById(R.id.img_refresh);

        RecyclerView recyclerView = rootView.findViewById(R.id.fgm_bet_game_rv);
        List<GamesBean> beanList = BetDataInfo.getInstance().getGameList();
        BetGameAdapter betGameAdapter = new BetGameAdapter(context, beanList);

        betGameAdapter.setOnBetGameClickListener(new BetGameSelectListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(betGameAdapter);

        // Shows the cached value until a refresh replaces it with the server's.
        balanceText.setText(String.valueOf(UserPrefs.getHuaBalance(context)));
        rootView.findViewById(R.id.fgm_bet_game_container).setOnClickListener(new BetGameFragmentClickListener(this));

        setupListeners();
    }

    /**
     * These static entry points let code outside the class reach the private handlers below.
     */
    public static void handleBetSelected(BetGameFragment fragment, GamesBean game) {
        fragment.handleBetSelected(game);
    }

    public static void dismissOnClick(BetGameFragment fragment, View v) {
        fragment.onCloseClick(v);
    }

    /**
     * Dismisses first and then passes the chosen game to the listener, if one is set.
     */
    private void handleBetSelected(GamesBean _game) {
        this.dismiss();
        if (listener != null) {
            listener.onBetSelected(_game);
        }
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    public void setBetGameClickListener(BetGameListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces DialogFragment.show so the same instance can be shown again. It removes the
     * fragment, sets the two private flags that show would normally set, then adds the fragment
     * back. The commits allow state loss, so they go through even after the host has saved its
     * state. If a field lookup fails, the exception is printed and the fragment is not added
     * again.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // 反射实现强制弹出
        try {
            FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
            removeTransaction.remove(this).commitAllowingStateLoss();
            // 隐式调用mDismiss=false;mShownByMe = true
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
            FragmentTransaction addTransaction = fragmentManager.beginTransaction();
            addTransaction.add(this, tag);
            addTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the web id and user id as JSON to /api/live/getBalance. If the JSON cannot be built,
     * it shows an error toast and sends nothing.
     */
    public final void fetchBalance() {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("webId", AppConstants.codeA);
            dataJson.put("userId", UserPrefs.getUserId(getContext()));
        } catch (JSONException ex) {
            ex.printStackTrace();
            ToastUtil.showLong(getContext(), getString(R.string.tv_params_error));
            return;
        }

        HttpManager .getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/live/getBalance")
                .jsonBody(dataJson.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody json) {
                        // The button and animation are reset before parsing, so a bad body still
                        // leaves the button usable.
                        refreshImage.setEnabled(true);
                        rotateAnimator.cancel();

                        try {
                            String body = json.string();
                            new StringBuilder().append("余额信息 str >> ").append(body);

                            JSONObject infoJson = new JSONObject(body);
                            // A missing ErrorCode defaults to -1, so only an explicit 0 updates
                            // anything.
                            int code = infoJson.optInt("ErrorCode", -1);
                            if (code == 0) {
                                JSONObject data = infoJson.getJSONObject("data");
                                // The shown text uses huaBalance, while both balance and
                                // huaBalance are saved to UserPrefs. With org.json, a missing
                                // huaBalance reads as 0 and a missing balance reads as NaN.
                                double money = data.optDouble("balance");
                                long huaMoney = data.optLong("huaBalance");
                                balanceText.setText("" + huaMoney);
                                UserPrefs.setBalance(getContext(), money);
                                UserPrefs.setHuaBalance(getContext(), huaMoney);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        refreshImage.setEnabled(true);
                        rotateAnimator.cancel();
                    }
                });
    }

    public final void setupListeners() {
        // The animator outlives the views: on a later onCreateView it is pointed at the new
        // refresh image instead of being rebuilt. One full turn, 0 to 360 degrees, takes 1000 ms.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(refreshImage, "rotation", 0, 360);
            rotateAnimator.setDuration(1000);
        } else {
            rotateAnimator.setTarget(refreshImage);
        }
        rechargeText.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
    }
}
