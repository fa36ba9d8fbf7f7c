package app.drm.listeners;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmLicenseDurationParser {

    /** The value returned by {@link #parseLongField} if the field is missing or malformed. */
    private static final long FIELD_NOT_PRESENT = -9223372036854775807L;

    /**
     * Returns the remaining license duration and playback duration, if they can be parsed from
     * {@link DrmSession#b()}.
     *
     * @param session The {@link DrmSession}.
     * @return A {@link Pair} consisting of the remaining license and playback durations,
     *     or {@code null} if the session returns no map.
     */
    @Nullable
    public static Pair<Long, Long> getRemainingDurations(DrmSession<?> session) {
        Map<String, String> licenseDurationMap = session.b();
        // A null map gives null; a map missing one key still gives a Pair, with that side set to
        // FIELD_NOT_PRESENT.
        if (licenseDurationMap == null) {
            return null;
        }
        long startLicenseDuration =
                parseLongField(licenseDurationMap, "LicenseDurationRemaining");
        long startPlaybackDuration =
                parseLongField(licenseDurationMap, "PlaybackDurationRemaining");
        return new Pair<>(startLicenseDuration, startPlaybackDuration);
    }

    /**
     * A null map, a missing key or unparsable text all give FIELD_NOT_PRESENT; for example "3600"
     * gives 3600, "1.5" gives the sentinel, and negative numbers parse unchanged.
     */
    public static long parseLongField(Map<String, String> prFmtpFields, String field) {
        if (prFmtpFields != null) {
            String value = prFmtpFields.get(field);
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    // Do nothing.
                }
            }
        }
        // The sentinel equals Long.MIN_VALUE + 1, so a field holding exactly that number reads as
        // missing.
        return FIELD_NOT_PRESENT;
    }
}
