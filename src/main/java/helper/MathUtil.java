package helper;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Decimal arithmetic for amounts shown on screen: divides in decimal, so that a count of cents
 * divided by 100 shows as the exact amount (1234 / 100 = 12.34).
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** dividend / divisor, computed in decimal with 16 significant digits. */
    public static double divide(double dividend, double divisor) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), MathContext.DECIMAL64).doubleValue();
    }
}
