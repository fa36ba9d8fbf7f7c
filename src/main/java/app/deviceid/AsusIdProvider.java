/*
 * Fetches a device identifier from a vendor system service over a bound AIDL interface and reports
 * it through a TokenCallback. fetchToken binds to a fixed component. Once connected, the anonymous
 * ServiceConnection turns the binder into an IDidAidlInterface and reads the ID. It then delivers
 * success or an error and unbinds in a finally block, so each connection is released after its
 * single read.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.asus.msa.SupplementaryDID.IDidAidlInterface;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AsusIdProvider implements TokenFetcher {
    /**
     * Used both to bind and, from inside the connection, to unbind; both calls must go through
     * this same context.
     */
    public Context context;

    public AsusIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        ComponentName component = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        intent.setComponent(component);

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cn, IBinder binder) {
                try {
                    // asInterface is looked up by reflection; any lookup or invocation failure
                    // lands in the catch and reaches the callback as an error.
                    Method method = IDidAidlInterface.Stub.class.getDeclaredMethod("asInterface", IBinder.class);
                    IDidAidlInterface idInterface = (IDidAidlInterface) method.invoke((Object) null, binder);
                    String id = idInterface.getID();
                    // A null or empty ID is treated as a failure rather than passed on.
                    if (id != null && id.length() != 0) {
                        callback.onSuccess(id);
                    } else {
                        callback.onError(new RuntimeException("ASUS ID get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    AsusIdProvider.this.context.unbindService(this);
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName cn) {
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed; the ID arrives
        // later in onServiceConnected, not here.
        boolean suc = context.bindService(intent, conn, 1);
        if (!suc) {
            // When binding fails, the callback gets its error immediately, before fetchToken
            // returns.
            context.unbindService(conn);
            callback.onError(new RuntimeException("ASUS SupplementaryDIDService bind failed"));
        }
    }
}
