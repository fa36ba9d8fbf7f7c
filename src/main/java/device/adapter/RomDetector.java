/*
 * Identifies the device vendor or custom ROM by uppercasing Build.MANUFACTURER and comparing it
 * with a fixed uppercase literal. For two ROM families it also reads system properties by
 * reflection. Every check is static and keeps no state, so each call reads Build and the
 * properties again.
 */
package device.adapter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RomDetector {
    /**
     * The match ignores case on the device side only. For example, "lenovo" or "Lenovo" both
     * become the literal after toUpperCase().
     */
    public static boolean isLenovo() {
        return Build.MANUFACTURER.toUpperCase().equals("LENOVO");
    }
    public static boolean isMotorola() {
        return Build.MANUFACTURER.toUpperCase().equals("MOTOLORA");
    }
    public static boolean isXiaomi() {
        return Build.MANUFACTURER.toUpperCase().equals("XIAOMI");
    }
    public static boolean isBlackShark() {
        return Build.MANUFACTURER.toUpperCase().equals("BLACKSHARK");
    }
    public static boolean isSamsung() {
        return Build.MANUFACTURER.toUpperCase().equals("SAMSUNG");
    }
    public static boolean isVivo() {
        return Build.MANUFACTURER.toUpperCase().equals("VIVO");
    }
    public static boolean isAsus() {
        return Build.MANUFACTURER.toUpperCase().equals("ASUS");
    }
    public static boolean isHuawei() {
        return Build.MANUFACTURER.toUpperCase().equals("HUAWEI");
    }
    public static boolean isOppo() {
        return Build.MANUFACTURER.toUpperCase().equals("OPPO");
    }
    public static boolean isOnePlus() {
        return Build.MANUFACTURER.toUpperCase().equals("ONEPLUS");
    }
    public static boolean isMeizu() {
        return Build.MANUFACTURER.toUpperCase().equals("MEIZU");
    }
    public static boolean isNubia() {
        return Build.MANUFACTURER.toUpperCase().equals("NUBIA");
    }
    public static boolean isZte() {
        return Build.MANUFACTURER.toUpperCase().equals("ZTE");
    }

    /**
     * The manufacturer literal wins outright; otherwise the ro.build.freeme.label property
     * decides. An unset property returns the "" default, and a failed lookup also returns "".
     * Either way the value fails the isEmpty test and the method returns false.
     */
    public static boolean isFreemeOs() {
        if (Build.MANUFACTURER.toUpperCase().equals("FREEMEOS")) {
            return true;
        }
        String format = getSystemProperty("ro.build.freeme.label", "");
        if (TextUtils.isEmpty(format) || !format.toUpperCase().equals("FREEMEOS")) {
            return false;
        }
        return true;
    }

    /**
     * Any non-empty ro.ssui.product value other than "unknown" (in any case) counts. For example,
     * "abc" returns true and "Unknown" returns false. An absent property yields the default
     * "unknown", and a reflection failure yields "", so both return false.
     */
    public static boolean isSsui() {
        if (Build.MANUFACTURER.toUpperCase().equals("SSUI")) {
            return true;
        }
        String format = getSystemProperty("ro.ssui.product", "unknown");
        if (TextUtils.isEmpty(format) || format.toUpperCase().equals("UNKNOWN")) {
            return false;
        }
        return true;
    }

    /**
     * Calls android.os.SystemProperties.get(String, String) by reflection because that class is
     * not in the public SDK. Any exception is swallowed, and the result then becomes "" rather
     * than defaultVal, just as a null result would.
     */
    public static String getSystemProperty(String propName, String defaultVal){
        String prop = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            // get is static, so the receiver argument passed to invoke is ignored.
            prop = (String) method.invoke(spClz, propName, defaultVal);
        } catch (Exception ignored) {

        }
        return prop == null ? "" : prop;
    }
}
