/*
 * Static checks that match a whole string against fixed digit, letter or Chinese-character
 * patterns and return the boolean result.
 */
package app.bet.convert;

import java.util.regex.Pattern;

public class RegexValidator {
    public static boolean isEightToTwelveDigits(String input) {
        return Pattern.matches("^\\d{8,12}$", input);
    }

    public static boolean isSixAlphanumeric(String input) {
        // Pattern.matches needs the whole input to match, so this accepts exactly six ASCII
        // letters or digits.
        return Pattern.matches("[a-zA-Z0-9]{6}$", input);
    }

    public static boolean acceptsAnything(String input) {
        return true;
    }

    public static boolean isMobileNumber(String input) {
        // Matches eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return Pattern.matches("1[3456789]\\d{9}$", input);
    }

    /** Chinese characters only, optionally two parts joined by a middle dot or bullet. */
    public static boolean isChineseName(String input) {
        // If either separator appears, the input must be exactly two runs of Chinese characters
        // joined by one of them.
        if (input.contains("·") || input.contains("•")) {
            return input.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        }
        if (input.matches("^[\\u4e00-\\u9fa5]+$")) {
            return true;
        }
        return false;
    }

    public static boolean isVerificationCode(String input) {
        // Exactly six digits, since Pattern.matches checks the whole input.
        return Pattern.matches("\\d{6}$", input);
    }

    public static boolean isSixDigits(String input) {
        return Pattern.matches("^\\d{6}$", input);
    }

    public static boolean isFourToEightDigits(String input) {
        return Pattern.matches("\\d{4,8}$", input);
    }
}
