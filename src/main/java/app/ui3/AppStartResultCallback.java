/*
 * Stateless shared ResultCallback that forwards each result flag and data object to the static
 * AppStart.onCallbackResult.
 */
package app.ui3;

import com.milavia.ninelive.AppStart;

import callback.ResultCallback;

public final class AppStartResultCallback implements ResultCallback {

    public static final AppStartResultCallback INSTANCE = new AppStartResultCallback();

    @Override
    public final void onResult(boolean result, Object data) {
        AppStart.onCallbackResult(result, data);
    }
}
