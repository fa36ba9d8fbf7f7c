/*
 * Fetches an OAID from a vendor MSA service and reports it to a TokenCallback. fetchToken first
 * starts the service with this app's package name as an extra; if that throws, it reports the
 * error and stops. It then binds the id service, and once connected makes one binder call and
 * reads back a string. A non-empty string goes to onSuccess, while null, empty or any thrown
 * exception goes to onError. The connection unbinds itself after that single call, whatever the
 * outcome.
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
 * Reads the OAID on ZTE, FreemeOS and SSUI ROMs from the MSA service (package com.mdid.msa) they
 * ship: starts it for this package, binds it and asks it over the binder.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CustomRomAdapter implements TokenFetcher {
    private static final String MSA_PACKAGE = "com.mdid.msa";
    private static final String PARAM_PACKAGE = "com.bun.msa.param.pkgname";
    private static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    /** Transaction code of getOAID on the MSA interface. */
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Context context;

    public CustomRomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull final TokenCallback callback) {
        String packageName = context.getPackageName();
        try {
            // The service must be started for this package before it answers a bind.
            Intent startIntent = new Intent("com.bun.msa.action.start.service");
            startIntent.setClassName(MSA_PACKAGE, "com.mdid.msa.service.MsaKlService");
            startIntent.putExtra(PARAM_PACKAGE, packageName);
            context.startService(startIntent);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }

        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName(MSA_PACKAGE, "com.mdid.msa.service.MsaIdService");
        intent.putExtra(PARAM_PACKAGE, packageName);
        final ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the interface descriptor is written, so the call carries no arguments.
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_GET_OAID, data, reply, 0);
                    // If the service wrote an exception into the reply, this rethrows it, so it
                    // reaches onError through the catch instead of being read as the id string.
                    reply.readException();
                    String oaid = reply.readString();
                    if (oaid != null && oaid.length() != 0) {
                        callback.onSuccess(oaid);
                    } else {
                        callback.onError(new RuntimeException("MSA OAID get failed"));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                    // Unbinding in finally releases the connection after success, empty reply or
                    // exception alike, so each fetchToken binds afresh.
                    CustomRomAdapter.this.context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not already
        // running.
        boolean suc = context.bindService(intent, conn, 1);
        if (!suc) {
            // A failed bind never calls onServiceConnected, so the error must be reported here;
            // the connection is still unbound because the framework can keep it registered even
            // when binding fails.
            context.unbindService(conn);
            callback.onError(new RuntimeException("MSA MsaIdService bind failed"));
        }
    }
}
