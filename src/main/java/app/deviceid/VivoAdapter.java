/*
 * The query runs synchronously on the caller's thread and the callback is called before returning.
 * The try-with-resources closes the cursor after the callback, and any exception from the query,
 * the null check or the reads goes to onError.
 */
package app.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.adapter.TokenCallback;
import device.adapter.TokenFetcher;

import java.util.Objects;

/**
 * Reads the OAID on Vivo ROMs from the system's IdProvider content provider, column "value".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VivoAdapter implements TokenFetcher {
    public Context context;

    public VivoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull TokenCallback callback) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A missing provider gives a null cursor, reported through onError.
            Objects.requireNonNull(cursor);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("value");
            String oaid = null;
            // getColumnIndex gives -1 when the cursor has no "value" column; oaid then stays null
            // and is reported as an error.
            if (columnIndex >= 0) {
                oaid = cursor.getString(columnIndex);
            }

            // Only the first row is read, and an empty string fails like null.
            if (oaid != null && oaid.length() > 0) {
                callback.onSuccess(oaid);
            } else {
                callback.onError(new RuntimeException("Vivo OAID query failed"));
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
