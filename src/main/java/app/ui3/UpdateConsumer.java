/*
 * Adapts a ValueConsumer to MainActivity.UpdatePermissionCallback.invokeHandlePermissionResult,
 * passing the captured callback and VersionInfo. The received value is cast to Boolean, so a value
 * of another type throws ClassCastException.
 */
package app.ui3;

import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.beans.VersionInfo;

import app.functions.ValueConsumer;

public final class UpdateConsumer implements ValueConsumer {

    public final MainActivity.UpdatePermissionCallback owner;

    public final VersionInfo versionInfo;

    public UpdateConsumer(MainActivity.UpdatePermissionCallback owner, VersionInfo versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void accept(Object value) {
        MainActivity.UpdatePermissionCallback.invokeHandlePermissionResult(this.owner, this.versionInfo, (Boolean) value);
    }
}
