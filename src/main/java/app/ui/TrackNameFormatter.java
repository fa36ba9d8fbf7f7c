/*
 * Turns an ExoPlayer Format into a readable track name built from string resources. getTrackName
 * picks a track type, then gathers the parts for that type and combines them with joinNonEmpty,
 * which skips empty parts and joins the rest through the exo_item_list resource. Each part helper
 * returns an empty string when its field is unset (-1, empty or "und"), so missing data simply
 * drops out of the name.
 */
package app.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.a_2;

import java.util.Locale;

import o5.l_2;

public class TrackNameFormatter implements TrackNameSource {

    public final Resources resources;

    public TrackNameFormatter(Resources resources) {
        this.resources = a_2.e(resources);
    }

    /**
     * For a video track the name joins the role flags, the resolution and the bitrate; for an
     * audio track it joins the label, the channel count and the bitrate. If the resulting string
     * is empty then the unknown-track string is returned.
     */
    @Override
    public String getTrackName(Format format) {
        String trackName;
        int trackType = getTrackType(format);
        if (trackType == 2) {
            trackName = joinNonEmpty(getRoleFlagsName(format), getResolutionName(format), getBitrateName(format));
        } else if (trackType == 1) {
            trackName = joinNonEmpty(getLabel(format), getChannelCountName(format), getBitrateName(format));
        } else {
            trackName = getLabel(format);
        }
        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    /**
     * Uses l_2.h on format.i unless it gives -1, then l_2.k and l_2.b on format.f, then the
     * dimensions. Example: width and height both -1 with channelCount 2 gives 1; width 1280 with
     * height -1 gives 2; with every field unset the result is -1.
     */
    public static int getTrackType(Format format) {
        int h = l_2.h(format.i);
        if (h != -1) {
            return h;
        }
        if (l_2.k(format.f) != null) {
            return 2;
        }
        if (l_2.b(format.f) != null) {
            return 1;
        }
        if (format.width == -1 && format.height == -1) {
            return (format.channelCount == -1 && format.w == -1) ? -1 : 1;
        }
        return 2;
    }

    public final String getLabel(Format format) {
        // Example: language "en" with no role flags yields the locale display name alone; if both
        // parts are empty, format.b is used, or "" when it is also empty.
        String joinNonEmpty = joinNonEmpty(getLanguageName(format), getRoleFlagsName(format));
        return TextUtils.isEmpty(joinNonEmpty) ? getFallbackName(format) : joinNonEmpty;
    }

    public final String getFallbackName(Format format) {
        return TextUtils.isEmpty(format.b) ? "" : format.b;
    }

    public final String getLanguageName(Format format) {
        Locale forLanguageTag;
        String str = format.language;
        // "und" is treated the same as having no language.
        if (TextUtils.isEmpty(str) || "und".equals(str)) {
            return "";
        }
        // Locale.forLanguageTag needs API 21; older devices use the Locale constructor with the
        // whole tag as the language.
        if (Util.SDK_INT >= 21) {
            forLanguageTag = Locale.forLanguageTag(str);
        } else {
            forLanguageTag = new Locale(str);
        }
        return forLanguageTag.getDisplayName();
    }

    public final String getResolutionName(Format format) {
        int i = format.width;
        int i2 = format.height;
        // Both dimensions must be known; a single -1 drops the resolution from the name.
        return (i == -1 || i2 == -1) ? "" : this.resources.getString(R.string.exo_track_resolution, Integer.valueOf(i), Integer.valueOf(i2));
    }

    public final String getBitrateName(Format format) {
        int i = format.e;
        // Divides by 1,000,000 before formatting, so 1500000 is passed to the resource as 1.5f.
        return i == -1 ? "" : this.resources.getString(R.string.exo_track_bitrate, Float.valueOf(i / 1000000.0f));
    }

    public final String getChannelCountName(Format format) {
        int i = format.channelCount;
        // Mapping: 1 mono, 2 stereo, 6 or 7 the 5.1 string, 8 the 7.1 string, and any other count
        // of at least 1 (such as 3 or 10) the generic surround string.
        if (i == -1 || i < 1) {
            return "";
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 6 && i != 7) {
                    return i != 8 ? this.resources.getString(R.string.exo_track_surround) : this.resources.getString(R.string.exo_track_surround_7_point_1);
                }
                return this.resources.getString(R.string.exo_track_surround_5_point_1);
            }
            return this.resources.getString(R.string.exo_track_stereo);
        }
        return this.resources.getString(R.string.exo_track_mono);
    }

    /**
     * Checks bits 2, 4, 8 and the mask 1088 (bits 64 and 1024) in that order, joining each
     * matching label. Example: roleFlags 6 gives the alternate and supplementary labels joined by
     * exo_item_list.
     */
    public final String getRoleFlagsName(Format format) {
        String str;
        String str2 = "";
        if ((format.roleFlags & 2) != 0) {
            str2 = this.resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & 4) != 0) {
            str = joinNonEmpty(str2, this.resources.getString(R.string.exo_track_role_supplementary));
        } else {
            str = str2;
        }
        if ((format.roleFlags & 8) != 0) {
            str = joinNonEmpty(str, this.resources.getString(R.string.exo_track_role_commentary));
        }
        return (format.roleFlags & 1088) != 0 ? joinNonEmpty(str, this.resources.getString(R.string.exo_track_role_closed_captions)) : str;
    }

    /**
     * Parts must be non-null. The first non-empty part is taken as is and each later one is
     * combined with the result so far through exo_item_list. Example: ("", "English", "1.5 Mbps")
     * formats "English" with "1.5 Mbps".
     */
    public final String joinNonEmpty(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (str2.length() > 0) {
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                } else {
                    str = this.resources.getString(R.string.exo_item_list, str, str2);
                }
            }
        }
        return str;
    }
}
