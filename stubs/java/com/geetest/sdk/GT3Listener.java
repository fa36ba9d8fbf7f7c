package com.geetest.sdk;

/**
 * Stand-in for the Geetest GT3 SDK's GT3Listener (the captcha SDK cannot be had): the events of
 * one verification flow, reported by GT3GeetestUtils.
 */
public abstract class GT3Listener {

    public abstract void onReceiveCaptchaCode(int code);

    public abstract void onDialogResult(String result);

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    /** Custom API1 flow: the app fetches the API1 data itself, then calls getGeetest. */
    public abstract void onButtonClick();
}
