/*
 * fetchToken only asks to bind; the OAID is read later in onServiceConnected, which the platform
 * calls on the main thread. The connection unbinds itself after one read, so each fetchToken call
 * binds anew and reports at most one result.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

/**
 * Reads the OAID on Samsung ROMs by binding the system's DeviceIdService and asking it over the
 * binder (first call of IDeviceIdService).
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SamsungAdapter implements TokenFetcher {
    private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

    public Context context;

    public SamsungAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // Flag 1 is BIND_AUTO_CREATE; when the bind succeeds but the service never connects, the
        // callback is not called.
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // FIRST_CALL_TRANSACTION selects the first method of the interface, and flags
                    // 0 make the call blocking, so reply is filled when transact returns.
                    binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException must come before readString because it consumes the reply
                    // header; a remote exception thrown here reaches the catch and becomes
                    // onError.
                    reply.readException();
                    String oaid = reply.readString();
                    if (oaid != null && oaid.length() != 0) {
                        callback.onSuccess(oaid);
                    } else {
                        callback.onError(new RuntimeException("Samsung OAID get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                    // Unbinding in finally runs after success, error or exception alike, so the
                    // service is released after its single read.
                    SamsungAdapter.this.context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean suc = context.bindService(intent, conn, 1);
        if (!suc) {
            context.unbindService(conn);
            callback.onError(new RuntimeException("Samsung DeviceIdService bind failed"));
        }
    }
}
