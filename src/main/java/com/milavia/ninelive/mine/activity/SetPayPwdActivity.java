/*
 * Lets the user set a new withdrawal password, confirmed by a one-time code. Three text watchers
 * feed per-field checks that update the hint rows and three flags. Every change recomputes the
 * submit button as the AND of those flags. Tapping the code button posts to the OTP endpoint; on
 * ErrorCode 0 it shows where the code went and starts a three-minute countdown that locks the
 * button until it ends. Submitting posts the user id, new password, code and session to the
 * verification endpoint and closes the screen on ErrorCode 0. Any other code shows the server's
 * ErrorMsg.
 */
package com.milavia.ninelive.mine.activity;

import android.annotation.SuppressLint;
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

import app.bet.convert.AppConstants;
import app.bet.convert.RegexValidator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.mine.listeners.SetPayPwdClickListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

/**
 * 修改提现密码
 */
public class SetPayPwdActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{
    /**
     * Both hint rows start hidden and appear on their field's first edit. The second row being
     * visible is also how onPwdOneTextChanged tells that the confirmation has already been
     * touched.
     */
    private LinearLayout hintLayoutOne, hintLayoutTwo;
    private TextView sendCodeButton,codeHintView,pwdHintOne,pwdHintTwo,submitButton;
    private ImageView pwdIconOne,pwdIconTwo,clearButtonOne,hideButtonOne,clearButtonTwo,hideButtonTwo;
    private EditText codeEdit,pwdEditOne,pwdEditTwo;
    /**
     * Drawable ids set once in initView: wrong/right mark each field's hint icon, and hide/show
     * mark the visibility toggle.
     */
    private int wrongIconRes, rightIconRes, hideIconRes, showIconRes;
    /**
     * Submit is enabled only when all three are true; they all start false, so the button starts
     * disabled.
     */
    private boolean pwdOneValid = false, pwdTwoValid = false, codeEntered = false;
    /**
     * Created once in initView, started after each successful code request and cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Read once when the screen opens and reused in both request bodies and in the code-sent hint.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.activity_set_pay_pwd_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.pay_psw);
        initView();
    }

    private void initView(){
        hintLayoutOne = findViewById(R.id.ll_pwd_hint_one);
        hintLayoutTwo = findViewById(R.id.ll_pwd_hint_two);
        sendCodeButton = findViewById(R.id.tv_code_btn);
        codeHintView = findViewById(R.id.tv_code_hint);
        pwdHintOne = findViewById(R.id.tv_pwd_hint_one);
        pwdHintTwo = findViewById(R.id.tv_pwd_hint_two);
        pwdIconOne = findViewById(R.id.img_pwd_hint_one);
        pwdIconTwo = findViewById(R.id.img_pwd_hint_two);
        clearButtonOne = findViewById(R.id.img_pwd_clear_one);
        hideButtonOne = findViewById(R.id.img_pwd_hide_one);
        clearButtonTwo = findViewById(R.id.img_pwd_clear_two);
        hideButtonTwo = findViewById(R.id.img_pwd_hide_two);
        codeEdit = findViewById(R.id.edit_code);
        pwdEditOne = findViewById(R.id.edit_pwd_one);
        pwdEditTwo = findViewById(R.id.edit_pwd_two);
        submitButton = findViewById(R.id.tv_btn);


        sendCodeButton.setOnClickListener(this);
        clearButtonOne.setOnClickListener(this);
        hideButtonOne.setOnClickListener(this);
        clearButtonTwo.setOnClickListener(this);
        hideButtonTwo.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // One watcher class serves all three fields and tells them apart by view id in
        // afterTextChanged.
        codeEdit.addTextChangedListener(new PwdTextWatcher(codeEdit));
        pwdEditOne.addTextChangedListener(new PwdTextWatcher(pwdEditOne));
        pwdEditTwo.addTextChangedListener(new PwdTextWatcher(pwdEditTwo));

        findViewById(R.id.root_view).setOnClickListener(new SetPayPwdClickListener(this));

        wrongIconRes = R.drawable.cancel_right;
        rightIconRes = R.drawable.right;
        hideIconRes = R.drawable.hide;
        showIconRes = R.drawable.show;

        // 1000 * 60 * 3 = 180000 ms, ticking every 1000 ms, so the code button counts down from
        // about 180 s to 0 before onFinish re-enables it.
        countDownTimer = new CodeCountDownTimer(1000 * 60 * 3, 1000);
        userId = UserPrefs.getUserId(this);

        // All flags are still false here, so this sets the initial disabled state.
        setSubmitEnabled(pwdOneValid && pwdTwoValid && codeEntered);
    }


    @Override
    public void onClick(View v) {
        // Dispatch by view id; a click on a view matching none of these ids does nothing.
        if (v.getId() == R.id.iv_cancel) {
            finish();
        } else if (v.getId() == R.id.img_pwd_clear_one) {
            // Clearing the text fires the watcher, which takes the empty branch: it hides the
            // clear button and marks the field as required.
            pwdEditOne.setText("");
        } else if (v.getId() == R.id.img_pwd_clear_two) {
            pwdEditTwo.setText("");
        } else if (v.getId() == R.id.img_pwd_hide_one) {
            this.togglePasswordVisibility(pwdEditOne, hideButtonOne);
        } else if (v.getId() == R.id.img_pwd_hide_two) {
            this.togglePasswordVisibility(pwdEditTwo, hideButtonTwo);
        } else if (v.getId() == R.id.tv_code_btn) {
            this.requestOtpCode();
        } else if (v.getId() == R.id.tv_btn) {
            this.submitNewPassword();
        }
    }

    /**
     * Cancelling stops pending ticks from updating the button after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Re-judges the first password. pwdOneValid is reset first, so only the passing branch can set
     * it true, and any edit to an already valid value is checked again.
     */
    private void onPwdOneTextChanged(Editable s) {
        hintLayoutOne.setVisibility(View.VISIBLE);
        pwdOneValid = false;

        if (TextUtils.isEmpty(s)) {
            clearButtonOne.setVisibility(View.GONE);
            ImageLoader.with(this).load(wrongIconRes).into(pwdIconOne);
            pwdHintOne.setText(getString(R.string.tv_pwd_necessary));
            pwdHintOne.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
        } else {
            clearButtonOne.setVisibility(View.VISIBLE);
            // A value passes when RegexValidator.isFourToEightDigits accepts it; otherwise the
            // hint asks for a valid password and the flag stays false.
            if (RegexValidator.isFourToEightDigits(s.toString())) {
                // Re-judge the confirmation only when it has text and its hint row is shown,
                // meaning the user has already edited it. Otherwise pwdTwoValid is left as it was.
                if (!TextUtils.isEmpty(pwdEditTwo.getText()) && hintLayoutTwo.getVisibility() == View.VISIBLE) {
                    pwdHintTwo.setText(getString(s.toString().equals(pwdEditTwo.getText().toString())
                            ? R.string.tv_sure_pwd_pass : R.string.tv_sure_no_pass));
                    pwdHintTwo.setTextColor(ContextCompat.getColor(this,
                            s.toString().equals(pwdEditTwo.getText().toString())
                                    ? R.color.base_1afa29 : R.color.base_ff4444));
                    // This keeps pwdTwoValid in step when the first password changes under an
                    // existing confirmation. For example, "1234" and "1234" stay valid, but
                    // changing the first to "12345" invalidates the match.
                    pwdTwoValid = s.toString().equals(pwdEditTwo.getText().toString());
                }
                pwdOneValid = true;
                ImageLoader.with(this).load(rightIconRes).into(pwdIconOne);
                pwdHintOne.setText(getString(R.string.tv_pwd_verify_pass));
                pwdHintOne.setTextColor(ContextCompat.getColor(this, R.color.base_1afa29));
            } else {
                ImageLoader.with(this).load(wrongIconRes).into(pwdIconOne);
                pwdHintOne.setText(getString(R.string.tv_write_pwd));
                pwdHintOne.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            }
        }
        setSubmitEnabled(pwdOneValid && pwdTwoValid && codeEntered);
    }

    /**
     * The confirmation is valid only when it is non-empty and equal to field one's current text,
     * whether or not field one passes its own check; that is why submit also needs pwdOneValid.
     * For example, "1234"/"1234" is valid and "1234"/"123" is not.
     */
    private void onPwdTwoTextChanged(Editable s) {
        hintLayoutTwo.setVisibility(View.VISIBLE);
        pwdTwoValid = false;

        if (TextUtils.isEmpty(s)) {
            clearButtonTwo.setVisibility(View.GONE);
            ImageLoader.with(this).load(wrongIconRes).into(pwdIconTwo);
            pwdHintTwo.setText(getString(R.string.tv_sure_pwd_necessary));
            pwdHintTwo.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
        } else {
            clearButtonTwo.setVisibility(View.VISIBLE);
            if (pwdEditOne.getText().toString().equals(s.toString())) {
                pwdTwoValid = true;
                ImageLoader.with(this).load(rightIconRes).into(pwdIconTwo);
                pwdHintTwo.setText(getString(R.string.tv_sure_pwd_pass));
                pwdHintTwo.setTextColor(ContextCompat.getColor(this, R.color.base_1afa29));
            } else {
                ImageLoader.with(this).load(wrongIconRes).into(pwdIconTwo);
                pwdHintTwo.setText(getString(R.string.tv_sure_no_pass));
                pwdHintTwo.setTextColor(ContextCompat.getColor(this, R.color.base_ff4444));
            }
        }
        setSubmitEnabled(pwdOneValid && pwdTwoValid && codeEntered);
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private void togglePasswordVisibility(EditText editText, ImageView icon) {
        // Only an exact match with the visible-password type counts as shown. Any other input
        // type, including the field's starting one, falls to the else branch, so the first tap on
        // a masked field reveals it and sets the show icon.
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ImageLoader.with(this).load(hideIconRes).into(icon);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ImageLoader.with(this).load(showIconRes).into(icon);
        }
        // Moves the cursor to the end of the text after the input type and transformation change.
        editText.setSelection(editText.getText().toString().length());
    }

    private void submitNewPassword() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            // The password and code are sent trimmed, while the field checks compare the untrimmed
            // text.
            obj.put("newPassword", pwdEditOne.getText().toString().trim());
            obj.put("otpCode", codeEdit.getText().toString().trim());
            obj.put("webId", AppConstants.codeA);
            obj.put("sessionId", UserPrefs.getSessionId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading view goes up before enqueue, and both callbacks hide it.
        showLoading();
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/user/change-withdraw-password/otp-verification")
                .jsonBody(obj.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();

                        try {
                            String result = responseBody.string();
                            JSONObject res = new JSONObject(result);
                            int code = res.getInt("ErrorCode");
                            // ErrorCode 0 means the change succeeded: a success toast is shown and
                            // the screen closes.
                            if (code == 0) {
                                ToastUtil.showCenteredGlobal(getString(R.string.tv_edit_success));
                                SetPayPwdActivity.this.finish();
                            } else {
                                String resultDes = res.getString("ErrorMsg");
                                ToastUtil.showCenteredGlobal(resultDes);
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable or malformed responses are logged and reported to the
                            // user, and the loading view has already been hidden.
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * The button is disabled before the request so repeat taps cannot send more requests while one
     * is pending; both callbacks re-enable it. The old sent-code hint is hidden until a new send
     * succeeds.
     */
    private void requestOtpCode() {
        sendCodeButton.setEnabled(false);
        codeHintView.setVisibility(View.GONE);

        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("webId", AppConstants.codeA);
            obj.put("sessionId", UserPrefs.getSessionId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            sendCodeButton.setEnabled(true);
        }

        showLoading();
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/user/change-withdraw-password/otp")
                .jsonBody(obj.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // Re-enabled even on success; once started, the countdown's onTick
                        // disables it again for the countdown's length.
                        sendCodeButton.setEnabled(true);
                        hideLoading();

                        try {
                            String result = responseBody.string();
                            JSONObject res = new JSONObject(result);
                            int code = res.getInt("ErrorCode");
                            if (code == 0) {
                                codeHintView.setVisibility(View.VISIBLE);
                                // The hint is the localized string, two spaces, "0", then the user
                                // id.
                                codeHintView.setText(getString(R.string.code_has_been_sent_to_s)
                                        + "  0" + userId);
                                countDownTimer.start();
                            } else {
                                String resultDes = res.getString("ErrorMsg");
                                ToastUtil.showCenteredGlobal(resultDes);
                            }
                        } catch (JSONException | IOException e) {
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
     * An inner class, so it can read and update the activity's flags and call its handlers
     * directly.
     */
    public class PwdTextWatcher implements TextWatcher {
        private final EditText editText;

        public PwdTextWatcher(EditText editText) {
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
                SetPayPwdActivity.this.onPwdOneTextChanged(s);
            } else if (editText.getId() == R.id.edit_pwd_two) {
                SetPayPwdActivity.this.onPwdTwoTextChanged(s);
            } else if (editText.getId() == R.id.edit_code) {
                // The code counts as entered as soon as it is non-empty; its format is not
                // checked.
                SetPayPwdActivity.this.codeEntered = s.length() > 0;
                setSubmitEnabled(pwdOneValid && pwdTwoValid && codeEntered);
            }
        }
    }

    /**
     * Static entry point that forwards to clearInputFocus on the given activity.
     */
    public static void onRootClick(SetPayPwdActivity activity, View v) {
        activity.clearInputFocus(v);
    }

    /**
     * Takes focus off both password fields and hides the soft keyboard through the base activity.
     */
    private void clearInputFocus(View v) {
        pwdEditOne.clearFocus();
        pwdEditTwo.clearFocus();
        hideKeyboard();
    }

    /**
     * An inner class so its callbacks can restyle sendCodeButton directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickable background, colour and original label when the countdown
            // ends.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.shape_activity_main_btn);
            sendCodeButton.setTextColor(getResources().getColor(R.color.white));
            sendCodeButton.setText(getString(R.string.tv_sms_code));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.shape_gray_bg_radius20);
            sendCodeButton.setTextColor(getResources().getColor(R.color.white));
            // Remaining seconds come from integer division; for example 65400 ms gives "65s）"
            // after the resend label.
            sendCodeButton.setText(getString(R.string.tv_re_send) + millisUntilFinished / 1000 + "s）");
        }
    }
}
