/*
 * Lets a user set a new password for the account whose number comes in the "phone" intent extra,
 * by asking for an SMS code and then sending that code with the new password. Three InputWatcher
 * instances feed validatePwdOne, validatePwdTwo and the code check. Each of these sets its own
 * flag among pwdValid, pwdMatch and codeFilled, then calls updateSubmitButton with all three ANDed
 * together. The send-code button posts to the otp endpoint and, when ErrorCode is 0, starts a
 * 180-second CodeCountDownTimer that keeps the button locked. The submit button posts to the
 * verification endpoint and closes the screen when ErrorCode is 0. A raw video resource plays on a
 * loop behind the form; onStop stops it and onRestart sets it up again.
 */
package com.milavia.ninelive.login;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.video.view.CustomVideoView;

import app.bet.convert.AppConstants;
import app.bet.convert.RegexValidator;
import app.bet.convert.ToastUtil;
import app.login.listener.ChangePasswordClickListener;
import app.login.listener.ChangePasswordCompletionListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

/**
 * Screen for changing the password of the account passed in the "phone" extra, using an SMS code.
 * After each edit of a password or the code, the submit button is recomputed from pwdValid,
 * pwdMatch and codeFilled.
 */
public class ChangePasswordActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public CustomVideoView videoView;
    public TextView submitButton;
    public EditText pwdOneEdit;
    public EditText pwdTwoEdit;
    public ImageView clearOneButton;
    public ImageView clearTwoButton;
    /**
     * Drawable ids set in initView. The validators load errorIconRes or okIconRes into the two
     * hint images, and togglePasswordVisibility loads hideIconRes or showIconRes into the eye
     * icons.
     */
    public int errorIconRes;
    public int okIconRes;
    public ImageView pwdHintOneImage;
    public ImageView pwdHintTwoImage;
    public LinearLayout pwdHintOneLayout;
    public LinearLayout pwdHintTwoLayout;
    public TextView pwdHintOneText;
    public TextView pwdHintTwoText;
    /**
     * Created once in initView and started only after the server confirms the code was sent.
     * onDestroy cancels it so its ticks stop updating the views of a finished screen.
     */
    public CodeCountDownTimer countDownTimer;
    public TextView sendCodeButton;
    public TextView codeHintView;
    public EditText codeEdit;
    /**
     * The three validity flags. The submit button is enabled only while all three are true, and
     * every watcher path recomputes that AND after changing its own flag.
     */
    public boolean pwdValid = false;
    public boolean pwdMatch = false;
    public boolean codeFilled = false;
    public int hideIconRes;
    public int showIconRes;
    public ImageView hideOneButton;
    public ImageView hideTwoButton;
    /**
     * Read from the "phone" extra, so it is null if the extra is absent. It is sent as "username"
     * in both requests and appended to the sent-code hint.
     */
    public String phoneNumber;

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.activity_change_password_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
        initVideo();
    }

    public final void initView() {

        pwdHintOneLayout = findViewById(R.id.ll_pwd_hint_one);
        pwdHintTwoLayout = findViewById(R.id.ll_pwd_hint_two);
        sendCodeButton = findViewById(R.id.tv_code_btn);
        sendCodeButton.setOnClickListener(this);
        codeHintView = findViewById(R.id.tv_code_hint);
        pwdHintOneText = findViewById(R.id.tv_pwd_hint_one);
        pwdHintTwoText = findViewById(R.id.tv_pwd_hint_two);
        pwdHintOneImage = findViewById(R.id.img_pwd_hint_one);
        pwdHintTwoImage = findViewById(R.id.img_pwd_hint_two);
        clearOneButton = findViewById(R.id.img_pwd_clear_one);
        clearOneButton.setOnClickListener(this);
        hideOneButton = findViewById(R.id.img_pwd_hide_one);
        hideOneButton.setOnClickListener(this);
        clearTwoButton = findViewById(R.id.img_pwd_clear_two);
        clearTwoButton.setOnClickListener(this);
        hideTwoButton = findViewById(R.id.img_pwd_hide_two);
        hideTwoButton.setOnClickListener(this);

        codeEdit = findViewById(R.id.edit_code);
        codeEdit.addTextChangedListener(new InputWatcher(codeEdit));

        pwdOneEdit = findViewById(R.id.edit_pwd_one);
        pwdOneEdit.addTextChangedListener(new InputWatcher(pwdOneEdit));
        pwdTwoEdit = findViewById(R.id.edit_pwd_two);
        pwdTwoEdit.addTextChangedListener(new InputWatcher(pwdTwoEdit));

        submitButton = findViewById(R.id.tv_btn);
        submitButton.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(new ChangePasswordClickListener(this));

        errorIconRes = R.drawable.cancel_right;
        okIconRes = R.drawable.right;
        hideIconRes = R.drawable.hide;
        showIconRes = R.drawable.show;

        // A total of 180000 ms with 1000 ms ticks gives a 180-second lock on resending.
        countDownTimer = new CodeCountDownTimer(180000, 1000);
        phoneNumber = getIntent().getStringExtra("phone");

        // All three flags start false, so this greys out and disables the submit button before any
        // input.
        updateSubmitButton(pwdValid && pwdMatch && codeFilled);
    }

    public final void initVideo() {
        videoView = findViewById(R.id.video_view);

        // An android.resource URI built from the package name and a raw resource id lets VideoView
        // play a video bundled with the app.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.more_game_bg_2;

        videoView.setVideoURI(Uri.parse(uriPath));

        videoView.start();
        // Loop the background video
        videoView.setOnCompletionListener(new ChangePasswordCompletionListener(this));

    }

    /**
     * Runs each time playback completes. Calling start on the same VideoView plays the video
     * again, which gives the background loop.
     */
    private void playVideo(MediaPlayer mp) {
        videoView.start();
    }

    /**
     * Reached through onRootClick when the background is tapped. Clears focus from both password
     * fields and hides the soft keyboard.
     */
    private void clearPwdFocus(View view) {
        pwdOneEdit.clearFocus();
        pwdTwoEdit.clearFocus();
        hideKeyboard();
    }

    /**
     * Changes the colour and background together with the enabled state, so a disabled button also
     * looks disabled.
     */
    public final void updateSubmitButton(boolean enabled) {
        submitButton.setTextColor(ContextCompat.getColor(this, enabled ? R.color.base_fff : R.color.base_DDDDDD));
        submitButton.setBackground(ContextCompat.getDrawable(this, enabled ? R.drawable.shape_login_click : R.drawable.shape_login));
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel) {
            finish();
        } else if (v.getId() == R.id.img_pwd_clear_one) {
            pwdOneEdit.setText("");
        } else if (v.getId() == R.id.img_pwd_clear_two) {
            pwdTwoEdit.setText("");
        } else if (v.getId() == R.id.img_pwd_hide_one) {
            togglePasswordVisibility(pwdOneEdit, hideOneButton);
        } else if (v.getId() == R.id.img_pwd_hide_two) {
            togglePasswordVisibility(pwdTwoEdit, hideTwoButton);
        } else if (v.getId() == R.id.tv_code_btn) {
            requestOtpCode();
        } else if (v.getId() == R.id.tv_btn) {
            submitNewPassword();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRestart() {
        // onStop called stopPlayback, which releases the player, so the URI is set and playback
        // started again before the screen shows.
        initVideo();
        super.onRestart();
    }

    @Override
    public void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    /**
     * One instance watches each of the three fields. afterTextChanged picks the handler by the
     * watched field's id, so one class serves both password fields and the code field.
     */
    public class InputWatcher implements TextWatcher {

        public final EditText editText;

        public InputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getId() == R.id.edit_pwd_one) {
                validatePwdOne(s);
            } else if (editText.getId() == R.id.edit_pwd_two) {
                validatePwdTwo(s);
            } else if (editText.getId() == R.id.edit_code) {
                // Any non-empty code counts as filled; its length and characters are not checked
                // here.
                codeFilled = s.length() > 0;
                updateSubmitButton(pwdValid && pwdMatch && codeFilled);
            }
        }
    }

    /**
     * Checks the first password with RegexValidator.acceptsAnything. Changing it can also make or
     * break the match with the second field, so the match is re-checked too.
     */
    public final void validatePwdOne(Editable s) {
        pwdHintOneLayout.setVisibility(View.VISIBLE);
        // Reset first so that every path that does not pass leaves the flag false; only the
        // accepted branch sets it back to true.
        pwdValid = false;
        // With empty input the clear icon is hidden and the required-field hint is shown. pwdMatch
        // keeps its old value, but pwdValid being false already keeps the button off.
        if (TextUtils.isEmpty(s)) {
            clearOneButton.setVisibility(View.GONE);
            ImageLoader.with(this).load(errorIconRes).into(pwdHintOneImage);
            pwdHintOneText.setText(getString(R.string.tv_pwd_necessary));
            pwdHintOneText.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            updateSubmitButton(pwdValid && pwdMatch && codeFilled);
            return;
        } else {
            clearOneButton.setVisibility(View.VISIBLE);
            if (RegexValidator.acceptsAnything(s.toString())) {
                // The match hint is refreshed only when the second field has text and its hint is
                // already showing, which means the user has typed there. Example: the second field
                // holds "abc" and the first changes from "ab" to "abc"; pwdMatch becomes true here
                // without any edit to the second field.
                if (!TextUtils.isEmpty(pwdTwoEdit.getText()) && pwdHintTwoLayout.getVisibility() == View.VISIBLE) {
                    pwdHintTwoText.setText(getString(s.toString().equals(pwdTwoEdit.getText().toString()) ? R.string.tv_sure_pwd_pass : R.string.tv_sure_no_pass));
                    pwdHintTwoText.setTextColor(ContextCompat.getColor(this, s.toString().equals(pwdTwoEdit.getText().toString()) ? R.color.base_1afa29 : R.color.base_ff4444));
                    pwdMatch = s.toString().equals(pwdTwoEdit.getText().toString());
                }
                pwdValid = true;
                ImageLoader.with(this).load(okIconRes).into(pwdHintOneImage);
                pwdHintOneText.setText(getString(R.string.tv_pwd_verify_pass));
                pwdHintOneText.setTextColor(ContextCompat.getColor(this, R.color.base_1afa29));
            } else {
                ImageLoader.with(this).load(errorIconRes).into(pwdHintOneImage);
                pwdHintOneText.setText(getString(R.string.tv_write_pwd));
                pwdHintOneText.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            }
        }

        updateSubmitButton(pwdValid && pwdMatch && codeFilled);
    }

    /**
     * Switches a field between masked and plain text. The comparison is exact, so any input type
     * other than TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD counts as masked, and the first tap shows
     * the text. The eye icon shows the resulting state.
     */
    public final void togglePasswordVisibility(EditText editText, ImageView eyeImage) {
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ImageLoader.with(this).load(hideIconRes).into(eyeImage);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ImageLoader.with(this).load(showIconRes).into(eyeImage);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Checks the confirmation field by exact string equality with the first field. It does not
     * call the validator and leaves pwdValid unchanged.
     */
    public final void validatePwdTwo(Editable s) {
        pwdHintTwoLayout.setVisibility(View.VISIBLE);
        // Reset first, so only the equal-text branch below can set it back to true.
        pwdMatch = false;
        if (TextUtils.isEmpty(s)) {
            clearTwoButton.setVisibility(View.GONE);
            ImageLoader.with(this).load(errorIconRes).into(pwdHintTwoImage);
            pwdHintTwoText.setText(getString(R.string.tv_sure_pwd_necessary));
            pwdHintTwoText.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            updateSubmitButton(pwdValid && pwdMatch && codeFilled);
            return;
        } else {
            clearTwoButton.setVisibility(View.VISIBLE);
            // Compares the untrimmed texts, while submitNewPassword sends the trimmed first
            // password.
            if (pwdOneEdit.getText().toString().equals(s.toString())) {
                pwdMatch = true;
                ImageLoader.with(this).load(okIconRes).into(pwdHintTwoImage);
                pwdHintTwoText.setText(getString(R.string.tv_sure_pwd_pass));
                pwdHintTwoText.setTextColor(ContextCompat.getColor(this, R.color.base_1afa29));
            } else {
                ImageLoader.with(this).load(errorIconRes).into(pwdHintTwoImage);
                pwdHintTwoText.setText(getString(R.string.tv_sure_no_pass));
                pwdHintTwoText.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            }
        }

        updateSubmitButton(pwdValid && pwdMatch && codeFilled);
    }

    /**
     * Disables the send button while the request runs and hides any earlier sent-code hint. Both
     * callbacks enable the button again; after a success the timer then disables it from its first
     * tick.
     */
    public final void requestOtpCode() {
        sendCodeButton.setEnabled(false);
        codeHintView.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phoneNumber);
            jsonObject.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
            sendCodeButton.setEnabled(true);
        }
        showLoading();
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "api/user/change-password/otp")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        sendCodeButton.setEnabled(true);
                        hideLoading();
                        String result;
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("ErrorCode");
                            // ErrorCode 0 means success. Any other value shows the server's
                            // ErrorMsg and leaves the button usable for another try.
                            if (code == 0) {
                                codeHintView.setVisibility(View.VISIBLE);
                                codeHintView.setText(getString(R.string.code_has_been_sent_to_s) + 0 + phoneNumber);
                                // Started only after a confirmed send, so a failed request does
                                // not lock the button.
                                countDownTimer.start();
                            } else {
                                ToastUtil.showCenteredGlobal(jsonObject.getString("ErrorMsg"));
                            }

                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only logged; by this point
                            // loading is already hidden and the button is enabled again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendCodeButton.setEnabled(true);
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Drives the resend button. Each tick keeps it disabled, greyed and showing the seconds left;
     * onFinish restores the send label, its colours and the enabled state.
     */
    @SuppressLint("SetTextI18n")
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.shape_gray_bg_radius20);
            sendCodeButton.setTextColor(getResources().getColor(R.color.white));
            // Integer division of the remaining milliseconds, so 65400 ms shows 65. The number
            // sits between the tv_re_send text and a closing suffix.
            sendCodeButton.setText(getString(R.string.tv_re_send) + millisUntilFinished / 1000 + "s）");

        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.shape_bg_write_radius20);
            sendCodeButton.setTextColor(getResources().getColor(R.color.mainColor));
            sendCodeButton.setText(getString(R.string.tv_sms_code));
        }
    }

    /**
     * Reached only from the submit button, which updateSubmitButton enables only while all three
     * flags hold. The new password and the code are trimmed before they are sent.
     */
    public final void submitNewPassword() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phoneNumber);
            jsonObject.put("newPassword", pwdOneEdit.getText().toString().trim());
            jsonObject.put("otpCode", codeEdit.getText().toString().trim());
            jsonObject.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "api/user/change-password/otp-verification")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        String result;
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("ErrorCode");
                            // On success a toast confirms the change and the screen finishes. On a
                            // non-zero ErrorCode the user stays here to correct the code or the
                            // password.
                            if (code == 0) {
                                ToastUtil.showCenteredGlobal(getString(R.string.tv_edit_success));
                                finish();
                            } else {
                                ToastUtil.showCenteredGlobal(jsonObject.getString("ErrorMsg"));
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only hide loading and show a generic toast; the typed
                        // fields are kept.
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    /** Bridges for the listener classes in app.login.listener. */
    public static void onRootClick(ChangePasswordActivity activity, View view) {
        // Forwards to the private helper, so a listener in another package can trigger it without
        // widening that helper's visibility.
        activity.clearPwdFocus(view);
    }

    public static void onVideoCompletion(ChangePasswordActivity activity, MediaPlayer mp) {
        // Forwards a completion event to playVideo, which restarts the background video.
        activity.playVideo(mp);
    }
}
