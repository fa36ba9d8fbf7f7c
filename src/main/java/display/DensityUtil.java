package display;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp conversions from the display metrics of the device.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Width of a centred dialog: 85% of the screen width. */
    public static int getDialogWidth() {
        return (int) (getScreenWidth() * 0.85f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
