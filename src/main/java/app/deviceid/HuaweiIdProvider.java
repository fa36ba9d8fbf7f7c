/*
 * Fetches device identifiers from a vendor service by binding to an action within a fixed package
 * and calling getIDs on its AIDL stub. The connection reports a non-empty result as success and
 * anything else, or any exception, as an error. It then unbinds in a finally block once that
 * single read is done.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HuaweiIdProvider implements TokenFetcher {
    public Context context;

    public HuaweiIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        // setPackage narrows the implicit intent to one package, which bindService requires for
        // service intents on current Android versions.
        intent.setPackage("com.huawei.hwid");

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cn, IBinder binder) {
                try {
                    // The stub's asInterface is called directly here, so a mismatched binder
                    // surfaces as an exception caught below.
                    OpenDeviceIdentifierService identifierService = OpenDeviceIdentifierService.Stub.asInterface(binder);
                    String ids = identifierService.getIDs();
                    if (ids != null && ids.length() != 0) {
                        callback.onSuccess(ids);
                    } else {
                        callback.onError(new RuntimeException("Huawei IDs get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    HuaweiIdProvider.this.context.unbindService(this);
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName cn) {
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE; on a false return the caller is told of the failure
        // at once.
        boolean suc = context.bindService(intent, conn, 1);
        if (!suc) {
            context.unbindService(conn);
            callback.onError(new RuntimeException("Huawei OPENIDS_SERVICE bind failed"));
        }
    }
}
