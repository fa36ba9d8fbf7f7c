package app.bet.convert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device and display helpers: the install's id and version, dp/sp sizes, screen width, count and
 * countdown texts, resource lookup by name, view detaching, and the locally kept follow and like
 * states (stored through UserPrefs).
 */
public class DeviceIdProvider {

    /**
     * The device's ANDROID_ID; where the system gives none, an id made once for this install.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String installId = prefs.getString("installId", "");
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("installId", installId).apply();
        }
        return installId;
    }

    /**
     * The app's version name, e.g. "1.0".
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Width in pixels; real = true counts the whole display, system bars included.
     */
    public static int getScreenWidth(Context context, boolean real) {
        if (real) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 999 stays "999"; from a thousand on one decimal and k, from a million m: 1250 gives "1.3k".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 1000.0)) + "k";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 1000000.0)) + "m";
    }

    private static String trimZero(String number) {
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }

    /**
     * A countdown as mm:ss, rounding up to whole seconds: 61500 ms gives "01:02".
     */
    public static String formatDuration(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The id of the mipmap, else the drawable, with this name; 0 when neither exists.
     */
    @SuppressLint("DiscouragedApi")
    public static int getDrawableId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    /**
     * True when the list cannot scroll further down.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Detaches a view from its parent so it can be added elsewhere.
     */
    public static void resetPlayerView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static PictureParameterStyle getPictureStyle() {
        return new PictureParameterStyle();
    }

    /**
     * Adds the anchor to the followed ids, or removes it.
     */
    public static void setFollowState(Context context, int anchorId, boolean followed) {
        List<Integer> ids = UserPrefs.getFollowedAnchorIds(context);
        ids.remove(Integer.valueOf(anchorId));
        if (followed) {
            ids.add(anchorId);
        }
        UserPrefs.saveWatchlist(context, ids);
    }

    /**
     * Marks a square post liked or not.
     */
    public static void setLikeState(Context context, String id, boolean liked) {
        saveIdState(context, UserPrefs.KEY_LIKED_DYNAMIC_IDS, id, liked);
    }

    /**
     * Marks a comment liked or not.
     */
    public static void saveLikeState(Context context, String id, boolean liked) {
        saveIdState(context, UserPrefs.KEY_LIKED_COMMENT_IDS, id, liked);
    }

    private static void saveIdState(Context context, String key, String id, boolean on) {
        List<String> ids = UserPrefs.readList(context, key, new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        ids.remove(id);
        if (on) {
            ids.add(id);
        }
        UserPrefs.saveString(context, key, new Gson().toJson(ids));
    }
}
