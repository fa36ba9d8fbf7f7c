/*
 * Turns a byte count into a short label: it divides by 1024 repeatedly, counts the steps, and
 * picks a unit for that count.
 */
package app.bet.convert;

import androidx.core.util.Pair;

import java.text.DecimalFormat;

public class SizeFormatter {

    /**
     * Recursive, with one division by 1024 per step: 5,000,000 becomes 4882.8 and then 4.77, with
     * a count of 2.
     */
    public static Pair<Float, Integer> scaleSize(Float size, Integer scaleCount) {
        if (size >= 2024) {
            return scaleSize(size / 1024, scaleCount + 1);
        } else {
            return new Pair<>(size, scaleCount);
        }
    }

    public static String formatFileSize(long size) {
        // Zero returns 0.00B at once. Other values use the #.## pattern, so 1,000 gives 1000B.
        if (size == 0) {
            return "0.00B";
        }
        DecimalFormat df = new DecimalFormat("#.##");

        Pair<Float, Integer> pair = scaleSize((float) size, 0);

        String sizeStr;
        switch (pair.second) {
            case 0:
                sizeStr = "B";
                break;

            case 1:
                sizeStr = "KB";
                break;

            case 2:
                sizeStr = "MB";
                break;

            case 3:
                sizeStr = "GB";
                break;

            case 4:
                sizeStr = "TB";
                break;

            // A count of five or more always reads PB.
            default:
                sizeStr = "PB";
                break;

        }

        return df.format(pair.first) + sizeStr;
    }
}
