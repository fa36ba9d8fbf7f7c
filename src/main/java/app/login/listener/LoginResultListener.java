/*
 * Callback pair that reports an outcome as either failure or success.
 */
package app.login.listener;

public interface LoginResultListener {
    void onFailure();

    void onSuccess();
}
