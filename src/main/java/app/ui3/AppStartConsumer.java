package app.ui3;

import com.milavia.ninelive.AppStart;

import app.functions.ValueConsumer;

/**
 * Passes the captured permissions and the received value to AppStart. The value must be a String
 * or the cast fails.
 */
public final class AppStartConsumer implements ValueConsumer {

    public final AppStart AppStart;

    public final String[] PERMISSIONS;

    public AppStartConsumer(AppStart AppStart, String[] PERMISSIONS) {
        this.AppStart = AppStart;
        this.PERMISSIONS = PERMISSIONS;
    }

    @Override
    public final void accept(Object value) {
        com.milavia.ninelive.AppStart.onPermissionResult(this.AppStart, this.PERMISSIONS, (String) value);
    }
}
