package app.deviceid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

/**
 * Fallback for ROMs with no vendor OAID service: reads the system's ANDROID_ID on a worker thread
 * and reports it on the main thread through an IdResultRunnable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DefaultAdapter implements TokenFetcher {
    public Context context;
    public TokenCallback callback;

    public DefaultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull TokenCallback callback) {
        this.callback = callback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                mainHandler.post(new IdResultRunnable(DefaultAdapter.this, id));
            }
        }, "DefaultAdapter").start();
    }

    /**
     * Static bridge so IdResultRunnable can hand the id over.
     */
    public static void handleResult(DefaultAdapter adapter, String deviceId) {
        adapter.handleResult(deviceId);
    }

    /**
     * A null or empty id is reported as an error.
     */
    public void handleResult(String deviceId) {
        if (deviceId != null && deviceId.length() != 0) {
            callback.onSuccess(deviceId);
        } else {
            callback.onError(new RuntimeException("ANDROID_ID get failed"));
        }
    }
}
