/*
 * Wraps text in a Spannable with one span over its full length: either a foreground color resolved
 * from a color resource or an absolute size in pixels. appendColorText adds colored text after a
 * TextView's existing text.
 */
package app.bet.convert;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SpanUtil {

    /**
     * Same as colorText, applied to the text of a string resource.
     */
    public static Spannable colorResText(Context context, int strId, int colorId) {

        Spannable spannable = new SpannableString(context.getString(strId));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        spannable.setSpan(colorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static Spannable colorText(Context context, String text, int colorId) {

        Spannable spannable = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        spannable.setSpan(colorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * size is in pixels, since AbsoluteSizeSpan(int) takes px, and DialogUtil passes the px value
     * of 16dp. Null text gives an empty string with no span.
     */
    public static CharSequence sizeText(CharSequence text, int size) {
        if (text == null) {
            return "";
        }
        Spannable spannable = new SpannableString(text);//创建spannableString对象
        //创建属性对象AbsoluteSizeSpan，按传入值设置文字大小  //AbsoluteSizeSpan：绝对尺寸
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
        // INCLUSIVE_EXCLUSIVE lets text inserted at the very start take the size, but not text
        // added at the end.
        spannable.setSpan(absoluteSizeSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//为指定区间文字设置字体样式
        return spannable;
    }

    /**
     * Returns the same TextView so calls can be chained; each append keeps the spans added
     * earlier.
     */
    public static TextView appendColorText(TextView tv, String text, int colorId) {

        Spannable spannable = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), colorId));
        spannable.setSpan(colorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spannable);
        return tv;
    }

}
