/*
 * Lets the user change their nickname, which may cost balance. onInit asks the server whether a
 * change is paid and how much, storing the answer in needsPayment and changeCost. A save tap then
 * either saves at once or first shows a confirm dialog quoting the cost. saveNickname checks the
 * cached balance, posts the new name, and on success renames the chat user and closes the screen.
 * Until the status reply arrives, needsPayment is false and changeCost is 0.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;

import app.chat.ChatRoomManager;

import app.dialog.AnimatedDialog;
import app.mine.listeners.NicknameClickListener;
import app.mine.listeners.NicknameSaveListener;

import tracker.PageTracker;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public EditText nicknameInput;
    public TextView saveView;
    /**
     * Both come from the status reply's et object; optBoolean and optInt give false and 0 when a
     * key is absent.
     */
    public boolean needsPayment;
    public int changeCost;
    /**
     * A single dialog built in onInit and reused: showErrorDialog resets it before each message,
     * and onDialogCancel dismisses it.
     */
    public PageTracker messageDialog;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.tv_modify_name));
        nicknameInput = findViewById(R.id.edit_nickname);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is disabled while the field is empty; onClick repeats the empty check as
                // well.
                saveView.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        messageDialog = new PageTracker(this).init();
        checkNicknameStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname_layout;
    }

    private void onDialogCancel(View v) {
        messageDialog.dismiss();
    }

    /**
     * Public static bridge to the private dismiss handler for callers outside this class.
     */
    public static void callOnDialogCancel(NicknameActivity activity, View v) {
        activity.onDialogCancel(v);
    }

    @Override
    public void onClick(View v) {
        String nickname = nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showCenteredGlobal(getString(R.string.please_enter_nickname_s));
            return;
        }

        if (needsPayment) {
            // 点击处理，show confirm dialog
            showConfirmDialog(getString(R.string.change_nickname_txt, changeCost + ""), nickname);
        } else {
            // 是否免费修改
            saveNickname(nickname);
        }
    }

    public final void saveNickname(String nickname) {

        // Runs for free and paid saves alike, comparing the cached balance with changeCost. For
        // example, a balance of 50 against a cost of 100 shows the balance dialog and sends
        // nothing.
        if(UserPrefs.getBalance(NicknameActivity.this)<changeCost){
            showErrorDialog(getString(R.string.tv_balance_finish));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the device id, the new name, the user id, the web_id constant and
            // the session id. A JSON error here returns before the loading indicator appears.
            jsonObject.put("tk", MyApplication.getAppDeviceId());
            jsonObject.put("nnc", nickname);
            jsonObject.put("user_id", UserPrefs.getUserId(NicknameActivity.this));
            jsonObject.put("web_id", AppConstants.codeA);
            jsonObject.put("session_id", UserPrefs.getSessionId(NicknameActivity.this));
            jsonObject.put("tk", MyApplication.getAppDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Each showLoading is matched by a hideLoading in both callbacks.
        showLoading();
        // The path is built as "/" + languageCode + "/" + nicksUrl on wsHost.
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode() + "/" + ConstantsUtil.nicksUrl)
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // Hidden first, so the indicator goes away even if reading or parsing the
                        // body throws.
                        hideLoading();
                        try {
                            String body = responseBody.string();

                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.optInt("code");
                            // 20000 is the code this class treats as success, as in
                            // checkNicknameStatus; any other code shows the server's ms text.
                            if (code == 20000) {
                                // 修改昵称成功
                                ChatRoomManager.getCurrentUser().setName(nickname);
                                MyApplication.setToken(nickname);
                                ToastUtil.showCenteredApp(MyApplication.getApplicationInstance().getString(R.string.tv_edit_success));
                                finish();
                            } else {
                                String ms = jsonObject.optString("ms");
                                ToastUtil.showCenteredApp(ms);
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenteredApp(MyApplication.getApplicationInstance().getString(R.string.tv_edit_fail));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showCenteredApp(MyApplication.getApplicationInstance().getString(R.string.tv_edit_fail));
                    }
                });
    }

    /**
     * Sends a GET with the device id. On code 20000 with an et object, it sets needsPayment from
     * status and changeCost from amount; any other outcome leaves both unchanged.
     */
    public final void checkNicknameStatus() {
        // 查询是否需要支付
        showLoading();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode() + "/api/Service/nicks/status")
                .addParam("tk", MyApplication.getAppDeviceId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String body = responseBody.string();

                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.optInt("code");
                            if (code == 20000) {
                                JSONObject et = jsonObject.optJSONObject("et");
                                if (et != null) {
                                    boolean status = et.optBoolean("status");
                                    needsPayment = status;
                                    int amount = et.optInt("amount");
                                    changeCost = amount;
                                }
                            } else {
                                String ms = jsonObject.optString("ms");
                                ToastUtil.showCenteredApp(ms);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });

    }

    /**
     * The positive button goes to a listener that holds this activity; the shared dialog is reset
     * before the new message is set.
     */
    public final void showErrorDialog(String msg) {
        messageDialog.reset()
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new NicknameClickListener(this))
                .show();
    }

    /**
     * The confirm prompt uses the AnimatedDialog instance for this activity, with a listener that
     * keeps the nickname for the later save.
     */
    public final void showConfirmDialog(String msg, String nickname) {
        AnimatedDialog.getInstance(this)
                .showMessageDialog(msg, new NicknameSaveListener(this, nickname))
                .show();
    }

    /**
     * Saves only when showCancel is true and which equals 1. When showCancel is true, which must
     * not be null, because it is unboxed for the comparison.
     */
    private void submitIfPaid(String nickname, boolean showCancel, Integer which) {
        if (showCancel && 1 == which) {
            saveNickname(nickname);
        }
    }

    /**
     * Public static bridge to the private method for callers outside this class.
     */
    public static void callSubmitIfPaid(NicknameActivity activity, String nickname, boolean showCancel, Integer which) {
        activity.submitIfPaid(nickname, showCancel, which);
    }


}
