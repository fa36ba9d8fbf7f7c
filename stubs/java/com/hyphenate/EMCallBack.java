package com.hyphenate;

/**
 * Stand-in for Easemob's EMCallBack (com.hyphenate): result of an operation without a value.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
