/*
 * Static helpers around a_2, in which prepare and release do nothing, acquireSession always
 * returns null, and getDummyManager returns the shared a_2.a.
 */
package app.drm.listeners;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.a_2;

public final class DrmSessionHelper {

    static {
        a_2<CryptoObject> instance = a_2.a;
    }

    public static void prepare(a_2 manager) {
    }

    public static void release(a_2 manager) {
    }

    @Nullable
    public static DrmSession acquireSession(a_2 manager, Looper looper,
                               int type) {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CryptoObject> a_2<T> getDummyManager() {
            // Casting through the raw type lets that single instance be returned for any
            // CryptoObject subtype T.
            return (a_2<T>) (a_2) a_2.a;
    }
}
