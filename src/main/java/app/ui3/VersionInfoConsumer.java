/*
 * Adapts a ValueConsumer to MainActivity.VersionPermissionCallback.invokeHandlePermissionResult
 * with the callback and VersionInfo captured at construction. The accepted value must be a
 * Boolean, or the cast throws ClassCastException.
 */
package app.ui3;

import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.beans.VersionInfo;

import app.functions.ValueConsumer;

public final class VersionInfoConsumer implements ValueConsumer {

    public final MainActivity.VersionPermissionCallback owner;

    public final VersionInfo versionInfo;

    public VersionInfoConsumer(MainActivity.VersionPermissionCallback owner, VersionInfo versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void accept(Object value) {
        MainActivity.VersionPermissionCallback.invokeHandlePermissionResult(this.owner, this.versionInfo, (Boolean) value);
    }
}
