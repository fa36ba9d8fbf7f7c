/*
 * Plain holder of a scheme UUID, init data and persistence flag, with one device check fixed when
 * the class loads.
 */
package app.drm.listeners;

import com.google.android.exoplayer2.util.g_2;

import java.util.UUID;

public final class DrmSchemeHolder implements CryptoObject {

    public UUID schemeUuid;
    public byte[] initData;
    public boolean isPersistent;

    public static final boolean isFireTvDevice = "Amazon".equals(g_2.c)
            && ("AFTM".equals(g_2.d) || "AFTB".equals(g_2.d));
}
