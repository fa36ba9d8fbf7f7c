/*
 * Fetches an OAID from a vendor device-ID service by binding to an explicit class name and calling
 * getOAID through a reflectively obtained IDeviceidInterfaces proxy. onServiceConnected passes the
 * result to the TokenCallback, as success when it is non-empty and as an error otherwise. The
 * connection is unbound in a finally block after that one call.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zui.deviceidservice.IDeviceidInterfaces;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LenovoIdProvider implements TokenFetcher {
    public Context context;

    public LenovoIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        Intent intent = new Intent();
        // setClassName makes the intent explicit, so no action string is needed to bind.
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    Class[] classes = new Class[]{IBinder.class};
                    // Reflection failures, such as the stub class lacking asInterface, are caught
                    // and sent to the callback as errors.
                    Method method = IDeviceidInterfaces.Stub.class.getDeclaredMethod("asInterface", classes);
                    IDeviceidInterfaces idInterface = (IDeviceidInterfaces) method.invoke((Object) null, binder);
                    String oaid = idInterface.getOAID();
                    if (oaid != null && oaid.length() != 0) {
                        callback.onSuccess(oaid);
                    } else {
                        callback.onError(new RuntimeException("Lenovo deviceId get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    LenovoIdProvider.this.context.unbindService(this);
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE; a false return reports a bind error synchronously,
        // before fetchToken returns.
        boolean suc = this.context.bindService(intent, conn, 1);
        if (!suc) {
            this.context.unbindService(conn);
            callback.onError(new RuntimeException("Lenovo DeviceidService bind failed"));
        }
    }
}
