package app.bet.convert;

import java.util.regex.Pattern;

/**
 * Pattern.matches and String.matches need the whole input to match, so patterns without ^ still
 * reject extra leading characters. A null string throws.
 */
public class RegexValidator {
    public static boolean isEightToTwelveDigits(String str) {
        return Pattern.matches("^\\d{8,12}$", str);
    }

    public static boolean isSixAlphanumeric(String str) {
        return Pattern.matches("[a-zA-Z0-9]{6}$", str);
    }

    public static boolean acceptsAnything(String str) {
        // Always true, null included.
        return true;
    }

    public static boolean isMobileNumber(String str) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more.
        return Pattern.matches("1[3456789]\\d{9}$", str);
    }

    /** Chinese characters only, optionally two parts joined by a middle dot or bullet. */
    public static boolean isChineseName(String str) {
        // Only one separator is allowed, with Chinese characters on both sides.
        if (str.contains("·") || str.contains("•")) {
            return str.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        }
        if (str.matches("^[\\u4e00-\\u9fa5]+$")) {
            return true;
        }
        return false;
    }

    public static boolean isVerificationCode(String str) {
        // Same result as isSixDigits.
        return Pattern.matches("\\d{6}$", str);
    }

    public static boolean isSixDigits(String str) {
        return Pattern.matches("^\\d{6}$", str);
    }

    public static boolean isFourToEightDigits(String str) {
        return Pattern.matches("\\d{4,8}$", str);
    }
}
