package com.geetest.sdk;

/**
 * Stand-in for the Geetest GT3 SDK's GT3ErrorBean (the captcha SDK cannot be had): the error a
 * failed verification reports to GT3Listener.onFailed. Callers only receive it.
 */
public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
