/*
 * Reads an OAID by calling the "getOAID" method on a vendor content provider and reports it
 * synchronously through the TokenCallback. The returned Bundle must carry code 0 and a non-empty
 * "id" for success; otherwise its "message" becomes the error text.
 */
package app.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NubiaIdProvider implements TokenFetcher {
    public Context context;

    public NubiaIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        try {
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            int sdkV = Build.VERSION.SDK_INT;
            Bundle bundle;
            // Above API 17, a ContentProviderClient is acquired and released explicitly; older
            // versions go through ContentResolver.call directly.
            if (sdkV > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call("getOAID", null, null);
                    // ContentProviderClient.close exists from API 24; earlier versions use
                    // release.
                    if (sdkV >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                } else {
                    // A provider that cannot be resolved yields a null bundle, which is reported
                    // below as a call failure.
                    bundle = null;
                }
            } else {
                bundle = context.getContentResolver().call(uri, "getOAID", null, null);
            }

            if (bundle == null) {
                callback.onError(new RuntimeException("getOAID call failed"));
            } else {
                String oaid = null;
                // A missing code defaults to -1, so only an explicit 0 lets the id be read.
                if (bundle.getInt("code", -1) == 0) {
                    oaid = bundle.getString("id");
                }

                String ms = bundle.getString("message");
                if (oaid != null && oaid.length() > 0) {
                    callback.onSuccess(oaid);
                } else {
                    // The exception text comes from the provider and is null when the bundle has
                    // no "message".
                    callback.onError(new RuntimeException(ms));
                }
            }
        } catch (Exception e) {
            callback.onError(e);
        }

    }
}
