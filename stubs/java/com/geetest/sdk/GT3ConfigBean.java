package com.geetest.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the Geetest GT3 SDK's GT3ConfigBean (the captcha SDK cannot be had): the settings
 * of one verification flow; the app sets the API1 data it fetched with setApi1Json.
 */
public class GT3ConfigBean {

    int pattern;
    boolean canceledOnTouchOutside = true;
    String lang;
    int timeout;
    int webviewTimeout;
    GT3Listener listener;
    JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
