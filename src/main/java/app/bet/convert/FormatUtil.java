/*
 * Turns numbers and times into display text, and checks text for emptiness or JSON. Money uses the
 * default locale's NumberFormat without grouping, while odds use two fixed decimals in US form.
 * Server timestamps go through parseServerTime, which tries an offset time and then a local one,
 * before they are formatted in local time. formatRelativeTime parses with its own SimpleDateFormat
 * and turns the age into just recently, minutes, hours, yesterday or month-day.
 */
package app.bet.convert;

import android.content.Context;
import android.text.TextUtils;

import com.dc6.a444.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FormatUtil {

    /**
     * 1234.5 gives 1234.50 with no grouping separator. The decimal mark follows the device's
     * default locale because getNumberInstance is called without a locale.
     */
    public static String formatMoneyTwoDecimals(Double money) {
        // 如果余额为空，则设置默认值为0.00
        if (money == null) {
            return "0.00";
        }
        // 格式化余额，保留两位小数
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        // setGroupingUsed是去除显示余额的分隔符，“,”
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setMinimumFractionDigits(2);
        numberInstance.setGroupingUsed(false);
        String balance = numberInstance.format(money);
        return balance;
    }

    /**
     * Unlike formatMoneyTwoDecimals, trailing zeros are dropped: 3.0 gives 3 and 2.5 gives 2.5.
     */
    public static String formatAmount(Double amount) {
        // 如果余额为空，则返回0
        if (amount == null) {
            return "0";
        }
        // 格式化余额，最多保留两位小数
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        // setGroupingUsed是去除显示余额的分隔符，“,”
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setGroupingUsed(false);
        String balance = numberInstance.format(amount);
        return balance;

    }

    /**
     * 判断字符串是否为空    ①空字符（长度为0） ②空指针（没有实例化） ③null字符
     */
    public static boolean isEmptyText(CharSequence text) {
        if (TextUtils.isEmpty(text)) return true;
        if (text.equals("null")) return true;
        return false;
    }

    /**
     * 时间格式处理
     */
    public static String formatRelativeTime(Context context, String needTime) {
        if (TextUtils.isEmpty(needTime)) {
            return context.getString(R.string.just_recently_s);
        }

        // The input needs seconds, three fraction digits and a numeric zone such as +0800; text in
        // any other form fails to parse.
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);
        SimpleDateFormat formatMonth = new SimpleDateFormat("MM-dd", Locale.CHINA);
        SimpleDateFormat formatData = new SimpleDateFormat("HH:mm",Locale.CHINA);

        Date date = null;
        long diff = 0;
        try {
            date = formatYear.parse(needTime);
            // 格式化当前系统时间，去掉毫秒
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
            // Now is formatted and parsed again to drop its milliseconds.
            Date now = sd.parse(sd.format(System.currentTimeMillis()));
            diff = Objects.requireNonNull(now).getTime() - Objects.requireNonNull(date).getTime();
        } catch (Exception e) {
            // On any parse failure diff stays 0 and date stays null, so the result is the
            // just-recently text.
            e.printStackTrace();
        }

        // Ages under three minutes read as just recently, and so do negative ages from times in
        // the future.
        if (diff < 1000 * 60 * 3) { //180 秒
            //gap=“刚刚”
            return context.getString(R.string.just_recently_s);
        } else if (diff < 1000 * 60 * 60) {
            //1-59 分钟
            long ceil = diff / (1000 * 60);
            // Whole minutes, truncated: 600,000 ms gives 10 followed by the minute-ago text.
            return ceil + context.getString(R.string.minute_ago_s);
        } else if (diff < 1000 * 60 * 60 * 24) {
            //60 分钟-23 小时
            long ceil = diff / (1000 * 60 * 60);
            // Whole hours, truncated: 9,000,000 ms is 2.5 hours and gives 2.
            return ceil + context.getString(R.string.hour_ago_s);
        } else if (diff < 1000 * 60 * 60 * 24 * 2) {
            //昨天前48小时
            return context.getString(R.string.yesterday_s)+(formatData.format(date));
        } else {
            //month-day
            return formatMonth.format(date);
        }
    }

    /**
     * Two decimals: odds 1.9 give "1.90".
     */
    public static String formatNumber(double number) {
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * Rounded half up to the two decimals formatNumber shows: odds 2.345 give 2.35.
     */
    public static double round(double number) {
        return new java.math.BigDecimal(Double.toString(number)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A server time ("2024-05-01T10:20:30Z", with or without zone or fraction, or
     * "2024-05-01 10:20:30") as local "yyyy-MM-dd HH:mm:ss"; text in no such form is returned as it is.
     */
    public static String formatDateTime(String time) {
        Date date = parseServerTime(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * A server time, read as formatDateTime does, as local "MM-dd HH:mm".
     */
    public static String formatDate(String time) {
        Date date = parseServerTime(time);
        return date == null ? time : new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }

    /**
     * Returns null for empty text and for text neither parse accepts. A value without a zone is
     * taken in the device's time zone, and a space between date and time is first replaced with T.
     */
    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return Date.from(java.time.OffsetDateTime.parse(time).toInstant());
        } catch (java.time.format.DateTimeParseException e) {
            // no zone: local time
        }
        try {
            java.time.LocalDateTime local = java.time.LocalDateTime.parse(time.replace(' ', 'T'));
            return Date.from(local.atZone(java.time.ZoneId.systemDefault()).toInstant());
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /**
     * True for text that is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // nextValue reads only the first value. A number or quoted string gives false, text
            // after the first value is not checked, and malformed input lands in the JSONException
            // branch.
            Object value = new org.json.JSONTokener(text).nextValue();
            return value instanceof org.json.JSONObject || value instanceof org.json.JSONArray;
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
