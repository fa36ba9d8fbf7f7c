package app.deviceid;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

import java.lang.reflect.Method;

/**
 * Reads the OAID on Xiaomi and BlackShark ROMs from the system's IdProviderImpl, reached through
 * reflection; the answer is reported at once on the caller's thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class XiaomiAdapter implements TokenFetcher {
    public Context context;

    public XiaomiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull TokenCallback callback) {
        try {
            Class<?> providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = providerClass.getDeclaredConstructor().newInstance();
            Method method = providerClass.getMethod("getOAID", Context.class);
            String oaid = (String) method.invoke(provider, context);
            if (oaid != null && oaid.length() > 0) {
                callback.onSuccess(oaid);
            } else {
                callback.onError(new RuntimeException("Xiaomi OAID get failed"));
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
