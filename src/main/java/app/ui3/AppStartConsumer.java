/*
 * Adapts a ValueConsumer to AppStart.onPermissionResult, passing the captured AppStart and
 * permission array. The received value is cast to String, so a value of another type throws
 * ClassCastException.
 */
package app.ui3;

import com.milavia.ninelive.AppStart;

import app.functions.ValueConsumer;

public final class AppStartConsumer implements ValueConsumer {

    public final AppStart appStart;

    public final String[] permissions;

    public AppStartConsumer(AppStart appStart, String[] permissions) {
        this.appStart = appStart;
        this.permissions = permissions;
    }

    @Override
    public final void accept(Object value) {
        com.milavia.ninelive.AppStart.onPermissionResult(this.appStart, this.permissions, (String) value);
    }
}
