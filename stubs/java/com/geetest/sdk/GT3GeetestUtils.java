package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Geetest GT3 SDK's GT3GeetestUtils (the captcha SDK cannot be had). It runs the
 * custom-API1 flow locally with no captcha dialog: startCustomFlow asks the listener for the API1
 * data (onButtonClick); getGeetest then reports a dialog result carrying the API1 challenge, as
 * if the user passed the check. The app takes this path only when its switch is on, and both are
 * off: the login's MyApplication.isTest() and the registration's RegisterFragment.geetestEnabled.
 */
public class GT3GeetestUtils {

    private final Context context;
    private GT3ConfigBean config;
    private boolean dialogShown;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        if (config != null && config.listener != null) {
            dialogShown = true;
            config.listener.onButtonClick();
        }
    }

    /** Needs the API1 data set on the config first (setApi1Json). */
    public void getGeetest() {
        if (config == null || config.listener == null) {
            return;
        }
        if (config.api1Json == null) {
            config.listener.onFailed(new GT3ErrorBean("api1", "no API1 data"));
            return;
        }
        String challenge = config.api1Json.optString("challenge");
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", challenge);
            result.put("geetest_seccode", challenge);
        } catch (JSONException e) {
            config.listener.onFailed(new GT3ErrorBean("json", e.getMessage()));
            return;
        }
        config.listener.onDialogResult(result.toString());
    }

    public void showSuccessDialog() {
        dialogShown = false;
    }

    public void showFailedDialog() {
        dialogShown = false;
    }

    public void dismissGeetestDialog() {
        if (dialogShown && config != null && config.listener != null) {
            config.listener.onClosed(0);
        }
        dialogShown = false;
    }

    public void destory() {
        dialogShown = false;
        config = null;
    }
}
