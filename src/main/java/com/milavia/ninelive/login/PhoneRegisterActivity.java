/*
 * Runs a three-step phone sign-up screen over a looping background video. The step field drives
 * onNextClick: a server check of the phone number moves it from 0 to 1, a nickname check moves it
 * from 1 to 2, and an accepted one-time code closes the screen with the phone and nickname as its
 * result. The code-send button works apart from step and starts a three-minute resend countdown
 * once the server accepts the send. Each request disables its button and shows loading until its
 * callback re-enables the button; the small listener classes reach the private handlers through
 * the static bridge methods at the end.
 */
package com.milavia.ninelive.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.video.view.CustomVideoView;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.login.listener.PhoneRegisterClickListener1;
import app.login.listener.PhoneRegisterClickListener2;
import app.login.listener.PhoneRegisterCompletionListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public LinearLayout phoneView;
    public LinearLayout codeView;
    public LinearLayout nickView;
    public TextView contentText;
    public TextView codeHintText;
    public EditText phoneInput;
    public EditText nickInput;
    public EditText codeInput;
    public TextView codeButton;
    public TextView submitButton;
    public TextView customerServiceText;
    public CustomVideoView videoView;
    /**
     * Current stage of the flow: 0 asks for the phone, 1 for the nickname, 2 for the code. Only
     * the success branches of the phone and nickname callbacks change it, and they only move it
     * forward.
     */
    public int step;
    /**
     * Set from the input during step 0 and read by the code-send and verification requests.
     */
    public String phone;
    public String nickName;
    /**
     * Created once in onInit, started on each successful code send and cancelled in onDestroy.
     */
    public ResendCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        // Sets the status bar style as a side effect each time the layout id is asked for.
        setTransparentStatusBar();
        return R.layout.activity_phone_register_layout;
    }

    @Override
    public void onInit(Bundle bundle) {
        phoneView = findViewById(R.id.ll_phone_view);
        codeView = findViewById(R.id.ll_code_view);
        nickView = findViewById(R.id.ll_nick_view);
        contentText = findViewById(R.id.tv_content);
        codeHintText = findViewById(R.id.tv_code_hint);
        submitButton = findViewById(R.id.tv_btn);
        submitButton.setOnClickListener(this);
        codeButton = findViewById(R.id.tv_code_btn);
        codeButton.setOnClickListener(this);
        customerServiceText = findViewById(R.id.tv_contact_customer_service);
        customerServiceText.setOnClickListener(new PhoneRegisterClickListener2(this));
        phoneInput = findViewById(R.id.edit_phone);
        nickInput = findViewById(R.id.edit_nick);
        codeInput = findViewById(R.id.edit_code);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(new PhoneRegisterClickListener1(this));
        // 3 * 60 * 1000 = 180000 ms in total with a tick every 1000 ms, so the resend label counts
        // down from about 180 seconds.
        countDownTimer = new ResendCountDownTimer( 3 * 60 * 1000, 1000);
        setupVideo();
    }

    public final void setupVideo() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from the app's own bundle.
        String fileName = "android.resource://" + getPackageName() + "/" + R.raw.wb_video;

        Uri uri = Uri.parse(fileName);
        videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(uri);
        videoView.start();
        // The completion listener ends in replayVideo, which starts the view again, so the clip
        // loops.
        videoView.setOnCompletionListener(new PhoneRegisterCompletionListener(this));
    }

    private void onRootClick(View view) {
        phoneInput.clearFocus();
        codeInput.clearFocus();
        hideKeyboard();
    }

    private void onCustomerServiceClick(View view) {
        // Opens ConstantsUtil.socketHost outside the app through Navigator.
        Navigator.openExternalLink(this, ConstantsUtil.socketHost);
    }

    public final void onNextClick() {
        // A step value outside 0 to 2 matches no case and the tap does nothing.
        switch (step) {
            case 0 : checkPhoneAvailable(); break;
            case 1 : checkNickAvailable(); break;
            case 2 : submitVerificationCode(); break;
        }
    }

    public final void checkPhoneAvailable() {
        // Disabled to block a second tap while the request is in flight; the empty-input return
        // and both callbacks below re-enable it.
        submitButton.setEnabled(false);
        // Trimmed, so "  0912 " is sent as "0912" and input of only spaces counts as empty.
        phone = phoneInput.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_phone_not_null));
            submitButton.setEnabled(true);
            return;
        }
        showLoading();
        HttpManager.getInstance()
                .getLocalizedRequest(AppConstants.apiHost, "api/user/register/phone-available")
                .addParam("phoneNumber", this.phone)
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        // Restored before parsing, so the button and loading state come back even
                        // when the body cannot be read.
                        submitButton.setEnabled(true);
                        hideLoading();
                        try {
                            String result = bean.string();
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws when ErrorCode is absent; that lands in the catch,
                            // which only prints the trace and leaves the screen and step
                            // unchanged.
                            int code = jsonObject.getInt("ErrorCode");
                            if (code == 0) { // 成功
                                // Moving to 1 and swapping the visible panels is what makes the
                                // next submit tap run checkNickAvailable.
                                PhoneRegisterActivity.this.step = 1;
                                contentText.setText(R.string.set_live_nick_name_s);
                                phoneView.setVisibility(View.GONE);
                                nickView.setVisibility(View.VISIBLE);
                            } else {
                                String message = jsonObject.getString("ErrorMsg");
                                ToastUtil.showCenteredGlobal(message);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    public final void sendVerificationCode() {
        codeButton.setEnabled(false);
        // Hides any earlier sent-code hint until this request succeeds.
        codeHintText.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", phone);
        } catch (JSONException e) {
            e.printStackTrace();
            codeButton.setEnabled(true);
        }
        showLoading();
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/user/register/otp")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        codeButton.setEnabled(true);
                        hideLoading();
                        try {
                            String result = bean.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("ErrorCode");
                            if (code == 0) { // 成功
                                codeHintText.setVisibility(View.VISIBLE);
                                // The hint is the localized prefix, then "0", then the stored
                                // number; phone "912345678" shows as the prefix followed by
                                // "0912345678".
                                String text = getString(R.string.code_has_been_sent_to_s)
                                        + "0" + phone;
                                codeHintText.setText(text);
                                // Started only after the server accepts the send. Its ticks
                                // disable codeButton again, overriding the re-enable at the top of
                                // this callback until the countdown finishes.
                                countDownTimer.start();
                            } else {
                                String message = jsonObject.getString("ErrorMsg");
                                ToastUtil.showCenteredGlobal(message);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        codeButton.setEnabled(true);
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    public final void checkNickAvailable() {
        submitButton.setEnabled(false);
        // Not trimmed, unlike the phone and the code, so leading or trailing spaces are sent as
        // part of the name.
        nickName = nickInput.getText().toString();
        if (nickName.isEmpty()) {
            ToastUtil.showCenteredGlobal(getString(R.string.please_enter_nickname_s));
            submitButton.setEnabled(true);
            return;
        }
        showLoading();
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode() + "/api/Service/nicks/" + Uri.encode(nickName))
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        submitButton.setEnabled(true);
                        hideLoading();
                        try {
                            String result = bean.string();
                            JSONObject jsonObject = new JSONObject(result);
                            // This endpoint answers in a different shape from the others: success
                            // is "code" 20000 and the message sits under "ms". optInt yields 0
                            // when "code" is missing, so such a reply takes the error branch.
                            if (jsonObject.optInt("code") == 20000) {
                                PhoneRegisterActivity.this.step = 2;
                                contentText.setText(R.string.code_to_create_account_s);
                                nickView.setVisibility(View.GONE);
                                codeView.setVisibility(View.VISIBLE);
                                // The customer service link is shown only from the code step
                                // onward.
                                customerServiceText.setVisibility(View.VISIBLE);
                            } else {
                                String message = jsonObject.getString("ms");
                                ToastUtil.showCenteredGlobal(message);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    public final void submitVerificationCode() {
        submitButton.setEnabled(false);
        // Trimmed like the phone, so a code of only spaces is treated as empty and nothing is
        // sent.
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.showCenteredGlobal(getString(R.string.verification_code_empty));
            submitButton.setEnabled(true);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", phone);
            jsonObject.put("otpCode", code);
            // The body carries the stored phone, the trimmed code and AppConstants.codeA under the
            // key webId.
            jsonObject.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
            codeButton.setEnabled(true);
        }
        showLoading();
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/user/register/otp-verification")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        submitButton.setEnabled(true);
                        hideLoading();
                        try {
                            String result = bean.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("ErrorCode");
                            if (code == 0) { // 成功
                                Intent intent = new Intent();
                                intent.putExtra("phone", phone);
                                intent.putExtra("nickName", nickName);
                                // Hands phone and nickName back to the activity that started this
                                // one with RESULT_OK before closing; a caller that used
                                // startActivityForResult reads them in onActivityResult.
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                String message = jsonObject.getString("ErrorMsg");
                                ToastUtil.showCenteredGlobal(message);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Unlike the other callbacks, a parse failure here also shows the
                            // request-error toast, so the user sees that the final step did not go
                            // through.
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    private void replayVideo(MediaPlayer mediaPlayer) {
        // Called from the completion bridge; restarting the same view is all the loop needs.
        videoView.start();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Cancel closes without setting a result, so a caller waiting for
        // one gets the default RESULT_CANCELED.
        if (view.getId() == R.id.iv_cancel) {
            finish();
        } else if (view.getId() == R.id.tv_code_btn) {
            sendVerificationCode();
        } else if (view.getId() == R.id.tv_btn) {
            onNextClick();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from changing codeButton after the screen is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // onStop stops playback, so on return setupVideo sets the URI again and restarts the
        // video.
        setupVideo();
        super.onRestart();
    }

    @Override
    public void onStop() {
        if (videoView != null) {
            // Stops the video while the screen is not visible; onRestart starts it again.
            videoView.stopPlayback();
        }
        super.onStop();
    }

    public class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check guards a tick that arrives before the button has been looked up in
            // onInit.
            if (codeButton != null) {
                codeButton.setEnabled(false);
                codeButton.setBackgroundResource(R.drawable.shape_gray_bg_radius20);
                codeButton.setTextColor(getResources().getColor(R.color.white));
                // Integer division gives whole seconds, so 125400 ms shows as 125, placed between
                // the localized resend prefix and "s）".
                codeButton.setText(getString(R.string.tv_re_send) + millisUntilFinished / 1000 + "s）");
            }
        }

        @Override
        public void onFinish() {
            if (codeButton != null) {
                // Restores the active background, colour and label so that a new code can be
                // requested.
                codeButton.setEnabled(true);
                codeButton.setBackgroundResource(R.drawable.shape_bg_write_radius20);
                codeButton.setTextColor(getResources().getColor(R.color.mainColor));
                codeButton.setText(getString(R.string.tv_sms_code));
            }
        }
    }

    /** Bridges for the listener classes in app.login.listener. */
    public static void dispatchRootClick(PhoneRegisterActivity activity, View view) {
        activity.onRootClick(view);
    }

    public static void dispatchCustomerServiceClick(PhoneRegisterActivity activity, View view) {
        activity.onCustomerServiceClick(view);
    }

    /**
     * The MediaPlayer is passed on to replayVideo, which restarts videoView.
     */
    public static void dispatchVideoCompletion(PhoneRegisterActivity activity, MediaPlayer mp) {
        activity.replayVideo(mp);
    }
}
