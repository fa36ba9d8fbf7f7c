/*
 * Fetches an identifier from a vendor identity service by binding to it and calling getSerID with
 * this app's package name and the SHA1 hex of its signing certificate. fetchToken binds the
 * service, and onServiceConnected calls fetchOuid, which delegates to computeOuid. A non-empty
 * result is reported as success and anything else as an error, and the finally block unbinds in
 * every case. The signature hash is cached in cachedOuid after the first computation, so later
 * calls skip the package manager and digest work.
 */
package app.deviceid;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.Signature;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.heytap.openid.IOpenID;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

import java.lang.reflect.Method;
import java.security.MessageDigest;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HeytapIdProvider implements TokenFetcher {
    /**
     * Holds the lowercase hex SHA1 of the first signing signature, not a value from the service;
     * it stays null until computeOuid first hashes the signature.
     */
    public String cachedOuid;
    public Context context;

    public HeytapIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        ComponentName cn = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        intent.setComponent(cn);

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cn, IBinder binder) {
                try {
                    // computeOuid returns null on any exception, so a failure there is reported
                    // through the empty-result branch with its fixed message, not through the
                    // catch.
                    String ouid = fetchOuid(HeytapIdProvider.this, binder);
                    if (ouid != null && ouid.length() != 0) {
                        callback.onSuccess(ouid);
                    } else {
                        callback.onError(new RuntimeException("HeyTap OUID get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    HeytapIdProvider.this.context.unbindService(this);
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName cn) {
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE; the ID arrives asynchronously in onServiceConnected.
        boolean suc = this.context.bindService(intent, conn, 1);
        if (!suc) {
            this.context.unbindService(conn);
            callback.onError(new RuntimeException("HeyTap IdentifyService bind failed"));
        }
    }

    /**
     * Static bridge that lets the anonymous connection class call computeOuid on the outer
     * instance.
     */
    public static String fetchOuid(HeytapIdProvider provider, IBinder binder) {
        return provider.computeOuid(binder);
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    public final String computeOuid(IBinder binder) {
        String packageName = this.context.getPackageName();
        try {
            // the SHA1 of the package signature is computed once and reused
            if (this.cachedOuid == null) {
                // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
                Signature[] signatures = this.context.getPackageManager().getPackageInfo(packageName, 64).signatures;
                byte[] signatureBytes = signatures[0].toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] bytes = digest.digest(signatureBytes);
                    StringBuilder builder = new StringBuilder();

                    int i;
                    for (i = 0; i < bytes.length; ++i) {
                        // Masking with 255 maps the signed byte to 0..255, and setting bit 256
                        // forces a three-digit hex string, so substring(1, 3) keeps a leading
                        // zero: byte 0x0A gives 266, "10a", then "0a"; byte 0xFF gives 511, "1ff",
                        // then "ff".
                        int j = bytes[i] & 255;
                        j |= 256;
                        String hex = Integer.toHexString(j);
                        builder.append(hex.substring(1, 3));
                    }

                    this.cachedOuid = builder.toString();
                }
            }

            Class[] classes = new Class[]{IBinder.class};
            Method method = IOpenID.Stub.class.getDeclaredMethod("asInterface", classes);
            IOpenID openID = (IOpenID) method.invoke((Object) null, binder);
            // The third argument selects which identifier type the service returns for this
            // package and signature.
            String serId = openID.getSerID(packageName, this.cachedOuid, "OUID");
            return serId;
        } catch (Exception e) {
            // Any failure, such as a missing signature or a remote error, collapses to null, which
            // the caller treats as a failed lookup.
            return null;
        }
    }
}
