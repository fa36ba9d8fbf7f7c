/*
 * A screen of buttons, each opening one of the app's popups or dialogs or the shared-promotion
 * screen. onInit looks up eight text views by id and sends all their clicks to one onClick, which
 * switches on the view id. The settings and top-up popups are created on first use and reused
 * after that, while each dialog fragment is created new on every click. The dialog callbacks only
 * show a centered toast of the value they receive.
 */
package com.milavia.ninelive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.baselibrary.dialog.dialogFragment.DialogHelper;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.dialogs.dialogfragment.GameRecordFragment;
import com.milavia.ninelive.dialogs.dialogfragment.LiveCheckDialogFragment;
import com.milavia.ninelive.mine.activity.SharedPromotionActivity;

import app.bet.convert.ToastUtil;

import app.popup.LiveSettingsPopup;

import app.popup2.TopUpPopup;

import callback.ResultCallback;

public class TestActivty extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public TextView tvSet;
    public TextView tvGameRecord;
    public TextView tvChangeName;
    public TextView tvTopup;
    public TextView tvInputPsw;
    public TextView tvLiveHuabi;
    public TextView tvFeesHuabi;
    public TextView tvShare;
    /**
     * Created on the first tap of tv_set and reused on later taps.
     */
    public LiveSettingsPopup settingsDialog;
    /**
     * Created on the first top-up tap; later taps call update on this same instance.
     */
    public TopUpPopup payDialog;

    @Override
    public void onInit(Bundle savedInstanceState) {
        tvSet = findViewById(R.id.tv_set);
        tvGameRecord = findViewById(R.id.tv_game_record);
        tvChangeName = findViewById(R.id.tv_change_name);
        tvTopup = findViewById(R.id.tv_topup);
        tvInputPsw = findViewById(R.id.tv_input_psw);
        tvLiveHuabi = findViewById(R.id.tv_live_huabi);
        tvFeesHuabi = findViewById(R.id.tv_fees_huabi);
        tvShare = findViewById(R.id.tv_share);

        tvSet.setOnClickListener(this);
        tvGameRecord.setOnClickListener(this);
        tvChangeName.setOnClickListener(this);
        tvTopup.setOnClickListener(this);
        tvInputPsw.setOnClickListener(this);
        tvLiveHuabi.setOnClickListener(this);
        tvFeesHuabi.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }


    /**
     * Builds the TopUpPopup with code 103, the title and null on first use, or updates the
     * existing one with the same values and false. It then shows the popup with the given view.
     * The submit listener is set again on every call and toasts the submitted price.
     */
    public final void showPayDialog(View view, String title) {
        if (payDialog == null) {
            payDialog = new TopUpPopup(activity, 103, title, null);
        } else payDialog.update(103, title, null, false);
        payDialog.show(view);
        payDialog.setSubmitListener((price, topUpType) -> {
            ToastUtil.showCenteredGlobal(price);
        });

    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the eight views registered in onInit; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.tv_set:
                if (settingsDialog == null) {
                    settingsDialog = new LiveSettingsPopup(activity);
                }
                settingsDialog.showPopup();
                break;
            case R.id.tv_game_record:
                // A new GameRecordFragment on every tap, shown under the tag gameRecordFragment.
                GameRecordFragment recordFragment = new GameRecordFragment();
                recordFragment.show(getSupportFragmentManager(), "gameRecordFragment");
                break;
            case R.id.tv_change_name:
                // Input dialog titled 修改昵称 whose callback toasts the returned text without
                // checking the success flag.
                DialogHelper.showInput(getSupportFragmentManager(),
                        "修改昵称",
                        new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String data) {
                                ToastUtil.showCenteredApp(data);
                            }
                        }, true);
                break;
            case R.id.tv_topup:
                showPayDialog(v, "微信一键充值");
                break;
            case R.id.tv_input_psw:
                // Same pattern as the name input, but through showInputWithExit and with false as
                // the last argument; the result is toasted whether or not success is true.
                DialogHelper.showInputWithExit(getSupportFragmentManager(),
                        "输入密码", new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String data) {
                                ToastUtil.showCenteredApp(data);
                            }
                        }, false);
                break;
            case R.id.tv_live_huabi:
                LiveCheckDialogFragment checkDialogFragment = new LiveCheckDialogFragment();
                checkDialogFragment.show(getSupportFragmentManager(), "liveCheckDialogFragment");
                break;
            case R.id.tv_fees_huabi:
                // Confirm dialog whose callback receives an Integer, which is turned into text
                // with + "" before it is toasted; the final argument is an empty callback.
                DialogHelper.showConfirm(getSupportFragmentManager(),
                        "门票直播",
                        "门票" +
                                "dsfasdfsadfsfd直播",
                        (success, integer) -> ToastUtil.showCenteredApp(integer + ""),
                        false,
                        () -> {
                        });
                break;
            case R.id.tv_share:
                // Opens SharedPromotionActivity on top of this screen.
                startActivity(new Intent(this, SharedPromotionActivity.class));
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_test;
    }
}
