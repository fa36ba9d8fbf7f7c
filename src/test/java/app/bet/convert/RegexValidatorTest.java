/*
 * Pins down RegexValidator's whole-string checks with boundary cases: each test feeds values just
 * inside and just outside a rule's length or character set and asserts the boolean result.
 */
package app.bet.convert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account and code rules the login, register and binding screens check input with. */
public class RegexValidatorTest {
    @Test
    public void accountIsEightToTwelveDigits() {
        // Eight and twelve digits are both accepted, so the range is inclusive at both ends;
        // seven, thirteen, or any letter fails.
        assertTrue(RegexValidator.isEightToTwelveDigits("12345678"));
        assertTrue(RegexValidator.isEightToTwelveDigits("123456789012"));
        assertFalse(RegexValidator.isEightToTwelveDigits("1234567"));
        assertFalse(RegexValidator.isEightToTwelveDigits("1234567890123"));
        assertFalse(RegexValidator.isEightToTwelveDigits("12345678a"));
    }

    @Test
    public void mobileNumberNeedsElevenDigitsWithValidPrefix() {
        assertTrue(RegexValidator.isMobileNumber("13812345678"));
        // A leading 1 alone is not enough: 128 fails where 138 passes, and ten digits fail on
        // length.
        assertFalse(RegexValidator.isMobileNumber("12812345678"));
        assertFalse(RegexValidator.isMobileNumber("1381234567"));
    }

    @Test
    public void chineseNameAllowsOneSeparatorBetweenParts() {
        assertTrue(RegexValidator.isChineseName("张三"));
        assertTrue(RegexValidator.isChineseName("阿凡·提"));
        // The separator may sit only between name parts, never at the start.
        assertFalse(RegexValidator.isChineseName("·张三"));
        assertFalse(RegexValidator.isChineseName("Zhang"));
    }

    @Test
    public void codesAreWholeInputMatches() {
        assertTrue(RegexValidator.isVerificationCode("123456"));
        assertFalse(RegexValidator.isVerificationCode("1234567"));
        assertTrue(RegexValidator.isSixAlphanumeric("ab12CD"));
        assertFalse(RegexValidator.isSixAlphanumeric("ab12C!"));
        assertTrue(RegexValidator.isFourToEightDigits("1234"));
        assertFalse(RegexValidator.isFourToEightDigits("123"));
    }
}
