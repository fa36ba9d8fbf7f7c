package com.hyphenate;

/**
 * Stand-in for Easemob's EMValueCallBack (com.hyphenate): result of an operation with a value.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
