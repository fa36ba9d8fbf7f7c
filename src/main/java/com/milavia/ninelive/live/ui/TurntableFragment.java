/*
 * Shows a full-screen, undimmed dialog with a prize wheel for one anchor. Creating the view binds
 * the widgets and fetches the wheel configuration, which fills the amount label, the enabled flag
 * and six prize labels. Tapping spin, when the wheel is enabled and no payment is in flight, posts
 * a pay request. A successful reply stores the new balance and starts the wheel. When the wheel
 * stops, its index is mapped back to a prize and reported through OnLoopListener, while the
 * payStatus string keeps pay requests from overlapping.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.TurntableView;
import com.wang.avi.AVLoadingIndicatorView;

import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import network.HttpManager;
import network.Callback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableFragment extends DialogFragment {

    public View contentView;
    public Context context;
    /**
     * Anchor whose wheel is shown; read from the arguments in onCreate and sent as the id of both
     * the config and the pay request.
     */
    public int anchorId;
    public TurntableView turntableView;
    public AVLoadingIndicatorView loadingView;
    public TextView amountText;
    public OnLoopListener loopListener;
    /**
     * Prize labels in prize order, filled by parseConfig from selectOne to selectSix; the list
     * stays empty until a successful config reply arrives.
     */
    public List<String> prizeTexts = new ArrayList<>();
    /**
     * Pay state: pay_normal at start, pay_ing while a pay request is in flight, then pay_success
     * or pay_fail; only pay_ing blocks a new spin.
     */
    public String payStatus = "pay_normal";
    /**
     * Spin cost shown in the amount label and passed to the listener; it stays 0 until the config
     * arrives.
     */
    public int rouletteAmount = 0;
    public boolean rouletteEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // Expects the Bundle built by newInstance; with no arguments set, getArguments() returns
        // null and this line throws.
        anchorId = getArguments().getInt("anchor_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fgm_turntable_layout, container, false);
        context = getContext();

        //初始化控件
        initViews();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of zero leaves the content behind the full-screen dialog undarkened.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    /**
     * 设置抽奖结果监听
     */
    public void setOnLoopListener(OnLoopListener listener) {
        this.loopListener = listener;
    }

    /**
     * 以Dialog形式显示
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // 先移除已添加的实例
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // 通过反射设置父类DialogFragment的mDismissed与mShownByMe状态
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where commit would throw.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment with the anchor_id argument that onCreate reads.
     */
    public static TurntableFragment newInstance(int anchorId) {
        TurntableFragment fragment = new TurntableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_id", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 关闭事件
     */
    private void onClose(View v) {
        // Halts a spin in progress before the dialog is dismissed.
        if (turntableView != null) turntableView.stopRotate();
        dismiss();
    }


    /**
     * 获取转盘配置
     */
    public final void requestConfig() {
        new StringBuilder().append("转盘配置 anchorId >> ").append(anchorId);
        // loadingView must already be bound, so this may only run after initViews has assigned it.
        loadingView.setVisibility(View.VISIBLE);//显示loading

        // GET to the language-prefixed config path with anchor id, token and culture; both
        // callbacks hide the loading view, and a failure to read or parse the reply is only
        // printed.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.TURNTABLE_CONFIG)
                .addParam("id", anchorId)
                .addParam("tk", MyApplication.getToken())
                .addParam("culture", MyApplication.getLanguageCode())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);//隐藏loading
                        try {
                            String result = responseBody.string();
                            new StringBuilder().append("获取转盘配置 >> ").append(result);
                            parseConfig(result);

                        } catch (Exception e) {
                            new StringBuilder().append("获取转盘配置 e>> ").append(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        new StringBuilder().append("获取转盘配置 t>> ").append(t.getMessage());
                        loadingView.setVisibility(View.GONE);//隐藏loading
                    }
                });
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        //关闭事件
        contentView.findViewById(R.id.fgm_turntable_container)
                .setOnClickListener(this::onClose);

        amountText = contentView.findViewById(R.id.fgm_turntable_tv);
        // Shows the default amount of 0 until parseConfig rewrites the label.
        amountText.setText(String.format(getString(R.string.tv_turntable_tv), rouletteAmount));

        loadingView = contentView.findViewById(R.id.fgm_turntable_loading);

        turntableView = contentView.findViewById(R.id.fgm_turntable_view);

        turntableView.setOnTurnTableListener(new TurntableView.OnTurnTableListener() {

            @Override
            public void onResult(int index) {
                // Maps the wheel index back to the prize list: 0 stays 0, and any other index n
                // becomes 6 - n, so 1 becomes 5 and 5 becomes 1.
                int realIndex = 0;
                if (index != 0) {
                    realIndex = 6 - index;
                }
                new StringBuilder().append("旋转结果 >> ").append(prizeTexts.get(realIndex));
                // Relies on prizeTexts having been filled by parseConfig, since get throws on the
                // list while it is still empty.
                if (loopListener != null)
                    loopListener.onLoop(rouletteAmount, realIndex, prizeTexts.get(realIndex));
            }

            @Override
            public void onSpin() {
                // A disabled wheel only shows a notice; an enabled one starts a pay request unless
                // one is already in flight, and the wheel turns only after that request succeeds.
                if (!rouletteEnabled) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_anchor_not_open));
                } else {
                    if (!payStatus.equals("pay_ing")) requestPay();
                }
            }
        });

        // Runs last so loadingView and turntableView are bound before any reply uses them.
        requestConfig();
    }

    /**
     * 解析配置信息
     */
    public final void parseConfig(String json) throws Exception {
        JSONObject jb = new JSONObject(json);
        // Only code 20000 is handled; any other code leaves the previous config and state
        // unchanged and shows nothing.
        if (jb.optInt("code") == 20000) {

            JSONObject dataObj = jb.optJSONObject("et");
            if (dataObj == null) {
                ToastUtil.showCenteredApp("暂无数据");
                return;
            }
            rouletteAmount = dataObj.optInt("rouletteAmount");
            amountText.setText(String.format(getString(R.string.tv_turntable_tv), rouletteAmount));
            // The switch must equal exactly 1 to enable spinning; a missing key reads as 0 and
            // leaves the wheel disabled.
            rouletteEnabled = dataObj.optInt("rouletteSwtich") == 1;

            // Clearing first makes a repeated config reply replace the labels rather than append
            // to them, keeping exactly six entries; missing keys become empty strings.
            prizeTexts.clear();
            prizeTexts.add(dataObj.optString("selectOne"));
            prizeTexts.add(dataObj.optString("selectTwo"));
            prizeTexts.add(dataObj.optString("selectThree"));
            prizeTexts.add(dataObj.optString("selectFour"));
            prizeTexts.add(dataObj.optString("selectFive"));
            prizeTexts.add(dataObj.optString("selectSix"));

            if (turntableView != null) {
                turntableView.setTextList(prizeTexts);
            }
        }
    }

    /**
     * 解析付费结果
     */
    public final void parsePayResult(String json) throws Exception {
        JSONObject jb = new JSONObject(json);
        if (jb.optInt("code") == 20000) {
            // Success is recorded before the et check, so a reply without et still clears pay_ing
            // but neither updates the balance nor spins the wheel.
            payStatus = "pay_success";

            JSONObject dataObj = jb.optJSONObject("et");
            if (dataObj == null) {
                ToastUtil.showCenteredApp(getString(R.string.tv_no_data));
                return;
            }
            // Stores the balance returned after the charge, then starts the wheel, whose stop
            // later fires onResult.
            UserPrefs.setBalance(context, dataObj.optDouble("balance"));
            if (turntableView != null) {
                turntableView.startRotate();
            }
        } else if (jb.optInt("code") == 10003) {
            payStatus = "pay_fail";
            ToastUtil.showCenteredApp(getString(R.string.tv_balance_finish));
        } else {
            payStatus = "pay_fail";
            ToastUtil.showCenteredApp(jb.optString("ms"));
        }
    }

    /**
     * 请求转盘付费
     */
    public final void requestPay() {
        // The body carries the anchor id, the session and user ids from UserPrefs, codeA as
        // web_id, and the token; a failed put is only printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", anchorId);
            jsonObject.put("session_id", UserPrefs.getSessionId(context));
            jsonObject.put("user_id", UserPrefs.getUserId(context));
            jsonObject.put("web_id", AppConstants.codeA);
            jsonObject.put("tk", MyApplication.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before enqueuing so onSpin ignores further taps; every callback path below ends in
        // pay_success or pay_fail, which allows the next spin.
        payStatus = "pay_ing";
        loadingView.setVisibility(View.VISIBLE);//显示loading

        HttpManager.getInstance()
                .postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode() + "/" + ConstantsUtil.TURNTABLE_PAY)
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);//隐藏loading
                        try {
                            String result = responseBody.string();
                            new StringBuilder().append("转盘付费 >> ").append(result);
                            parsePayResult(result);

                        } catch (Exception e) {
                            // A read or parse failure still resets the state so the user can spin
                            // again.
                            payStatus = "pay_fail";
                            new StringBuilder().append("转盘付费 e>> ").append(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadingView.setVisibility(View.GONE);//隐藏loading
                        payStatus = "pay_fail";
                        new StringBuilder().append("转盘付费 t>> ").append(t.getMessage());
                        ToastUtil.showCenteredApp(context.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Receives the spin cost (the int rouletteAmount widened to double), the mapped prize index
     * and that prize's label.
     */
    public interface OnLoopListener {

        /**
         * 抽中奖品后
         */
        void onLoop(double amount, int index, String message);
    }
}
