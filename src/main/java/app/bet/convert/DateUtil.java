package app.bet.convert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's time zone: day texts ("yyyy-MM-dd"), date-time texts
 * ("yyyy-MM-dd HH:mm:ss") and epoch milliseconds.
 */
public class DateUtil {

    /**
     * The current time in epoch milliseconds.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * The day of an instant: 0 ms in UTC+7 gives "1970-01-01".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * An instant as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" back to epoch milliseconds; text in another form gives 0.
     */
    public static long parseDate(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
