/*
 * Collects a phone number and a 6-digit SMS code, then hands the trimmed phone number back to the
 * calling activity. Text watchers on both fields call updatePhoneState and updateSmsState. These
 * redraw the hint under each field, and each one checks the other field, so bind is enabled only
 * when both fields pass, whichever is typed last. Tapping request with a valid 11-digit number
 * posts it to the SMS endpoint and starts a 120-second countdown on the button; a failed request
 * resets the button and cancels the countdown. The bind tap itself sends no request; it only
 * returns the phone under "phone" with RESULT_OK and finishes.
 */
package com.milavia.ninelive.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bet.convert.RegexValidator;
import app.bet.convert.ToastUtil;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ConstantsUtil;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public EditText phoneEdit;
    public ImageView clearPhoneButton;
    public TextView phoneErrorText;
    public EditText smsCodeEdit;
    public ImageView clearSmsButton;
    public TextView smsErrorText;
    public TextView requestSmsButton;
    /**
     * Assigned in startCountDown and null until the first code request, which is why onDestroy
     * checks it before cancelling.
     */
    public CountDownTimer countDownTimer;
    public TextView forgetPhoneText;
    public TextView bindButton;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.bind_phone));
        phoneEdit = findViewById(R.id.et_phone);
        clearPhoneButton = findViewById(R.id.iv_clear_phone);
        phoneErrorText = findViewById(R.id.tv_phone_error);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        clearSmsButton = findViewById(R.id.iv_clear_sms);
        requestSmsButton = findViewById(R.id.tv_request_sms);
        smsErrorText = findViewById(R.id.tv_sms_code_error);
        forgetPhoneText = findViewById(R.id.tv_forget_phone);
        bindButton = findViewById(R.id.tv_bind);
        requestSmsButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearSmsButton.setOnClickListener(this);
        forgetPhoneText.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // Bind starts disabled. Only updatePhoneState(true) or updateSmsState(true) enable it, and
        // only when the other field also passes its check.
        bindButton.setEnabled(false);
        // Requesting a code stays disabled until a valid phone makes updatePhoneState(true) enable it.
        requestSmsButton.setEnabled(false);
        setupTextWatchers();
    }


    /**
     * Sends the trimmed phone as newPhoneNumber with the auth header. onClick starts the countdown
     * right after this call, and every failure path below cancels that countdown and restores the
     * button.
     */
    public final void requestSmsCode() {
        showLoading();
        HttpManager.getInstance().postRequest(ConstantsUtil.smsCodeUrl)
                .build()
                .addAuthHeader()
                .addParam("newPhoneNumber", phoneEdit.getText().toString().trim())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String body = response.string();
                            new StringBuilder().append(">>>>> 1 ").append(body);
                            JSONObject object = new JSONObject(body);
                            // When success is true, a non-zero result.result only shows its
                            // message and the countdown keeps running. When success is false, the
                            // button is reset and error.message is shown.
                            if (object.getBoolean("success")) {
                                JSONObject resultObj = object.optJSONObject("result");
                                // If result is missing, optJSONObject gives null and this line
                                // throws. The catch then resets the button, cancels the countdown
                                // and shows the exception message.
                                int result = resultObj.optInt("result", 0);
                                if (result != 0) {
                                    String message = resultObj.optString("message");
                                    ToastUtil.showCenteredApp(message);
                                }
                            } else {
                                resetSmsButton();
                                countDownTimer.cancel();
                                JSONObject errorObj = object.getJSONObject("error");
                                String message = errorObj.optString("message");
                                ToastUtil.showCenteredApp(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                            resetSmsButton();
                            countDownTimer.cancel();
                            ToastUtil.showCenteredApp(String.valueOf(e.getMessage()));
                        }
                        // Runs after both the normal path and the catch, so the loading indicator
                        // is always hidden on a success callback.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("e2 >>> ").append(e.getMessage());
                        resetSmsButton();
                        countDownTimer.cancel();
                        ToastUtil.showCenteredApp(String.valueOf(e.getMessage()));
                        hideLoading();
                    }
                });
    }

    public final void setupTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon and marks the phone invalid, which also disables
                // the request and bind buttons.
                if (s.toString().equals("")) {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                    updatePhoneState(false);
                } else {
                    if (clearPhoneButton.getVisibility() != View.VISIBLE) {
                        clearPhoneButton.setVisibility(View.VISIBLE);
                    }
                    // The phone counts as valid only at exactly 11 characters that
                    // RegexValidator.isMobileNumber accepts. For example, 10 digits gives false
                    // and turns the hint red.
                    updatePhoneState(s.length() == 11 && RegexValidator.isMobileNumber(s.toString()));
                }
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    clearSmsButton.setVisibility(View.INVISIBLE);
                    updateSmsState(false);
                } else {
                    if (clearSmsButton.getVisibility() != View.VISIBLE) {
                        clearSmsButton.setVisibility(View.VISIBLE);
                    }
                    // The code counts as valid only at exactly 6 characters that
                    // RegexValidator.isVerificationCode accepts; any other length shows the red
                    // rule hint.
                    if (s.length() == 6 && RegexValidator.isVerificationCode(s.toString())) {
                        updateSmsState(true);
                    } else {
                        updateSmsState(false);
                    }
                }
            }
        });
    }


    /**
     * Restores the label, colour and clickability after the countdown ends or a request fails. It
     * leaves the enabled flag alone, because updatePhoneState controls that.
     */
    public final void resetSmsButton() {
        requestSmsButton.setText(R.string.tv_sms_code);
        requestSmsButton.setFocusable(true);
        requestSmsButton.setClickable(true);
        requestSmsButton.setTextColor(getResources().getColor(R.color.tv_light_black));
    }


    /**
     * Makes the hint visible on the first call, and it stays visible after that. True shows the
     * green tick, enables requesting a code, and enables bind only if the code field already holds
     * a valid 6-digit code. False shows the red hint and disables both buttons.
     */
    public final void updatePhoneState(boolean isVerify) {
        if (phoneErrorText.getVisibility() != View.VISIBLE) {
            phoneErrorText.setVisibility(View.VISIBLE);
        }
        if (isVerify) {
            Drawable drawable = getResources().getDrawable(R.drawable.right);
            // setCompoundDrawables uses these explicit bounds, a 45-pixel square from (5,5) to
            // (50,50). The false branch uses setCompoundDrawablesWithIntrinsicBounds, which sizes
            // that drawable from its intrinsic dimensions instead.
            drawable.setBounds(5, 5, 50, 50);
            phoneErrorText.setCompoundDrawables(drawable, null, null, null);
            phoneErrorText.setText(getString(R.string.hint_phone_right));
            phoneErrorText.setTextColor(getResources().getColor(R.color.tip_right_green));
            requestSmsButton.setEnabled(true);
            if (smsCodeEdit.getText().toString().length() == 6) {
                if (RegexValidator.isVerificationCode(smsCodeEdit.getText().toString())) {
                    bindButton.setEnabled(true);
                }
            }
        } else {
            phoneErrorText.setText(getString(R.string.hint_phone));
            phoneErrorText.setTextColor(getResources().getColor(R.color.base_ff4444));
            Drawable cancel = getResources().getDrawable(R.drawable.cancel_right);
            cancel.setBounds(5, 5, 30, 30);
            phoneErrorText.setCompoundDrawablesWithIntrinsicBounds(cancel, null, null, null);
            bindButton.setEnabled(false);
            requestSmsButton.setEnabled(false);
        }
    }


    /**
     * Mirrors updatePhoneState for the code field. True enables bind only when the phone field
     * also passes; false disables bind but leaves the request button as it is.
     */
    public final void updateSmsState(boolean isValid) {
        if (smsErrorText.getVisibility() != View.VISIBLE) {
            smsErrorText.setVisibility(View.VISIBLE);
        }
        if (isValid) {
            Drawable drawable = getResources().getDrawable(R.drawable.right);
            drawable.setBounds(5, 5, 60, 60);
            smsErrorText.setCompoundDrawables(drawable, null, null, null);
            smsErrorText.setText(getString(R.string.hint_sms_right));
            smsErrorText.setTextColor(getResources().getColor(R.color.tip_right_green));
            // The phone text is checked untrimmed here, while onClick trims it before checking and
            // returning it.
            if (phoneEdit.getText().toString().length() == 11) {
                if (RegexValidator.isMobileNumber(phoneEdit.getText().toString())) {
                    bindButton.setEnabled(true);
                }
            }
        } else {
            smsErrorText.setText(getString(R.string.hint_sms_rule));
            smsErrorText.setTextColor(getResources().getColor(R.color.base_ff4444));
            Drawable cancel = getResources().getDrawable(R.drawable.cancel_right);
            cancel.setBounds(5, 5, 30, 30);
            smsErrorText.setCompoundDrawablesWithIntrinsicBounds(cancel, null, null, null);
            bindButton.setEnabled(false);
        }
    }


    public final void startCountDown() {
        // Runs for 120000 ms with a tick every 1000 ms. Each tick greys out the button and shows
        // the remaining whole seconds, for example 119500 ms shows "(119) s". onFinish makes the
        // button clickable again.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestSmsButton.setTextColor(getResources().getColor(R.color.tv_gray_black));
                requestSmsButton.setClickable(false);
                requestSmsButton.setText("(" + millisUntilFinished / 1000 + ") s");
            }

            @Override
            public void onFinish() {
                resetSmsButton();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_request_sms:
                // The trimmed number is checked again because the enabled state reflects the
                // untrimmed text at its last change.
                if (phoneEdit.getText().toString().trim().length() == 11 && RegexValidator.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    requestSmsCode();
                    startCountDown();
                }
                break;
            case R.id.iv_clear_phone:
                // Setting the text to null empties the field, which fires afterTextChanged with
                // empty text. That hides the clear icon and resets the hint and the buttons.
                phoneEdit.setText(null);
                break;
            case R.id.iv_clear_sms:
                smsCodeEdit.setText(null);
                break;
            case R.id.tv_bind:
                Intent intent = new Intent();
                intent.putExtra("phone", phoneEdit.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks, so onTick cannot update the button after the
        // activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_phone;
    }

}
