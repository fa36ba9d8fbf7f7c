/*
 * Reads an OAID from a vendor content provider synchronously and reports it through the
 * TokenCallback on the calling thread. Every failure, from a null cursor to a missing column, ends
 * in callback.onError.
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

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MeizuIdProvider implements TokenFetcher {
    public Context context;

    public MeizuIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchToken(@NonNull TokenCallback callback) {
        final Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");

        try {
            // The key "oaid" is passed as a selection argument, and try-with-resources closes the
            // cursor on every path.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null)) {
                // A null cursor throws here, and the outer catch reports it.
                Objects.requireNonNull(cursor);
                // If the cursor is empty, the later getString throws and the outer catch reports
                // it.
                cursor.moveToFirst();
                final int columnIndex = cursor.getColumnIndex("value");
                String oaid = null;
                // getColumnIndex returns -1 when there is no "value" column, which leaves oaid
                // null and takes the error branch.
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }

                if (oaid != null && oaid.length() > 0) {
                    callback.onSuccess(oaid);
                } else {
                    callback.onError(new RuntimeException("OAID query failed"));
                }
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
